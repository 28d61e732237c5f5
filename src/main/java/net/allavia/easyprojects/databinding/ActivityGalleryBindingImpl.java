/*
 * Concrete gallery binding that turns the bound values into the attach button's visibility and
 * label. The setters for the one-file flag, the count text and the visibility flag each store
 * their value, set a dirty bit and request a rebind. executeBindings snapshots and clears the
 * bits, adds branch bits for the chosen cases, then sets visibility and text only for the groups
 * that changed. The empty-images value is stored without setting a bit and is not read during
 * binding.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.allavia.easyprojects.R;

public class ActivityGalleryBindingImpl extends ActivityGalleryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 4 are filled by ID lookup; slots 0 (coordinator) and 1 (btnAttach) are the
        // views whose tags the constructor clears.
        sViewsWithIds.put(R.id.constContent, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.rvGallery, 4);
    }

    public ActivityGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5-slot array, indices 0 to 4, matching the positional casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.btnAttach.setTag(null);
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x10, so the first binding pass computes both the button's visibility and its
        // text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in both masks tested in executeBindings, 0x16 for the text and 0x18
                // for visibility.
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
        // Casts to Boolean or String accept null; a value of another class throws
        // ClassCastException. Unknown IDs return false.
        boolean variableSet = true;
        if (52 == variableId) {
            setIsNoEmptyImages((java.lang.Boolean) variable);
        }
        else if (54 == variableId) {
            setIsOneAttachFile((java.lang.Boolean) variable);
        }
        else if (6 == variableId) {
            setCountAttaches((java.lang.String) variable);
        }
        else if (66 == variableId) {
            setIsVisibleAttachButton((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsNoEmptyImages(@Nullable Boolean IsNoEmptyImages) {
        // Only stores the value; it sets no dirty bit and requests no rebind, so changing it alone
        // updates no view.
        this.mIsNoEmptyImages = IsNoEmptyImages;
    }
    @Override
    public void setIsOneAttachFile(@Nullable Boolean IsOneAttachFile) {
        this.mIsOneAttachFile = IsOneAttachFile;
        synchronized(this) {
            // Bit 0x2 falls in mask 0x16, so a change re-runs the choice of button text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    @Override
    public void setCountAttaches(@Nullable String CountAttaches) {
        this.mCountAttaches = CountAttaches;
        synchronized(this) {
            // Bit 0x4 is also in mask 0x16: a new count rebuilds the text even when the one-file
            // flag has not changed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setIsVisibleAttachButton(@Nullable Boolean IsVisibleAttachButton) {
        this.mIsVisibleAttachButton = IsVisibleAttachButton;
        synchronized(this) {
            // Bit 0x8 falls in mask 0x18, the visibility group.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(66);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isOneAttachFile = mIsOneAttachFile;
        java.lang.String countAttaches = mCountAttaches;
        java.lang.Boolean isVisibleAttachButton = mIsVisibleAttachButton;
        int buttonVisibility = 0;
        boolean androidBoolIsOneAttachFile = false;
        boolean androidBoolIsVisibleAttachButton = false;
        java.lang.String androidTextStringAttachCountFilesCountAttaches = null;

        // 0x16 is 0x10, 0x4 and 0x2 combined, so the text is recomputed after invalidateAll, a
        // count change or a one-file change. A null isOneAttachFile leaves
        // androidBoolIsOneAttachFile false.
        if ((dirtyFlags & 0x16L) != 0) {
            if (isOneAttachFile != null) {
                // read safeUnbox(isOneAttachFile)
                androidBoolIsOneAttachFile = androidx.databinding.ViewDataBinding.safeUnbox(isOneAttachFile);
            }


            // Records the branch taken as bit 0x40 (true) or 0x20 (false), so the format call
            // below runs only in the false case.
            if (androidBoolIsOneAttachFile) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            if (isVisibleAttachButton != null) {
                // read safeUnbox(isVisibleAttachButton)
                androidBoolIsVisibleAttachButton = androidx.databinding.ViewDataBinding.safeUnbox(isVisibleAttachButton);
            }
            if ((dirtyFlags & 0x18L) != 0) {
                if (androidBoolIsVisibleAttachButton) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }


            // read safeUnbox(isVisibleAttachButton) ? View.VISIBLE : View.GONE
            buttonVisibility = ((androidBoolIsVisibleAttachButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Example: after setCountAttaches("3") with isOneAttachFile false, dirtyFlags is 0x4, mask
        // 0x16 matches and 0x20 is set, so the attach_count_files resource is formatted with "3".
        // When the flag is true, 0x40 is set instead and the format is skipped. A null count is
        // passed to String.format as is.
        if ((dirtyFlags & 0x20L) != 0) {

            androidTextStringAttachCountFilesCountAttaches = java.lang.String.format(this.btnAttach.getResources().getString(R.string.attach_count_files), countAttaches);
        }
        if ((dirtyFlags & 0x16L) != 0) {

                // read isOneAttachFile ? @string/attach_one_file : String.format(@string/attach_count_files, countAttaches)
                androidTextStringAttachCountFilesCountAttaches = androidBoolIsOneAttachFile ? this.btnAttach.getResources().getString(R.string.attach_one_file) : androidTextStringAttachCountFilesCountAttaches;
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Runs only when the visibility group changed, so text-only changes leave the button's
            // visibility alone.
            this.btnAttach.setVisibility(buttonVisibility);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnAttach, androidTextStringAttachCountFilesCountAttaches);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isNoEmptyImages
        flag 1 (0x2L): isOneAttachFile
        flag 2 (0x4L): countAttaches
        flag 3 (0x8L): isVisibleAttachButton
        flag 4 (0x10L): null
        flag 5 (0x20L): isOneAttachFile is false
        flag 6 (0x40L): isOneAttachFile is true
        flag 7 (0x80L): isVisibleAttachButton is false
        flag 8 (0x100L): isVisibleAttachButton is true
    flag mapping end*/
}
