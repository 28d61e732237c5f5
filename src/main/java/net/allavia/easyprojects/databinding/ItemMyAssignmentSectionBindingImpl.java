/*
 * Applies the two section variables to views that have no ids. Because sViewsWithIds is null,
 * mapBindings finds the root, divider and title only by their binding tags. Each setter stores its
 * value, sets its dirty bit under the lock, notifies listeners of the property id and requests a
 * rebind. executeBindings then takes a snapshot of the flags, clears them and updates only the
 * views whose inputs changed.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Dirty bits are 0x1 for nameSection, 0x2 for isVisibleDivider and 0x4 for a full refresh.
 */
public class ItemMyAssignmentSectionBindingImpl extends ItemMyAssignmentSectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final View mboundView1;
    @NonNull
    private final TextView mboundView2;

    public ItemMyAssignmentSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views by tag: 0 is the root, 1 is the divider and 2 is the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMyAssignmentSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The binding tags on all three views have already been read by mapBindings, so they are
        // cleared here.
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The initializer left the flags at all ones. This narrows them to 0x4, so the first pass
        // sets both the divider and the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is part of both masks in executeBindings, so it refreshes both views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than the two known ones is reported back as not set.
        boolean variableSet = true;
        // 88: nameSection, 71: isVisibleDivider
        if (88 == variableId) {
            setNameSection((String) variable);
        }
        else if (71 == variableId) {
            setIsVisibleDivider((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNameSection(@Nullable String NameSection) {
        // The field is written before the dirty bit is set, so the pass that follows reads the new
        // value.
        this.mNameSection = NameSection;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    @Override
    public void setIsVisibleDivider(@Nullable Boolean IsVisibleDivider) {
        this.mIsVisibleDivider = IsVisibleDivider;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setter call made during the
            // pass sets its bit again and triggers another pass, and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String nameSection = mNameSection;
        Boolean isVisibleDivider = mIsVisibleDivider;
        // This is read only when a 0x6 bit is set, and in that case it is always assigned first.
        int isVisibleDividerViewVISIBLEViewGONE = 0;
        boolean safeUnboxIsVisibleDivider = false;

        // A pass after only setNameSection has dirtyFlags 0x1. Since 0x1 & 0x6 is 0, the divider
        // is not touched, while 0x1 & 0x5 is nonzero, so the title is updated.
        if ((dirtyFlags & 0x6L) != 0) {
            // read Boolean.safeUnbox(isVisibleDivider)
            safeUnboxIsVisibleDivider = ViewDataBinding.safeUnbox(isVisibleDivider);
        if((dirtyFlags & 0x6L) != 0) {
            if(safeUnboxIsVisibleDivider) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
            // read isVisibleDivider ? View.VISIBLE : View.GONE
            isVisibleDividerViewVISIBLEViewGONE = ((safeUnboxIsVisibleDivider) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // GONE hides the divider and also removes its space from the layout.
            this.mboundView1.setVisibility(isVisibleDividerViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A null nameSection is passed on to the adapter as it is.
            TextViewBindingAdapter.setText(this.mboundView2, nameSection);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nameSection
        flag 1 (0x2L): isVisibleDivider
        flag 2 (0x4L): null
        flag 3 (0x8L): isVisibleDivider ? View.VISIBLE : View.GONE
        flag 4 (0x10L): isVisibleDivider ? View.VISIBLE : View.GONE
    flag mapping end*/
}
