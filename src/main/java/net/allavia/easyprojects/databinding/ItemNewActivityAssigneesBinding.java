/*
 * Declares the views and bindable assignee name for R.layout.item_new_activity_assignees, plus
 * static factories that inflate or bind that layout. ItemNewActivityAssigneesBindingImpl
 * implements setNameAssignee, which stores the name and schedules a rebind that shows it in
 * tvText.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public abstract class ItemNewActivityAssigneesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgvAvatar;

  @NonNull
  public final TextView tvText;

  /**
   * Changed only through setNameAssignee in the subclass; the getter returns the last value set.
   */
  @Bindable
  protected String mNameAssignee;

  /**
   * Only the avatar and the text view are exposed; the subclass keeps the root layout in a private
   * field.
   */
  protected ItemNewActivityAssigneesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgvAvatar, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgvAvatar = imgvAvatar;
    this.tvText = tvText;
  }

  public abstract void setNameAssignee(@Nullable String nameAssignee);

  @Nullable
  public String getNameAssignee() {
    return mNameAssignee;
  }

  @NonNull
  public static ItemNewActivityAssigneesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewActivityAssigneesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is still used to build the inflated row's layout parameters.
    return ViewDataBinding.<ItemNewActivityAssigneesBinding>inflateInternal(inflater, R.layout.item_new_activity_assignees, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewActivityAssigneesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewActivityAssigneesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ItemNewActivityAssigneesBinding>inflateInternal(inflater, R.layout.item_new_activity_assignees, null, false, component);
  }

  @NonNull
  public static ItemNewActivityAssigneesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewActivityAssigneesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Creates the binding for an existing view, choosing the class by the layout id.
    return (ItemNewActivityAssigneesBinding)bind(component, view, R.layout.item_new_activity_assignees);
  }
}
