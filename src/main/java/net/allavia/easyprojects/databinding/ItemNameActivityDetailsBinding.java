/*
 * Declares the view references and single bindable task name for
 * R.layout.item_name_activity_details, and the static factories that inflate or bind that layout.
 * ItemNameActivityDetailsBindingImpl implements setTaskName, which records the value and schedules
 * a rebind that writes it into both the edit field and the label.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public abstract class ItemNameActivityDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clNameTask;

  @NonNull
  public final EditText etNameTask;

  @NonNull
  public final TextView tvNameTask;

  /**
   * Written only through setTaskName in the subclass; the getter returns whatever was last set,
   * including null.
   */
  @Bindable
  protected String mTaskName;

  /**
   * The three views come from the subclass's slot array and are fixed for the lifetime of the
   * binding.
   */
  protected ItemNameActivityDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clNameTask, EditText etNameTask, TextView tvNameTask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clNameTask = clNameTask;
    this.etNameTask = etNameTask;
    this.tvNameTask = tvNameTask;
  }

  public abstract void setTaskName(@Nullable String taskName);

  @Nullable
  public String getTaskName() {
    return mTaskName;
  }

  @NonNull
  public static ItemNameActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, like the other non-deprecated factories.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNameActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNameActivityDetailsBinding>inflateInternal(inflater, R.layout.item_name_activity_details, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNameActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNameActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ItemNameActivityDetailsBinding>inflateInternal(inflater, R.layout.item_name_activity_details, null, false, component);
  }

  @NonNull
  public static ItemNameActivityDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNameActivityDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for an already inflated view, choosing the class by the layout id.
    return (ItemNameActivityDetailsBinding)bind(component, view, R.layout.item_name_activity_details);
  }
}
