/*
 * Binds a description string and a loading flag onto a screen layout: the text goes into
 * descriptionEt, and the flag sets the visibility of the progress view. Each setter stores its
 * value, sets one dirty bit under the instance lock, notifies listeners and requests a rebind.
 * executeBindings later reads and clears all the bits at once and writes only the views whose bits
 * are set. invalidateAll marks every binding stale, and the constructor relies on it to push the
 * initial values.
 */
package net.allavia.easyprojects.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import net.allavia.easyprojects.R;

public class ActivityProjectDescriptionBindingImpl extends ActivityProjectDescriptionBinding  {

    /**
     * With no included layouts, mapBindings resolves only views that belong to this layout itself.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array. Slots 0 and 1, held by the root and
        // descriptionEt, are not listed by id here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.appbar_layout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.srl, 5);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 6);
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(R.id.focus_thief, 8);
    }

    public ActivityProjectDescriptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, indices 0 through 8, matching the highest index listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityProjectDescriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means there are no observable fields, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[3]
            , (CoordinatorLayout) bindings[0]
            , (EditText) bindings[1]
            , (View) bindings[8]
            , (View) bindings[2]
            , (ScrollView) bindings[7]
            , (LinearLayout) bindings[5]
            , (SwipeRefreshLayout) bindings[6]
            , (Toolbar) bindings[4]
            );
        // Resets the tags of the two views whose slots were not assigned by id, then associates
        // the root with this binding.
        this.coordinatorLayout.setTag(null);
        this.descriptionEt.setTag(null);
        setRootTag(root);
        // This call must come last: it marks everything dirty, so the first executeBindings writes
        // both values even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both masks in executeBindings include 0x4, so this one bit stands for every
                // binding. It replaces the flags rather than ORing into them, so individual bits
                // are dropped.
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
        if (102 == variableId) {
            setTextDescription((String) variable);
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
            // Bit 0x1 marks the text stale. It is set under the same lock that executeBindings
            // uses to read and clear the flags.
            mDirtyFlags |= 0x1L;
        }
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
        // The snapshot and the clear happen in one locked step, so a setter that runs after this
        // point sets a fresh bit and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        String textDescription = mTextDescription;
        int isLoadingViewVISIBLEViewGONE = 0;
        boolean isLoading = mIsLoading;

        // 0x6 covers isLoading (0x2) and full invalidation (0x4). Example: after only
        // setIsLoading(true), dirty is 0x2, so progress becomes VISIBLE; 0x2 & 0x5 is 0, so the
        // text is left alone.
        if ((dirtyFlags & 0x6L) != 0) {
            if((dirtyFlags & 0x6L) != 0) {
                if(isLoading) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read isLoading ? View.VISIBLE : View.GONE
                isLoadingViewVISIBLEViewGONE = ((isLoading) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionEt, textDescription);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.progress.setVisibility(isLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): textDescription
        flag 1 (0x2L): isLoading
        flag 2 (0x4L): null
        flag 3 (0x8L): isLoading ? View.VISIBLE : View.GONE
        flag 4 (0x10L): isLoading ? View.VISIBLE : View.GONE
    flag mapping end*/
}
