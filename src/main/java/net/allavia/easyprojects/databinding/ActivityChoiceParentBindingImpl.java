/*
 * Keeps the views of a parent-choice screen in step with three bindable values. Each setter
 * records a dirty bit under the object lock and requests a rebind. executeBindings takes and
 * clears those bits and sets the visibility of progressBar, rvParents and viewEmptyData only where
 * the matching bit, or the all-dirty bit 0x8, is set. In the superclass isLoading is a primitive,
 * while isEmptyList and isEmptyDataAfterSearch are Boolean objects.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public class ActivityChoiceParentBindingImpl extends ActivityChoiceParentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only progressBar (slot 4) and toolbar (slot 5) are found by view id. The private constructor
     * reads those slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ActivityChoiceParentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the bindings array length, covering slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityChoiceParentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (net.allavia.easyprojects.ui.common.customViews.EmptyDataView) bindings[3]
            );
        // Tags are cleared only on the views from slots 0 to 3.
        this.coordinatorLayout.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rvParents.setTag(null);
        this.viewEmptyData.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is present in every mask (0x9, 0xA, 0xC), so the next pass writes all three
                // views.
                mDirtyFlags = 0x8L;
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
        // For id 49 the cast Boolean is unboxed into setIsLoading(boolean), so null throws
        // NullPointerException. An unmatched id returns false.
        if (44 == variableId) {
            setIsEmptyDataAfterSearch((Boolean) variable);
        }
        else if (45 == variableId) {
            setIsEmptyList((Boolean) variable);
        }
        else if (49 == variableId) {
            setIsLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same order: store the value, set its bit under the lock, notify
     * listeners, request a rebind.
     */
    public void setIsEmptyDataAfterSearch(@Nullable Boolean IsEmptyDataAfterSearch) {
        this.mIsEmptyDataAfterSearch = IsEmptyDataAfterSearch;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    public void setIsEmptyList(@Nullable Boolean IsEmptyList) {
        this.mIsEmptyList = IsEmptyList;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so a setter called during
            // this pass marks its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isEmptyDataAfterSearch = mIsEmptyDataAfterSearch;
        Boolean isEmptyList = mIsEmptyList;
        boolean isLoading = mIsLoading;
        boolean isEmptyListBoolean = false;
        int isLoadingViewVISIBLEViewGONE = 0;
        int isEmptyListViewGONEViewVISIBLE = 0;
        int isEmptyDataAfterSearchViewVISIBLEViewGONE = 0;
        boolean isEmptyDataAfterSearchBoolean = false;

        if ((dirtyFlags & 0x9L) != 0) {



                    // read isEmptyDataAfterSearch
                    isEmptyDataAfterSearchBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isEmptyDataAfterSearch);
                if((dirtyFlags & 0x9L) != 0) {
                    if(isEmptyDataAfterSearchBoolean) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read isEmptyDataAfterSearch ? View.VISIBLE : View.GONE
                isEmptyDataAfterSearchViewVISIBLEViewGONE = (isEmptyDataAfterSearchBoolean) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0xAL) != 0) {



                    // read isEmptyList
                    isEmptyListBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isEmptyList);
                if((dirtyFlags & 0xAL) != 0) {
                    if(isEmptyListBoolean) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // read isEmptyList ? View.GONE : View.VISIBLE
                isEmptyListViewGONEViewVISIBLE = (isEmptyListBoolean) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0xCL) != 0) {



                    // read isLoading ? View.VISIBLE : View.GONE
                    isLoadingViewVISIBLEViewGONE = (isLoading) ? android.view.View.VISIBLE : android.view.View.GONE;
                if((dirtyFlags & 0xCL) != 0) {
                    if(isLoading) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
        }
        // Example: only setIsLoading(true) was called, so the flags are 0x4. 0x4 & 0xC is nonzero,
        // so progressBar becomes VISIBLE. 0x9 and 0xA miss, so rvParents and viewEmptyData keep
        // their current visibility.
        if ((dirtyFlags & 0xCL) != 0) {

            this.progressBar.setVisibility(isLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xAL) != 0) {

            this.rvParents.setVisibility(isEmptyListViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.viewEmptyData.setVisibility(isEmptyDataAfterSearchViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: isEmptyDataAfterSearch
        0x2L: isEmptyList
        0x4L: isLoading
        0x8L: {generated} isAllFieldsDirty
    flag mapping end*/
}
