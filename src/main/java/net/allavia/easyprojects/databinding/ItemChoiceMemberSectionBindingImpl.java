/*
 * Drives a member-list section header. It writes the title text and shows or hides the divider,
 * but only for the values that changed since the last pass. Each setter stores its value, ORs in a
 * dirty bit, notifies property observers and requests a rebind. executeBindings takes the bits
 * under the object's lock, converts the divider flag into a visibility constant and applies only
 * the parts whose masks match. The bits are 0x1 for the name, 0x2 for the divider flag and 0x4 for
 * a full refresh.
 */
package net.allavia.easyprojects.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemChoiceMemberSectionBindingImpl extends ItemChoiceMemberSectionBinding {

    /**
     * Both of these are null because the layout has no includes and no views that are located only
     * by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemChoiceMemberSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 3 slots. Slot 0 is the container (the root), slot 1 the divider and
        // slot 2 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemChoiceMemberSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (View) bindings[1]
            , (TextView) bindings[2]
            );
        // Drops the binding tags that located these views. The root tag is then set to this
        // binding.
        this.sectionContainer.setTag(null);
        this.sectionDivider.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Queues a first full pass, so the divider starts hidden even if setIsVisibleDivider is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits with just 0x4. The masks 0x5 and 0x6 both match it, so
                // both views are redrawn.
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
        // Accepts only the two ids this layout binds. Any other id returns false without changing
        // state.
        boolean variableSet = true;
        // 88: nameSection
        if (88 == variableId) {
            setNameSection((String) variable);
        }
        // 71: isVisibleDivider
        else if (71 == variableId) {
            setIsVisibleDivider((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNameSection(@Nullable String NameSection) {
        this.mNameSection = NameSection;
        synchronized(this) {
            // The OR merges this bit with any others that are still pending, so no change is
            // dropped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    @Override
    public void setIsVisibleDivider(@Nullable Boolean IsVisibleDivider) {
        this.mIsVisibleDivider = IsVisibleDivider;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(71);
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
            // Reading and zeroing under one lock ensures that a change arriving mid-pass leaves
            // its own bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String nameSection = mNameSection;
        Boolean isVisibleDivider = mIsVisibleDivider;
        // Starts at 0, which equals View.VISIBLE. The same 0x6 test guards both the assignment and
        // the setVisibility call, so this default never reaches the view.
        int isVisibleDividerViewVISIBLEViewGONE = 0;

        // The mask 0x6 means the divider flag changed or a full refresh is due. For example, after
        // only setNameSection, the flags are 0x1 and the divider keeps its current visibility.
        long flag_1 = dirtyFlags & 0x6L;
        boolean isVisibleDividerGetIsVisibleDividerUnboxCasted = false;
        if (flag_1 != 0) {
            // A null flag unboxes to false, so the divider becomes GONE instead of causing a
            // NullPointerException.
            isVisibleDividerGetIsVisibleDividerUnboxCasted = ViewDataBinding.safeUnbox(isVisibleDivider);
        if((dirtyFlags & 0x6L) != 0) {
            if(isVisibleDividerGetIsVisibleDividerUnboxCasted) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
            // divider is shown only when isVisibleDivider is true
            isVisibleDividerViewVISIBLEViewGONE = (isVisibleDividerGetIsVisibleDividerUnboxCasted) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // GONE also removes the divider's space from the ConstraintLayout. INVISIBLE would
            // keep that space.
            this.sectionDivider.setVisibility(isVisibleDividerViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Runs when the name bit or a full refresh is set (0x5). A null nameSection is handed
            // to the adapter as is.
            TextViewBindingAdapter.setText(this.title, nameSection);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nameSection
        flag 1 (0x2L): isVisibleDivider
        flag 2 (0x4L): null
    flag mapping end*/
}
