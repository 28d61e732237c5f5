/*
 * Shows one billed or unbilled string on tvExpensesEditBilled. setBilled stores the value, sets
 * bit 0x1 in mDirtyFlags and requests a rebind, while invalidateAll sets bit 0x2. executeBindings
 * takes and clears the bits under the lock. When either bit is set, it writes the billed or
 * unbilled string. The constructor calls invalidateAll so the text is filled on the first pass.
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

public class ItemExpenseEditBilledBindingImpl extends ItemExpenseEditBilledBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 4 come from this table. Slot 0 is the root and slot 1 the bound text view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llExpensesEditBilled, 2);
        sViewsWithIds.put(R.id.tvIconBillable, 3);
        sViewsWithIds.put(R.id.vDoneSeparator2, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemExpenseEditBilledBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemExpenseEditBilledBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (View) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the bound view's tag once the bindings array is built.
        this.tvExpensesEditBilled.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so a full invalidation recomputes the text.
                mDirtyFlags = 0x2L;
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
        // Only id 3 is accepted. Other ids return false and store nothing.
        boolean variableSet = true;
        // 3 is the "billed" variable
        if (3 == variableId) {
            setBilled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBilled(@Nullable Boolean Billed) {
        this.mBilled = Billed;
        // Set on every call, whether or not the value changed.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, this never requests a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step lets a concurrent setter's bit
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean safeUnboxBilled = false;
        Boolean billed = mBilled;
        java.lang.String tvExpensesEditBilledStringIdResourcesGetStringTvExpensesEditBilledParen = null;

        // Runs on bit 0x1 or 0x2. Example: setBilled(null) gives flags 0x1, and 0x1 & 0x3 is
        // nonzero. Null unboxes to false, so the unbilled string is chosen.
        if ((dirtyFlags & 0x3L) != 0) {
            // read Boolean.safeUnbox(billed)
            safeUnboxBilled = ViewDataBinding.safeUnbox(billed);
        if((dirtyFlags & 0x3L) != 0) {
            if(safeUnboxBilled) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
        // read Boolean.safeUnbox(billed) ? R.string.expenses_billed : R.string.expenses_unbilled
        if (safeUnboxBilled) {
            tvExpensesEditBilledStringIdResourcesGetStringTvExpensesEditBilledParen = tvExpensesEditBilled.getResources().getString(R.string.expenses_billed);
        }
        else {
            tvExpensesEditBilledStringIdResourcesGetStringTvExpensesEditBilledParen = tvExpensesEditBilled.getResources().getString(R.string.expenses_unbilled);
        }
        }

        // Uses the same guard as the computation, so the text is never overwritten with the null
        // default.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvExpensesEditBilled, tvExpensesEditBilledStringIdResourcesGetStringTvExpensesEditBilledParen);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
