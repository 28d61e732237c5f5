/*
 * Implements the task-details binding by finding six views and keeping the toolbar title and the
 * progress bar in step with four bindable values. Setters record one bit per value in mDirtyFlags
 * and request a rebind. executeBindings swaps the flags out under the lock. It recomputes the
 * title only when one of its three inputs or the invalidate-all bit changed, and the progress bar
 * only when the loading flag or that bit changed.
 */
package net.allavia.easyprojects.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public class ActivityTaskDetailsBindingImpl extends ActivityTaskDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views without expressions get fixed slots 2 to 5. The root and the toolbar take slots 0
        // and 1.
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.swipeView, 3);
        sViewsWithIds.put(R.id.rvActivityDetails, 4);
        sViewsWithIds.put(R.id.sendMessageView, 5);
    }

    public ActivityTaskDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the toolbar and the four ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityTaskDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not slot order, so toolbar comes
        // from slot 1 and swipeView from slot 3.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (net.allavia.easyprojects.ui.common.details.messages.SendMessageView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Clears the tags that mapBindings used to locate the root and the toolbar.
        this.clRootLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Makes the first binding pass set both the title and the progress bar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-all bit. The setters use 0x1 for the selector, 0x2 for
                // the title, 0x4 for loading and 0x8 for the task name.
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
     * Routes each known id to its setter and returns false for any other id. A null value for
     * either boolean id fails when it is unboxed.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (63 == variableId) {
            setIsShowTaskName((boolean) variable);
        }
        else if (105 == variableId) {
            setTitleToolbar((java.lang.String) variable);
        }
        else if (49 == variableId) {
            setIsLoading((boolean) variable);
        }
        else if (101 == variableId) {
            setTaskName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsShowTaskName(boolean IsShowTaskName) {
        this.mIsShowTaskName = IsShowTaskName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified with the same id that setVariable accepts for this value, and
        // then a rebind is requested.
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    public void setTitleToolbar(@Nullable String TitleToolbar) {
        this.mTitleToolbar = TitleToolbar;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(105);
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
    public void setTaskName(@Nullable String TaskName) {
        this.mTaskName = TaskName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps a concurrent setter's bit for the next pass
        // instead of dropping it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isShowTaskName = mIsShowTaskName;
        java.lang.String titleToolbar = mTitleToolbar;
        boolean isLoading = mIsLoading;
        java.lang.String taskName = mTaskName;
        java.lang.String titleToolbarIsShowTaskNameTaskNameTitleToolbar = null;
        int androidxDatabindingViewDataBindingSafeUnboxIsLoadingViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x1bL) != 0) {
                if (isShowTaskName) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
        }
        // 0x14 covers the loading bit 0x4 and the invalidate-all bit 0x10.
        if ((dirtyFlags & 0x14L) != 0) {
                if (isLoading) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }

                androidxDatabindingViewDataBindingSafeUnboxIsLoadingViewGONEViewVISIBLE = ((androidx.databinding.ViewDataBinding.safeUnbox(isLoading)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x1b is 0x1 + 0x2 + 0x8 + 0x10: the selector, both strings and invalidate-all. For
        // example, setTaskName("Build") alone gives flags 0x8. Since 0x8 & 0x1b is 0x8, the title
        // is recomputed and shows "Build" while isShowTaskName is false. Since 0x8 & 0x14 is 0,
        // the progress bar is untouched.
        if ((dirtyFlags & 0x1bL) != 0) {
            // true selects titleToolbar and false selects taskName. Either string may be null, and
            // it is passed straight to setTitle.
            if(isShowTaskName) {
                    titleToolbarIsShowTaskNameTaskNameTitleToolbar = titleToolbar;
            }
            else {
                    titleToolbarIsShowTaskNameTaskNameTitleToolbar = taskName;
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.progressBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsLoadingViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            this.toolbar.setTitle(titleToolbarIsShowTaskNameTaskNameTitleToolbar);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
