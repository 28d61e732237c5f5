/*
 * Binds a team row. It keeps the checkbox and the name text in step with two values, using one
 * dirty bit per value. Setters store the value, set a bit, notify observers and request a rebind.
 * executeBindings reads and clears the bits under the object's lock and updates only the views
 * whose masks match. The avatar is located by its view id and is not touched by any binding pass.
 * The bits are 0x1 for the name, 0x2 for the check state and 0x4 for a full refresh.
 */
package net.allavia.easyprojects.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import net.allavia.easyprojects.R;

public class ItemChoiceMemberTeamBindingImpl extends ItemChoiceMemberTeamBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes. The avatar has no binding expression, so it is found by
        // R.id.avatar and placed in slot 3 of the bindings array.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 3);
    }

    public ItemChoiceMemberTeamBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots: 0 is the container, 1 the name text, 2 the checkbox and 3 the
        // avatar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemChoiceMemberTeamBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (CheckBox) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            );
        // The avatar's tag is left alone because the avatar was located by id, not by a binding
        // tag. Only the three tagged views are cleared.
        this.checkBoxTeam.setTag(null);
        this.constContainerMember.setTag(null);
        this.tvNameMember.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits with just 0x4, which both masks in executeBindings
                // include.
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
        // Ignores ids outside the two this row binds and reports that by returning false.
        boolean variableSet = true;
        // 81: name
        if (81 == variableId) {
            setName((String) variable);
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
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            // The OR preserves bits still waiting from other setters, so a single pass applies
            // them all.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(81);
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
            // Zeroing inside the lock means a setter that runs mid-pass marks the next pass
            // instead of being cleared.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String name = mName;
        Boolean isChecked = mIsChecked;

        // The mask 0x6 covers the check bit or a full refresh. For example, after setName only,
        // the flags are 0x1 and the checkbox is not rewritten.
        long flag_1 = dirtyFlags & 0x6L;
        boolean isCheckedGetIsCheckedUnboxCasted = false;
        if (flag_1 != 0) {
            // A null isChecked unboxes to false, so the box is unchecked instead of throwing.
            isCheckedGetIsCheckedUnboxCasted = ViewDataBinding.safeUnbox(isChecked);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBoxTeam, isCheckedGetIsCheckedUnboxCasted);
        }
        // The mask 0x5 covers the name bit or a full refresh. A null name is passed on unchanged.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvNameMember, name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): name
        flag 1 (0x2L): isChecked
        flag 2 (0x4L): null
    flag mapping end*/
}
