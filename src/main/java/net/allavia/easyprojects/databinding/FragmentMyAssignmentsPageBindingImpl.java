/*
 * Keeps the assignments page views in step with five bound values, using a bit set of dirty flags.
 * Each setter stores its value, sets one bit and requests a rebind. executeBindings then takes and
 * clears the bits under the lock and updates only the views whose masks match. Results include:
 * content area visibility from isEmptyTasksPage; empty-state area shown only for an empty page not
 * caused by a search; EmptyDataView shown after an empty search; an empty-page message chosen by
 * isActiveTab. Clicks on the sorting row arrive at _internalCallbackOnClick and are passed to the
 * current handler.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.ui.myAssignments.MyTypeTasksHandler;

public class FragmentMyAssignmentsPageBindingImpl extends FragmentMyAssignmentsPageBinding implements net.allavia.easyprojects.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 0–6 go to views found by their layout tags and slots 7–10 to these ids, giving 11
    // entries in total.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.swipeView, 7);
    sViewsWithIds.put(R.id.rvMyAssignmentsTasks, 8);
    sViewsWithIds.put(R.id.view1, 9);
    sViewsWithIds.put(R.id.imageView, 10);
  }

  // listeners
  private final android.view.View.OnClickListener mCallback1;

  public FragmentMyAssignmentsPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FragmentMyAssignmentsPageBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[0], the CoordinatorLayout, is the root; the order of arguments must match the
    // parent constructor's parameter list.
    super(bindingComponent, root, 0,
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[5],
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[2],
        (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0],
        (android.widget.ImageView) bindings[10],
        (androidx.recyclerview.widget.RecyclerView) bindings[8],
        (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7],
        (android.widget.TextView) bindings[6],
        (android.widget.TextView) bindings[3],
        (android.view.View) bindings[9],
        (net.allavia.easyprojects.ui.common.customViews.EmptyDataView) bindings[4]
    );
    // Clears the tags used to find these views; the views found by id carry no such tag.
    this.constContent.setTag(null);
    this.constEmpty.setTag(null);
    this.constSorting.setTag(null);
    this.coordinatorLayout.setTag(null);
    this.tvEmptyPage.setTag(null);
    this.tvNameSorting.setTag(null);
    this.viewEmptyData.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new net.allavia.easyprojects.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x20 is part of every mask tested in executeBindings (0x20, 0x21, 0x22, 0x24, 0x26, 0x28),
      // so a full invalidation sets every view.
      mDirtyFlags = 0x20L;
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
    // Each id is the same one that the matching setter passes to notifyPropertyChanged. The
    // boolean casts unbox, so a null or a non-Boolean value throws instead of being ignored.
    if (89 == variableId) {
      setNameSort((java.lang.String) variable);
    } else if (47 == variableId) {
      setIsEmptyTasksPage((boolean) variable);
    } else if (44 == variableId) {
      setIsEmptyDataAfterSearch((boolean) variable);
    } else if (25 == variableId) {
      setIsActiveTab((boolean) variable);
    } else if (18 == variableId) {
      setHandler((net.allavia.easyprojects.ui.myAssignments.MyTypeTasksHandler) variable);
    } else {
      // Unknown ids return false, telling the caller that this layout has no such variable.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNameSort(@Nullable String NameSort) {
    this.mNameSort = NameSort;
    synchronized (this) {
      // Setting the bit before requestRebind ensures the scheduled pass sees the change; the bit
      // lock is shared with executeBindings.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(89);
    super.requestRebind();
  }

  @Override
  public void setIsEmptyTasksPage(boolean IsEmptyTasksPage) {
    this.mIsEmptyTasksPage = IsEmptyTasksPage;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(47);
    super.requestRebind();
  }

  @Override
  public void setIsEmptyDataAfterSearch(boolean IsEmptyDataAfterSearch) {
    this.mIsEmptyDataAfterSearch = IsEmptyDataAfterSearch;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }

  @Override
  public void setIsActiveTab(boolean IsActiveTab) {
    this.mIsActiveTab = IsActiveTab;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public void setHandler(@Nullable net.allavia.easyprojects.ui.myAssignments.MyTypeTasksHandler Handler) {
    this.mHandler = Handler;
    synchronized (this) {
      // No mask in executeBindings tests 0x10, so changing the handler updates no view; it is only
      // read when a click happens.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(18);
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
      // The flags are copied and cleared together, so a setter that runs during this pass sets
      // bits for the next pass rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String nameSort = mNameSort;
    boolean isEmptyTasksPage = mIsEmptyTasksPage;
    boolean isEmptyDataAfterSearch = mIsEmptyDataAfterSearch;
    boolean isActiveTab = mIsActiveTab;
    int booleanGoneJavaLangBooleanFalseBooleanVisibleJavaLangBooleanTrue = 0;
    String tvEmptyPageAndroidStringEmptyActivePageTvEmptyPageAndroidStringEmptyCompletedPage = null;
    int booleanVisibleJavaLangBooleanFalseBooleanGoneJavaLangBooleanTrue = 0;
    int booleanGoneJavaLangBooleanFalseBooleanVisibleJavaLangBooleanTrue1 = 0;

    // 0x26 covers changes to either emptiness flag or a full rebind, since the empty-state result
    // depends on both flags.
    if ((dirtyFlags & 0x26L) != 0) {
      if ((dirtyFlags & 0x22L) != 0) {
        // The content area is hidden with View.GONE (8) when the page is empty and shown with
        // View.VISIBLE (0) otherwise; this runs only for mask 0x22.
        if (isEmptyTasksPage) {
          // read isEmptyTasksPage ? 8 : 0
          booleanGoneJavaLangBooleanFalseBooleanVisibleJavaLangBooleanTrue = 8;
        } else {
          // read isEmptyTasksPage ? 8 : 0
          booleanGoneJavaLangBooleanFalseBooleanVisibleJavaLangBooleanTrue = 0;
        }
      }
      if ((dirtyFlags & 0x26L) != 0) {
        // Records which branch isEmptyTasksPage took; 0x800, the true case, is what allows the
        // negation below to be computed.
        if (isEmptyTasksPage) {
          dirtyFlags |= 0x800L;
        } else {
          dirtyFlags |= 0x400L;
        }
      }
    }
    if ((dirtyFlags & 0x24L) != 0) {
      if ((dirtyFlags & 0x24L) != 0) {
        if (isEmptyDataAfterSearch) {
          // read isEmptyDataAfterSearch ? 0 : 8
          dirtyFlags |= 0x8000L;
        } else {
          // read isEmptyDataAfterSearch ? 0 : 8
          dirtyFlags |= 0x4000L;
        }
      }
      if ((dirtyFlags & 0x24L) != 0) {
        if (isEmptyDataAfterSearch) {
          // EmptyDataView is visible only after a search that found nothing.
          booleanGoneJavaLangBooleanFalseBooleanVisibleJavaLangBooleanTrue1 = View.VISIBLE;
        } else {
          booleanGoneJavaLangBooleanFalseBooleanVisibleJavaLangBooleanTrue1 = View.GONE;
        }
      }
    }
    if ((dirtyFlags & 0x28L) != 0) {
      if ((dirtyFlags & 0x28L) != 0) {
        if (isActiveTab) {
          // read isActiveTab ? @string/empty_active_page : @string/empty_completed_page
          dirtyFlags |= 0x2000L;
        } else {
          // read isActiveTab ? @string/empty_active_page : @string/empty_completed_page
          dirtyFlags |= 0x1000L;
        }
      }
      // The empty-page message comes from string resources through tvEmptyPage's context, using
      // the active-page text when isActiveTab is true and the completed-page text otherwise.
      if (isActiveTab) {
        tvEmptyPageAndroidStringEmptyActivePageTvEmptyPageAndroidStringEmptyCompletedPage = tvEmptyPage.getResources().getString(R.string.empty_active_page);
      } else {
        tvEmptyPageAndroidStringEmptyActivePageTvEmptyPageAndroidStringEmptyCompletedPage = tvEmptyPage.getResources().getString(R.string.empty_completed_page);
      }
    }

    boolean isEmptyTasksPageBooleanFalse = false;
    boolean isEmptyDataAfterSearchBooleanFalse = false;

    // The negation is computed only when isEmptyTasksPage was true; otherwise it keeps its false
    // default, which the ternary below would not use anyway.
    if ((dirtyFlags & 0x800L) != 0) {
      if((dirtyFlags & 0x24L) != 0) {
        if (isEmptyDataAfterSearch) {
          // read isEmptyDataAfterSearch ? 0 : 8
          dirtyFlags |= 0x8000L;
        } else {
          // read isEmptyDataAfterSearch ? 0 : 8
          dirtyFlags |= 0x4000L;
        }
      }
      // read !isEmptyDataAfterSearch
      isEmptyDataAfterSearchBooleanFalse = !isEmptyDataAfterSearch;
    }

    if ((dirtyFlags & 0x26L) != 0) {
      // read isEmptyTasksPage ? !isEmptyDataAfterSearch : false
      isEmptyTasksPageBooleanFalse = isEmptyTasksPage ? isEmptyDataAfterSearchBooleanFalse : false;
      if ((dirtyFlags & 0x26L) != 0) {
        if (isEmptyTasksPageBooleanFalse) {
          dirtyFlags |= 0x80L;
        } else {
          dirtyFlags |= 0x40L;
        }
      }

      if (isEmptyTasksPageBooleanFalse) {
        booleanVisibleJavaLangBooleanFalseBooleanGoneJavaLangBooleanTrue = View.VISIBLE;
      } else {
        booleanVisibleJavaLangBooleanFalseBooleanGoneJavaLangBooleanTrue = View.GONE;
      }
    }


    if ((dirtyFlags & 0x22L) != 0) {
      this.constContent.setVisibility(booleanGoneJavaLangBooleanFalseBooleanVisibleJavaLangBooleanTrue);
    }
    if ((dirtyFlags & 0x26L) != 0) {
      this.constEmpty.setVisibility(booleanVisibleJavaLangBooleanFalseBooleanGoneJavaLangBooleanTrue);
    }
    if ((dirtyFlags & 0x20L) != 0) {
      // The listener object never changes, so it is attached only on a full rebind.
      this.constSorting.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x28L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmptyPage, tvEmptyPageAndroidStringEmptyActivePageTvEmptyPageAndroidStringEmptyCompletedPage);
    }
    if ((dirtyFlags & 0x21L) != 0) {
      // Runs on a nameSort change or a full rebind; a null nameSort is passed through to the
      // adapter unchanged.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNameSorting, nameSort);
    }
    if ((dirtyFlags & 0x24L) != 0) {
      this.viewEmptyData.setVisibility(booleanGoneJavaLangBooleanFalseBooleanVisibleJavaLangBooleanTrue1);
    }
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    // Reading the field once means that a handler cleared between the null check and the call
    // cannot cause a NullPointerException. With no handler, the click is ignored, and sourceId is
    // not checked because only one callback exists.
    MyTypeTasksHandler handler = mHandler;
    if (handler != null) {
      handler.onSortClick();
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  /* flag mapping
      flag 0 (0x1L): nameSort
      flag 1 (0x2L): isEmptyTasksPage
      flag 2 (0x4L): isEmptyDataAfterSearch
      flag 3 (0x8L): isActiveTab
      flag 4 (0x10L): handler
      flag 5 (0x20L): null
      flag 6 (0x40L): isEmptyTasksPage && !isEmptyDataAfterSearch ? 0 : 8
      flag 7 (0x80L): isEmptyTasksPage && !isEmptyDataAfterSearch ? 0 : 8
      flag 8 (0x100L): isEmptyTasksPage ? 8 : 0
      flag 9 (0x200L): isEmptyTasksPage ? 8 : 0
      flag 10 (0x400L): isEmptyTasksPage ? !isEmptyDataAfterSearch : false
      flag 11 (0x800L): isEmptyTasksPage ? !isEmptyDataAfterSearch : false
      flag 12 (0x1000L): isActiveTab ? @string/empty_active_page : @string/empty_completed_page
      flag 13 (0x2000L): isActiveTab ? @string/empty_active_page : @string/empty_completed_page
      flag 14 (0x4000L): isEmptyDataAfterSearch ? 0 : 8
      flag 15 (0x8000L): isEmptyDataAfterSearch ? 0 : 8
    flag mapping end*/
}
