/*
 * Keeps the thumbnail row's cancel image, progress frame and inner progress bar in step with three
 * values: download progress, cancel visibility and loading. Setters store a field, mark one bit in
 * mDirtyFlags and request a rebind. executeBindings consumes the bits under the lock and touches
 * only the views those bits select. The thumbnail image is never updated here and is only exposed
 * as a view handle. Construction ends with invalidateAll, whose 0x8 bit is part of every mask, so
 * the first pass applies all values.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public class ItemTaskDetailsAttachmentsThumbnailBindingImpl extends ItemTaskDetailsAttachmentsThumbnailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The thumbnail image has no binding expression, so it is registered by id here to make
        // mapBindings place it in slot 4 of the array it returns.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivAttachmentsThumbnail, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView3;

    public ItemTaskDetailsAttachmentsThumbnailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The five slots, as the private constructor reads them, are 0 root, 1 cancel image, 2
        // progress frame, 3 progress bar and 4 thumbnail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTaskDetailsAttachmentsThumbnailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            );
        this.flProgressBar.setTag(null);
        this.ivCancel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, and each update test in executeBindings includes
                // it.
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

    /**
     * Dispatches by id to the setter that notifies the same id, and returns false for any other
     * id. Unboxing a null for these primitive setters throws NullPointerException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setDownloadProgress((int) variable);
        }
        else if (34 == variableId) {
            setIsCancelVisible((boolean) variable);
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
     * Bits here differ from the file-name row: download progress is 0x1, cancel visibility 0x2 and
     * loading 0x4, so masks cannot be copied between the two classes.
     */
    public void setDownloadProgress(int DownloadProgress) {
        this.mDownloadProgress = DownloadProgress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setIsCancelVisible(boolean IsCancelVisible) {
        this.mIsCancelVisible = IsCancelVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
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
            // Copying and clearing in one locked step means a setter that runs during the pass
            // marks a new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int downloadProgress = mDownloadProgress;
        boolean isCancelVisible = mIsCancelVisible;
        boolean isLoading = mIsLoading;
        int isCancelVisibleViewVISIBLEViewGONE = 0;
        int isLoadingViewVISIBLEViewGONE = 0;

        // 0xa is the cancel bit 0x2 plus 0x8. For example, setIsLoading(true) sets only 0x4, which
        // matches 0xc but neither 0xa nor 0x9, so only flProgressBar changes, to VISIBLE.
        if ((dirtyFlags & 0xaL) != 0) {
            if((dirtyFlags & 0xaL) != 0) {
                dirtyFlags |= isCancelVisible ? 0x20L : 0x10L;
            }
            isCancelVisibleViewVISIBLEViewGONE = ((isCancelVisible) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            if((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= isLoading ? 0x80L : 0x40L;
            }
            isLoadingViewVISIBLEViewGONE = ((isLoading) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.flProgressBar.setVisibility(isLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.ivCancel.setVisibility(isCancelVisibleViewVISIBLEViewGONE);
        }
        // 0x9 is the progress bit plus 0x8; the value goes to the inner ProgressBar, not to the
        // frame.
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView3.setProgress(downloadProgress);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): downloadProgress
        flag 1 (0x2L): isCancelVisible
        flag 2 (0x4L): isLoading
        flag 3 (0x8L): null
        flag 4 (0x10L): isCancelVisible ? View.VISIBLE : View.GONE
        flag 5 (0x20L): isCancelVisible ? View.VISIBLE : View.GONE
        flag 6 (0x40L): isLoading ? View.VISIBLE : View.GONE
        flag 7 (0x80L): isLoading ? View.VISIBLE : View.GONE
    flag mapping end*/
}
