/*
 * Turns the billed and billable Booleans into status strings on two TextViews. Each setter stores
 * its value, sets its own bit in mDirtyFlags (0x1 for billed, 0x2 for billable) and requests a
 * rebind; invalidateAll sets 0x4 instead. executeBindings takes and clears the bits under the
 * object lock, then recomputes only the strings whose bits are set. It writes them to
 * tvExpenseEditBilled and tvExpenseEditBillable. The constructor ends with invalidateAll, so the
 * first pass fills both texts.
 */
package net.allavia.easyprojects.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import net.allavia.easyprojects.R;

public class ItemExpenseEditBillableBindingImpl extends ItemExpenseEditBillableBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 3 to 8 of the bindings array. Slots 0 to 2 hold the root and the
        // two bound text views, and they have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llExpensesEditBillable, 3);
        sViewsWithIds.put(R.id.tvIconBillable, 4);
        sViewsWithIds.put(R.id.vDoneSeparator3, 5);
        sViewsWithIds.put(R.id.llExpensesEditBilled, 6);
        sViewsWithIds.put(R.id.tvIconBillable1, 7);
        sViewsWithIds.put(R.id.vDoneSeparator2, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemExpenseEditBillableBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array, covering slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemExpenseEditBillableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: vDoneSeparator2 comes
        // from slot 8 and vDoneSeparator3 from slot 5, as the id table assigns. The 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (View) bindings[8]
            , (View) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvExpenseEditBillable.setTag(null);
        this.tvExpenseEditBilled.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks used later: 0x4 & 0x5 and 0x4 & 0x6 are both
                // nonzero, so a full invalidation recomputes both texts.
                mDirtyFlags = 0x4L;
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
        // Any other id leaves this false. A non-Boolean value for id 2 or 3 fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        // 3 is the "billed" variable, 2 is "billable"
        if (3 == variableId) {
            setBilled((Boolean) variable);
        }
        else if (2 == variableId) {
            setBillable((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBilled(@Nullable Boolean Billed) {
        // The bit is set even when the value is unchanged, so every call causes a rebind.
        this.mBilled = Billed;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setBillable(@Nullable Boolean Billable) {
        this.mBillable = Billable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so a field change never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setter running during this pass sets
            // fresh bits, which a later pass handles.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean billed = mBilled;
        Boolean billable = mBillable;
        java.lang.String tvExpenseEditBilledStringIdResourcesGetStringTvExpenseEditBilledParen = null;
        java.lang.String tvExpenseEditBillableStringIdResourcesGetStringTvExpenseEditBillableParen = null;
        boolean safeUnboxBillable = false;
        boolean safeUnboxBilled = false;

        // Runs when billed changed (0x1) or after invalidateAll (0x4). Example: after only
        // setBilled(true) the flags are 0x1; 0x1 & 0x5 is 1 and 0x1 & 0x6 is 0, so only this block
        // runs.
        if ((dirtyFlags & 0x5L) != 0) {
            // read Boolean.safeUnbox(billed)
            safeUnboxBilled = ViewDataBinding.safeUnbox(billed);
        if((dirtyFlags & 0x5L) != 0) {
            if(safeUnboxBilled) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
            // read Boolean.safeUnbox(billed) ? R.string.expenses_billed : R.string.expenses_unbilled
            tvExpenseEditBilledStringIdResourcesGetStringTvExpenseEditBilledParen = ((safeUnboxBilled) ? (tvExpenseEditBilled.getResources().getString(R.string.expenses_billed)) : (tvExpenseEditBilled.getResources().getString(R.string.expenses_unbilled)));
        }
        // Same pattern for billable, on bit 0x2 or 0x4. A null value shows the unbillable string.
        if ((dirtyFlags & 0x6L) != 0) {
            // read Boolean.safeUnbox(billable)
            safeUnboxBillable = ViewDataBinding.safeUnbox(billable);
        if((dirtyFlags & 0x6L) != 0) {
            if(safeUnboxBillable) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
            // read Boolean.safeUnbox(billable) ? R.string.expenses_billable : R.string.expenses_unbillable
            tvExpenseEditBillableStringIdResourcesGetStringTvExpenseEditBillableParen = ((safeUnboxBillable) ? (tvExpenseEditBillable.getResources().getString(R.string.expenses_billable)) : (tvExpenseEditBillable.getResources().getString(R.string.expenses_unbillable)));
        }

        // Each setText uses the same mask as its computation. A view whose string was not
        // recomputed keeps its text instead of receiving null.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.tvExpenseEditBillable, tvExpenseEditBillableStringIdResourcesGetStringTvExpenseEditBillableParen);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvExpenseEditBilled, tvExpenseEditBilledStringIdResourcesGetStringTvExpenseEditBilledParen);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
