/*
 * Binds one task row's views to values handed in through its setters: the check box, the
 * dependency, flag and new-message icons, the date box, the id, project and status texts, and the
 * bottom divider. Each setter stores its value, ORs one bit into mDirtyFlags under the object
 * lock, announces the property id and asks for a rebind. executeBindings later takes and clears
 * those bits, derives visibilities, colors and drawables only for groups whose mask is hit, then
 * writes only those views. invalidateAll sets the one bit that every group's mask contains, so the
 * constructor's call fills every view once. setVariable routes numeric property ids to the same
 * setters.
 */
package net.allavia.easyprojects.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import net.allavia.easyprojects.R;

/**
 * The view fields and the m-prefixed value fields it reads and writes come from the superclass;
 * this class supplies the dirty tracking and the pass that turns values into view state.
 */
public class ItemMyAssignmentTaskActiveBindingImpl extends ItemMyAssignmentTaskActiveBinding  {

    /**
     * No included layouts, so mapBindings has nothing to resolve or bind from other layout files.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression are found by id rather than by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 11 to 13 follow the tagged views in slots 0 to 10; these numbers must match the
        // casts in the private constructor, or a view would be cast to the wrong type.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constCheckboxOrDependency, 11);
        sViewsWithIds.put(R.id.tvNameTask, 12);
        sViewsWithIds.put(R.id.llStatusAndDate, 13);
    }

    /**
     * Public entry point used with an already inflated row layout.
     */
    public ItemMyAssignmentTaskActiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an array of 14 view slots, filled from the tagged
        // views and the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Private so the slot array is always built by mapBindings.
     */
    private ItemMyAssignmentTaskActiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the superclass there are no observable local fields to watch; each argument
        // pulls its slot out of the array, and slot 0 is the root ConstraintLayout used as
        // constContainer.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[11]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[2]
            , (ImageView) bindings[8]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[13]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[12]
            , (TextView) bindings[6]
            , (View) bindings[10]
            );
        // Clearing the tags drops the markers mapBindings relied on, so the views' tags are free
        // once lookup is done.
        this.checkBoxDone.setTag(null);
        this.constContainer.setTag(null);
        this.imgvDependency.setTag(null);
        this.imgvFlag.setTag(null);
        this.imgvNewMsgs.setTag(null);
        this.llDate.setTag(null);
        this.tvDate.setTag(null);
        this.tvIdTask.setTag(null);
        this.tvNameProject.setTag(null);
        this.tvStatus.setTag(null);
        this.vTaskItemDivider.setTag(null);
        // setRootTag links the root view back to this binding.
        setRootTag(root);
        // Called last so every view field is assigned before the first pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of ORing: 0x40000 is contained in every mask in executeBindings
        // (0x40001, 0x50200, 0x42100 and the rest), so this single bit makes every group recompute
        // and every bound view be written.
        synchronized(this) {
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters write under, so a bit set from another thread is
        // seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id not listed, so a caller can tell the variable does not belong to
     * this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // A value of the wrong type throws ClassCastException at the cast; a null passed for a
        // setter that takes a primitive boolean, such as id 75, throws NullPointerException when
        // unboxed.
        boolean variableSet = true;
        if (67 == variableId) {
            setIsVisibleBottomDivider((Boolean) variable);
        }
        else if (21 == variableId) {
            setIdTask((String) variable);
        }
        else if (99 == variableId) {
            setStatusTask((String) variable);
        }
        else if (75 == variableId) {
            setIsVisibleProjectName((Boolean) variable);
        }
        else if (9 == variableId) {
            setDateTask((String) variable);
        }
        else if (33 == variableId) {
            setIsCanEdit((Boolean) variable);
        }
        else if (35 == variableId) {
            setIsChecked((Boolean) variable);
        }
        else if (40 == variableId) {
            setIsDisableFields((Boolean) variable);
        }
        else if (32 == variableId) {
            setIsCanDone((Boolean) variable);
        }
        else if (57 == variableId) {
            setIsOverdueDate((Boolean) variable);
        }
        else if (31 == variableId) {
            setIsCanChangeStatus((Boolean) variable);
        }
        else if (55 == variableId) {
            setIsOnlyEndDate((Boolean) variable);
        }
        else if (73 == variableId) {
            setIsVisibleIdTask((Boolean) variable);
        }
        else if (39 == variableId) {
            setIsDependency((Boolean) variable);
        }
        else if (70 == variableId) {
            setIsVisibleDate((Boolean) variable);
        }
        else if (87 == variableId) {
            setNameProject((String) variable);
        }
        else if (65 == variableId) {
            setIsTodayDate((Boolean) variable);
        }
        else if (50 == variableId) {
            setIsNewMsgs((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter below keeps the same order: store the field, set its bit under the lock, notify
     * the property id, request a rebind. Here bit 0x1 later matches mask 0x40001, which recomputes
     * only the divider.
     */
    @Override
    public void setIsVisibleBottomDivider(@Nullable Boolean IsVisibleBottomDivider) {
        this.mIsVisibleBottomDivider = IsVisibleBottomDivider;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    @Override
    public void setIdTask(@Nullable String IdTask) {
        // Bit 0x2 drives both formatting the id text and setting it on tvIdTask.
        this.mIdTask = IdTask;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setStatusTask(@Nullable String StatusTask) {
        this.mStatusTask = StatusTask;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(99);
        super.requestRebind();
    }
    @Override
    public void setIsVisibleProjectName(boolean IsVisibleProjectName) {
        this.mIsVisibleProjectName = IsVisibleProjectName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    @Override
    public void setDateTask(@Nullable String DateTask) {
        this.mDateTask = DateTask;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setIsCanEdit(@Nullable Boolean IsCanEdit) {
        this.mIsCanEdit = IsCanEdit;
    }
    @Override
    public void setIsChecked(boolean IsChecked) {
        this.mIsChecked = IsChecked;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setIsDisableFields(boolean IsDisableFields) {
        this.mIsDisableFields = IsDisableFields;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setIsCanDone(@Nullable Boolean IsCanDone) {
        // Bit 0x100 belongs to mask 0x42100, so a change here recomputes check box visibility
        // together with the dependency state.
        this.mIsCanDone = IsCanDone;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setIsOverdueDate(boolean IsOverdueDate) {
        // Bit 0x200 is part of 0x50200 and 0x50a00, so it refreshes the date colors and
        // backgrounds and the flag visibility.
        this.mIsOverdueDate = IsOverdueDate;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Override
    public void setIsCanChangeStatus(boolean IsCanChangeStatus) {
        this.mIsCanChangeStatus = IsCanChangeStatus;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setIsOnlyEndDate(boolean IsOnlyEndDate) {
        this.mIsOnlyEndDate = IsOnlyEndDate;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public void setIsVisibleIdTask(boolean IsVisibleIdTask) {
        this.mIsVisibleIdTask = IsVisibleIdTask;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    @Override
    public void setIsDependency(boolean IsDependency) {
        this.mIsDependency = IsDependency;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setIsVisibleDate(boolean IsVisibleDate) {
        this.mIsVisibleDate = IsVisibleDate;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Override
    public void setNameProject(@Nullable String NameProject) {
        this.mNameProject = NameProject;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    @Override
    public void setIsTodayDate(boolean IsTodayDate) {
        // Bit 0x10000 shares the same date and flag masks as isOverdueDate, since the today
        // styling is chosen only when the task is not overdue.
        this.mIsTodayDate = IsTodayDate;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    @Override
    public void setIsNewMsgs(boolean IsNewMsgs) {
        this.mIsNewMsgs = IsNewMsgs;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits in one locked step means a setter that runs during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copying every field into locals gives this pass one snapshot, even if a setter changes a
        // field midway.
        java.lang.Boolean isVisibleBottomDivider = mIsVisibleBottomDivider;
        java.lang.String idTask = mIdTask;
        java.lang.String statusTask = mStatusTask;
        boolean isVisibleProjectName = mIsVisibleProjectName;
        java.lang.String dateTask = mDateTask;
        boolean isChecked = mIsChecked;
        boolean isDisableFields = mIsDisableFields;
        java.lang.Boolean isCanDone = mIsCanDone;
        boolean isOverdueDate = mIsOverdueDate;
        boolean isCanChangeStatus = mIsCanChangeStatus;
        boolean isOnlyEndDate = mIsOnlyEndDate;
        boolean isVisibleIdTask = mIsVisibleIdTask;
        boolean isDependency = mIsDependency;
        boolean isVisibleDate = mIsVisibleDate;
        java.lang.String nameProject = mNameProject;
        boolean isTodayDate = mIsTodayDate;
        boolean isNewMsgs = mIsNewMsgs;
        // The defaults are used only when their group's bit is clear, and in that case the
        // matching view write below is skipped. A default of 0 equals View.VISIBLE.
        int dividerVisibility = 0;
        java.lang.String idTaskText = null;
        int projectNameVisibility = 0;
        boolean notCanChangeStatus = false;
        int idTaskVisibility = 0;
        int dependencyVisibility = 0;
        int dateVisibility = 0;
        int newMsgsVisibility = 0;
        int checkBoxVisibility = 0;
        boolean onlyEndOrOverdue = false;
        int statusColor = 0;
        Drawable checkedDrawable = null;
        int dateColor = 0;
        Drawable todayDateBackground = null;
        Drawable todayFlagDrawable = null;
        Drawable flagBackground = null;
        Drawable dateBackground = null;
        int flagVisibility = 0;
        Drawable checkBoxDrawable = null;

        // Bits above 0x40000 exist only in this local copy; they record which side of a condition
        // was taken, so later steps compute only what that side needs. For example, a true divider
        // flag records 0x40000000 and a false one records 0x20000000.
        if ((dirtyFlags & 0x40001L) != 0) {
                // safeUnbox turns a null Boolean into false, so a null divider flag hides the
                // divider with GONE.
                boolean visibleBottomDivider = ViewDataBinding.safeUnbox(isVisibleBottomDivider);
                if ((dirtyFlags & 0x40001L) != 0) {
                    if(visibleBottomDivider) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                dividerVisibility = ((visibleBottomDivider) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x40002L) != 0) {
                // The format string comes from tvIdTask's resources; a null idTask is passed into
                // the format as is.
                idTaskText = java.lang.String.format(tvIdTask.getResources().getString(R.string.format_id_task), idTask);
        }
        if ((dirtyFlags & 0x40008L) != 0) {
            if((dirtyFlags & 0x40008L) != 0) {
                if(isVisibleProjectName) {
                        dirtyFlags |= 0x40000000000000L;
                }
                else {
                        dirtyFlags |= 0x20000000000000L;
                }
            }
            projectNameVisibility = ((isVisibleProjectName) ? (View.VISIBLE) : (View.GONE));
        }
        // Records whether fields are disabled. Bit 0x2000000000000, meaning not disabled, later
        // gates resolving the checked and unchecked drawables, which a disabled row would discard.
        if ((dirtyFlags & 0x400c0L) != 0) {
                if ((dirtyFlags & 0x400c0L) != 0) {
                    if(isDisableFields) {
                            dirtyFlags |= 0x4000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000000L;
                    }
                }
        }
        // A task that is not overdue sets three bits (0x8000000, 0x80000000 and
        // 0x800000000000000). Their union is the mask checked before resolving the today-based
        // color, date background and flag drawable, so those lookups are skipped when overdue
        // styling wins.
        if ((dirtyFlags & 0x50200L) != 0) {
                if ((dirtyFlags & 0x50200L) != 0) {
                    if(isOverdueDate) {
                            dirtyFlags |= 0x10000000L | 0x100000000L | 0x1000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L | 0x80000000L | 0x800000000000000L;
                    }
                }
        }
        if ((dirtyFlags & 0x40480L) != 0) {
                // Kept in a local because the status color step further down combines it with
                // isDisableFields.
                notCanChangeStatus = !isCanChangeStatus;
                if ((dirtyFlags & 0x40480L) != 0) {
                        if (notCanChangeStatus) {
                                dirtyFlags |= 0x1000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000000000L;
                        }
                }
        }
        if ((dirtyFlags & 0x50a00L) != 0) {
                if ((dirtyFlags & 0x50a00L) != 0) {
                    if(isOnlyEndDate) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }
        }
        if ((dirtyFlags & 0x41000L) != 0) {
            if((dirtyFlags & 0x41000L) != 0) {
                if(isVisibleIdTask) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
            idTaskVisibility = ((isVisibleIdTask) ? (View.VISIBLE) : (View.GONE));
        }
        // Two masks apply here. 0x42000 (dependency or full rebind) covers the dependency icon.
        // 0x42100 also includes isCanDone, because check box visibility depends on both. Bit
        // 0x2000000000, meaning no dependency, gates reading isCanDone.
        if ((dirtyFlags & 0x42100L) != 0) {
            if((dirtyFlags & 0x42000L) != 0) {
                if(isDependency) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
            if((dirtyFlags & 0x42100L) != 0) {
                if(isDependency) {
                        dirtyFlags |= 0x4000000000L;
                }
                else {
                        dirtyFlags |= 0x2000000000L;
                }
            }
            if((dirtyFlags & 0x42000L) != 0) {
                dependencyVisibility = ((isDependency) ? (View.VISIBLE) : (View.GONE));
            }
        }
        if ((dirtyFlags & 0x44000L) != 0) {
            if((dirtyFlags & 0x44000L) != 0) {
                if(isVisibleDate) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
            dateVisibility = ((isVisibleDate) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x60000L) != 0) {
            if((dirtyFlags & 0x60000L) != 0) {
                if(isNewMsgs) {
                        dirtyFlags |= 0x400000000000000L;
                }
                else {
                        dirtyFlags |= 0x200000000000000L;
                }
            }
            newMsgsVisibility = ((isNewMsgs) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x800000000000L) != 0) {
                if ((dirtyFlags & 0x400c0L) != 0) {
                    if(isDisableFields) {
                            dirtyFlags |= 0x4000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000000L;
                    }
                }
        }
        // Reached only when there is no dependency. Example: isCanDone null unboxes to false and
        // yields INVISIBLE, which keeps the check box's space, while a dependency yields GONE.
        if ((dirtyFlags & 0x2000000000L) != 0) {
            boolean canDone = ViewDataBinding.safeUnbox(isCanDone);
            if((dirtyFlags & 0x2000000000L) != 0) {
                if(canDone) {
                        dirtyFlags |= 0x400000000000L;
                }
                else {
                        dirtyFlags |= 0x200000000000L;
                }
            }
            checkBoxVisibility = ((canDone) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // Reached when the task is not end-date-only; it records the same overdue bits as the
        // earlier block.
        if ((dirtyFlags & 0x8000000000L) != 0) {
                if ((dirtyFlags & 0x50200L) != 0) {
                    if(isOverdueDate) {
                            dirtyFlags |= 0x10000000L | 0x100000000L | 0x1000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L | 0x80000000L | 0x800000000000000L;
                    }
                }
        }
        if ((dirtyFlags & 0x42100L) != 0) {
                // a dependency hides the checkbox, otherwise it follows isCanDone
                if(isDependency) {
                        checkBoxVisibility = View.GONE;
                }
        }
        else {
                // With none of isDependency, isCanDone or the full-rebind bit dirty, the check box
                // visibility is not written, so this value is never applied.
                checkBoxVisibility = 0;
        }
        if ((dirtyFlags & 0x50a00L) != 0) {
                // Feeds only the flag visibility step. For example, an end-date-only task that is
                // not overdue still yields true.
                onlyEndOrOverdue = isOnlyEndDate || isOverdueDate;
                if ((dirtyFlags & 0x50a00L) != 0) {
                    if(onlyEndOrOverdue) {
                            dirtyFlags |= 0x100000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000L;
                    }
                }
        }
        if ((dirtyFlags & 0x40480L) != 0) {
                // The status text is grey when the status cannot be changed or the fields are
                // disabled, and uses the accent color otherwise. Example: isCanChangeStatus true
                // and isDisableFields false give color_secondary_accent.
                boolean statusDisabled = notCanChangeStatus || isDisableFields;
                if((dirtyFlags & 0x40480L) != 0) {
                        if(statusDisabled) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                }
                statusColor = getColorFromResource(tvStatus, statusDisabled ? R.color.color_secondary_text : R.color.color_secondary_accent);
        }
        // Only reached when fields are not disabled; it picks the done or not-done check drawable
        // from isChecked.
        if ((dirtyFlags & 0x2000000000000L) != 0) {
                if ((dirtyFlags & 0x2000000000000L) != 0) {
                    if(isChecked) {
                            dirtyFlags |= 0x100000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000000L;
                    }
                }
                if(isChecked) {
                    checkedDrawable = AppCompatResources.getDrawable(checkBoxDone.getContext(), R.drawable.bg_check_task_done);
                }
                else {
                    checkedDrawable = AppCompatResources.getDrawable(checkBoxDone.getContext(), R.drawable.bg_uncheck_task_done);
                }
        }
        // The mask is the union of the three not-overdue bits. Each inner test then resolves only
        // the resource whose branch was recorded.
        if ((dirtyFlags & 0x800080088000000L) != 0) {
                if ((dirtyFlags & 0x8000000L) != 0) {
                    if(isTodayDate) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }
                if ((dirtyFlags & 0x800000000000000L) != 0) {
                    if(isTodayDate) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
                }
                if ((dirtyFlags & 0x80000000L) != 0) {
                    if(isTodayDate) {
                            dirtyFlags |= 0x10000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000000L;
                    }
                }
                if ((dirtyFlags & 0x8000000L) != 0) {
                    // A date due today is colored with color_quaternary_accent, any other date
                    // with color_secondary_text.
                    dateColor = getColorFromResource(tvDate, isTodayDate ? R.color.color_quaternary_accent : R.color.color_secondary_text);
                }
                if ((dirtyFlags & 0x800000000000000L) != 0) {
                    todayDateBackground = AppCompatResources.getDrawable(llDate.getContext(), isTodayDate ? R.drawable.bg_my_assignments_date_orange : R.drawable.bg_my_assignments_date_blue);
                }
                if ((dirtyFlags & 0x80000000L) != 0) {
                    todayFlagDrawable = AppCompatResources.getDrawable(imgvFlag.getContext(), isTodayDate ? R.drawable.ic_flag_orange_overdue : R.drawable.ic_flag_blue_overdue);
                }
        }
        // Overdue overrides today. Example: isOverdueDate true with isTodayDate true gives the red
        // flag, the red date background and color_tertiary_accent. Otherwise the today-based
        // values resolved above are used, and dateColor keeps the value set there.
        if ((dirtyFlags & 0x50200L) != 0) {
                if(isOverdueDate) {
                    dateColor = getColorFromResource(tvDate, R.color.color_tertiary_accent);
                    flagBackground = AppCompatResources.getDrawable(imgvFlag.getContext(), R.drawable.ic_flag_red_overdue);
                    dateBackground = AppCompatResources.getDrawable(llDate.getContext(), R.drawable.bg_my_assignments_date_red);
                }
                else {
                    flagBackground = todayFlagDrawable;
                    dateBackground = todayDateBackground;
                }
        }
        else {
                // Not written to tvDate in this case, since the write below uses the same mask.
                dateColor = 0;
        }
        if ((dirtyFlags & 0x50a00L) != 0) {
                // the flag is shown for today, overdue or end-date-only tasks
                if (onlyEndOrOverdue) {
                    // Only the local copy changes, and only after the date styling above has been
                    // chosen, so the override affects flag visibility alone. Example:
                    // isOnlyEndDate true and isTodayDate false still show the flag, drawn with the
                    // drawable chosen earlier.
                    isTodayDate = true;
                }
                if((dirtyFlags & 0x50a00L) != 0) {
                        if(isTodayDate) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                }
                flagVisibility = ((isTodayDate) ? (View.VISIBLE) : (View.GONE));
        }
        // Disabled fields replace the checked or unchecked drawable with the disabled one,
        // whatever isChecked holds.
        if ((dirtyFlags & 0x400c0L) != 0) {
                if(isDisableFields) {
                        checkBoxDrawable = AppCompatResources.getDrawable(checkBoxDone.getContext(), R.drawable.bg_check_disable_task_done);
                }
                else {
                        checkBoxDrawable = checkedDrawable;
                }
        }
        // Each view write below uses the same mask as the values it reads, so a view is touched
        // only when one of its inputs, or the full-rebind bit, is dirty.
        if ((dirtyFlags & 0x400c0L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.checkBoxDone, checkBoxDrawable);
        }
        if ((dirtyFlags & 0x42100L) != 0) {
            this.checkBoxDone.setVisibility(checkBoxVisibility);
        }
        if ((dirtyFlags & 0x42000L) != 0) {
            this.imgvDependency.setVisibility(dependencyVisibility);
        }
        // The flag background, date background and date text color are written together because
        // they share the overdue and today inputs.
        if ((dirtyFlags & 0x50200L) != 0) {
            ViewBindingAdapter.setBackground(this.imgvFlag, flagBackground);
            ViewBindingAdapter.setBackground(this.llDate, dateBackground);
            this.tvDate.setTextColor(dateColor);
        }
        if ((dirtyFlags & 0x50a00L) != 0) {
            this.imgvFlag.setVisibility(flagVisibility);
        }
        if ((dirtyFlags & 0x60000L) != 0) {
            this.imgvNewMsgs.setVisibility(newMsgsVisibility);
        }
        if ((dirtyFlags & 0x44000L) != 0) {
            this.llDate.setVisibility(dateVisibility);
        }
        if ((dirtyFlags & 0x40010L) != 0) {
            // A null dateTask is handed straight to the adapter.
            TextViewBindingAdapter.setText(this.tvDate, dateTask);
        }
        if ((dirtyFlags & 0x41000L) != 0) {
            this.tvIdTask.setVisibility(idTaskVisibility);
        }
        if ((dirtyFlags & 0x40002L) != 0) {
            TextViewBindingAdapter.setText(this.tvIdTask, idTaskText);
        }
        // The project name text and its visibility have separate masks, so changing only the
        // visibility does not set the text again.
        if ((dirtyFlags & 0x48000L) != 0) {
            TextViewBindingAdapter.setText(this.tvNameProject, nameProject);
        }
        if ((dirtyFlags & 0x40008L) != 0) {
            this.tvNameProject.setVisibility(projectNameVisibility);
        }
        if ((dirtyFlags & 0x40004L) != 0) {
            TextViewBindingAdapter.setText(this.tvStatus, statusTask);
        }
        if ((dirtyFlags & 0x40480L) != 0) {
            this.tvStatus.setTextColor(statusColor);
        }
        if ((dirtyFlags & 0x40001L) != 0) {
            this.vTaskItemDivider.setVisibility(dividerVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x40000
     * before any pass runs. Bits 0 to 18 below are the setter inputs; higher bits are set only in
     * the local copy during executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isVisibleBottomDivider
        flag 1 (0x2L): idTask
        flag 2 (0x4L): statusTask
        flag 3 (0x8L): isVisibleProjectName
        flag 4 (0x10L): dateTask
        flag 5 (0x20L): isCanEdit
        flag 6 (0x40L): isChecked
        flag 7 (0x80L): isDisableFields
        flag 8 (0x100L): isCanDone
        flag 9 (0x200L): isOverdueDate
        flag 10 (0x400L): isCanChangeStatus
        flag 11 (0x800L): isOnlyEndDate
        flag 12 (0x1000L): isVisibleIdTask
        flag 13 (0x2000L): isDependency
        flag 14 (0x4000L): isVisibleDate
        flag 15 (0x8000L): nameProject
        flag 16 (0x10000L): isTodayDate
        flag 17 (0x20000L): isNewMsgs
        flag 18 (0x40000L): null
    flag mapping end*/
}
