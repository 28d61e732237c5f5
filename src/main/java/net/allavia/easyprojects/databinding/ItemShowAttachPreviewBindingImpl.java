/*
 * Applies the preview's two flags to its views, tracking changes in a bit mask so only the
 * affected views are touched. setIsActiveItem sets bit 0x1 and setIsImage sets bit 0x2; each also
 * notifies observers and requests a rebind. executeBindings takes and clears the mask. The active
 * flag then sets the container's padding and background, and the image flag switches visibility
 * between imgV and constFileContainer, so exactly one of the two is visible. invalidateAll sets
 * 0x4, which both branches test, and runs from the constructor to force a first full pass.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public class ItemShowAttachPreviewBindingImpl extends ItemShowAttachPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ItemShowAttachPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: the ConstraintLayout root at 0, imgV at 1 and the file
        // container at 2. The root doubles as constContainerPreview.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemShowAttachPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tags used to find these views, now that each view is held in a field.
        this.constContainerPreview.setTag(null);
        this.constFileContainer.setTag(null);
        this.imgV.setTag(null);
        // Stores this binding on the root so that binding the same view again returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls in both masks tested by executeBindings, 0x5 and 0x6, so the next pass
                // recomputes every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero mask means some branch of executeBindings has yet to run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 24: isActiveItem, 48: isImage
        if (24 == variableId) {
            setIsActiveItem((Boolean) variable);
        }
        else if (48 == variableId) {
            setIsImage((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsActiveItem(@Nullable Boolean IsActiveItem) {
        this.mIsActiveItem = IsActiveItem;
        synchronized(this) {
            // 0x1 routes to the padding and background branch.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public void setIsImage(@Nullable Boolean IsImage) {
        this.mIsImage = IsImage;
        synchronized(this) {
            // 0x2 routes to the visibility branch.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local count is 0), so no field change reaches
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock lets a setter that runs during this pass
            // set a new bit and trigger another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isActiveItem = mIsActiveItem;
        Boolean isImage = mIsImage;
        boolean isActiveItemBoolean = false;
        boolean isImageBoolean = false;
        boolean notIsImage = false;
        float constContainerPreviewPadding = 0f;
        int constContainerPreviewBackgroundColor = 0;
        int imgVVisibility = 0;
        int constFileContainerVisibility = 0;

        // Runs for 0x1 or 0x4; with neither bit set, the padding and background stay as they were.
        if ((dirtyFlags & 0x5L) != 0) {
                // A null flag leaves isActiveItemBoolean false, which gives the inactive look.
                if (isActiveItem != null) {
                    // read isActiveItem
                    isActiveItemBoolean = isActiveItem;
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(isActiveItemBoolean) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
                // read constContainerPreview.getResources().getDimension(isActiveItem ? R.dimen.padding_2dp : R.dimen.padding_0dp)
                constContainerPreviewPadding = constContainerPreview.getResources().getDimension(isActiveItemBoolean ? R.dimen.padding_2dp : R.dimen.padding_0dp);
                // read isActiveItem ? getColorFromResource(constContainerPreview, R.color.color_secondary_accent) : getColorFromResource(constContainerPreview, R.color.transparent)
                constContainerPreviewBackgroundColor = ((isActiveItemBoolean) ? (getColorFromResource(constContainerPreview, R.color.color_secondary_accent)) : (getColorFromResource(constContainerPreview, R.color.transparent)));
        }
        // Runs for 0x2 or 0x4. A null isImage leaves isImageBoolean false, so the file container
        // is shown and the image is hidden.
        if ((dirtyFlags & 0x6L) != 0) {
                if (isImage != null) {
                    // read isImage
                    isImageBoolean = isImage;
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(isImageBoolean) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // read isImage ? View.VISIBLE : View.GONE
                imgVVisibility = ((isImageBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !isImage
                notIsImage = !isImageBoolean;
            if((dirtyFlags & 0x6L) != 0) {
                if(notIsImage) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // read !isImage ? View.VISIBLE : View.GONE
                constFileContainerVisibility = ((notIsImage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // An active item gets padding_2dp and the secondary accent color; an inactive one gets
            // padding_0dp and transparent. getDimension returns pixels, and setPadding applies
            // that one value to all four sides.
            androidx.databinding.adapters.ViewBindingAdapter.setPadding(this.constContainerPreview, constContainerPreviewPadding);
            // The color int is wrapped in a ColorDrawable before it is set as the background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.constContainerPreview, androidx.databinding.adapters.Converters.convertColorToDrawable(constContainerPreviewBackgroundColor));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The two visibilities are complements: isImage true makes imgV VISIBLE and the file
            // container GONE, while false or null gives the reverse.
            this.constFileContainer.setVisibility(constFileContainerVisibility);
            this.imgV.setVisibility(imgVVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isActiveItem
        flag 1 (0x2L): isImage
        flag 2 (0x4L): null
    flag mapping end*/
}
