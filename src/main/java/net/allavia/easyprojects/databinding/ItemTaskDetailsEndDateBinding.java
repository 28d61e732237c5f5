/*
 * Declares the view handles and bindable state for the task end-date layout: a flag image and a
 * text view, driven by an end-date string and today and overdue flags. Getters return the last
 * stored field, and subclasses supply setters that also schedule view updates. The inflate and
 * bind variants all resolve to R.layout.item_task_details_end_date, and the shorter ones pass
 * DataBindingUtil's default component.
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

public abstract class ItemTaskDetailsEndDateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgvFlag;

  @NonNull
  public final TextView tvText;

  /**
   * The subclass shows this string as the text only when both mIsToday and mIsOverdue are false;
   * otherwise a string resource replaces it.
   */
  @Bindable
  protected String mEndDate;

  /**
   * This flag takes precedence over mIsOverdue in the subclass: when both are true the row shows
   * the due-today text, colour, icon and background.
   */
  @Bindable
  protected boolean mIsToday;

  @Bindable
  protected boolean mIsOverdue;

  /**
   * The flag image and text view arrive already resolved from the layout, and _localFieldCount
   * tells the base class how many observable fields to track.
   */
  protected ItemTaskDetailsEndDateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgvFlag, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgvFlag = imgvFlag;
    this.tvText = tvText;
  }

  public abstract void setEndDate(String endDate);

  public String getEndDate() {
    return mEndDate;
  }

  public abstract void setIsToday(boolean isToday);

  public boolean getIsToday() {
    return mIsToday;
  }

  public abstract void setIsOverdue(boolean isOverdue);

  public boolean getIsOverdue() {
    return mIsOverdue;
  }

  @NonNull
  public static ItemTaskDetailsEndDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskDetailsEndDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTaskDetailsEndDateBinding>inflateInternal(inflater, R.layout.item_task_details_end_date, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTaskDetailsEndDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskDetailsEndDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // itself.
    return ViewDataBinding.<ItemTaskDetailsEndDateBinding>inflateInternal(inflater, R.layout.item_task_details_end_date, null, false, component);
  }

  public static ItemTaskDetailsEndDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTaskDetailsEndDateBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses an existing view, and the cast assumes it was inflated from the end-date layout.
    return (ItemTaskDetailsEndDateBinding)bind(component, view, R.layout.item_task_details_end_date);
  }
}
