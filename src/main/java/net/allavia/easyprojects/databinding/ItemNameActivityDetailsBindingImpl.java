/*
 * Implements the task-name binding with two dirty bits: 0x1 for taskName and 0x2 for a full
 * refresh. setTaskName stores the value, sets bit 0x1 and requests a rebind, and executeBindings
 * then copies the name into both etNameTask and tvNameTask. The constructor calls invalidateAll,
 * so the first pass runs even before any name is set.
 */
package net.allavia.easyprojects.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemNameActivityDetailsBindingImpl extends ItemNameActivityDetailsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view in this layout carries a binding expression, so all three are found through
        // tags and no id map is needed.
        sViewsWithIds = null;
    }

    public ItemNameActivityDetailsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root ConstraintLayout, 1 the label and 2 the edit field, as the
        // constructor casts show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemNameActivityDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.clNameTask.setTag(null);
        this.etNameTask.setTag(null);
        this.tvNameTask.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; it matches the 0x3 mask in executeBindings.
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
        boolean variableSet = true;
        // Only id 101 belongs to this layout; any other id returns false and changes nothing.
        if (101 == variableId) {
            setTaskName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTaskName(@Nullable java.lang.String TaskName) {
        this.mTaskName = TaskName;
        // The bit is set under the lock so that executeBindings, which clears it under the same
        // lock, never misses it.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(101);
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
            // Takes and clears the flags atomically, so a later setTaskName triggers a separate
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String taskName = mTaskName;

        // Either bit triggers the write, so both a new name and a full refresh update the two
        // views.
        if ((dirtyFlags & 0x3L) != 0) {

            // Writing the name into the EditText replaces whatever the user typed whenever a pass
            // runs with either bit set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNameTask, taskName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNameTask, taskName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): taskName
        flag 1 (0x2L): null
    flag mapping end*/
}
