/*
 * Wires up the attachment item, which has no variables and no bound expressions. The constructor
 * maps the eight named views into the bindings array and stores them through the superclass. After
 * that, executeBindings only clears the dirty bits, so rebinding never changes any view. The 0x1
 * bit set by invalidateAll makes hasPendingBindings report work until that first pass has run.
 */
package net.allavia.easyprojects.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public class ItemExpenseEditCustomFieldAttachmentBindingImpl extends ItemExpenseEditCustomFieldAttachmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // All eight named views come from this table, at slots 1 to 8. Slot 0 is the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvExpensesEditAttachmentFile, 1);
        sViewsWithIds.put(R.id.ivExpensesEditAttachmentImage, 2);
        sViewsWithIds.put(R.id.viewAttachmentDivider, 3);
        sViewsWithIds.put(R.id.flProgressBar, 4);
        sViewsWithIds.put(R.id.pbDownloadingProgress, 5);
        sViewsWithIds.put(R.id.tExpensesEditFileTitle, 6);
        sViewsWithIds.put(R.id.bExpensesEditDownload, 7);
        sViewsWithIds.put(R.id.bExpensesEditDelete, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemExpenseEditCustomFieldAttachmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus eight named views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemExpenseEditCustomFieldAttachmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order: the delete button is
        // slot 8 and the download button slot 7.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[8]
            , (ImageButton) bindings[7]
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[2]
            , (ProgressBar) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            , (View) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist here, so the id and value are ignored and true is returned for any
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind. Clearing the bits makes hasPendingBindings return false
        // afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
