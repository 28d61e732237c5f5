/*
 * The abstract binding holds the row's clickable container and the stored isVisibleBtnShowMore
 * value, and the generated subclass turns that value into the container's visibility. An instance
 * comes either from inflating item_my_assignment_show_more_button or from binding a root view that
 * is already inflated. Each factory that takes no component passes DataBindingUtil's default
 * component to its deprecated overload, and that overload does the work through ViewDataBinding.
 * The value changes only through the abstract setter, so the subclass can mark it dirty and
 * schedule a rebind.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

/**
 * Base binding for the "show more" row at the end of the completed assignments. The clickable
 * container is exposed, and isVisibleBtnShowMore decides whether it shows.
 */
public abstract class ItemMyAssignmentShowMoreButtonBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llShowMore;

  /**
   * This is false until setIsVisibleBtnShowMore is first called.
   */
  @Bindable
  protected boolean mIsVisibleBtnShowMore;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks, handed on to
   * ViewDataBinding; the implementation here passes 0.
   */
  protected ItemMyAssignmentShowMoreButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llShowMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llShowMore = llShowMore;
  }

  public abstract void setIsVisibleBtnShowMore(boolean isVisibleBtnShowMore);

  /**
   * Returns the stored value, not the container's current visibility, so it shows the last value
   * set even before the pending rebind has run.
   */
  public boolean getIsVisibleBtnShowMore() {
    return mIsVisibleBtnShowMore;
  }

  @NonNull
  public static ItemMyAssignmentShowMoreButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyAssignmentShowMoreButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot works as in LayoutInflater.inflate: when true, the inflated row is added to
    // root.
    return ViewDataBinding.<ItemMyAssignmentShowMoreButtonBinding>inflateInternal(inflater, R.layout.item_my_assignment_show_more_button, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyAssignmentShowMoreButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyAssignmentShowMoreButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The row gets no parent and is not attached, so the caller must add it to a container.
    return ViewDataBinding.<ItemMyAssignmentShowMoreButtonBinding>inflateInternal(inflater, R.layout.item_my_assignment_show_more_button, null, false, component);
  }

  /**
   * The view must be the root view of item_my_assignment_show_more_button.
   */
  @NonNull
  public static ItemMyAssignmentShowMoreButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyAssignmentShowMoreButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view's layout is item_my_assignment_show_more_button.
    return (ItemMyAssignmentShowMoreButtonBinding)bind(component, view, R.layout.item_my_assignment_show_more_button);
  }
}
