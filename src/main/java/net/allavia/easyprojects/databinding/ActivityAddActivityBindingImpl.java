/*
 * Connects the add-activity screen's state to its views. Twelve setters each store one value, set
 * one dirty bit and schedule a rebind; executeBindings later turns the collected bits into
 * visibility, enabled-state, hint and text updates. The constructor pulls the views out of the
 * inflated layout into the fields of ActivityAddActivityBinding, clears their binding tags and
 * ends with invalidateAll, so the first pass writes every bound view. mDirtyFlags is the shared
 * state: setters and invalidateAll add bits to it under the instance lock, and executeBindings
 * copies and clears it under the same lock before reading the stored values. setVariable routes a
 * numeric property id to the matching setter.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public class ActivityAddActivityBindingImpl extends ActivityAddActivityBinding  {

    /**
     * Null because this layout maps no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 17 to 25 of the bindings array. These views are found by id, and
        // the private constructor reads them from the array the same way as slots 0 to 16.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 17);
        sViewsWithIds.put(R.id.toolbar, 18);
        sViewsWithIds.put(R.id.clActivityName, 19);
        sViewsWithIds.put(R.id.clActivityDescription, 20);
        sViewsWithIds.put(R.id.vProjectSeparator, 21);
        sViewsWithIds.put(R.id.llProject, 22);
        sViewsWithIds.put(R.id.ivProjectTask, 23);
        sViewsWithIds.put(R.id.vDatesSeparator, 24);
        sViewsWithIds.put(R.id.ivDates, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * The ProgressBar at slot 16 has no field in ActivityAddActivityBinding, so it is held here.
     * It shows while processing, unlike progressBar at slot 17, which shows while loading.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView16;

    public ActivityAddActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the size of the bindings array, one slot for each index 0 to 25 that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityAddActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: this binding watches no observable fields, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[22]
            , (android.view.View) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[21]
            );
        // Clears the marker tags the layout put on bound views, which mapBindings used to find
        // them, so those views' tags are free for other use.
        this.btnAddAssignees.setTag(null);
        this.btnCreate.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.etActivityDescription.setTag(null);
        this.etActivityName.setTag(null);
        this.ivTaskSubtask1.setTag(null);
        this.ivTaskSubtask2.setTag(null);
        this.llDates.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView16 = (android.widget.ProgressBar) bindings[16];
        this.mboundView16.setTag(null);
        this.rvAssigment.setTag(null);
        this.tvDates.setTag(null);
        this.tvDatesTitle.setTag(null);
        this.tvPathParent.setTag(null);
        this.tvPathProject.setTag(null);
        this.tvPoints.setTag(null);
        this.vAssigneesSeparator.setTag(null);
        // Attaches this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Must come after every view field is assigned, because the rebind it schedules writes to
        // those fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000L is the invalidate-all bit. Every block in executeBindings tests it
                // together with its own property bit, so this one bit refreshes every view.
                // Assigning rather than OR-ing replaces the all-ones starting value of
                // mDirtyFlags.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones starting value that stands until the
            // constructor calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this binding does not know, so the caller can tell the value was
        // ignored. A value of the wrong type throws ClassCastException at the cast. For ids 49 and
        // 58 the setter takes a primitive boolean, so a null value throws NullPointerException on
        // unboxing.
        boolean variableSet = true;
        if (28 == variableId) {
            setIsAssigneesVisible((Boolean) variable);
        }
        else if (49 == variableId) {
            setIsLoading((Boolean) variable);
        }
        else if (58 == variableId) {
            setIsProcessing((Boolean) variable);
        }
        else if (10 == variableId) {
            setDates((java.lang.String) variable);
        }
        else if (81 == variableId) {
            setName((java.lang.String) variable);
        }
        else if (12 == variableId) {
            setDescriptionHint((java.lang.String) variable);
        }
        else if (19 == variableId) {
            setHasSecondParent((Boolean) variable);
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
        else if (85 == variableId) {
            setNameHint((java.lang.String) variable);
        }
        else if (26 == variableId) {
            setIsAddAssigneesVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter writes its field before marking its bit, so the next executeBindings reads the
     * new value. Bits from several setters add up until one pass clears them. The id passed to
     * notifyPropertyChanged is the same one setVariable maps back to this setter; here it is 28.
     */
    public void setIsAssigneesVisible(@Nullable Boolean IsAssigneesVisible) {
        this.mIsAssigneesVisible = IsAssigneesVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * Takes a primitive, so unlike the Boolean setters it cannot hold null.
     */
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    public void setIsProcessing(boolean IsProcessing) {
        this.mIsProcessing = IsProcessing;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    public void setDates(@Nullable java.lang.String Dates) {
        this.mDates = Dates;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setName(@Nullable java.lang.String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    public void setDescriptionHint(@Nullable java.lang.String DescriptionHint) {
        this.mDescriptionHint = DescriptionHint;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Only affects views when parentName is non-empty; see the second-parent step in
     * executeBindings.
     */
    public void setHasSecondParent(@Nullable Boolean HasSecondParent) {
        this.mHasSecondParent = HasSecondParent;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public void setProjectName(@Nullable java.lang.String ProjectName) {
        this.mProjectName = ProjectName;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    public void setParentName(@Nullable java.lang.String ParentName) {
        this.mParentName = ParentName;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    public void setDescription(@Nullable java.lang.String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setNameHint(@Nullable java.lang.String NameHint) {
        this.mNameHint = NameHint;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    public void setIsAddAssigneesVisible(@Nullable Boolean IsAddAssigneesVisible) {
        this.mIsAddAssigneesVisible = IsAddAssigneesVisible;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A setter that runs during this pass then
        // marks bits for the next pass instead of having them wiped out here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each computed value is filled only in a block whose mask matches the block that applies
        // it, so these defaults never reach a view. isSecondParentHidden starts as true so that an
        // empty parentName hides the second-parent views.
        int isAssigneesVisibleViewVISIBLEGONE = 0;
        java.lang.Boolean isAssigneesVisible = mIsAssigneesVisible;
        boolean isLoading = mIsLoading;
        boolean isProcessing = mIsProcessing;
        int isProcessingViewVISIBLEGONE = 0;
        boolean isProcessingFalseTrue = false;
        int datesViewGONEVISIBLE = 0;
        int datesViewVISIBLEGONE = 0;
        java.lang.String dates = mDates;
        boolean isProjectName = false;
        int projectNameViewGONEVISIBLE = 0;
        java.lang.String name = mName;
        java.lang.String descriptionHint = mDescriptionHint;
        int secondParentViewGONEVISIBLE = 0;
        int isAddAssigneesVisibleViewVISIBLEGONE = 0;
        int isLoadingViewVISIBLEGONE = 0;
        java.lang.Boolean hasSecondParent = mHasSecondParent;
        java.lang.String projectName = mProjectName;
        java.lang.String parentName = mParentName;
        java.lang.String description = mDescription;
        java.lang.String nameHint = mNameHint;
        java.lang.Boolean isAddAssigneesVisible = mIsAddAssigneesVisible;
        boolean hasSecondParentJavaLangBooleanFalse = false;
        boolean isParentNameJavaLangString = false;
        int parentNameViewGONEVISIBLE = 0;
        boolean isSecondParentHidden = true;

        // safeUnbox turns null into false, so a null isAssigneesVisible hides rvAssigment, the
        // same as false.
        if ((dirtyFlags & 0x1001L) != 0) {
            // read isAssigneesVisible
            boolean isAssigneesVisibleJavaLangBoolean = ViewDataBinding.safeUnbox(isAssigneesVisible);


            // This inner test repeats the outer one and records which branch was taken in the
            // upper bits of the local dirtyFlags copy, not in mDirtyFlags.
            if((dirtyFlags & 0x1001L) != 0) {
                if(isAssigneesVisibleJavaLangBoolean) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
                // read isAssigneesVisible ? View.VISIBLE : View.GONE
                isAssigneesVisibleViewVISIBLEGONE = ((isAssigneesVisibleJavaLangBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x1002L) != 0) {


            if((dirtyFlags & 0x1002L) != 0) {
                if(isLoading) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
                // read isLoading ? View.VISIBLE : View.GONE
                isLoadingViewVISIBLEGONE = ((isLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // true gives mboundView16 VISIBLE and btnCreate disabled; false gives GONE and enabled.
        if ((dirtyFlags & 0x1004L) != 0) {


            if((dirtyFlags & 0x1004L) != 0) {
                if(isProcessing) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
                // read isProcessing ? View.VISIBLE : View.GONE
                isProcessingViewVISIBLEGONE = ((isProcessing) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !isProcessing
                isProcessingFalseTrue = !isProcessing;
        }
        // One emptiness test drives two opposite visibilities, so exactly one of tvDates and
        // tvDatesTitle is shown. With dates null or "", tvDates is GONE and tvDatesTitle VISIBLE;
        // with "x" it is the other way round.
        if ((dirtyFlags & 0x1008L) != 0) {

                // read TextUtils.isEmpty(dates)
                boolean isDatesEmpty = android.text.TextUtils.isEmpty(dates);
            if((dirtyFlags & 0x1008L) != 0) {
                if(isDatesEmpty) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x2000000L;
                }
            }
                // read TextUtils.isEmpty(dates) ? View.GONE : View.VISIBLE
                datesViewGONEVISIBLE = ((isDatesEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(dates) ? View.VISIBLE : View.GONE
                datesViewVISIBLEGONE = ((isDatesEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The emptiness result is kept in isProjectName because the label fallback further down
        // needs it again.
        if ((dirtyFlags & 0x1080L) != 0) {

                // read TextUtils.isEmpty(projectName)
                isProjectName = android.text.TextUtils.isEmpty(projectName);
            if((dirtyFlags & 0x1080L) != 0) {
                if(isProjectName) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x800000L;
                }
            }
                // read TextUtils.isEmpty(projectName) ? View.GONE : View.VISIBLE
                projectNameViewGONEVISIBLE = ((isProjectName) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The mask 0x1140 fires when parentName (0x100), hasSecondParent (0x40) or everything
        // changes, because second-parent visibility depends on both values. parentName's own
        // visibility uses 0x1100 and ignores hasSecondParent.
        if ((dirtyFlags & 0x1140L) != 0) {

                // read TextUtils.isEmpty(parentName)
                isParentNameJavaLangString = android.text.TextUtils.isEmpty(parentName);
            if((dirtyFlags & 0x1100L) != 0) {
                if(isParentNameJavaLangString) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // Sets 0x200000L only when parentName is non-empty. The hasSecondParent step tests
            // that bit, so hasSecondParent is read only when it can matter.
            if((dirtyFlags & 0x1140L) != 0) {
                if(isParentNameJavaLangString) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            if((dirtyFlags & 0x1100L) != 0) {
                // read TextUtils.isEmpty(parentName) ? View.GONE : View.VISIBLE
                parentNameViewGONEVISIBLE = ((isParentNameJavaLangString) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x1800L) != 0) {

                // read safeUnbox(isAddAssigneesVisible)
                boolean isAddAssigneesVisibleJavaLangBooleanFalse = ViewDataBinding.safeUnbox(isAddAssigneesVisible);
            if((dirtyFlags & 0x1800L) != 0) {
                if(isAddAssigneesVisibleJavaLangBooleanFalse) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
                // read safeUnbox(isAddAssigneesVisible) ? View.VISIBLE : View.GONE
                isAddAssigneesVisibleViewVISIBLEGONE = ((isAddAssigneesVisibleJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Runs after projectNameViewGONEVISIBLE was computed from the original value, so the
        // fallback changes only the text. With projectName null, tvPathProject shows
        // R.string.project while btnCreate, llDates and vAssigneesSeparator are GONE.
        if ((dirtyFlags & 0x1080L) != 0) {
                // read TextUtils.isEmpty(projectName) ? @string/project : projectName
                projectName = ((isProjectName) ? (tvPathProject.getResources().getString(R.string.project)) : (projectName));
        }
        // Reached only when parentName is non-empty, which gives the short-circuit of the
        // expression in the comment below.
        if ((dirtyFlags & 0x200000L) != 0) {

                // read !safeUnbox(hasSecondParent)
                hasSecondParentJavaLangBooleanFalse = !ViewDataBinding.safeUnbox(hasSecondParent);
        }
        // With parentName "A" and hasSecondParent true, isSecondParentHidden becomes false and the
        // views are VISIBLE. With hasSecondParent null, safeUnbox gives false, so they are GONE.
        // With parentName empty, the default true stands and they are GONE whatever
        // hasSecondParent holds.
        if ((dirtyFlags & 0x1140L) != 0) {

                // read TextUtils.isEmpty(parentName) || !safeUnbox(hasSecondParent)
                if (!isParentNameJavaLangString) {
                    isSecondParentHidden = hasSecondParentJavaLangBooleanFalse;
                }
            if((dirtyFlags & 0x1140L) != 0) {
                if(isSecondParentHidden) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
                // read (TextUtils.isEmpty(parentName) || !safeUnbox(hasSecondParent)) ? View.GONE : View.VISIBLE
                secondParentViewGONEVISIBLE = ((isSecondParentHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // From here on each block writes the values computed above to the views, again gated by
        // the matching dirty bits.
        if ((dirtyFlags & 0x1800L) != 0) {

            this.btnAddAssignees.setVisibility(isAddAssigneesVisibleViewVISIBLEGONE);
        }
        // btnCreate takes its enabled state from isProcessing and its visibility from projectName,
        // under separate bits.
        if ((dirtyFlags & 0x1004L) != 0) {

            this.btnCreate.setEnabled(isProcessingFalseTrue);
            this.mboundView16.setVisibility(isProcessingViewVISIBLEGONE);
        }
        if ((dirtyFlags & 0x1080L) != 0) {

            this.btnCreate.setVisibility(projectNameViewGONEVISIBLE);
            this.llDates.setVisibility(projectNameViewGONEVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPathProject, projectName);
            this.vAssigneesSeparator.setVisibility(projectNameViewGONEVISIBLE);
        }
        if ((dirtyFlags & 0x1020L) != 0) {

            this.etActivityDescription.setHint(descriptionHint);
        }
        if ((dirtyFlags & 0x1200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etActivityDescription, description);
        }
        if ((dirtyFlags & 0x1400L) != 0) {

            this.etActivityName.setHint(nameHint);
        }
        if ((dirtyFlags & 0x1010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etActivityName, name);
        }
        // ivTaskSubtask1 and tvPathParent share one visibility, so the parent path icon and text
        // appear or hide together.
        if ((dirtyFlags & 0x1100L) != 0) {

            this.ivTaskSubtask1.setVisibility(parentNameViewGONEVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPathParent, parentName);
            this.tvPathParent.setVisibility(parentNameViewGONEVISIBLE);
        }
        // ivTaskSubtask2 and tvPoints appear only when both a parent name and a second parent are
        // present.
        if ((dirtyFlags & 0x1140L) != 0) {

            this.ivTaskSubtask2.setVisibility(secondParentViewGONEVISIBLE);
            this.tvPoints.setVisibility(secondParentViewGONEVISIBLE);
        }
        // progressBar is the plain View at slot 17, not the ProgressBar in mboundView16.
        if ((dirtyFlags & 0x1002L) != 0) {

            this.progressBar.setVisibility(isLoadingViewVISIBLEGONE);
        }
        if ((dirtyFlags & 0x1001L) != 0) {

            this.rvAssigment.setVisibility(isAssigneesVisibleViewVISIBLEGONE);
        }
        if ((dirtyFlags & 0x1008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDates, dates);
            this.tvDates.setVisibility(datesViewGONEVISIBLE);
            this.tvDatesTitle.setVisibility(datesViewVISIBLEGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
