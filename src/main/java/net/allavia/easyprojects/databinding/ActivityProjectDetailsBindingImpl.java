/*
 * Implements the project details bindings. Four setters cache a title, a project name and two
 * flags; each sets its own dirty bit and requests a rebind. executeBindings turns a snapshot of
 * those bits into view updates: the loading flag sets the progress bar's visibility, and the
 * name-visibility flag picks either the toolbar title or the project name as the toolbar's title.
 * The constructor resolves the views from the inflated layout, then calls invalidateAll so the
 * first pass writes every view.
 */
package net.allavia.easyprojects.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.ui.common.details.messages.SendMessageView;

public class ActivityProjectDetailsBindingImpl extends ActivityProjectDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 5 come from ids. Slot 0 is the root and slot 1 is the toolbar, and neither is
        // listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.swipeView, 3);
        sViewsWithIds.put(R.id.rvProjectDetails, 4);
        sViewsWithIds.put(R.id.sendMessageView, 5);
    }

    public ActivityProjectDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indices 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityProjectDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (View) bindings[2]
            , (RecyclerView) bindings[4]
            , (SendMessageView) bindings[5]
            , (SwipeRefreshLayout) bindings[3]
            , (Toolbar) bindings[1]
            );
        // Resets the tags of the two views not resolved by id, then associates the root with this
        // binding.
        this.clRootLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 belongs to both the title mask 0x17 and the progress mask 0x18, so this
                // single bit refreshes both views.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (59 == variableId) {
            setIsProjectNameVisible((boolean) variable);
        }
        else if (105 == variableId) {
            setTitleToolbar((String) variable);
        }
        else if (92 == variableId) {
            setProjectName((String) variable);
        }
        else if (49 == variableId) {
            setIsLoading((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsProjectNameVisible(boolean IsProjectNameVisible) {
        this.mIsProjectNameVisible = IsProjectNameVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    /**
     * Sets only bit 0x2; the toolbar shows this text only while isProjectNameVisible is true.
     */
    public void setTitleToolbar(@Nullable String TitleToolbar) {
        this.mTitleToolbar = TitleToolbar;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }
    public void setProjectName(@Nullable String ProjectName) {
        this.mProjectName = ProjectName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags in one locked step, so a setter that runs during this pass
        // schedules its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean isProjectNameVisible = mIsProjectNameVisible;
        String titleToolbar = mTitleToolbar;
        String projectName = mProjectName;
        int isLoadingViewVISIBLEViewGONE = 0;
        boolean isLoading = mIsLoading;

        if ((dirtyFlags & 0x17L) != 0) {
            if((dirtyFlags & 0x17L) != 0) {
                if(isProjectNameVisible) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            if((dirtyFlags & 0x18L) != 0) {
                if(isLoading) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read isLoading ? View.VISIBLE : View.GONE
                isLoadingViewVISIBLEViewGONE = ((isLoading) ? (View.VISIBLE) : (View.GONE));
        }
        // The title depends on the flag, both strings and invalidation, which together make up
        // mask 0x17. Example: with isProjectNameVisible false, titleToolbar "Tasks" and
        // projectName "Alpha", the toolbar title is "Alpha"; with the flag true it shows "Tasks".
        if ((dirtyFlags & 0x17L) != 0) {
            // read isProjectNameVisible ? titleToolbar : projectName
            if (!isProjectNameVisible) {
                titleToolbar = projectName;
            }
        } else {
            // This branch runs only when none of the title bits are set. The title is then not
            // written below, so this null never reaches the toolbar.
            titleToolbar = null;
        }
        // Example: after only setIsLoading(false), dirty is 0x8. 0x8 & 0x18 sets the progress bar
        // to GONE, and 0x8 & 0x17 is 0, so the title is untouched.
        if ((dirtyFlags & 0x18L) != 0) {
            this.progressBar.setVisibility(isLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            this.toolbar.setTitle(titleToolbar);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isProjectNameVisible
        flag 1 (0x2L): titleToolbar
        flag 2 (0x4L): projectName
        flag 3 (0x8L): isLoading
        flag 4 (0x10L): null
        flag 5 (0x20L): isProjectNameVisible ? titleToolbar : projectName
        flag 6 (0x40L): isProjectNameVisible ? titleToolbar : projectName
        flag 7 (0x80L): isLoading ? View.VISIBLE : View.GONE
        flag 8 (0x100L): isLoading ? View.VISIBLE : View.GONE
    flag mapping end*/
}
