/*
 * Keeps the project-choice screen's progress bar, project list and empty-data view in step with
 * three boolean values. Each setter stores its value, sets one bit in mDirtyFlags, reports the
 * property change and asks for a rebind. executeBindings later takes and clears those bits under
 * the object lock and updates only the views whose bits were set. setVariable routes numeric
 * variable IDs to the three setters, and invalidateAll marks every view for refresh.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.allavia.easyprojects.R;

public class ActivityChoiceProjectBindingImpl extends ActivityChoiceProjectBinding {

    /**
     * Stays null, so no included layouts are described for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 and 5 of the bindings array are filled by looking up these IDs; slots 0 to 3
        // hold the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    public ActivityChoiceProjectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 6-slot array, indices 0 to 5, which the private constructor casts by
        // position; the count must cover the highest slot used, 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityChoiceProjectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (net.allavia.easyprojects.ui.common.customViews.EmptyDataView) bindings[3]
            );
        // The four views taken from slots 0 to 3 have their tags reset to null once mapping is
        // done; progressBar and toolbar, found by ID, are left as they are.
        this.coordinatorLayout.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.rvProjects.setTag(null);
        this.viewEmptyData.setTag(null);
        // Links the root view to this binding object so the binding can be found again from the
        // root.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x8 alone, so the first
        // executeBindings pass refreshes all three views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x8 is part of every mask tested in executeBindings
                // (0x9, 0xa, 0xc), so this one bit forces all three visibility updates.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters and executeBindings use; any set bit means a
        // rebind is still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown IDs return false and change nothing. Known IDs are cast to primitive boolean, so
        // a null variable throws NullPointerException and a non-Boolean throws ClassCastException.
        boolean variableSet = true;
        if (44 == variableId) {
            setIsEmptyDataAfterSearch((boolean) variable);
        }
        else if (45 == variableId) {
            setIsEmptyList((boolean) variable);
        }
        else if (49 == variableId) {
            setIsLoading((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsEmptyDataAfterSearch(boolean IsEmptyDataAfterSearch) {
        // The field is stored before its bit is set, so a rebind triggered by that bit reads the
        // new value.
        this.mIsEmptyDataAfterSearch = IsEmptyDataAfterSearch;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setIsEmptyList(boolean IsEmptyList) {
        this.mIsEmptyList = IsEmptyList;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched (local field count 0 is passed to super), so
        // field-change callbacks never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the setters' lock, so a setter that runs afterwards sets
        // a fresh bit and gets its own rebind rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isEmptyDataAfterSearch = mIsEmptyDataAfterSearch;
        boolean isEmptyList = mIsEmptyList;
        boolean isLoading = mIsLoading;
        int isEmptyDataAfterSearchViewVISIBLEViewGONE = 0;
        int isEmptyListViewGONEViewVISIBLE = 0;
        int isLoadingViewVISIBLEViewGONE = 0;

        // Each mask pairs one variable's bit with the 0x8 invalidate bit. Example: after
        // setIsLoading(true) alone, dirtyFlags is 0x4 and only 0xc matches, so progressBar becomes
        // VISIBLE while rvProjects and viewEmptyData keep their current visibility.
        if ((dirtyFlags & 0x9L) != 0) {
            // read isEmptyDataAfterSearch ? View.VISIBLE : View.GONE
            isEmptyDataAfterSearchViewVISIBLEViewGONE = ((isEmptyDataAfterSearch) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // read isEmptyList ? View.GONE : View.VISIBLE
            isEmptyListViewGONEViewVISIBLE = ((isEmptyList) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // read isLoading ? View.VISIBLE : View.GONE
            isLoadingViewVISIBLEViewGONE = ((isLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.progressBar.setVisibility(isLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.rvProjects.setVisibility(isEmptyListViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.viewEmptyData.setVisibility(isEmptyDataAfterSearchViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isEmptyDataAfterSearch
        flag 1 (0x2L): isEmptyList
        flag 2 (0x4L): isLoading
        flag 3 (0x8L): null
    flag mapping end*/
}
