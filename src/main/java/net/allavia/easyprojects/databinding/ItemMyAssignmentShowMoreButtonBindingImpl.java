/*
 * The binding keeps llShowMore's visibility in step with isVisibleBtnShowMore. The setter and
 * invalidateAll set bits in mDirtyFlags under the object's lock and then request a rebind.
 * executeBindings takes and clears those bits under the same lock, and when 0x1 or 0x2 is set it
 * makes the container VISIBLE or GONE. The constructor ends with invalidateAll, so the first pass
 * applies the current value.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Dirty bits are 0x1 for isVisibleBtnShowMore and 0x2 for a full refresh.
 */
public class ItemMyAssignmentShowMoreButtonBindingImpl extends ItemMyAssignmentShowMoreButtonBinding  {

    /**
     * There are no included layouts and no id table, so views are found by their binding tags
     * alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public ItemMyAssignmentShowMoreButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots by tag: 0 is the root and 1 is the clickable container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemMyAssignmentShowMoreButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            );
        this.llShowMore.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the tags once they are mapped leaves no binding tags on the views; setRootTag
        // then links the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped, but 0x2 alone makes
                // executeBindings read the field again.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 68: isVisibleBtnShowMore. A null value throws when unboxed.
        if (68 == variableId) {
            setIsVisibleBtnShowMore((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsVisibleBtnShowMore(boolean IsVisibleBtnShowMore) {
        // The field is written before the flag is set, so the pass that the flag triggers reads
        // the new value.
        this.mIsVisibleBtnShowMore = IsVisibleBtnShowMore;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 68 is the same id that setVariable handles, so listeners of this binding hear about the
        // change.
        notifyPropertyChanged(68);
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a setter called during the pass sets a
            // fresh bit and leads to another rebind.
            mDirtyFlags = 0;
        }
        boolean isVisibleBtnShowMore = mIsVisibleBtnShowMore;
        int isVisibleBtnShowMoreViewVISIBLEViewGONE = 0;

        // 0x3 covers both bits. For example, after setIsVisibleBtnShowMore(false) the flags are
        // 0x1, so the value becomes GONE.
        if ((dirtyFlags & 0x3L) != 0) {
        if((dirtyFlags & 0x3L) != 0) {
            if(isVisibleBtnShowMore) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
            // read isVisibleBtnShowMore ? View.VISIBLE : View.GONE
            isVisibleBtnShowMoreViewVISIBLEViewGONE = ((isVisibleBtnShowMore) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.llShowMore.setVisibility(isVisibleBtnShowMoreViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isVisibleBtnShowMore
        flag 1 (0x2L): null
        flag 2 (0x4L): isVisibleBtnShowMore ? View.VISIBLE : View.GONE
        flag 3 (0x8L): isVisibleBtnShowMore ? View.VISIBLE : View.GONE
    flag mapping end*/
}
