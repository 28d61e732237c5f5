/*
 * Binds the Kanban columns screen layout to a typed object that exposes its toolbar and the
 * RecyclerView holding the columns. Callers either inflate the layout through one of the static
 * inflate overloads or wrap a view that already exists with bind. The overloads without a
 * component argument pass DataBindingUtil's default component to the deprecated ones. Every path
 * resolves the layout resource activity_kanban_columns. A concrete subclass maps the view ids onto
 * these fields.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.allavia.easyprojects.R;

public abstract class ActivityKanbanColumnsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvColumns;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Subclasses pass in the views they have already looked up; _localFieldCount tells the base
   * class how many observable fields it must track.
   */
  protected ActivityKanbanColumnsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvColumns, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvColumns = rvColumns;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityKanbanColumnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKanbanColumnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given parent and attach flag and returns the
    // binding that belongs to it, cast to this type.
    return ViewDataBinding.<ActivityKanbanColumnsBinding>inflateInternal(inflater, R.layout.activity_kanban_columns, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKanbanColumnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKanbanColumnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the root's layout_ width and height attributes are not
    // applied until the view is added to a container.
    return ViewDataBinding.<ActivityKanbanColumnsBinding>inflateInternal(inflater, R.layout.activity_kanban_columns, null, false, component);
  }

  public static ActivityKanbanColumnsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKanbanColumnsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build for the view, so the view passed in
    // should be the root of activity_kanban_columns.
    return (ActivityKanbanColumnsBinding)bind(component, view, R.layout.activity_kanban_columns);
  }
}
