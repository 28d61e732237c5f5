/*
 * Applies the kanban column item's two values to its views, but only the values that changed. Each
 * change is recorded as a bit in a dirty-flag set. A setter stores its value, sets its bit,
 * notifies observers and requests a rebind. invalidateAll replaces all pending bits with the
 * full-refresh bit. executeBindings reads and clears the bits under the object's lock, then
 * updates the checkbox and the name text. The bits are 0x1 for the name, 0x2 for the check state
 * and 0x4 for a full refresh.
 */
package net.allavia.easyprojects.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemChoiceKanbanColumnBindingImpl extends ItemChoiceKanbanColumnBinding {

    /**
     * Both of these are null because the layout has no included layouts and no views that are
     * found only by id. Every view is therefore located through its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * mapBindings fills a 3-slot array. Slot 0 holds the root ConstraintLayout, slot 1 the
     * checkbox and slot 2 the name text view.
     */
    public ItemChoiceKanbanColumnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemChoiceKanbanColumnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find these views. setRootTag then links this
        // binding to the root.
        this.checkBox.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNameColumn.setTag(null);
        setRootTag(root);
        // Makes sure the first pass writes both views, even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with the full-refresh bit only. That is enough,
                // because every mask in executeBindings includes 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x4 left by the constructor before the
            // first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 84: nameColumn
        if (84 == variableId) {
            setNameColumn((String) variable);
        }
        // 35: isChecked
        else if (35 == variableId) {
            setIsChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNameColumn(@Nullable String NameColumn) {
        this.mNameColumn = NameColumn;
        synchronized(this) {
            // The OR keeps bits from earlier changes that are still pending, so a single pass
            // applies all of them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    @Override
    public void setIsChecked(@Nullable Boolean IsChecked) {
        this.mIsChecked = IsChecked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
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
            // Copying and then zeroing under the lock means a setter that runs during this pass
            // sets a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String nameColumn = mNameColumn;
        Boolean isChecked = mIsChecked;

        // The mask 0x6 covers the isChecked bit or a full refresh. For example, after only
        // setNameColumn, dirtyFlags is 0x1, so 0x1 & 0x6 is 0 and the checkbox is left untouched.
        long flag_1 = dirtyFlags & 0x6L;
        boolean isCheckedGetIsCheckedUnboxCasted = false;
        if (flag_1 != 0) {
            // A null isChecked unboxes to false, so clearing the value unchecks the box instead of
            // throwing.
            isCheckedGetIsCheckedUnboxCasted = ViewDataBinding.safeUnbox(isChecked);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, isCheckedGetIsCheckedUnboxCasted);
        }
        // The mask 0x5 covers the name bit or a full refresh. A null name is passed to the adapter
        // unchanged.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvNameColumn, nameColumn);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nameColumn
        flag 1 (0x2L): isChecked
        flag 2 (0x4L): null
    flag mapping end*/
}
