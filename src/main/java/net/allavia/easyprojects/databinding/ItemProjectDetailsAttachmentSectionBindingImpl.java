/*
 * Implements the section binding by keeping a bit mask of what changed and applying only those
 * changes to the views. Each setter stores its value, sets its bit, notifies observers and asks
 * for a rebind. executeBindings later takes and clears the mask under the lock, then updates the
 * divider's visibility and the title text for whichever bits are set. invalidateAll sets a bit
 * that both update checks include, so it forces a full refresh; it runs once from the constructor.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemProjectDetailsAttachmentSectionBindingImpl extends ItemProjectDetailsAttachmentSectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemProjectDetailsAttachmentSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a three-slot array: the ConstraintLayout root at 0,
        // the divider at 1 and the title at 2, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemProjectDetailsAttachmentSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that were used to locate these views, now that each view is held in a
        // field.
        this.mboundView0.setTag(null);
        this.tvAttachmentSectionName.setTag(null);
        this.viewDivider.setTag(null);
        // Stores this binding on the root so that a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is matched by both masks in executeBindings (0x5 and 0x6), so every view is
                // refreshed on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 41: isDividerVisible, 98: sectionName
        if (41 == variableId) {
            setIsDividerVisible((Boolean) variable);
        }
        else if (98 == variableId) {
            setSectionName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsDividerVisible(@Nullable Boolean IsDividerVisible) {
        this.mIsDividerVisible = IsDividerVisible;
        synchronized(this) {
            // Bit 0x1 selects the divider branch in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    public void setSectionName(@Nullable String SectionName) {
        this.mSectionName = SectionName;
        synchronized(this) {
            // Bit 0x2 selects the text branch in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no field change can
        // reach here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the mask together under the lock means a setter running
            // meanwhile sets a fresh bit and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isDividerVisible = mIsDividerVisible;
        java.lang.String sectionName = mSectionName;
        int isDividerVisibleAndroidViewVisibleViewGONE = 0;
        boolean isDividerVisibleBoolean = false;

        // Runs when the flag changed or after invalidateAll. For example, a mask of 0x2 alone
        // skips this branch and leaves the divider as it was.
        if ((dirtyFlags & 0x5L) != 0) {

                    // read isDividerVisible
                    isDividerVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isDividerVisible);
            if((dirtyFlags & 0x5L) != 0) {
                if(isDividerVisibleBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read isDividerVisible ? View.VISIBLE : View.GONE
                isDividerVisibleAndroidViewVisibleViewGONE = ((isDividerVisibleBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // safeUnbox turns a null flag into false, so the divider becomes GONE rather than
            // INVISIBLE and takes no layout space.
            this.viewDivider.setVisibility(isDividerVisibleAndroidViewVisibleViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs for bits 0x2 or 0x4. The adapter skips the call when the new text equals the
            // current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAttachmentSectionName, sectionName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isDividerVisible
        flag 1 (0x2L): sectionName
        flag 2 (0x4L): null
        flag 3 (0x8L): androidx.databinding.ViewDataBinding.safeUnbox(isDividerVisible) ? View.VISIBLE : View.GONE
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(isDividerVisible) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
