/*
 * Pulls the title and the spinner out of an inflated row and keeps the root ConstraintLayout in a
 * private field, after which rebinding changes no view. The one-bit dirty mask exists only so that
 * hasPendingBindings reports true between invalidateAll and the next executeBindings pass, which
 * clears it. onFieldChange never reports a change, so invalidateAll is the only thing that sets
 * the bit.
 */
package net.allavia.easyprojects.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

/**
 * This binding has no variables or expressions. It only locates the title and the spinner.
 */
public class ItemExpenseEditCustomFieldListBindingImpl extends ItemExpenseEditCustomFieldListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Both children are found by id. Index 0 is the root.
        sViewsWithIds.put(R.id.tvTextTitle, 1);
        sViewsWithIds.put(R.id.spinnerExpenseCF, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemExpenseEditCustomFieldListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 3 slots, covering indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemExpenseEditCustomFieldListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The spinner (slot 2) comes before the title (slot 1), matching the parent constructor's
        // parameter order rather than the slot numbers.
        super(bindingComponent, root, 0
            , (Spinner) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root carried a tag so mapBindings could find it; the tag is cleared once the view is
        // held here.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets one dirty bit, which the first scheduled executeBindings clears.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding ever sets, so any pass clears all of its state.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after each invalidateAll
            // until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every call falls through to false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to evaluate, so a pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
