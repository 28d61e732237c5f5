/*
 * Implements the task-description binding: it locates the eight views of the layout and pushes the
 * description text and the loading flag into them. Each setter stores its value, sets its own bit
 * in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under
 * the lock and updates only the views whose inputs changed. invalidateAll sets a separate bit that
 * both update branches also match, which forces a full refresh right after construction.
 */
package net.allavia.easyprojects.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public class ActivityTaskDescriptionBindingImpl extends ActivityTaskDescriptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives views that carry no binding expression fixed slots 3 to 7 in the bindings array.
        // Slots 0 to 2 hold the root, mboundView1 and descriptionEt.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.focus_thief, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ActivityTaskDescriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, one slot per located view, indexes 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityTaskDescriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange simply returns false.
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.EditText) bindings[2]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[3]
            , (android.widget.ScrollView) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.coordinatorLayout.setTag(null);
        this.descriptionEt.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so that a later bind of the same view returns it.
        setRootTag(root);
        // Ensures the first executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit. The setters own 0x1 (text) and 0x2 (loading), and
                // both update masks include 0x4.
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

    /**
     * Returns false for an unknown id so callers can tell this layout lacks the variable. A value
     * of the wrong type fails the cast, and a null passed for the loading id fails when it is
     * unboxed.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (102 == variableId) {
            setTextDescription((java.lang.String) variable);
        }
        else if (49 == variableId) {
            setIsLoading((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTextDescription(@Nullable String TextDescription) {
        this.mTextDescription = TextDescription;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property-change listeners get the same id that setVariable matches; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(102);
        super.requestRebind();
    }
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside the lock means a setter that runs during this pass
        // sets a fresh bit and gets its own rebind rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textDescription = mTextDescription;
        boolean isLoading = mIsLoading;
        int androidxDatabindingViewDataBindingSafeUnboxIsLoadingViewGONEViewVISIBLE = 0;

        // 0x6 is the loading bit plus the invalidate-all bit. For example, after only
        // setIsLoading(true) the flags are 0x2: 0x2 & 0x6 is nonzero, so progressBar turns
        // VISIBLE, while 0x2 & 0x5 is zero, so the text is left alone.
        if ((dirtyFlags & 0x6L) != 0) {
                if (isLoading) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }

                androidxDatabindingViewDataBindingSafeUnboxIsLoadingViewGONEViewVISIBLE = ((androidx.databinding.ViewDataBinding.safeUnbox(isLoading)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The adapter skips the write when the text content is unchanged, so an equal value
            // does not disturb the EditText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionEt, textDescription);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.progressBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsLoadingViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
