/*
 * Implements the attachment viewer bindings. setIsEmptyAttaches and setIsLoading store their flag,
 * set one dirty bit under the instance lock, notify listeners and request a rebind.
 * executeBindings snapshots and clears the bits, shows the progress view while loading, and hides
 * both attachment lists when the empty flag is true. The constructor resolves six view slots,
 * resets their tags and calls invalidateAll so the first pass writes all three views.
 */
package net.allavia.easyprojects.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.allavia.easyprojects.R;

public class ActivityShowAttachBindingImpl extends ActivityShowAttachBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only slots 4 and 5 come from ids. Slots 0 to 3 (the root, an inner ConstraintLayout and
        // both lists) are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView1;

    public ActivityShowAttachBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indices 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityShowAttachBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CoordinatorLayout) bindings[0]
            , (View) bindings[4]
            , (RecyclerView) bindings[2]
            , (RecyclerView) bindings[3]
            , (Toolbar) bindings[5]
            );
        this.coordinatorLayout.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rvPreviewAttaches.setTag(null);
        this.rvRealAttaches.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks, 0x5 for the lists and 0x6 for the progress view, so this
                // one bit refreshes all three views.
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
        boolean variableSet = true;
        if (43 == variableId) {
            setIsEmptyAttaches((boolean) variable);
        }
        else if (49 == variableId) {
            setIsLoading((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsEmptyAttaches(boolean IsEmptyAttaches) {
        this.mIsEmptyAttaches = IsEmptyAttaches;
        synchronized(this) {
            // Bit 0x1 marks the list visibility stale; it is set under the lock that
            // executeBindings uses to read and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // The snapshot and the reset happen together under the lock, so a flag set during this
        // pass schedules its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean isEmptyAttaches = mIsEmptyAttaches;
        int isLoadingViewVISIBLEViewGONE = 0;
        int isEmptyAttachesViewGONEViewVISIBLE = 0;
        boolean isLoading = mIsLoading;

        if ((dirtyFlags & 0x5L) != 0) {
            if((dirtyFlags & 0x5L) != 0) {
                if(isEmptyAttaches) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read (isEmptyAttaches) ? (View.GONE) : (View.VISIBLE)
                isEmptyAttachesViewGONEViewVISIBLE = ((isEmptyAttaches) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if((dirtyFlags & 0x6L) != 0) {
                if(isLoading) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read isLoading ? View.VISIBLE : View.GONE
                isLoadingViewVISIBLEViewGONE = ((isLoading) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: setIsLoading(true) alone gives dirty 0x2, which matches 0x6 and makes the
        // progress view VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {
            this.progressBar.setVisibility(isLoadingViewVISIBLEViewGONE);
        }
        // Example: setIsEmptyAttaches(true) alone gives dirty 0x1. 0x1 & 0x5 sets both lists to
        // GONE, while 0x1 & 0x6 is 0, so the progress view keeps its state.
        if ((dirtyFlags & 0x5L) != 0) {
            // Both lists always get the same visibility here; this code never shows one without
            // the other.
            this.rvPreviewAttaches.setVisibility(isEmptyAttachesViewGONEViewVISIBLE);
            this.rvRealAttaches.setVisibility(isEmptyAttachesViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isEmptyAttaches
        flag 1 (0x2L): isLoading
        flag 2 (0x4L): null
        flag 3 (0x8L): isEmptyAttaches ? View.GONE : View.VISIBLE
        flag 4 (0x10L): isEmptyAttaches ? View.GONE : View.VISIBLE
        flag 5 (0x20L): isLoading ? View.VISIBLE : View.GONE
        flag 6 (0x40L): isLoading ? View.VISIBLE : View.GONE
    flag mapping end*/
}
