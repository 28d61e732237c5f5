/*
 * Pushes the add-time-log screen's thirteen values (flags, names, date, time, totals) into its
 * views, doing only the work a change needs. Each setter stores its value, ORs one bit into
 * mDirtyFlags under the object's lock, announces the change and asks for a rebind. setVariable
 * routes an integer id to the matching setter. executeBindings later takes and clears the mask in
 * one locked step, then recomputes and applies only the view properties whose input bit, or the
 * invalidate-all bit 0x2000, is set. Empty strings fall back to string resources, booleans become
 * VISIBLE or GONE, and the save button's label, enabled state and visibility each follow a
 * separate value.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import net.allavia.easyprojects.R;

/**
 * The values read in executeBindings, such as mDate and mIsLoading, and view fields such as
 * btnSave are declared in ActivityAddTimeLogBinding; this class adds two views of its own plus the
 * change tracking.
 */
public class ActivityAddTimeLogBindingImpl extends ActivityAddTimeLogBinding  {

    /**
     * No included layouts are mapped, so mapBindings only has to resolve the views listed in
     * sViewsWithIds and those found by binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots 14 to 25 of the 26-entry array that mapBindings fills, so the
     * constructor can pick each view out by index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 14);
        sViewsWithIds.put(R.id.toolbar, 15);
        sViewsWithIds.put(R.id.vSeparator1, 16);
        sViewsWithIds.put(R.id.llPathTask, 17);
        sViewsWithIds.put(R.id.ivProjectTask, 18);
        sViewsWithIds.put(R.id.vDatesSeparator, 19);
        sViewsWithIds.put(R.id.llDate, 20);
        sViewsWithIds.put(R.id.ivDates, 21);
        sViewsWithIds.put(R.id.vSeparator2, 22);
        sViewsWithIds.put(R.id.llBillable, 23);
        sViewsWithIds.put(R.id.tvIconBillable, 24);
        sViewsWithIds.put(R.id.vDoneSeparator, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * This ProgressBar follows isProcessing; the view registered under R.id.progressBar at slot 14
     * follows isLoading instead.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView13;

    /**
     * 26 is the size of the slot array, one more than the highest slot (25) used in sViewsWithIds.
     */
    public ActivityAddTimeLogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Zero observed local fields are declared, which is why onFieldChange has nothing to handle.
     */
    private ActivityAddTimeLogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[17]
            , (android.view.View) bindings[14]
            , (androidx.appcompat.widget.Toolbar) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[22]
            );
        // Clearing the tags removes the markers mapBindings used to find these views, leaving each
        // view's tag free for other use.
        this.btnSave.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.etDescription.setTag(null);
        this.ivTaskSubtask1.setTag(null);
        this.ivTaskSubtask2.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView13 = (android.widget.ProgressBar) bindings[13];
        this.mboundView13.setTag(null);
        this.tvBillable.setTag(null);
        this.tvDate.setTag(null);
        this.tvPathParent.setTag(null);
        this.tvPathProject.setTag(null);
        this.tvPoints.setTag(null);
        this.tvTime.setTag(null);
        this.tvTotal.setTag(null);
        // Registers this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs after the field initializer, so the all-ones start value of mDirtyFlags is replaced
        // by just 0x2000; every block in executeBindings includes that bit in its mask, so the
        // first pass sets every bound property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: individual property bits no longer matter once 0x2000,
                // which every mask includes, is set.
                mDirtyFlags = 0x2000L;
        }
        // Schedules executeBindings instead of running it here, so several setter calls in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true right after construction, because of the 0x2000 left by invalidateAll,
            // until the first executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so a caller can tell the variable does not belong to this
        // layout. Each id here is the same one the matching setter passes to
        // notifyPropertyChanged.
        boolean variableSet = true;
        if (27 == variableId) {
            setIsAddNewTimeLog((java.lang.Boolean) variable);
        }
        else if (8 == variableId) {
            setDate((java.lang.String) variable);
        }
        else if (49 == variableId) {
            // setIsLoading takes a primitive boolean, so the Boolean cast is unboxed on the way
            // in; the same holds for setIsProcessing below.
            setIsLoading((java.lang.Boolean) variable);
        }
        else if (78 == variableId) {
            setIsVisibleTotal((java.lang.Boolean) variable);
        }
        else if (58 == variableId) {
            setIsProcessing((java.lang.Boolean) variable);
        }
        else if (30 == variableId) {
            setIsBillable((java.lang.Boolean) variable);
        }
        else if (106 == variableId) {
            setTotal((java.lang.String) variable);
        }
        else if (76 == variableId) {
            setIsVisibleSaveBtn((java.lang.Boolean) variable);
        }
        else if (19 == variableId) {
            setHasSecondParent((java.lang.Boolean) variable);
        }
        else if (92 == variableId) {
            setProjectName((java.lang.String) variable);
        }
        else if (91 == variableId) {
            setParentName((java.lang.String) variable);
        }
        else if (11 == variableId) {
            setDescription((java.lang.String) variable);
        }
        else if (103 == variableId) {
            setTime((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the locked bit update, so any executeBindings that takes the
     * lock afterwards and sees bit 0x1 also reads the new value.
     */
    @Override
    public void setIsAddNewTimeLog(@Nullable Boolean IsAddNewTimeLog) {
        this.mIsAddNewTimeLog = IsAddNewTimeLog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with the variable's id before asking for a rebind; the view
        // itself only changes in the later executeBindings pass.
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setDate(@Nullable String Date) {
        // Bit 0x2; a null or empty date is shown as the time_log_date string rather than as blank.
        this.mDate = Date;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(boolean IsLoading) {
        // Bit 0x4, stored as a primitive so it is never null when read back.
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setIsVisibleTotal(@Nullable Boolean IsVisibleTotal) {
        this.mIsVisibleTotal = IsVisibleTotal;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    @Override
    public void setIsProcessing(boolean IsProcessing) {
        this.mIsProcessing = IsProcessing;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setIsBillable(@Nullable Boolean IsBillable) {
        // Bit 0x20; a null value is shown with the time_log_unbillable label, the same as false.
        this.mIsBillable = IsBillable;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setTotal(@Nullable String Total) {
        this.mTotal = Total;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }
    @Override
    public void setIsVisibleSaveBtn(@Nullable Boolean IsVisibleSaveBtn) {
        this.mIsVisibleSaveBtn = IsVisibleSaveBtn;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    @Override
    public void setHasSecondParent(@Nullable Boolean HasSecondParent) {
        // Bit 0x100; it only affects the view when parentName is non-empty, as traced in
        // executeBindings.
        this.mHasSecondParent = HasSecondParent;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setProjectName(@Nullable String ProjectName) {
        this.mProjectName = ProjectName;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    @Override
    public void setParentName(@Nullable String ParentName) {
        this.mParentName = ParentName;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    @Override
    public void setDescription(@Nullable String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setTime(@Nullable String Time) {
        // Bit 0x1000, the only input to tvTime, which is rebound under mask 0x3000.
        this.mTime = Time;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing in one locked step means a setter that runs while views are being
        // updated sets a fresh bit that the next pass picks up instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local so the whole pass works from the same values, even
        // if a setter runs mid-pass.
        java.lang.Boolean isAddNewTimeLog = mIsAddNewTimeLog;
        java.lang.String date = mDate;
        boolean isLoading = mIsLoading;
        java.lang.Boolean isVisibleTotal = mIsVisibleTotal;
        boolean isProcessing = mIsProcessing;
        java.lang.Boolean isBillable = mIsBillable;
        java.lang.String total = mTotal;
        java.lang.Boolean isVisibleSaveBtn = mIsVisibleSaveBtn;
        java.lang.Boolean hasSecondParent = mHasSecondParent;
        java.lang.String projectName = mProjectName;
        java.lang.String parentName = mParentName;
        java.lang.String description = mDescription;
        java.lang.String time = mTime;

        // Derived values start as false, 0 or null; each is used only under the same mask that
        // computed it, so a default never reaches a view.
        java.lang.String btnSaveAndroidStringTimeLogBtnSaveBtnSaveAndroidStringTimeLogBtnAdd = null;
        boolean booleanisAddNewTimeLog = false;
        boolean parentNameEmpty = false;
        boolean noSecondParent = false;
        boolean parentNameEmptyOrNoSecondParent = false;
        int parentNameEmptyOrNoSecondParentAndroidViewGONEAndroidViewVisible = 0;
        boolean booleanisProcessing = false;
        int isProcessingBooleanFalseAndroidViewVisibleAndroidViewGONE = 0;
        boolean projectNameEmpty = false;
        boolean booleanisBillable = false;
        java.lang.String tvBillableAndroidStringTimeLogBillableTvBillableAndroidStringTimeLogUnbillable = null;
        boolean booleanisVisibleSaveBtn = false;
        int isVisibleSaveBtnBooleanFalseAndroidViewVisibleAndroidViewGONE = 0;
        int parentNameEmptyAndroidViewVisibleAndroidViewGONE2 = 0;
        int isLoadingAndroidViewVisibleAndroidViewGONE = 0;
        boolean dateEmpty = false;
        boolean booleanisVisibleTotal = false;
        int isVisibleTotalBooleanFalseAndroidViewVisibleAndroidViewGONE = 0;

        // Bit 0x1 or invalidate-all: a null isAddNewTimeLog counts as false, so the button reads
        // time_log_btn_save unless the value is true, which gives time_log_btn_add.
        if ((dirtyFlags & 0x2001L) != 0) {
                if (isAddNewTimeLog != null) {
                    // read isAddNewTimeLog
                    booleanisAddNewTimeLog = isAddNewTimeLog;
                } else {
                    booleanisAddNewTimeLog = false;
                }
            if((dirtyFlags & 0x2001L) != 0) {
                if(booleanisAddNewTimeLog) {
                        // The high bits ORed into the local copy record which branch was taken; of
                        // all of them, only 0x400000 is tested again later in this pass, and the
                        // local is discarded at the end.
                        dirtyFlags |= 0x200000L;
                    btnSaveAndroidStringTimeLogBtnSaveBtnSaveAndroidStringTimeLogBtnAdd = btnSave.getResources().getString(R.string.time_log_btn_add);
                } else {
                        dirtyFlags |= 0x100000L;
                    btnSaveAndroidStringTimeLogBtnSaveBtnSaveAndroidStringTimeLogBtnAdd = btnSave.getResources().getString(R.string.time_log_btn_save);
                }
            }
        }
        // TextUtils.isEmpty treats null and "" alike, and either one swaps the local date for the
        // time_log_date string; mDate itself keeps the original value.
        if ((dirtyFlags & 0x2002L) != 0) {

                // read TextUtils.isEmpty(date)
                dateEmpty = android.text.TextUtils.isEmpty(date);
            if((dirtyFlags & 0x2002L) != 0) {
                if(dateEmpty) {
                        dirtyFlags |= 0x20000000L;
                } else {
                        dirtyFlags |= 0x10000000L;
                }
            }
                if(dateEmpty) {
                        date = tvDate.getResources().getString(R.string.time_log_date);
                }
        }
        if ((dirtyFlags & 0x2004L) != 0) {
            if((dirtyFlags & 0x2004L) != 0) {
                if(isLoading) {
                        dirtyFlags |= 0x80000000L;
                } else {
                        dirtyFlags |= 0x40000000L;
                }
            }

                    // The result is applied to the view in slot 14, not to mboundView13.
                    isLoadingAndroidViewVisibleAndroidViewGONE = ((isLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // safeUnbox turns null into false, so the total stays GONE unless the value is set to
        // true.
        if ((dirtyFlags & 0x2008L) != 0) {

                // read isVisibleTotal
                booleanisVisibleTotal = safeUnbox(isVisibleTotal);
            if((dirtyFlags & 0x2008L) != 0) {
                if(booleanisVisibleTotal) {
                        dirtyFlags |= 0x8000000L;
                } else {
                        dirtyFlags |= 0x4000000L;
                }
            }

                // read (isVisibleTotal) ? (android.view.View.VISIBLE) : (android.view.View.GONE)
                isVisibleTotalBooleanFalseAndroidViewVisibleAndroidViewGONE = ((booleanisVisibleTotal) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // booleanisProcessing holds the negation: the save button is enabled only while not
        // processing, and mboundView13 is shown only while processing.
        if ((dirtyFlags & 0x2010L) != 0) {

                // read !isProcessing
                booleanisProcessing = !isProcessing;
            if((dirtyFlags & 0x2010L) != 0) {
                if(isProcessing) {
                        dirtyFlags |= 0x200000000L;
                } else {
                        dirtyFlags |= 0x100000000L;
                }
            }

                // read isProcessing ? android.view.View.VISIBLE : android.view.View.GONE
                isProcessingBooleanFalseAndroidViewVisibleAndroidViewGONE = ((isProcessing) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Null billable unboxes to false and picks the time_log_unbillable label.
        if ((dirtyFlags & 0x2020L) != 0) {

                // read isBillable
                booleanisBillable = safeUnbox(isBillable);
            if((dirtyFlags & 0x2020L) != 0) {
                if(booleanisBillable) {
                        dirtyFlags |= 0x2000000L;
                } else {
                        dirtyFlags |= 0x1000000L;
                }
            }

                // read isBillable ? @string/time_log_billable : @string/time_log_unbillable
                tvBillableAndroidStringTimeLogBillableTvBillableAndroidStringTimeLogUnbillable = booleanisBillable ? tvBillable.getResources().getString(R.string.time_log_billable) : tvBillable.getResources().getString(R.string.time_log_unbillable);
        }
        // Null isVisibleSaveBtn unboxes to false, so the button is GONE unless the value is
        // explicitly true.
        if ((dirtyFlags & 0x2080L) != 0) {

                // read isVisibleSaveBtn
                booleanisVisibleSaveBtn = safeUnbox(isVisibleSaveBtn);
            if((dirtyFlags & 0x2080L) != 0) {
                if(booleanisVisibleSaveBtn) {
                        dirtyFlags |= 0x20000L;
                } else {
                        dirtyFlags |= 0x10000L;
                }
            }

                // read (isVisibleSaveBtn) ? (android.view.View.VISIBLE) : (android.view.View.GONE)
                isVisibleSaveBtnBooleanFalseAndroidViewVisibleAndroidViewGONE = ((booleanisVisibleSaveBtn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // An empty or null project name is shown as the R.string.project text in tvPathProject.
        if ((dirtyFlags & 0x2200L) != 0) {

                // read TextUtils.isEmpty(projectName)
                projectNameEmpty = android.text.TextUtils.isEmpty(projectName);
            if((dirtyFlags & 0x2200L) != 0) {
                if(projectNameEmpty) {
                        dirtyFlags |= 0x8000L;
                } else {
                        dirtyFlags |= 0x4000L;
                }
            }
                if(projectNameEmpty) {
                        projectName = tvPathProject.getResources().getString(R.string.project);
                }
        }
        // An empty parent name hides both tvPathParent and the first-level icon ivTaskSubtask1.
        if ((dirtyFlags & 0x2400L) != 0) {

                // read TextUtils.isEmpty(parentName)
                parentNameEmpty = android.text.TextUtils.isEmpty(parentName);
            if((dirtyFlags & 0x2400L) != 0) {
                if(parentNameEmpty) {
                        dirtyFlags |= 0x80000L;
                } else {
                        dirtyFlags |= 0x40000L;
                }
            }

                // read TextUtils.isEmpty(parentName) ? View.GONE : View.VISIBLE
                parentNameEmptyAndroidViewVisibleAndroidViewGONE2 = ((parentNameEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0x2500 joins parentName (0x400) and hasSecondParent (0x100); isEmpty is recomputed
        // here because the 0x2400 block does not run when only hasSecondParent changed.
        if ((dirtyFlags & 0x2500L) != 0) {

                // read TextUtils.isEmpty(parentName)
                parentNameEmpty = android.text.TextUtils.isEmpty(parentName);
            if((dirtyFlags & 0x2500L) != 0) {
                if(parentNameEmpty) {
                        dirtyFlags |= 0x800000L;
                } else {
                        dirtyFlags |= 0x400000L;
                }
            }
        }
        // hasSecondParent is only read when the parent name is not empty
        if ((dirtyFlags & 0x400000L) != 0) {

                // read !hasSecondParent
                noSecondParent = !safeUnbox(hasSecondParent);
        }
        if ((dirtyFlags & 0x2500L) != 0) {

                // read TextUtils.isEmpty(parentName) || !hasSecondParent
                parentNameEmptyOrNoSecondParent = parentNameEmpty || noSecondParent;
            if((dirtyFlags & 0x2500L) != 0) {
                if(parentNameEmptyOrNoSecondParent) {
                        dirtyFlags |= 0x800000000L;
                } else {
                        dirtyFlags |= 0x400000000L;
                }
            }

                parentNameEmptyOrNoSecondParentAndroidViewGONEAndroidViewVisible = ((parentNameEmptyOrNoSecondParent) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // View updates start only after every derived value is computed, and each one is guarded
        // by the mask that produced its value.
        if ((dirtyFlags & 0x2010L) != 0) {

            // Enabled is the negation of isProcessing, so the button cannot be pressed again while
            // a save is in progress.
            this.btnSave.setEnabled(booleanisProcessing);
                this.mboundView13.setVisibility(isProcessingBooleanFalseAndroidViewVisibleAndroidViewGONE);
        }
        if ((dirtyFlags & 0x2001L) != 0) {

                TextViewBindingAdapter.setText(this.btnSave, btnSaveAndroidStringTimeLogBtnSaveBtnSaveAndroidStringTimeLogBtnAdd);
        }
        if ((dirtyFlags & 0x2080L) != 0) {

                this.btnSave.setVisibility(isVisibleSaveBtnBooleanFalseAndroidViewVisibleAndroidViewGONE);
        }
        if ((dirtyFlags & 0x2800L) != 0) {

            // One-way only: nothing in this class reads text typed into etDescription back into
            // mDescription.
            TextViewBindingAdapter.setText(this.etDescription, description);
        }
        if ((dirtyFlags & 0x2400L) != 0) {

                this.ivTaskSubtask1.setVisibility(parentNameEmptyAndroidViewVisibleAndroidViewGONE2);
                TextViewBindingAdapter.setText(this.tvPathParent, parentName);
                this.tvPathParent.setVisibility(parentNameEmptyAndroidViewVisibleAndroidViewGONE2);
        }
        if ((dirtyFlags & 0x2500L) != 0) {

                // The second-level icon and tvPoints share one visibility, shown only when there
                // is a parent name and a second parent.
                this.ivTaskSubtask2.setVisibility(parentNameEmptyOrNoSecondParentAndroidViewGONEAndroidViewVisible);
                this.tvPoints.setVisibility(parentNameEmptyOrNoSecondParentAndroidViewGONEAndroidViewVisible);
        }
        if ((dirtyFlags & 0x2004L) != 0) {

                this.progressBar.setVisibility(isLoadingAndroidViewVisibleAndroidViewGONE);
        }
        if ((dirtyFlags & 0x2020L) != 0) {

                TextViewBindingAdapter.setText(this.tvBillable, tvBillableAndroidStringTimeLogBillableTvBillableAndroidStringTimeLogUnbillable);
        }
        if ((dirtyFlags & 0x2002L) != 0) {

                TextViewBindingAdapter.setText(this.tvDate, date);
        }
        if ((dirtyFlags & 0x2200L) != 0) {

                TextViewBindingAdapter.setText(this.tvPathProject, projectName);
        }
        // 0x3000 is the time bit 0x1000 plus the invalidate-all bit.
        if ((dirtyFlags & 0x3000L) != 0) {

                TextViewBindingAdapter.setText(this.tvTime, time);
        }
        if ((dirtyFlags & 0x2040L) != 0) {

                TextViewBindingAdapter.setText(this.tvTotal, total);
        }
        // Text and visibility of tvTotal are driven by separate bits, so the total can change
        // while hidden and appear later with the latest text.
        if ((dirtyFlags & 0x2008L) != 0) {

                this.tvTotal.setVisibility(isVisibleTotalBooleanFalseAndroidViewVisibleAndroidViewGONE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isAddNewTimeLog
        flag 1 (0x2L): date
        flag 2 (0x4L): isLoading
        flag 3 (0x8L): isVisibleTotal
        flag 4 (0x10L): isProcessing
        flag 5 (0x20L): isBillable
        flag 6 (0x40L): total
        flag 7 (0x80L): isVisibleSaveBtn
        flag 8 (0x100L): hasSecondParent
        flag 9 (0x200L): projectName
        flag 10 (0x400L): parentName
        flag 11 (0x800L): description
        flag 12 (0x1000L): time
        flag 13 (0x2000L): invalidate all
        flag 14 (0x4000L): TextUtils.isEmpty(projectName)? @string/project : projectName
        flag 15 (0x8000L): TextUtils.isEmpty(projectName)? @string/project : projectName
        flag 16 (0x10000L): isVisibleSaveBtn? View.VISIBLE : View.GONE
        flag 17 (0x20000L): isVisibleSaveBtn? View.VISIBLE : View.GONE
        flag 18 (0x40000L): TextUtils.isEmpty(parentName)? View.GONE : View.VISIBLE
        flag 19 (0x80000L): TextUtils.isEmpty(parentName)? View.GONE : View.VISIBLE
        flag 20 (0x100000L): isAddNewTimeLog? @string/time_log_btn_add : @string/time_log_btn_save
        flag 21 (0x200000L): isAddNewTimeLog? @string/time_log_btn_add : @string/time_log_btn_save
        flag 22 (0x400000L): TextUtils.isEmpty(parentName) || !hasSecondParent
        flag 23 (0x800000L): TextUtils.isEmpty(parentName) || !hasSecondParent
        flag 24 (0x1000000L): isBillable? @string/time_log_billable : @string/time_log_unbillable
        flag 25 (0x2000000L): isBillable? @string/time_log_billable : @string/time_log_unbillable
        flag 26 (0x4000000L): isVisibleTotal? View.VISIBLE : View.GONE
        flag 27 (0x8000000L): isVisibleTotal? View.VISIBLE : View.GONE
        flag 28 (0x10000000L): TextUtils.isEmpty(date)? @string/time_log_date : date
        flag 29 (0x20000000L): TextUtils.isEmpty(date)? @string/time_log_date : date
        flag 30 (0x40000000L): isLoading? View.VISIBLE : View.GONE
        flag 31 (0x80000000L): isLoading? View.VISIBLE : View.GONE
        flag 32 (0x100000000L): isProcessing? View.VISIBLE : View.GONE
        flag 33 (0x200000000L): isProcessing? View.VISIBLE : View.GONE
        flag 34 (0x400000000L): (TextUtils.isEmpty(parentName) || !hasSecondParent)? View.GONE : View.VISIBLE
        flag 35 (0x800000000L): (TextUtils.isEmpty(parentName) || !hasSecondParent)? View.GONE : View.VISIBLE
    flag mapping end*/
}
