/*
 * Implements the projects binding by recording which Boolean inputs changed in a bit mask and
 * applying only the affected visibility changes. Each setter stores its value, sets its bit under
 * the object lock, notifies observers and requests a rebind. executeBindings later takes and
 * clears the mask in one step, then updates the list and the empty-data view. The constructor maps
 * the three tagged views, clears their tags and schedules a full first pass.
 */
package net.allavia.easyprojects.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.allavia.easyprojects.ui.common.customViews.EmptyDataView;

public class FragmentProjectsBindingImpl extends FragmentProjectsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Bit 0x1 marks isEmptyDataAfterSearch, 0x2 marks isEmptyList, and 0x4 forces every binding. The
   * constructor replaces the initial -1 with 0x4 through invalidateAll.
   */
  private long mDirtyFlags = -1L;
  public FragmentProjectsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  /**
   * Slot 0 is the swipe layout, slot 1 the list and slot 2 the empty-data view, so these casts
   * depend on that order.
   */
  private FragmentProjectsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        , (SwipeRefreshLayout) bindings[0]
        , (EmptyDataView) bindings[2]
        );
    this.rvProjects.setTag(null);
    this.swipeView.setTag(null);
    this.viewEmptyData.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 4L;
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
   * Returns false for any id other than 44 or 45, so a caller can tell the variable does not
   * belong to this layout. A non-Boolean value for either of those ids fails the cast.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (44 == variableId) {
        setIsEmptyDataAfterSearch((Boolean) variable);
      }
      else if (45 == variableId) {
        setIsEmptyList((Boolean) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setIsEmptyDataAfterSearch(@Nullable Boolean IsEmptyDataAfterSearch) {
    this.mIsEmptyDataAfterSearch = IsEmptyDataAfterSearch;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }
  public void setIsEmptyList(@Nullable Boolean IsEmptyList) {
    this.mIsEmptyList = IsEmptyList;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(45);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the mask under the same lock means a setter that runs during this pass
    // keeps its bit for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean isEmptyDataAfterSearch = mIsEmptyDataAfterSearch;
    int isEmptyDataAfterSearchViewVISIBLEViewGONE = 0;
    int isEmptyListViewGONEViewVISIBLE = 0;
    Boolean isEmptyList = mIsEmptyList;

    // Example: after invalidateAll the mask is 0x4, so 0x4 & 0x5 and 0x4 & 0x6 are both non-zero
    // and both views update. After only setIsEmptyList the mask is 0x2, which matches only 0x6.
    // safeUnbox maps null to false, so a null search flag hides the empty-data view.
    if ((dirtyFlags & 0x5L) != 0) {
        isEmptyDataAfterSearchViewVISIBLEViewGONE = (ViewDataBinding.safeUnbox(isEmptyDataAfterSearch)) ? (View.VISIBLE) : (View.GONE);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // A true flag hides the list, while null or false leaves it visible.
        isEmptyListViewGONEViewVISIBLE = (ViewDataBinding.safeUnbox(isEmptyList)) ? (View.GONE) : (View.VISIBLE);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      this.rvProjects.setVisibility(isEmptyListViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      this.viewEmptyData.setVisibility(isEmptyDataAfterSearchViewVISIBLEViewGONE);
    }
  }

}
