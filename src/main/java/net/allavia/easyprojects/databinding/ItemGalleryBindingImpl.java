/*
 * Implements the gallery item binding by recording which variables changed in mDirtyFlags and
 * applying only those changes when executeBindings runs. Each setter stores a value, sets its bit,
 * notifies observers and requests a rebind. invalidateAll sets a separate bit that forces both
 * updates. isVisibleCheckBox drives the checkbox's visibility and isChecked its checked state,
 * both unboxed so that null counts as false.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public class ItemGalleryBindingImpl extends ItemGalleryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the image gets an id entry; the checkbox still lands at slot 1 and the root at slot
        // 0 of the three-slot array.
        sViewsWithIds.put(R.id.image, 2);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the checkbox tag once mapping has located it, as is done for the root below.
        this.checkbox.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit neither setter uses; it matches both masks 0x5 and 0x6 in
                // executeBindings, so a full invalidate refreshes visibility and checked state
                // together.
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
        boolean variableSet = true;
        // Ids 69 and 35 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false and leaves state untouched, and a non-Boolean value throws
        // ClassCastException.
        if (69 == variableId) {
            setIsVisibleCheckBox((Boolean) variable);
        }
        else if (35 == variableId) {
            setIsChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsVisibleCheckBox(@Nullable Boolean IsVisibleCheckBox) {
        this.mIsVisibleCheckBox = IsVisibleCheckBox;
        synchronized(this) {
            // Bit 0x1 marks only visibility as stale; the lock keeps this update from interleaving
            // with executeBindings reading and clearing the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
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
            // Copies and clears the flags under the lock, so a setter that runs while views are
            // updated sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isVisibleCheckBox = mIsVisibleCheckBox;
        int isVisibleCheckBoxViewVISIBLEViewGONE = 0;
        Boolean isChecked = mIsChecked;
        boolean isCheckedBoolean = false;

        // Example: after setIsChecked(true) alone the flags are 0x2. Since 0x2 & 0x5 is 0,
        // visibility is left as is, while 0x2 & 0x6 is nonzero, so the checkbox is checked.
        if ((dirtyFlags & 0x5L) != 0) {
            // read isVisibleCheckBox ? View.VISIBLE : View.GONE
            isVisibleCheckBoxViewVISIBLEViewGONE = (androidx.databinding.ViewDataBinding.safeUnbox(isVisibleCheckBox)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // read isChecked
            isCheckedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isChecked);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, isCheckedBoolean);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.checkbox.setVisibility(isVisibleCheckBoxViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isVisibleCheckBox
        flag 1 (0x2L): isChecked
        flag 2 (0x4L): null
    flag mapping end*/
}
