/*
 * Abstract data-binding base for the activity_calendar layout. It holds the layout's buttons,
 * weekday labels, tabs, toolbar and pager as final fields, plus one bindable flag,
 * mTaskDatesProcessing. Every inflate and bind overload ends in ViewDataBinding's inflateInternal
 * or bind with R.layout.activity_calendar, substituting DataBindingUtil's default component when
 * none is given. A concrete subclass supplies setTaskDatesProcessing; this class only stores the
 * flag's field and returns it.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.allavia.easyprojects.R;

public abstract class ActivityCalendarBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ConstraintLayout clCalendarControl;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ConstraintLayout llDays;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvFriday;

  @NonNull
  public final TextView tvMoonday;

  @NonNull
  public final TextView tvSaturday;

  @NonNull
  public final TextView tvSunday;

  @NonNull
  public final TextView tvThursday;

  @NonNull
  public final TextView tvTuesday;

  @NonNull
  public final TextView tvWednesday;

  @NonNull
  public final View viewLineBottomSheet;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected boolean mTaskDatesProcessing;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the view arguments arrive already resolved
   * and are kept as final fields in the order listed.
   */
  protected ActivityCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnClear, Button btnOk, ConstraintLayout clCalendarControl,
      CoordinatorLayout coordinatorLayout, ConstraintLayout llDays, TabLayout tabLayout,
      Toolbar toolbar, TextView tvFriday, TextView tvMoonday, TextView tvSaturday, TextView tvSunday,
      TextView tvThursday, TextView tvTuesday, TextView tvWednesday, View viewLineBottomSheet,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnClear = btnClear;
    this.btnOk = btnOk;
    this.clCalendarControl = clCalendarControl;
    this.coordinatorLayout = coordinatorLayout;
    this.llDays = llDays;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvFriday = tvFriday;
    this.tvMoonday = tvMoonday;
    this.tvSaturday = tvSaturday;
    this.tvSunday = tvSunday;
    this.tvThursday = tvThursday;
    this.tvTuesday = tvTuesday;
    this.tvWednesday = tvWednesday;
    this.viewLineBottomSheet = viewLineBottomSheet;
    this.viewPager = viewPager;
  }

  /**
   * The only abstract member: each subclass decides how storing the flag updates the views.
   */
  public abstract void setTaskDatesProcessing(boolean taskDatesProcessing);

  /**
   * Returns the stored field as is, with no rebind or side effect.
   */
  public boolean getTaskDatesProcessing() {
    return mTaskDatesProcessing;
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The non-deprecated overloads always pass DataBindingUtil's default component, so callers
    // never need to supply one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the calendar layout into parent and returns the binding for it,
    // cast to this type.
    return ViewDataBinding.<ActivityCalendarBinding>inflateInternal(inflater, R.layout.activity_calendar, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, leaving the root for the caller to place.
    return ViewDataBinding.<ActivityCalendarBinding>inflateInternal(inflater, R.layout.activity_calendar, null, false, component);
  }

  @NonNull
  public static ActivityCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets ViewDataBinding build the binding that belongs to
    // activity_calendar for this existing view.
    return (ActivityCalendarBinding)bind(component, view, R.layout.activity_calendar);
  }
}
