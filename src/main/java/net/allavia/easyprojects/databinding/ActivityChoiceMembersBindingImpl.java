/*
 * Keeps the views of a members-choice screen in step with five bindable values. Each setter stores
 * its value, sets one bit in mDirtyFlags under the object lock, notifies listeners and asks for a
 * rebind. executeBindings later takes and clears those bits, then writes only the views whose
 * inputs are marked dirty. invalidateAll sets bit 0x20, which every check mask includes, so the
 * first pass after construction writes every bound view.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public class ActivityChoiceMembersBindingImpl extends ActivityChoiceMembersBinding  {

    /**
     * Null means the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array: progressBar to 7, toolbar to 8, swipeView to
     * 9. The private constructor reads those same slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.swipeView, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ActivityChoiceMembersBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the length of the bindings array, slots 0 to 9, which matches the highest index
        // (9) read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityChoiceMembersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.view.View) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (net.allavia.easyprojects.ui.common.customViews.EmptyDataView) bindings[6]
            , (android.view.View) bindings[4]
            );
        // Tags are cleared on the views read from slots 0 to 6. The three id-mapped views in slots
        // 7 to 9 are left as they are.
        this.constSection.setTag(null);
        this.coordinatorLayout.setTag(null);
        // Slot 1 is not passed to the superclass. It is kept here only so its tag can be cleared.
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rvMembers.setTag(null);
        this.tvNameSection.setTag(null);
        this.viewEmptyData.setTag(null);
        this.viewLine1.setTag(null);
        setRootTag(root);
        // Runs last, after all view fields are assigned, so the rebind it requests can reach every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than OR-ing into them. That is enough because
                // 0x20 is part of every mask (0x21, 0x22, 0x24, 0x28, 0x30), so every branch of
                // executeBindings runs.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-dirty bit 0x20.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false and changes nothing. A value of the wrong type throws
        // ClassCastException. For id 49 the Boolean is unboxed into setIsLoading(boolean), so
        // passing null there throws NullPointerException.
        boolean variableSet = true;
        if (44 == variableId) {
            setIsEmptyDataAfterSearch((Boolean) variable);
        }
        else if (98 == variableId) {
            setSectionName((String) variable);
        }
        else if (49 == variableId) {
            setIsLoading((Boolean) variable);
        }
        else if (53 == variableId) {
            setIsNoEmptyMembers((Boolean) variable);
        }
        else if (72 == variableId) {
            setIsVisibleDividerSection((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The value field is written outside the lock. Only the dirty bit is set under it.
     */
    public void setIsEmptyDataAfterSearch(@Nullable Boolean IsEmptyDataAfterSearch) {
        this.mIsEmptyDataAfterSearch = IsEmptyDataAfterSearch;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    public void setSectionName(@Nullable String SectionName) {
        this.mSectionName = SectionName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }
    /**
     * Takes a primitive, so executeBindings reads mIsLoading directly without safeUnbox.
     */
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    public void setIsNoEmptyMembers(@Nullable Boolean IsNoEmptyMembers) {
        this.mIsNoEmptyMembers = IsNoEmptyMembers;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    public void setIsVisibleDividerSection(@Nullable Boolean IsVisibleDividerSection) {
        this.mIsVisibleDividerSection = IsVisibleDividerSection;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A setter that runs during this pass
        // then marks its bit for the next pass, and that change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isEmptyDataAfterSearch = mIsEmptyDataAfterSearch;
        String sectionName = mSectionName;
        int isLoadingViewVISIBLEViewGONE = 0;
        boolean isNoEmptyMembers = false;
        boolean isEmptyDataAfterSearchBoolean = false;
        int isNoEmptyMembersViewVISIBLEViewGONE = 0;
        Boolean isNoEmptyMembers1 = mIsNoEmptyMembers;
        int isVisibleDividerSectionViewVISIBLEViewGONE = 0;
        boolean isVisibleDividerSection = false;
        int isEmptyDataAfterSearchViewVISIBLEViewGONE = 0;
        Boolean isVisibleDividerSection1 = mIsVisibleDividerSection;

        // safeUnbox turns a null Boolean into false, so a null value hides viewEmptyData (GONE).
        if ((dirtyFlags & 0x21L) != 0) {



                    // read isEmptyDataAfterSearch
                    isEmptyDataAfterSearchBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isEmptyDataAfterSearch);
                if((dirtyFlags & 0x21L) != 0) {
                    if(isEmptyDataAfterSearchBoolean) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read isEmptyDataAfterSearch ? View.VISIBLE : View.GONE
                isEmptyDataAfterSearchViewVISIBLEViewGONE = (isEmptyDataAfterSearchBoolean) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x24L) != 0) {



                    // read isLoading ? View.VISIBLE : View.GONE
                    isLoadingViewVISIBLEViewGONE = (mIsLoading) ? android.view.View.VISIBLE : android.view.View.GONE;
                if((dirtyFlags & 0x24L) != 0) {
                    if(mIsLoading) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
        }
        // Example: setIsNoEmptyMembers(true) sets 0x8. Then 0x8 & 0x28 is nonzero, so the
        // visibility becomes VISIBLE. Masks 0x21, 0x22, 0x24 and 0x30 all miss, so no other view
        // is written.
        if ((dirtyFlags & 0x28L) != 0) {



                    // read isNoEmptyMembers
                    isNoEmptyMembers = androidx.databinding.ViewDataBinding.safeUnbox(isNoEmptyMembers1);
                if((dirtyFlags & 0x28L) != 0) {
                    if(isNoEmptyMembers) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // read isNoEmptyMembers ? View.VISIBLE : View.GONE
                isNoEmptyMembersViewVISIBLEViewGONE = (isNoEmptyMembers) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x30L) != 0) {



                    // read isVisibleDividerSection
                    isVisibleDividerSection = androidx.databinding.ViewDataBinding.safeUnbox(isVisibleDividerSection1);
                if((dirtyFlags & 0x30L) != 0) {
                    if(isVisibleDividerSection) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // read isVisibleDividerSection ? View.VISIBLE : View.GONE
                isVisibleDividerSectionViewVISIBLEViewGONE = (isVisibleDividerSection) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // constSection and rvMembers share one visibility value, so they always show or hide
        // together.
        if ((dirtyFlags & 0x28L) != 0) {

            this.constSection.setVisibility(isNoEmptyMembersViewVISIBLEViewGONE);
            this.rvMembers.setVisibility(isNoEmptyMembersViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            this.progressBar.setVisibility(isLoadingViewVISIBLEViewGONE);
        }
        // A null sectionName is passed to setText unchanged.
        if ((dirtyFlags & 0x22L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNameSection, sectionName);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            this.viewEmptyData.setVisibility(isEmptyDataAfterSearchViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.viewLine1.setVisibility(isVisibleDividerSectionViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: isEmptyDataAfterSearch
        0x2L: sectionName
        0x4L: isLoading
        0x8L: isNoEmptyMembers
        0x10L: isVisibleDividerSection
        0x20L: {generated} isAllFieldsDirty
    flag mapping end*/
}
