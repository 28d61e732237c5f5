/*
 * Drives the visibility of the presets list and the EmptyDataView from two nullable Boolean flags,
 * each tracked by one dirty bit. Setters store the value, set the bit and request a rebind.
 * executeBindings takes and clears the bits, converts each flag with safeUnbox so null counts as
 * false, and updates only the view tied to the changed flag. A full invalidation (bit 0x4) updates
 * both views.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentPresetsBindingImpl extends FragmentPresetsBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // With no id map, all three views are found by their layout tags: slot 0 is the
    // SwipeRefreshLayout root, slot 1 the list, slot 2 the EmptyDataView.
    sViewsWithIds = null;
  }

  public FragmentPresetsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentPresetsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (androidx.recyclerview.widget.RecyclerView) bindings[1],
        (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0],
        (net.allavia.easyprojects.ui.common.customViews.EmptyDataView) bindings[2]
    );
    this.rvPresets.setTag(null);
    this.swipeView.setTag(null);
    this.viewEmptyData.setTag(null);
    setRootTag(root);
    // Sets 0x4, which is in both masks 0x5 and 0x6, so the first pass sets both visibilities.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Each id matches the one its setter reports to notifyPropertyChanged. null is accepted, but a
    // non-Boolean value throws ClassCastException.
    if (44 == variableId) {
      setIsEmptyDataAfterSearch((java.lang.Boolean) variable);
    } else if (45 == variableId) {
      setIsEmptyList((java.lang.Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsEmptyDataAfterSearch(@Nullable Boolean IsEmptyDataAfterSearch) {
    this.mIsEmptyDataAfterSearch = IsEmptyDataAfterSearch;
    synchronized (this) {
      // Only viewEmptyData depends on this bit, through mask 0x5.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }

  @Override
  public void setIsEmptyList(@Nullable Boolean IsEmptyList) {
    this.mIsEmptyList = IsEmptyList;
    synchronized (this) {
      // Only rvPresets depends on this bit, through mask 0x6.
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
    synchronized (this) {
      // Copying and clearing the flags under the same lock as the setters stops a change made
      // during this pass from being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean isEmptyDataAfterSearch = mIsEmptyDataAfterSearch;
    java.lang.Boolean isEmptyList = mIsEmptyList;

    boolean isEmptyDataAfterSearchIsEmptyDataAfterSearchBooleanFalse = false;
    boolean isEmptyListIsEmptyListBooleanFalse = false;
    int booleanGoneJavaLangBooleanFalseBooleanVisibleJavaLangBooleanTrue1 = 0;
    int booleanVisibleJavaLangBooleanFalseBooleanGoneJavaLangBooleanTrue = 0;

    if ((dirtyFlags & 0x5L) != 0) {

      if ((dirtyFlags & 0x5L) != 0) {
        // safeUnbox turns a null Boolean into false, so an unset flag hides EmptyDataView.
        isEmptyDataAfterSearchIsEmptyDataAfterSearchBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(isEmptyDataAfterSearch);
      }

      if ((dirtyFlags & 0x5L) != 0) {
        if (isEmptyDataAfterSearchIsEmptyDataAfterSearchBooleanFalse) {
          booleanGoneJavaLangBooleanFalseBooleanVisibleJavaLangBooleanTrue1 = View.VISIBLE;
        } else {
          booleanGoneJavaLangBooleanFalseBooleanVisibleJavaLangBooleanTrue1 = View.GONE;
        }
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {

      if ((dirtyFlags & 0x6L) != 0) {
        isEmptyListIsEmptyListBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(isEmptyList);
      }

      if ((dirtyFlags & 0x6L) != 0) {
        // The list is hidden only when isEmptyList is true. Example: setIsEmptyList(null) sets
        // 0x2, unboxes to false, makes rvPresets VISIBLE and leaves EmptyDataView alone, because
        // 0x5 does not match.
        if (isEmptyListIsEmptyListBooleanFalse) {
          booleanVisibleJavaLangBooleanFalseBooleanGoneJavaLangBooleanTrue = View.GONE;
        } else {
          booleanVisibleJavaLangBooleanFalseBooleanGoneJavaLangBooleanTrue = View.VISIBLE;
        }
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      this.rvPresets.setVisibility(booleanVisibleJavaLangBooleanFalseBooleanGoneJavaLangBooleanTrue);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      this.viewEmptyData.setVisibility(booleanGoneJavaLangBooleanFalseBooleanVisibleJavaLangBooleanTrue1);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  /* flag mapping
      flag 0 (0x1L): isEmptyDataAfterSearch
      flag 1 (0x2L): isEmptyList
      flag 2 (0x4L): null
      flag 3 (0x8L): isEmptyDataAfterSearch ? 0 : 8
      flag 4 (0x10L): isEmptyDataAfterSearch ? 0 : 8
      flag 5 (0x20L): isEmptyList ? 8 : 0
      flag 6 (0x40L): isEmptyList ? 8 : 0
    flag mapping end*/
}
