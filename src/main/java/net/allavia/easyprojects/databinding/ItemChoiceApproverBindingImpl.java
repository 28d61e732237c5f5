/*
 * Fills in the item_choice_approver binding. The constructor maps the inflated views into an array
 * and hands them to the superclass. Each setter stores a value, marks a dirty bit, notifies
 * listeners and asks for a rebind. executeBindings later reads and clears the dirty bits under a
 * lock, then pushes only the changed values into the checkbox and the two text views. A full
 * invalidation sets a separate bit that every mask includes, so all three views get refreshed.
 */
package net.allavia.easyprojects.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import net.allavia.easyprojects.R;

public class ItemChoiceApproverBindingImpl extends ItemChoiceApproverBinding {

    /**
     * The value is null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only avatar is found by its resource ID, at array slot 4. Slots 1 to 3 are filled from
        // the binding tags on those views, and slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemChoiceApproverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots: the root, tvNameApprover, tvRoleAssignee, check and avatar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemChoiceApproverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The binding tags are cleared once the views are mapped, so they are not matched again.
        this.check.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNameApprover.setTag(null);
        this.tvRoleAssignee.setTag(null);
        setRootTag(root);
        // This queues the first full pass, so the views show the initial null or false values even
        // before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 only means invalidate everything. Each mask below includes it, so a
                // single flag refreshes every view.
                mDirtyFlags = 0x8L;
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
        // The IDs 82, 96 and 35 match the ones each setter passes to notifyPropertyChanged. Any
        // other ID, or a value of the wrong type, returns false or throws a ClassCastException
        // respectively.
        if (82 == variableId) {
            setNameApprover((java.lang.String) variable);
        }
        else if (96 == variableId) {
            setRoleApprover((java.lang.String) variable);
        }
        else if (35 == variableId) {
            setIsChecked((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNameApprover(@Nullable String NameApprover) {
        this.mNameApprover = NameApprover;
        synchronized(this) {
            // Setting a bit with OR keeps any change that is still pending from another setter, so
            // calling two setters before the next pass updates both views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }
    public void setRoleApprover(@Nullable String RoleApprover) {
        this.mRoleApprover = RoleApprover;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    public void setIsChecked(@Nullable Boolean IsChecked) {
        this.mIsChecked = IsChecked;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // marks its bit for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nameApprover = mNameApprover;
        java.lang.String roleApprover = mRoleApprover;
        java.lang.Boolean isChecked = mIsChecked;
        boolean isCheckedJavaLangObjectNull = false;
        boolean isCheckedBoolean = false;

        // Mask 0xc is 0x4|0x8. A null isChecked leaves isCheckedBoolean false, so the checkbox is
        // shown unchecked.
        if ((dirtyFlags & 0xcL) != 0) {
            // read isChecked
            isCheckedJavaLangObjectNull = (isChecked) != (null);
            if (isCheckedJavaLangObjectNull) {
                // read isChecked.booleanValue()
                isCheckedBoolean = isChecked.booleanValue();
            }
        }

        if ((dirtyFlags & 0xcL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.check, isCheckedBoolean);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNameApprover, nameApprover);
        }
        // For example, after only setRoleApprover the flags are 0x2. 0x2&0xc and 0x2&0x9 are both
        // 0, and 0x2&0xa is non-zero, so only tvRoleAssignee is rewritten.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRoleAssignee, roleApprover);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nameApprover
        flag 1 (0x2L): roleApprover
        flag 2 (0x4L): isChecked
        flag 3 (0x8L): null
    flag mapping end*/
}
