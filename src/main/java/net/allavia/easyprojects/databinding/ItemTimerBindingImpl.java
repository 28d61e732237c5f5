/*
 * Implements the item_timer binding by keeping one dirty bit per bindable value in mDirtyFlags.
 * Each setter stores its value, sets its bit, notifies the property id and requests a rebind.
 * executeBindings later takes a snapshot of the flags and clears them under the lock, then writes
 * to the views only those values whose bit, or the full-invalidate bit 0x10, is set. isActive
 * alone drives four outputs: the pause/resume label, the duration text colour, the icon drawable
 * and the button background.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public class ItemTimerBindingImpl extends ItemTimerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvAddTimeEntry, 7);
        sViewsWithIds.put(R.id.tvReset, 8);
        sViewsWithIds.put(R.id.vDivider, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemTimerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 10 slots. Slot 0 is the root, and the remaining slots hold
        // the children in the order the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemTimerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indices must match mapBindings' layout. For example, slot 4 becomes
        // clPauseResume and slot 1 becomes tvTaskName; a mismatch would throw ClassCastException
        // or bind the wrong view.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[9]
            );
        // Once the views are resolved, the tags that mapBindings read to find them are reset to
        // null.
        this.clPauseResume.setTag(null);
        this.ivPauseResume.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDuration.setTag(null);
        this.tvPauseResume.setTag(null);
        this.tvProjectName.setTag(null);
        this.tvTaskName.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones, and this call narrows it
        // to 0x10. Bit 0x10 matches every mask in executeBindings, so the first pass binds all
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed: 0x10 alone already forces every output
                // to rebind, which makes any pending per-value bits redundant.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock keeps this read consistent with setters and executeBindings, which change
            // mDirtyFlags under the same monitor.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the one the corresponding setter passes to notifyPropertyChanged. An
        // unknown id returns false and changes nothing.
        if (92 == variableId) {
            setProjectName((java.lang.String) variable);
        }
        else if (23 == variableId) {
            // The variable is cast to Boolean and then unboxed into setIsActive, so a null value
            // throws NullPointerException.
            setIsActive((java.lang.Boolean) variable);
        }
        else if (101 == variableId) {
            setTaskName((java.lang.String) variable);
        }
        else if (14 == variableId) {
            setDuration((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProjectName(@Nullable java.lang.String ProjectName) {
        // The field is written outside the lock. Only the dirty bit is set under it, and
        // executeBindings reads the field after taking its snapshot.
        this.mProjectName = ProjectName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    @Override
    public void setIsActive(boolean IsActive) {
        this.mIsActive = IsActive;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setTaskName(@Nullable java.lang.String TaskName) {
        this.mTaskName = TaskName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    @Override
    public void setDuration(@Nullable java.lang.String Duration) {
        this.mDuration = Duration;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing them under the lock means a setter that runs during the
            // view updates below sets a fresh bit and triggers a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String projectName = mProjectName;
        boolean isActive = mIsActive;
        java.lang.String taskName = mTaskName;
        java.lang.String duration = mDuration;
        java.lang.String tvPauseResumeAndroidStringResumeTvPauseResumeAndroidStringPause = null;
        android.graphics.drawable.Drawable ivPauseResumeClPauseResumeContextIsActiveDrawableBackgroundTimerActiveClPauseResumeContextIsActiveDrawableBackgroundTimerPause = null;
        int tvDurationAndroidColorColorPrimaryAccentTvDurationAndroidColorColorSecondaryText = 0;
        android.graphics.drawable.Drawable ivPauseResumeAndroidDrawableIcPauseIvPauseResumeAndroidDrawableIcPlay = null;

        // Mask 0x12 is isActive (0x2) or full invalidation (0x10).
        if ((dirtyFlags & 0x12L) != 0) {



                if (isActive) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                if (isActive) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
        }


        // Example: after setIsActive(true) the snapshot is 0x2, and 0x2 & 0x12 is nonzero, so this
        // picks R.string.pause, color_primary_accent, ic_pause and background_timer_active. With
        // false, it picks resume, color_secondary_text, ic_play and background_timer_pause.
        if ((dirtyFlags & 0x12L) != 0) {
            if (isActive) {
                tvPauseResumeAndroidStringResumeTvPauseResumeAndroidStringPause = this.tvPauseResume.getResources().getString(R.string.pause);
            } else {
                tvPauseResumeAndroidStringResumeTvPauseResumeAndroidStringPause = this.tvPauseResume.getResources().getString(R.string.resume);
            }

            if (isActive) {
                tvDurationAndroidColorColorPrimaryAccentTvDurationAndroidColorColorSecondaryText = getColorFromResource(tvDuration, R.color.color_primary_accent);
            } else {
                tvDurationAndroidColorColorPrimaryAccentTvDurationAndroidColorColorSecondaryText = getColorFromResource(tvDuration, R.color.color_secondary_text);
            }
            if (isActive) {
                ivPauseResumeAndroidDrawableIcPauseIvPauseResumeAndroidDrawableIcPlay = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivPauseResume.getContext(), R.drawable.ic_pause);
            } else {
                ivPauseResumeAndroidDrawableIcPauseIvPauseResumeAndroidDrawableIcPlay = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivPauseResume.getContext(), R.drawable.ic_play);
            }

            if (isActive) {
                ivPauseResumeClPauseResumeContextIsActiveDrawableBackgroundTimerActiveClPauseResumeContextIsActiveDrawableBackgroundTimerPause = androidx.appcompat.content.res.AppCompatResources.getDrawable(clPauseResume.getContext(), R.drawable.background_timer_active);
            } else {
                ivPauseResumeClPauseResumeContextIsActiveDrawableBackgroundTimerActiveClPauseResumeContextIsActiveDrawableBackgroundTimerPause = androidx.appcompat.content.res.AppCompatResources.getDrawable(clPauseResume.getContext(), R.drawable.background_timer_pause);
            }
        }

        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clPauseResume, ivPauseResumeClPauseResumeContextIsActiveDrawableBackgroundTimerActiveClPauseResumeContextIsActiveDrawableBackgroundTimerPause);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.ivPauseResume, ivPauseResumeAndroidDrawableIcPauseIvPauseResumeAndroidDrawableIcPlay);
            this.tvDuration.setTextColor(tvDurationAndroidColorColorPrimaryAccentTvDurationAndroidColorColorSecondaryText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPauseResume, tvPauseResumeAndroidStringResumeTvPauseResumeAndroidStringPause);
        }
        // Mask 0x18 is duration (0x8) or full invalidation. For example, a snapshot of 0x8 updates
        // only the duration text and leaves the isActive-driven views untouched.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDuration, duration);
        }
        // Mask 0x11 is projectName (0x1) or full invalidation.
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProjectName, projectName);
        }
        // Mask 0x14 is taskName (0x4) or full invalidation.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTaskName, taskName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding observes no fields, so there is never a field change to react to.
        return false;
    }

    /**
     * This is all ones until the constructor's invalidateAll sets it to 0x10. The setters OR in
     * the low four bits, and executeBindings clears the value to 0 under the lock.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): projectName
        flag 1 (0x2L): isActive
        flag 2 (0x4L): taskName
        flag 3 (0x8L): duration
        flag 4 (0x10L): null
    flag mapping end*/
}
