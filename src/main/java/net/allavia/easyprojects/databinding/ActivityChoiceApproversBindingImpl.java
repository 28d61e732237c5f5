/*
 * Implements the approver-choice binding. Each of the four setters stores its value, sets its own
 * dirty bit and requests a rebind, and executeBindings applies only the view updates whose bits
 * are set. Bits 0x1, 0x2, 0x4 and 0x8 belong to isNoEmptyApprovers, isEmptyDataAfterSearch,
 * sectionName and isLoading. invalidateAll sets 0x10, which appears in every mask, so a full
 * invalidation refreshes every view. After the field's initial value, the bits are changed only
 * inside synchronized(this).
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public class ActivityChoiceApproversBindingImpl extends ActivityChoiceApproversBinding {

    /**
     * Null because no sublayouts are included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

                // Only progressBar, toolbar and swipeView are found by id, in slots 6 to 8; slots
                // 0 to 5 are the views whose tags are cleared in the constructor.
                sViewsWithIds = new android.util.SparseIntArray();
                sViewsWithIds.put(R.id.progressBar, 6);
                sViewsWithIds.put(R.id.toolbar, 7);
                sViewsWithIds.put(R.id.swipeView, 8);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    /**
     * Nine slots, indexes 0 to 8, to match the highest slot, 8.
     */
    public ActivityChoiceApproversBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityChoiceApproversBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positional order matches the parent constructor: coordinatorLayout 0, progressBar 6,
        // rvApprovers 4, swipeView 8, toolbar 7, tvProjectMembers 2, viewEmptyData 5, viewLine1 3.
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.view.View) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (net.allavia.easyprojects.ui.common.customViews.EmptyDataView) bindings[5]
            , (android.view.View) bindings[3]
            );
        this.coordinatorLayout.setTag(null);
        // Slot 1 has no public field; it is kept so its tag can be cleared, and executeBindings
        // never changes it.
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rvApprovers.setTag(null);
        this.tvProjectMembers.setTag(null);
        this.viewEmptyData.setTag(null);
        this.viewLine1.setTag(null);
        setRootTag(root);
        // Runs after every view is assigned, since the rebind reads them.
        invalidateAll();
    }

    /**
     * Replaces any earlier bits with 0x10, which every mask in executeBindings includes.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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

    /**
     * Ids 51, 44, 98 and 49 go to their setters and any other id returns false. For the three
     * boolean ids a null value fails on unboxing with NullPointerException; the String id accepts
     * null.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (51 == variableId) {
            setIsNoEmptyApprovers((boolean) variable);
        }
        else if (44 == variableId) {
            setIsEmptyDataAfterSearch((boolean) variable);
        }
        else if (98 == variableId) {
            setSectionName((java.lang.String) variable);
        }
        else if (49 == variableId) {
            setIsLoading((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The same order holds in all four setters: store the value, set the bit under the lock,
     * notify listeners of the property id, then request a rebind.
     */
    @Override
    public void setIsNoEmptyApprovers(boolean IsNoEmptyApprovers) {
        this.mIsNoEmptyApprovers = IsNoEmptyApprovers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setIsEmptyDataAfterSearch(boolean IsEmptyDataAfterSearch) {
        this.mIsEmptyDataAfterSearch = IsEmptyDataAfterSearch;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    /**
     * A null name is stored as given and passed on to setText in the next pass.
     */
    @Override
    public void setSectionName(@Nullable String SectionName) {
        this.mSectionName = SectionName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copying and clearing under the lock keeps bits set by a concurrent setter for the following
     * pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isNoEmptyApprovers = mIsNoEmptyApprovers;
        boolean isEmptyDataAfterSearch = mIsEmptyDataAfterSearch;
        java.lang.String sectionName = mSectionName;
        boolean isLoading = mIsLoading;
        int isNoEmptyApproversViewVISIBLEViewGONE = 0;
        int isEmptyDataAfterSearchViewVISIBLEViewGONE = 0;
        int isLoadingViewVISIBLEViewGONE = 0;

        // Runs when isNoEmptyApprovers changed (0x1) or after a full invalidation (0x10).
        if ((dirtyFlags & 0x11L) != 0) {
                if((dirtyFlags & 0x11L) != 0) {
                        if(isNoEmptyApprovers) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                }

                        // read isNoEmptyApprovers ? View.VISIBLE : View.GONE
                        isNoEmptyApproversViewVISIBLEViewGONE = ((isNoEmptyApprovers) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x12L) != 0) {
                if((dirtyFlags & 0x12L) != 0) {
                        if(isEmptyDataAfterSearch) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                }

                        // read isEmptyDataAfterSearch ? View.VISIBLE : View.GONE
                        isEmptyDataAfterSearchViewVISIBLEViewGONE = ((isEmptyDataAfterSearch) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: setIsLoading(true) after a finished pass leaves dirtyFlags at 0x8, so only the
        // 0x18 blocks match; the progress bar becomes VISIBLE and every other view is left as it
        // was.
        if ((dirtyFlags & 0x18L) != 0) {
                if((dirtyFlags & 0x18L) != 0) {
                        if(isLoading) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                }

                        // read isLoading ? View.VISIBLE : View.GONE
                        isLoadingViewVISIBLEViewGONE = ((isLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.progressBar.setVisibility(isLoadingViewVISIBLEViewGONE);
        }
        // One value drives the list, its header and the divider, so the three are shown or hidden
        // together.
        if ((dirtyFlags & 0x11L) != 0) {

            this.rvApprovers.setVisibility(isNoEmptyApproversViewVISIBLEViewGONE);
            this.tvProjectMembers.setVisibility(isNoEmptyApproversViewVISIBLEViewGONE);
            this.viewLine1.setVisibility(isNoEmptyApproversViewVISIBLEViewGONE);
        }
        // The text updates separately from visibility, so tvProjectMembers can receive a new name
        // while it is GONE.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProjectMembers, sectionName);
        }
        // Depends only on isEmptyDataAfterSearch, so the empty view and the list are both visible
        // when both flags are true.
        if ((dirtyFlags & 0x12L) != 0) {

            this.viewEmptyData.setVisibility(isEmptyDataAfterSearchViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
