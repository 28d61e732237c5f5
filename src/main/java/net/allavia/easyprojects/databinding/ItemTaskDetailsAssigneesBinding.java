/*
 * Declares the avatar ImageView and one bindable flag for a row of the item_task_details_assignees
 * layout. ItemTaskDetailsAssigneesBindingImpl implements the abstract setIsDoneAssignee: it stores
 * the flag and uses it to pick the row's foreground drawable. getIsDoneAssignee returns the stored
 * field. All static inflate and bind methods end in ViewDataBinding with this layout's id, using
 * DataBindingUtil's default component unless one is passed in.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

@SuppressWarnings("unused")
public abstract class ItemTaskDetailsAssigneesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgvAvatar;

  /**
   * Defaults to false, so a freshly created binding takes the false branch on its first bind.
   */
  @Bindable
  protected boolean mIsDoneAssignee;

  protected ItemTaskDetailsAssigneesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgvAvatar) {
    // The avatar reference is fixed here; only the flag changes after construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgvAvatar = imgvAvatar;
  }

  public abstract void setIsDoneAssignee(boolean isDoneAssignee);

  public boolean getIsDoneAssignee() {
    return mIsDoneAssignee;
  }

  @NonNull
  public static ItemTaskDetailsAssigneesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskDetailsAssigneesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTaskDetailsAssigneesBinding>inflateInternal(inflater, R.layout.item_task_details_assignees, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTaskDetailsAssigneesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskDetailsAssigneesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, leaving the row detached.
    return ViewDataBinding.<ItemTaskDetailsAssigneesBinding>inflateInternal(inflater, R.layout.item_task_details_assignees, null, false, component);
  }

  @NonNull
  public static ItemTaskDetailsAssigneesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskDetailsAssigneesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when view is the root of this layout.
    return (ItemTaskDetailsAssigneesBinding)bind(component, view, R.layout.item_task_details_assignees);
  }
}
