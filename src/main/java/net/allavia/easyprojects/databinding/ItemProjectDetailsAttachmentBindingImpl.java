/*
 * Concrete binding for item_project_details_attachment. A static table maps each view id to a
 * slot. The constructor has mapBindings fill an array of views by slot, then casts each slot to
 * its field type. No variables or observable fields are bound, so binding work reduces to a
 * dirty-flag lifecycle: invalidateAll sets the flag and asks for a rebind, hasPendingBindings
 * reports a nonzero flag, and executeBindings clears it.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public class ItemProjectDetailsAttachmentBindingImpl extends ItemProjectDetailsAttachmentBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids take slots 1 to 7; slot 0 is left for the root view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvAttachmentFile, 1);
        sViewsWithIds.put(R.id.ivAttachmentImage, 2);
        sViewsWithIds.put(R.id.tvAttachmentsFileName, 3);
        sViewsWithIds.put(R.id.tvAttachmentUserName, 4);
        sViewsWithIds.put(R.id.viewAttachmentDivider, 5);
        sViewsWithIds.put(R.id.flProgressBar, 6);
        sViewsWithIds.put(R.id.pbDownloadingProgress, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemProjectDetailsAttachmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 8 is the seven id slots plus the root's slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemProjectDetailsAttachmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match its slot in the table above. For example, slot 6 holds
        // flProgressBar and is cast to FrameLayout. The 0 is the local field count, since nothing
        // observable is tracked.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared, then setRootTag stores this binding on the root so the
        // framework can find it from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single set bit is enough to mark that a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // Asks the framework to run executeBindings later, which clears the flag set above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the all-ones starting value, counts as pending.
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
        // Returns false, since no observable fields are registered that could change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, clearing the flags is all this does; afterwards
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, which counts as pending. Field initializers run after the super
     * constructor returns and before the rest of the constructor body, so the invalidateAll call
     * in the constructor then narrows it to 0x1L.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
