/*
 * Concrete binding for the text custom-field row. The constructor looks up the title, text field,
 * separator and required marker through the id table, hands them to the base class and marks the
 * binding dirty. invalidateAll, hasPendingBindings and executeBindings share one dirty long under
 * this object's lock. Nothing is observed, so the local field count is zero.
 */
package net.allavia.easyprojects.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

/**
 * This binding has no variables or expressions. It only locates views, and a rebind just clears
 * the dirty flags.
 */
public class ItemExpenseEditCustomFieldTextBindingImpl extends ItemExpenseEditCustomFieldTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts, mapBindings only looks at views in this layout.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Every child is found by id, so indices 1 to 4 all come from this table.
        sViewsWithIds.put(R.id.tvTextTitle, 1);
        sViewsWithIds.put(R.id.etCustomFieldText, 2);
        sViewsWithIds.put(R.id.vSeparator, 3);
        sViewsWithIds.put(R.id.tvExpenseCFRequired, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemExpenseEditCustomFieldTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 5 slots, covering indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * bindings is indexed as in sViewsWithIds, and index 0 holds the root.
     */
    private ItemExpenseEditCustomFieldTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in base class field order, which is indices 2, 4, 1 and 3, not
        // index order.
        super(bindingComponent, root, 0
            , (EditText) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (View) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Once mapBindings has read the root's binding tag it is cleared, and setRootTag then
        // records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones. This call narrows it to
        // 0x1 before asking for the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value, including the initial all ones, means a pass has not yet run.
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
        // Zero local fields were registered, so there is no case to match.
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
