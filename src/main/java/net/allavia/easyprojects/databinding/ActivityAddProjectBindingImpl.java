/*
 * Keeps the add-project screen's views in step with six bound values: project name, description,
 * dates, and the loading, processing and members flags. Each setter stores its value, sets one bit
 * in mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under the
 * object's lock and updates only the views whose inputs changed. Views are looked up once, in the
 * constructor, through a slot array whose indices match the views handed to the superclass.
 * invalidateAll sets the full-rebind bit, so the first pass pushes every value.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public class ActivityAddProjectBindingImpl extends ActivityAddProjectBinding  {

    /**
     * No included layouts are mapped, so mapBindings only has to fill slots from this layout's own
     * views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.progressBar, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.clProjectName, 13);
        sViewsWithIds.put(R.id.clProjectDescription, 14);
        sViewsWithIds.put(R.id.vDatesSeparator, 15);
        sViewsWithIds.put(R.id.ivDates, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Slot 10 shows while processing; it is separate from the inherited progressBar in slot 11,
     * which follows the loading flag.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView10;
    // dirty flag bits: one per variable, 0x40 means "rebind everything"
    private long mDirtyFlags = -1L;

    public ActivityAddProjectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 17 slots, one for each index from 0 to 16 used below, and fills them from the
        // view tree under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityAddProjectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, which is why onFieldChange never has anything to
        // handle. Each cast must match the view held in that slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[8]
            );
        // Each view that was stored in a slot has its tag reset to null.
        this.btnCreate.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.etProjectDescription.setTag(null);
        this.etProjectName.setTag(null);
        this.llDates.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.ProgressBar) bindings[10];
        this.mboundView10.setTag(null);
        this.rvMembers.setTag(null);
        this.tvDates.setTag(null);
        this.tvDatesTitle.setTag(null);
        this.vMembersSeparator.setTag(null);
        // Links the root view back to this binding object.
        setRootTag(root);
        // Marks every value dirty so the first executeBindings pass sets all views, including
        // those whose setters are never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 alone already matches every mask tested in
                // executeBindings; for example, 0x41 & 0x40 is not 0.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due, even if only one value changed; the lock
            // pairs with the flag writes in the setters and in executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an unknown id so the caller can tell it was not handled. A value of
        // the wrong type throws ClassCastException at the cast. Ids 49 and 58 feed setters that
        // take a primitive boolean, so a null value for them throws NullPointerException when
        // unboxed.
        boolean variableSet = true;
        if (92 == variableId) {
            setProjectName((java.lang.String) variable);
        }
        else if (11 == variableId) {
            setDescription((java.lang.String) variable);
        }
        else if (49 == variableId) {
            setIsLoading((java.lang.Boolean) variable);
        }
        else if (58 == variableId) {
            setIsProcessing((java.lang.Boolean) variable);
        }
        else if (53 == variableId) {
            setIsNoEmptyMembers((java.lang.Boolean) variable);
        }
        else if (10 == variableId) {
            setDates((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProjectName(@Nullable java.lang.String ProjectName) {
        // Stores the value before setting bit 0x1. It notifies with the same id, 92, that
        // setVariable maps to this setter, and requestRebind schedules the pass that consumes the
        // bit.
        this.mProjectName = ProjectName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    @Override
    public void setDescription(@Nullable java.lang.String Description) {
        // Bit 0x2 selects only the description text block in executeBindings.
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(boolean IsLoading) {
        // Bit 0x4 drives only the visibility of the progressBar in slot 11.
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setIsProcessing(boolean IsProcessing) {
        // Bit 0x8 drives two views: the create button's enabled state and the visibility of slot
        // 10.
        this.mIsProcessing = IsProcessing;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setIsNoEmptyMembers(@Nullable java.lang.Boolean IsNoEmptyMembers) {
        // Null is accepted here; executeBindings unboxes it with safeUnbox, which yields false.
        this.mIsNoEmptyMembers = IsNoEmptyMembers;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setDates(@Nullable java.lang.String Dates) {
        // Bit 0x20 updates the dates text together with the opposite visibilities of tvDates and
        // tvDatesTitle.
        this.mDates = Dates;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setter called while views are being
        // updated then sets a fresh bit and causes another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local after the flags are taken, so views set in one pass
        // share one set of values.
        java.lang.String projectName = mProjectName;
        java.lang.String description = mDescription;
        boolean isLoading = mIsLoading;
        boolean isProcessing = mIsProcessing;
        java.lang.Boolean isNoEmptyMembers = mIsNoEmptyMembers;
        java.lang.String dates = mDates;

        boolean androidxDatabindingViewDataBindingSafeUnboxIsNoEmptyMembers = false;
        int androidxDatabindingViewDataBindingSafeUnboxIsNoEmptyMembersViewVISIBLEViewGONE = 0;
        int isProcessingViewVISIBLEViewGONE = 0;
        boolean isProcessingNot = false;
        boolean isTextIsEmptyProjectName = false;
        int isLoadingViewVISIBLEViewGONE = 0;
        int isTextIsEmptyProjectNameViewGONEViewVISIBLE = 0;
        int isTextIsEmptyDatesViewGONEViewVISIBLE = 0;
        boolean isTextIsEmptyDates = false;
        int isTextIsEmptyDatesViewVISIBLEViewGONE = 0;

        // Mask 0x41 matches the projectName bit 0x1 or the full-rebind bit 0x40. For example, a
        // projectName of null or "" makes TextUtils.isEmpty true and gives View.GONE, while
        // "Alpha" gives View.VISIBLE.
        if ((dirtyFlags & 0x41L) != 0) {
            // read TextUtils.isEmpty(projectName)
            isTextIsEmptyProjectName = android.text.TextUtils.isEmpty(projectName);
            if((dirtyFlags & 0x41L) != 0) {
                if(isTextIsEmptyProjectName) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // read TextUtils.isEmpty(projectName) ? View.GONE : View.VISIBLE
            isTextIsEmptyProjectNameViewGONEViewVISIBLE = ((isTextIsEmptyProjectName) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // For example, isLoading true gives View.VISIBLE and false gives View.GONE for slot 11.
        if ((dirtyFlags & 0x44L) != 0) {
            if((dirtyFlags & 0x44L) != 0) {
                if(isLoading) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            // read isLoading ? View.VISIBLE : View.GONE
            isLoadingViewVISIBLEViewGONE = ((isLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // One flag gives two outputs. When isProcessing is true, the create button is disabled and
        // slot 10 is shown; when it is false, the button is enabled and slot 10 is hidden.
        if ((dirtyFlags & 0x48L) != 0) {
            if((dirtyFlags & 0x48L) != 0) {
                if(isProcessing) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // read !isProcessing
            isProcessingNot = !isProcessing;
            // read isProcessing ? View.VISIBLE : View.GONE
            isProcessingViewVISIBLEViewGONE = ((isProcessing) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // safeUnbox maps a null Boolean to false, so a null isNoEmptyMembers hides rvMembers
        // instead of throwing.
        if ((dirtyFlags & 0x50L) != 0) {
            // read safeUnbox(isNoEmptyMembers)
            androidxDatabindingViewDataBindingSafeUnboxIsNoEmptyMembers = androidx.databinding.ViewDataBinding.safeUnbox(isNoEmptyMembers);
            if((dirtyFlags & 0x50L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsNoEmptyMembers) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // read safeUnbox(isNoEmptyMembers) ? View.VISIBLE : View.GONE
            androidxDatabindingViewDataBindingSafeUnboxIsNoEmptyMembersViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsNoEmptyMembers) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // One emptiness test gives two opposite visibilities. Empty dates give tvDates View.GONE
        // and tvDatesTitle View.VISIBLE, and any non-empty text reverses both.
        if ((dirtyFlags & 0x60L) != 0) {
            // read TextUtils.isEmpty(dates)
            isTextIsEmptyDates = android.text.TextUtils.isEmpty(dates);
            if((dirtyFlags & 0x60L) != 0) {
                if(isTextIsEmptyDates) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
            }
            // read TextUtils.isEmpty(dates) ? View.VISIBLE : View.GONE
            isTextIsEmptyDatesViewVISIBLEViewGONE = ((isTextIsEmptyDates) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read TextUtils.isEmpty(dates) ? View.GONE : View.VISIBLE
            isTextIsEmptyDatesViewGONEViewVISIBLE = ((isTextIsEmptyDates) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // A view is only touched when its group's bit or the full-rebind bit is set, so views tied
        // to unchanged values keep their current state.
        if ((dirtyFlags & 0x48L) != 0) {
                this.btnCreate.setEnabled(isProcessingNot);
                this.mboundView10.setVisibility(isProcessingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x41L) != 0) {
                // An empty project name hides the create button, the dates row and the members
                // separator together, in the same block that sets the name text.
                this.btnCreate.setVisibility(isTextIsEmptyProjectNameViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etProjectName, projectName);
            this.llDates.setVisibility(isTextIsEmptyProjectNameViewGONEViewVISIBLE);
            this.vMembersSeparator.setVisibility(isTextIsEmptyProjectNameViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etProjectDescription, description);
        }
        if ((dirtyFlags & 0x44L) != 0) {
                this.progressBar.setVisibility(isLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.rvMembers.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsNoEmptyMembersViewVISIBLEViewGONE);
        }
        // The dates text is written even when empty, in which case tvDates is hidden and only the
        // title shows.
        if ((dirtyFlags & 0x60L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDates, dates);
            this.tvDates.setVisibility(isTextIsEmptyDatesViewGONEViewVISIBLE);
            this.tvDatesTitle.setVisibility(isTextIsEmptyDatesViewVISIBLEViewGONE);
        }
    }
}
