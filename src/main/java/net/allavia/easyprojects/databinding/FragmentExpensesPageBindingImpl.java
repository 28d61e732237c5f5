/*
 * Concrete expenses page binding that turns two flags into the visibility of three views. Each
 * setter stores its flag, sets dirty bit 0x1 (search flag) or 0x2 (page flag), notifies listeners
 * and requests a rebind, and bit 0x4 means invalidate everything. executeBindings snapshots and
 * clears the mask under the lock, derives each visibility from the current flags, and writes only
 * the views whose inputs are dirty. constContent follows the page flag, viewExpensesEmptyData
 * follows the search flag, and constEmpty needs both. The constructor invalidates all, so the
 * first pass applies the default false flags.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.allavia.easyprojects.R;

public class FragmentExpensesPageBindingImpl extends FragmentExpensesPageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 4 to 7. Slots 0 to 3 have no entry and are read by position as the
        // coordinator, content container, empty-data view and empty container.
        sViewsWithIds.put(R.id.swipeView, 4);
        sViewsWithIds.put(R.id.rvProjectExpenses, 5);
        sViewsWithIds.put(R.id.imageView, 6);
        sViewsWithIds.put(R.id.tvEmptyPage, 7);
    }

    private long mDirtyFlags = -1L;
    public FragmentExpensesPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the four registered ids plus the four views read by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentExpensesPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (net.allavia.easyprojects.ui.common.customViews.EmptyDataView) bindings[2]
            );
        // Only the four views without an id entry have their tag cleared.
        this.constContent.setTag(null);
        this.constEmpty.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.viewExpensesEmptyData.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 44 and 46 match the ids the two setters notify. Unknown ids return false, and a null
        // variable throws when unboxed.
        if (44 == variableId) {
            setIsEmptyDataAfterSearch((boolean) variable);
        }
        else if (46 == variableId) {
            setIsEmptyPage((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsEmptyDataAfterSearch(boolean IsEmptyDataAfterSearch) {
        this.mIsEmptyDataAfterSearch = IsEmptyDataAfterSearch;
        synchronized(this) {
            // OR keeps the page bit if it is already pending, so both changes reach the same pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    /**
     * Same pattern as above with bit 0x2 and id 46; a change here affects constContent and
     * constEmpty.
     */
    public void setIsEmptyPage(boolean IsEmptyPage) {
        this.mIsEmptyPage = IsEmptyPage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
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
            // The mask is copied and reset under the lock, so a change made during the pass sets
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isEmptyDataAfterSearch = mIsEmptyDataAfterSearch;
        int viewExpensesEmptyDataViewVISIBLEViewGONE = 0;
        boolean isEmptyPage = mIsEmptyPage;
        int constEmptyViewGONEViewVISIBLE = 0;
        int constContentViewVISIBLEViewGONE = 0;
        boolean isEmptyDataAfterSearchIsEmptyPage = false;

        // 0x5 is the search-flag bit or a full invalidation.
        if ((dirtyFlags & 0x5L) != 0) {
            if (isEmptyDataAfterSearch) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
            viewExpensesEmptyDataViewVISIBLEViewGONE = ((isEmptyDataAfterSearch) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

        }
        // 0x7 is any pending bit. constContent's value is computed even when only the search flag
        // changed, but it is written only under 0x6.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {
                if (isEmptyPage) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (isEmptyPage) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


            // This is the inverse of the page flag: an empty page (true) gives GONE, and a filled
            // page gives VISIBLE.
            constContentViewVISIBLEViewGONE = ((isEmptyPage) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Bit 0x40 is set above when the pass is dirty and the page is empty, so the search flag
        // feeds constEmpty only in that case.
        if ((dirtyFlags & 0x40L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if (isEmptyDataAfterSearch) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // This holds the second condition for the placeholder; the empty-page condition is
            // applied just below.
            isEmptyDataAfterSearchIsEmptyPage = !isEmptyDataAfterSearch;
        }
        // Worked cases: page empty with no empty search result gives VISIBLE, page empty with an
        // empty search result gives GONE, and a page that is not empty gives GONE either way.
        if ((dirtyFlags & 0x7L) != 0) {
            // the empty placeholder shows only for an empty page that is not a search result
            isEmptyDataAfterSearchIsEmptyPage = ((isEmptyPage) ? (isEmptyDataAfterSearchIsEmptyPage) : (false));
            if (isEmptyDataAfterSearchIsEmptyPage) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
            constEmptyViewGONEViewVISIBLE = ((isEmptyDataAfterSearchIsEmptyPage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Each view is written only when a bit it depends on is pending: 0x6 for constContent, 0x7
        // for constEmpty and 0x5 for viewExpensesEmptyData.
        if ((dirtyFlags & 0x6L) != 0) {
            this.constContent.setVisibility(constContentViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.constEmpty.setVisibility(constEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.viewExpensesEmptyData.setVisibility(viewExpensesEmptyDataViewVISIBLEViewGONE);
        }
    }
}
