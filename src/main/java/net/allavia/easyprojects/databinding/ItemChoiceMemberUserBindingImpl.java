/*
 * Binds four values onto the views of one member row: a checkbox-visibility flag, a role string, a
 * checked flag and a name string. Each setter stores its value, sets its own bit in mDirtyFlags
 * under a lock on this, notifies listeners and requests a rebind. executeBindings later takes a
 * snapshot of the bits, clears them and writes only the views whose bits were set. invalidateAll
 * sets a separate bit that every view mask includes, so the first pass after construction writes
 * every bound view. setVariable routes numeric variable ids to the same setters.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.allavia.easyprojects.R;

public class ItemChoiceMemberUserBindingImpl extends ItemChoiceMemberUserBinding  {

    /**
     * Passed as null to mapBindings, so no included layouts are mapped.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the avatar's resource id to slot 4 of the bindings array; the private constructor
        // casts that slot to the ImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 4);
    }

    public ItemChoiceMemberUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 5 view slots from root, which the private constructor then
        // unpacks into the view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemChoiceMemberUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts fix which widget type each slot holds: the image at 4, the checkbox at 2, the
        // constraint layout at 0 and the two text views at 1 and 3. A layout whose views don't
        // match these types fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.CheckBox) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags on the four mapped views once they are held in fields; the avatar's tag
        // is left as it is.
        this.checkBoxUser.setTag(null);
        this.constContainerMember.setTag(null);
        this.tvNameMember.setTag(null);
        this.tvRoleMember.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones and replaces it with
        // 0x10, so the first executeBindings writes all the bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is contained in every mask that executeBindings tests (0x11, 0x12, 0x14 and
                // 0x18), so each bound view is refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, means executeBindings has not yet
            // consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false, so callers can tell that the variable isn't used here. A
        // value of the wrong type throws ClassCastException at the cast, while null passes through
        // to the setter.
        boolean variableSet = true;
        // Each id here is the same number that its setter passes to notifyPropertyChanged.
        if (69 == variableId) {
            setIsVisibleCheckBox((java.lang.Boolean) variable);
        }
        else if (97 == variableId) {
            setRoleMember((java.lang.String) variable);
        }
        else if (35 == variableId) {
            setIsChecked((java.lang.Boolean) variable);
        }
        else if (86 == variableId) {
            setNameMember((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsVisibleCheckBox(@Nullable java.lang.Boolean IsVisibleCheckBox) {
        // The field is written before the bit is set, so a pass that takes the bit under the lock
        // also reads this value. The view itself changes only later, in executeBindings.
        this.mIsVisibleCheckBox = IsVisibleCheckBox;
        synchronized(this) {
            // Bit 0x1 is tested by mask 0x11, which drives the checkbox visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setRoleMember(@Nullable java.lang.String RoleMember) {
        this.mRoleMember = RoleMember;
        synchronized(this) {
            // Bit 0x2 is tested by mask 0x12, which drives the role text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }
    @Override
    public void setIsChecked(@Nullable java.lang.Boolean IsChecked) {
        this.mIsChecked = IsChecked;
        synchronized(this) {
            // Bit 0x4 is tested by mask 0x14, which drives the checked state.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setNameMember(@Nullable java.lang.String NameMember) {
        this.mNameMember = NameMember;
        synchronized(this) {
            // Bit 0x8 is tested by mask 0x18, which drives the name text.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so updates arrive only through the setters.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen together under the lock. A setter that runs after this
        // point sets a fresh bit and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isVisibleCheckBox = mIsVisibleCheckBox;
        java.lang.String roleMember = mRoleMember;
        java.lang.Boolean isChecked = mIsChecked;
        java.lang.String nameMember = mNameMember;

        int isVisibleCheckBoxViewVISIBLEViewGONE = 0;
        boolean isCheckedJavaLangObjectNullIsChecked = false;

        // Example: if only setIsVisibleCheckBox(false) was called, dirtyFlags is 0x1 and 0x1 &
        // 0x11 is nonzero, so the checkbox becomes GONE. The 0x14, 0x18 and 0x12 blocks are
        // skipped.
        if ((dirtyFlags & 0x11L) != 0) {



                    // read isVisibleCheckBox
                    isVisibleCheckBox = mIsVisibleCheckBox;
            

            if ((dirtyFlags & 0x11L) != 0) {
                // safeUnbox turns a null Boolean into false, so a null visibility flag hides the
                // checkbox.
                if(androidx.databinding.ViewDataBinding.safeUnbox(isVisibleCheckBox)) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(isVisibleCheckBox) ? View.VISIBLE : View.GONE
                    isVisibleCheckBoxViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(isVisibleCheckBox)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A null isChecked unboxes to false and unchecks the box.
        if ((dirtyFlags & 0x14L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(isChecked)
                    isCheckedJavaLangObjectNullIsChecked = androidx.databinding.ViewDataBinding.safeUnbox(isChecked);
        }
        // The checked state and the visibility are written by separate blocks, so a change to one
        // leaves the other untouched.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxUser, isCheckedJavaLangObjectNullIsChecked);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.checkBoxUser.setVisibility(isVisibleCheckBoxViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNameMember, nameMember);
        }
        // A null role string is passed to setText as it is.
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRoleMember, roleMember);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
