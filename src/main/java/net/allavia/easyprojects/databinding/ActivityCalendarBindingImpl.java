/*
 * Binds the calendar screen's views and drives them from one boolean, the task-dates-processing
 * flag. The constructor maps the inflated layout into an 18-slot array, passes the views to the
 * parent class, clears their tags and asks for a first full pass through invalidateAll.
 * setVariable or setTaskDatesProcessing stores the flag, sets a dirty bit and requests a rebind.
 * executeBindings later reads and clears the dirty bits under the lock and updates the three
 * buttons and the progress bar. After the field's initial value, the dirty bits are changed only
 * inside synchronized(this).
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public class ActivityCalendarBindingImpl extends ActivityCalendarBinding {

    /**
     * Null because this layout has no included sublayouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;                sViewsWithIds = new android.util.SparseIntArray();
        // Maps view ids to slots of the bindings array, here slots 5 to 17; slots 0 to 4 hold the
        // views whose tags are cleared in the constructor.
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.tabLayout, 6);
        sViewsWithIds.put(R.id.llDays, 7);
        sViewsWithIds.put(R.id.tvSunday, 8);
        sViewsWithIds.put(R.id.tvMoonday, 9);
        sViewsWithIds.put(R.id.tvTuesday, 10);
        sViewsWithIds.put(R.id.tvWednesday, 11);
        sViewsWithIds.put(R.id.tvThursday, 12);
        sViewsWithIds.put(R.id.tvFriday, 13);
        sViewsWithIds.put(R.id.tvSaturday, 14);
        sViewsWithIds.put(R.id.viewPager, 15);
        sViewsWithIds.put(R.id.viewLineBottomSheet, 16);
        sViewsWithIds.put(R.id.clCalendarControl, 17);
    }
    // views
    @NonNull
    private final android.widget.ProgressBar mboundView4;

    /**
     * mapBindings walks the root and fills an array of 18 entries, indexes 0 to 17, so 17
     * (clCalendarControl) is the highest slot any cast below may use.
     */
    public ActivityCalendarBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are positional and must follow the parent constructor's parameter order; a
        // wrong index gives a ClassCastException or binds the wrong view. The 0 means no
        // observable fields are tracked, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[16]
            , (androidx.viewpager.widget.ViewPager) bindings[15]
            );
        // Clearing the tags leaves no binding markers on the views once mapping is done.
        this.btnCancel.setTag(null);
        this.btnClear.setTag(null);
        this.btnOk.setTag(null);
        this.coordinatorLayout.setTag(null);
        // The ProgressBar in slot 4 has no field in the parent, so it is kept here;
        // executeBindings sets its visibility.
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Called last, after every view field is assigned, because the rebind it schedules reads
        // those fields.
        invalidateAll();
    }

    /**
     * Overwrites any earlier bits with 0x2, the full-refresh bit; executeBindings tests mask 0x3,
     * so this bit and the flag's bit 0x1 both lead to a complete update.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll until the next executeBindings clears the bits.
     */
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
     * Only variable id 100 is accepted; other ids return false so the caller learns this layout
     * has no such variable. The cast unboxes, so a null value throws NullPointerException and a
     * non-Boolean throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (100 == variableId) {
            setTaskDatesProcessing((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The value is stored before the dirty bit is set and the rebind requested, so the scheduled
     * pass sees the new value; notifyPropertyChanged(100) also informs listeners registered on
     * this binding.
     */
    @Override
    public void setTaskDatesProcessing(boolean TaskDatesProcessing) {
        this.mTaskDatesProcessing = TaskDatesProcessing;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The bits are copied and cleared in one locked step, so a setter that runs during this pass
     * sets fresh bits and gets another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean taskDatesProcessing = mTaskDatesProcessing;
        java.lang.String btnOkjavaLangStringOk = null;
        int boolean1VisibleViewGONEViewVISIBLE = 0;
        int taskDatesProcessingBtnClearAndroidColorColor_secondary_accentBtnClearAndroidColorCalendar_tab_item_color = 0;
        boolean taskDatesProcessingBoolean1 = false;
        int taskDatesProcessingBtnCancelAndroidColorColor_secondary_accentBtnCancelAndroidColorCalendar_tab_item_color = 0;

        // Example: with the flag true, the OK text becomes "", Cancel and Clear take
        // calendar_tab_item_color and the progress bar is VISIBLE; with it false, OK shows
        // R.string.ok, both take color_secondary_accent and the progress bar is GONE.
        if ((dirtyFlags & 0x3L) != 0) {



                if (taskDatesProcessing) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }


                        // read taskDatesProcessing ? "" : btnOk.getResources().getString(R.string.ok)
                        btnOkjavaLangStringOk = ((taskDatesProcessing) ? "" : btnOk.getResources().getString(R.string.ok));
                        // read taskDatesProcessing ? @color/calendar_tab_item_color : @color/color_secondary_accent
                        taskDatesProcessingBtnCancelAndroidColorColor_secondary_accentBtnCancelAndroidColorCalendar_tab_item_color = ((taskDatesProcessing) ? getColorFromResource(btnCancel, R.color.calendar_tab_item_color) : getColorFromResource(btnCancel, R.color.color_secondary_accent));
                        // read taskDatesProcessing ? @color/calendar_tab_item_color : @color/color_secondary_accent
                        taskDatesProcessingBtnClearAndroidColorColor_secondary_accentBtnClearAndroidColorCalendar_tab_item_color = ((taskDatesProcessing) ? getColorFromResource(btnClear, R.color.calendar_tab_item_color) : getColorFromResource(btnClear, R.color.color_secondary_accent));
                        // read taskDatesProcessing ? View.VISIBLE : View.GONE
                        boolean1VisibleViewGONEViewVISIBLE = ((taskDatesProcessing) ? android.view.View.VISIBLE: android.view.View.GONE);
                // read !(taskDatesProcessing)
                taskDatesProcessingBoolean1 = !(taskDatesProcessing);
        }
        // Views are written only when bit 0x1 or 0x2 was set; all three buttons are enabled
        // exactly when the flag is false.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnCancel.setEnabled(taskDatesProcessingBoolean1);
            this.btnCancel.setTextColor(taskDatesProcessingBtnCancelAndroidColorColor_secondary_accentBtnCancelAndroidColorCalendar_tab_item_color);
            this.btnClear.setEnabled(taskDatesProcessingBoolean1);
            this.btnClear.setTextColor(taskDatesProcessingBtnClearAndroidColorColor_secondary_accentBtnClearAndroidColorCalendar_tab_item_color);
            this.btnOk.setEnabled(taskDatesProcessingBoolean1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnOk, btnOkjavaLangStringOk);
            this.mboundView4.setVisibility(boolean1VisibleViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
