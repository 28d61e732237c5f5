/*
 * Binds four values (a cancel-visibility flag, a file name, a download progress and a loading
 * flag) onto one attachment row. The row has a cancel image, a file-name text view, a progress bar
 * and the frame that holds it. Each setter stores its value, sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the object's lock and
 * updates only the views whose inputs changed. The constructor ends with invalidateAll, whose 0x10
 * bit is part of every view test in executeBindings, so the first pass pushes all current values
 * at once.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemTaskDetailsAttachmentsFileBindingImpl extends ItemTaskDetailsAttachmentsFileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView4;

    public ItemTaskDetailsAttachmentsFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated layout and returns an array of five views indexed by
        // binding slot; the private constructor below reads slots 0 to 4 from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTaskDetailsAttachmentsFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 1 and 2 go to the base class as the progress frame, cancel image and file-name
        // text, with zero observable local fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.flProgressBar.setTag(null);
        this.ivCancel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.tvAttachmentsFileName.setTag(null);
        // setRootTag links the root view back to this binding before invalidateAll schedules the
        // first full binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed, and 0x10 alone is enough because every
                // update test in executeBindings includes that bit.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit, set by a setter or by invalidateAll and not yet consumed by
            // executeBindings, means the views are stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a value by numeric id to the setter that passes the same id to notifyPropertyChanged;
     * an unknown id returns false and changes nothing. The casts unbox, so a null passed for a
     * boolean or int id throws NullPointerException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (34 == variableId) {
            setIsCancelVisible((boolean) variable);
        }
        else if (17 == variableId) {
            setFileName((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setDownloadProgress((int) variable);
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
     * Each setter keeps the same order: store the field, set its own dirty bit under the lock,
     * notify property listeners, then request a rebind, so the next executeBindings sees both the
     * new value and its bit.
     */
    public void setIsCancelVisible(boolean IsCancelVisible) {
        this.mIsCancelVisible = IsCancelVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public void setFileName(@Nullable java.lang.String FileName) {
        this.mFileName = FileName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setDownloadProgress(int DownloadProgress) {
        this.mDownloadProgress = DownloadProgress;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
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
        synchronized(this) {
            // The flags are copied and zeroed in one locked step, so a setter that runs during
            // this pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isCancelVisible = mIsCancelVisible;
        java.lang.String fileName = mFileName;
        int downloadProgress = mDownloadProgress;
        boolean isLoading = mIsLoading;
        int isCancelVisibleViewVISIBLEViewGONE = 0;
        int isLoadingViewVISIBLEViewGONE = 0;

        // 0x11 is the cancel bit plus the full-refresh bit. After setIsCancelVisible(false) only
        // 0x1 is set, 0x1 & 0x11 is non-zero, so ivCancel becomes GONE while the name and progress
        // views are left alone.
        if ((dirtyFlags & 0x11L) != 0) {
            if((dirtyFlags & 0x11L) != 0) {
                dirtyFlags |= isCancelVisible ? 0x40L : 0x20L;
            }
            isCancelVisibleViewVISIBLEViewGONE = ((isCancelVisible) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x18L) != 0) {
            if((dirtyFlags & 0x18L) != 0) {
                dirtyFlags |= isLoading ? 0x100L : 0x80L;
            }
            isLoadingViewVISIBLEViewGONE = ((isLoading) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.flProgressBar.setVisibility(isLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.ivCancel.setVisibility(isCancelVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // 0x14 is the progress bit plus full refresh; the value goes to the inner ProgressBar,
            // not to flProgressBar, whose visibility follows isLoading.
            this.mboundView4.setProgress(downloadProgress);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // 0x12 covers the file-name bit and full refresh, so a name change touches only this
            // text view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAttachmentsFileName, fileName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isCancelVisible
        flag 1 (0x2L): fileName
        flag 2 (0x4L): downloadProgress
        flag 3 (0x8L): null
        flag 4 (0x10L): null
        flag 5 (0x20L): isCancelVisible ? View.VISIBLE : View.GONE
        flag 6 (0x40L): isCancelVisible ? View.VISIBLE : View.GONE
        flag 7 (0x80L): isLoading ? View.VISIBLE : View.GONE
        flag 8 (0x100L): isLoading ? View.VISIBLE : View.GONE
    flag mapping end*/
}
