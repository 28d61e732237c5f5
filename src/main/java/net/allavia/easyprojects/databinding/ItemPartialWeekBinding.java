/*
 * Wraps one inflated item_partial_week layout and holds final references to its views: a month
 * label, seven day labels in each of two groups (the tvFirst and tvLast fields), and twelve plain
 * Views named for pairs of adjacent days in each group. Both inflate overloads create the layout
 * and hand its root to bind. bind looks up every child by id in a fixed order. It then either
 * builds the binding or throws with the name of the first id it could not find. After that,
 * callers read the public fields directly and reach the whole layout through getRoot.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

/**
 * Instances come only from bind, because the constructor is private. Every field is final, so the
 * view references a binding holds never change for its lifetime.
 */
public final class ItemPartialWeekBinding implements ViewBinding {
  /**
   * Declared as ConstraintLayout because bind casts the passed root to that type; a layout whose
   * root is any other class makes bind throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and the other thirteen tvFirst and tvLast day fields are each found by their own id under
   * the root; bind refuses to build a binding unless all fourteen exist.
   */
  @NonNull
  public final TextView tvFirstFriday;

  @NonNull
  public final TextView tvFirstMonday;

  @NonNull
  public final TextView tvFirstSaturday;

  @NonNull
  public final TextView tvFirstSunday;

  @NonNull
  public final TextView tvFirstThursday;

  @NonNull
  public final TextView tvFirstTuesday;

  @NonNull
  public final TextView tvFirstWednesday;

  @NonNull
  public final TextView tvLastFriday;

  @NonNull
  public final TextView tvLastMonday;

  @NonNull
  public final TextView tvLastSaturday;

  @NonNull
  public final TextView tvLastSunday;

  @NonNull
  public final TextView tvLastThursday;

  @NonNull
  public final TextView tvLastTuesday;

  @NonNull
  public final TextView tvLastWednesday;

  /**
   * Found by id like the day labels and required in the same way.
   */
  @NonNull
  public final TextView tvMonth;

  /**
   * The twelve v fields are typed as plain View, so the lookup accepts whatever widget class the
   * layout uses for them, but each one is still required.
   */
  @NonNull
  public final View vFirstFridaySaturday;

  @NonNull
  public final View vFirstMondayTuesday;

  @NonNull
  public final View vFirstSundayMonday;

  @NonNull
  public final View vFirstThursdayFriday;

  @NonNull
  public final View vFirstTuesdayWednesday;

  @NonNull
  public final View vFirstWednesdayThursday;

  @NonNull
  public final View vLastFridaySaturday;

  @NonNull
  public final View vLastMondayTuesday;

  @NonNull
  public final View vLastSundayMonday;

  @NonNull
  public final View vLastThursdayFriday;

  @NonNull
  public final View vLastTuesdayWednesday;

  @NonNull
  public final View vLastWednesdayThursday;

  /**
   * Called only from bind, after all lookups succeeded, so no argument is null here. Nearly all
   * parameters share the types TextView or View, so swapping two arguments in the call would still
   * compile and quietly bind the wrong view.
   */
  private ItemPartialWeekBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvFirstFriday,
      @NonNull TextView tvFirstMonday, @NonNull TextView tvFirstSaturday,
      @NonNull TextView tvFirstSunday, @NonNull TextView tvFirstThursday,
      @NonNull TextView tvFirstTuesday, @NonNull TextView tvFirstWednesday,
      @NonNull TextView tvLastFriday, @NonNull TextView tvLastMonday,
      @NonNull TextView tvLastSaturday, @NonNull TextView tvLastSunday,
      @NonNull TextView tvLastThursday, @NonNull TextView tvLastTuesday,
      @NonNull TextView tvLastWednesday, @NonNull TextView tvMonth, @NonNull View vFirstFridaySaturday,
      @NonNull View vFirstMondayTuesday, @NonNull View vFirstSundayMonday,
      @NonNull View vFirstThursdayFriday, @NonNull View vFirstTuesdayWednesday,
      @NonNull View vFirstWednesdayThursday, @NonNull View vLastFridaySaturday,
      @NonNull View vLastMondayTuesday, @NonNull View vLastSundayMonday,
      @NonNull View vLastThursdayFriday, @NonNull View vLastTuesdayWednesday,
      @NonNull View vLastWednesdayThursday) {
    this.rootView = rootView;
    this.tvFirstFriday = tvFirstFriday;
    this.tvFirstMonday = tvFirstMonday;
    this.tvFirstSaturday = tvFirstSaturday;
    this.tvFirstSunday = tvFirstSunday;
    this.tvFirstThursday = tvFirstThursday;
    this.tvFirstTuesday = tvFirstTuesday;
    this.tvFirstWednesday = tvFirstWednesday;
    this.tvLastFriday = tvLastFriday;
    this.tvLastMonday = tvLastMonday;
    this.tvLastSaturday = tvLastSaturday;
    this.tvLastSunday = tvLastSunday;
    this.tvLastThursday = tvLastThursday;
    this.tvLastTuesday = tvLastTuesday;
    this.tvLastWednesday = tvLastWednesday;
    this.tvMonth = tvMonth;
    this.vFirstFridaySaturday = vFirstFridaySaturday;
    this.vFirstMondayTuesday = vFirstMondayTuesday;
    this.vFirstSundayMonday = vFirstSundayMonday;
    this.vFirstThursdayFriday = vFirstThursdayFriday;
    this.vFirstTuesdayWednesday = vFirstTuesdayWednesday;
    this.vFirstWednesdayThursday = vFirstWednesdayThursday;
    this.vLastFridaySaturday = vLastFridaySaturday;
    this.vLastMondayTuesday = vLastMondayTuesday;
    this.vLastSundayMonday = vLastSundayMonday;
    this.vLastThursdayFriday = vLastThursdayFriday;
    this.vLastTuesdayWednesday = vLastTuesdayWednesday;
    this.vLastWednesdayThursday = vLastWednesdayThursday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind, not a copy or a child.
    return rootView;
  }

  @NonNull
  public static ItemPartialWeekBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters against, so the layout_*
    // attributes on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartialWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters suited to it, but attaching is
    // always false here; attaching is done separately below so that bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_partial_week, parent, false);
    // A null parent is allowed only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Can throw if the inflated layout lacks any required id, which also leaves the root already
    // added to the parent when attaching was requested.
    return bind(root);
  }

  @NonNull
  public static ItemPartialWeekBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value is still readable after a break.
    int id;
    // The labeled block works as a forward jump: any failed lookup breaks out to the error path
    // below, and reaching the end of the block returns a finished binding.
    missingId: {
      // id is set before each lookup so that, on failure, it already holds the missing id. When
      // several ids are missing, the message names the first one in this sequence. For example, if
      // both tvFirstMonday and tvMonth are absent, only tvFirstMonday is reported.
      id = R.id.tvFirstFriday;
      // findChildViewById searches the views beneath rootView, not rootView itself. The result
      // type is inferred from the variable, so a view of another class under this id fails with
      // ClassCastException rather than null.
      TextView tvFirstFriday = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstFriday == null) {
        break missingId;
      }

      id = R.id.tvFirstMonday;
      TextView tvFirstMonday = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstMonday == null) {
        break missingId;
      }

      id = R.id.tvFirstSaturday;
      TextView tvFirstSaturday = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstSaturday == null) {
        break missingId;
      }

      id = R.id.tvFirstSunday;
      TextView tvFirstSunday = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstSunday == null) {
        break missingId;
      }

      id = R.id.tvFirstThursday;
      TextView tvFirstThursday = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstThursday == null) {
        break missingId;
      }

      id = R.id.tvFirstTuesday;
      TextView tvFirstTuesday = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstTuesday == null) {
        break missingId;
      }

      id = R.id.tvFirstWednesday;
      TextView tvFirstWednesday = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstWednesday == null) {
        break missingId;
      }

      id = R.id.tvLastFriday;
      TextView tvLastFriday = ViewBindings.findChildViewById(rootView, id);
      if (tvLastFriday == null) {
        break missingId;
      }

      id = R.id.tvLastMonday;
      TextView tvLastMonday = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMonday == null) {
        break missingId;
      }

      id = R.id.tvLastSaturday;
      TextView tvLastSaturday = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSaturday == null) {
        break missingId;
      }

      id = R.id.tvLastSunday;
      TextView tvLastSunday = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSunday == null) {
        break missingId;
      }

      id = R.id.tvLastThursday;
      TextView tvLastThursday = ViewBindings.findChildViewById(rootView, id);
      if (tvLastThursday == null) {
        break missingId;
      }

      id = R.id.tvLastTuesday;
      TextView tvLastTuesday = ViewBindings.findChildViewById(rootView, id);
      if (tvLastTuesday == null) {
        break missingId;
      }

      id = R.id.tvLastWednesday;
      TextView tvLastWednesday = ViewBindings.findChildViewById(rootView, id);
      if (tvLastWednesday == null) {
        break missingId;
      }

      // The fifteenth of the twenty-seven required lookups.
      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      // From here on, each lookup returns a plain View, so only a missing id can fail, never a
      // wrong class.
      id = R.id.vFirstFridaySaturday;
      View vFirstFridaySaturday = ViewBindings.findChildViewById(rootView, id);
      if (vFirstFridaySaturday == null) {
        break missingId;
      }

      id = R.id.vFirstMondayTuesday;
      View vFirstMondayTuesday = ViewBindings.findChildViewById(rootView, id);
      if (vFirstMondayTuesday == null) {
        break missingId;
      }

      id = R.id.vFirstSundayMonday;
      View vFirstSundayMonday = ViewBindings.findChildViewById(rootView, id);
      if (vFirstSundayMonday == null) {
        break missingId;
      }

      id = R.id.vFirstThursdayFriday;
      View vFirstThursdayFriday = ViewBindings.findChildViewById(rootView, id);
      if (vFirstThursdayFriday == null) {
        break missingId;
      }

      id = R.id.vFirstTuesdayWednesday;
      View vFirstTuesdayWednesday = ViewBindings.findChildViewById(rootView, id);
      if (vFirstTuesdayWednesday == null) {
        break missingId;
      }

      id = R.id.vFirstWednesdayThursday;
      View vFirstWednesdayThursday = ViewBindings.findChildViewById(rootView, id);
      if (vFirstWednesdayThursday == null) {
        break missingId;
      }

      id = R.id.vLastFridaySaturday;
      View vLastFridaySaturday = ViewBindings.findChildViewById(rootView, id);
      if (vLastFridaySaturday == null) {
        break missingId;
      }

      id = R.id.vLastMondayTuesday;
      View vLastMondayTuesday = ViewBindings.findChildViewById(rootView, id);
      if (vLastMondayTuesday == null) {
        break missingId;
      }

      id = R.id.vLastSundayMonday;
      View vLastSundayMonday = ViewBindings.findChildViewById(rootView, id);
      if (vLastSundayMonday == null) {
        break missingId;
      }

      id = R.id.vLastThursdayFriday;
      View vLastThursdayFriday = ViewBindings.findChildViewById(rootView, id);
      if (vLastThursdayFriday == null) {
        break missingId;
      }

      id = R.id.vLastTuesdayWednesday;
      View vLastTuesdayWednesday = ViewBindings.findChildViewById(rootView, id);
      if (vLastTuesdayWednesday == null) {
        break missingId;
      }

      id = R.id.vLastWednesdayThursday;
      View vLastWednesdayThursday = ViewBindings.findChildViewById(rootView, id);
      if (vLastWednesdayThursday == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups returned a view. The cast is not covered by the
      // missing-id path, so a root of another class throws ClassCastException instead.
      return new ItemPartialWeekBinding((ConstraintLayout) rootView, tvFirstFriday, tvFirstMonday,
          tvFirstSaturday, tvFirstSunday, tvFirstThursday, tvFirstTuesday, tvFirstWednesday,
          tvLastFriday, tvLastMonday, tvLastSaturday, tvLastSunday, tvLastThursday, tvLastTuesday,
          tvLastWednesday, tvMonth, vFirstFridaySaturday, vFirstMondayTuesday, vFirstSundayMonday,
          vFirstThursdayFriday, vFirstTuesdayWednesday, vFirstWednesdayThursday,
          vLastFridaySaturday, vLastMondayTuesday, vLastSundayMonday, vLastThursdayFriday,
          vLastTuesdayWednesday, vLastWednesdayThursday);
    }
    // Full resource name, for example "net.allavia.easyprojects:id/tvMonth", so the message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though no null was dereferenced; the message carries the
    // resource name of the first id whose view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
