/*
 * Chooses the end-date row's text, text colour, flag icon and row background from three inputs.
 * isToday takes precedence over isOverdue, and the plain end date is shown only when both are
 * false. Setters store a value, set one bit (0x1 today, 0x2 date, 0x4 overdue) and request a
 * rebind; executeBindings clears the bits under the lock and recomputes. It also sets extra bits
 * in its local copy to mark which conditional branches apply, and later tests read some of them to
 * decide which resources to load. The 0x8 bit from invalidateAll is in masks 0xd and 0xf, which
 * guard every view update.
 */
package net.allavia.easyprojects.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public class ItemTaskDetailsEndDateBindingImpl extends ItemTaskDetailsEndDateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemTaskDetailsEndDateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The three slots are 0 root layout, 1 flag image and 2 text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTaskDetailsEndDateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.imgvFlag.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, present in the 0xd and 0xf masks that guard the
                // view updates.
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
     * id. Unboxing a null for the boolean setters throws NullPointerException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (64 == variableId) {
            setIsToday((boolean) variable);
        }
        else if (15 == variableId) {
            setEndDate((java.lang.String) variable);
        }
        else if (56 == variableId) {
            setIsOverdue((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * isToday and isOverdue drive the icon, background, colour and text, while endDate feeds only
     * the text, which is why mask 0xd leaves out the date bit 0x2.
     */
    public void setIsToday(boolean IsToday) {
        this.mIsToday = IsToday;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    public void setEndDate(@Nullable java.lang.String EndDate) {
        this.mEndDate = EndDate;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setIsOverdue(boolean IsOverdue) {
        this.mIsOverdue = IsOverdue;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(56);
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
        boolean isToday = mIsToday;
        java.lang.String endDate = mEndDate;
        boolean isOverdue = mIsOverdue;
        Drawable flagIcon = null;
        Drawable background = null;
        int notTodayTextColor = 0;
        int textColor = 0;
        java.lang.String notTodayText = null;
        java.lang.String text = null;

        // 0xf means any input changed or a full refresh is pending. 0xd omits the date bit, so a
        // date change alone leaves icon, background and colour untouched.
        if ((dirtyFlags & 0xfL) != 0) {
            if((dirtyFlags & 0xdL) != 0) {
                if(isToday) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        // When isToday is false, bits 0x40, 0x100 and 0x1000 mark that the
                        // overdue-dependent colour, icon and background must be loaded below.
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(isToday) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        // 0x40000 marks that the not-today text must be computed; it is tested in
                        // the next block and again before notTodayText is set.
                        dirtyFlags |= 0x40000L;
                }
            }
        }
        // values used only when the end date is not today
        if ((dirtyFlags & 0x41140L) != 0) {
            // The enclosing mask 0x41140 is the union of the four not-today bits 0x40, 0x100,
            // 0x1000 and 0x40000, so none of this runs while isToday is true.
            if((dirtyFlags & 0x100L) != 0) {
                dirtyFlags |= isOverdue ? 0x20L : 0x10L;
            }
            if((dirtyFlags & 0x1000L) != 0) {
                dirtyFlags |= isOverdue ? 0x800L : 0x400L;
            }
            if((dirtyFlags & 0x40L) != 0) {
                dirtyFlags |= isOverdue ? 0x8000L : 0x4000L;
            }
            if((dirtyFlags & 0x40000L) != 0) {
                dirtyFlags |= isOverdue ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x100L) != 0) {
                // An overdue task gets the red flag, otherwise the plain flag; AppCompatResources
                // resolves vector drawables on older platform versions as well.
                flagIcon = AppCompatResources.getDrawable(imgvFlag.getContext(), isOverdue ? R.drawable.ic_flag_red : R.drawable.ic_flag);
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                background = isOverdue
                        ? AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.bg_my_assignments_date_red)
                        : AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.bg_assigment);
            }
            if ((dirtyFlags & 0x40L) != 0) {
                // The colour is resolved through the text view's context: tertiary accent when
                // overdue, secondary text otherwise.
                notTodayTextColor = getColorFromResource(tvText, isOverdue ? R.color.color_tertiary_accent : R.color.color_secondary_text);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: with isToday false and isOverdue true, 0x40 was set, so notTodayTextColor
            // holds the tertiary accent and textColor takes it. flagIcon and background keep the
            // red values from above because the isToday branch does not run.
            textColor = isToday ? getColorFromResource(tvText, R.color.color_quaternary_accent) : notTodayTextColor;
            if (isToday) {
                flagIcon = AppCompatResources.getDrawable(imgvFlag.getContext(), R.drawable.ic_flag_orange);
                background = AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.bg_my_assignments_date_orange);
            }
        }
        if ((dirtyFlags & 0x40000L) != 0) {
            // When overdue, the date is replaced by the overdue string; with both flags false, a
            // null endDate gives null text.
            notTodayText = isOverdue ? tvText.getResources().getString(R.string.overdue) : endDate;
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // The due-today string wins over both the overdue string and the date whenever isToday
            // is true.
            text = isToday ? tvText.getResources().getString(R.string.due_today) : notTodayText;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Both drawables are applied as view backgrounds rather than image sources, and a null
            // drawable clears the background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.imgvFlag, flagIcon);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, background);
            this.tvText.setTextColor(textColor);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Runs on any input change, including a date change alone, because the text is the
            // only view value that uses endDate.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvText, text);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isToday
        flag 1 (0x2L): endDate
        flag 2 (0x4L): isOverdue
        flag 3 (0x8L): null
        flag 4 (0x10L): isOverdue ? R.drawable.ic_flag_red : R.drawable.ic_flag
        flag 5 (0x20L): isOverdue ? R.drawable.ic_flag_red : R.drawable.ic_flag
        flag 6 (0x40L): isToday ? R.color.color_quaternary_accent : notTodayTextColor
        flag 7 (0x80L): isToday ? R.color.color_quaternary_accent : notTodayTextColor
        flag 8 (0x100L): isToday ? R.drawable.ic_flag_orange : flagIcon
        flag 9 (0x200L): isToday ? R.drawable.ic_flag_orange : flagIcon
        flag 10 (0x400L): isOverdue ? R.drawable.bg_my_assignments_date_red : R.drawable.bg_assigment
        flag 11 (0x800L): isOverdue ? R.drawable.bg_my_assignments_date_red : R.drawable.bg_assigment
        flag 12 (0x1000L): isToday ? R.drawable.bg_my_assignments_date_orange : background
        flag 13 (0x2000L): isToday ? R.drawable.bg_my_assignments_date_orange : background
        flag 14 (0x4000L): isOverdue ? R.color.color_tertiary_accent : R.color.color_secondary_text
        flag 15 (0x8000L): isOverdue ? R.color.color_tertiary_accent : R.color.color_secondary_text
        flag 16 (0x10000L): isOverdue ? R.string.overdue : endDate
        flag 17 (0x20000L): isOverdue ? R.string.overdue : endDate
        flag 18 (0x40000L): isToday ? R.string.due_today : notTodayText
        flag 19 (0x80000L): isToday ? R.string.due_today : notTodayText
    flag mapping end*/
}
