/*
 * Binds the expenses container layout, which has no data variables. The constructor maps the view
 * tree into five slots. Slots 1 to 4 go to the parent binding as the tvExpensesSorting text view,
 * the tab layout, the plain view and the pager, and slot 0 is kept as the constraint-layout root.
 * Nothing is observed, so a single dirty bit only records whether a binding pass is still pending.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.allavia.easyprojects.R;

public class FragmentExpensesContainerBindingImpl extends FragmentExpensesContainerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id is tied to the slot that mapBindings fills for it, and the casts in the private
        // constructor read the same slot numbers, so the two must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvExpensesSorting, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.view, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;
    public FragmentExpensesContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five is the slot count: index 0 for the root plus the four ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentExpensesContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then attaches this binding to the root view so
        // a later bind call can find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses; any non-zero mask makes
                // hasPendingBindings report true.
                mDirtyFlags = 0x1L;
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

    /**
     * No variable is stored, and the result is true for any id passed in.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        // Only clears the pending bits, because there are no view properties to write.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
