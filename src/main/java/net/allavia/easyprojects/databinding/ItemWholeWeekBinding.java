/*
 * Binds the item_whole_week layout: seven day TextViews and six View separators under a
 * ConstraintLayout root, which is also exposed as clWeek. inflate builds the tree and passes it to
 * bind. bind resolves the thirteen children one by one in a fixed order and builds the binding
 * only if all are present; otherwise it throws a NullPointerException naming the first id it
 * failed to find.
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

public final class ItemWholeWeekBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, so it is identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clWeek;

  @NonNull
  public final TextView tvFriday;

  @NonNull
  public final TextView tvMonday;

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

  /**
   * The six separator views are bound only for access; this class assigns them no behaviour.
   */
  @NonNull
  public final View vFridaySaturday;

  @NonNull
  public final View vMondayTuesday;

  @NonNull
  public final View vSundayMonday;

  @NonNull
  public final View vThursdayFriday;

  @NonNull
  public final View vTuesdayWednesday;

  @NonNull
  public final View vWednesdayThursday;

  private ItemWholeWeekBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWeek, @NonNull TextView tvFriday, @NonNull TextView tvMonday,
      @NonNull TextView tvSaturday, @NonNull TextView tvSunday, @NonNull TextView tvThursday,
      @NonNull TextView tvTuesday, @NonNull TextView tvWednesday, @NonNull View vFridaySaturday,
      @NonNull View vMondayTuesday, @NonNull View vSundayMonday, @NonNull View vThursdayFriday,
      @NonNull View vTuesdayWednesday, @NonNull View vWednesdayThursday) {
    this.rootView = rootView;
    this.clWeek = clWeek;
    this.tvFriday = tvFriday;
    this.tvMonday = tvMonday;
    this.tvSaturday = tvSaturday;
    this.tvSunday = tvSunday;
    this.tvThursday = tvThursday;
    this.tvTuesday = tvTuesday;
    this.tvWednesday = tvWednesday;
    this.vFridaySaturday = vFridaySaturday;
    this.vMondayTuesday = vMondayTuesday;
    this.vSundayMonday = vSundayMonday;
    this.vThursdayFriday = vThursdayFriday;
    this.vTuesdayWednesday = vTuesdayWednesday;
    this.vWednesdayThursday = vWednesdayThursday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWholeWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWholeWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; with attachToParent true it must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.item_whole_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWholeWeekBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // This comes from the cast root, not from a lookup, so it never reaches the missing-view
      // path. A root of another type throws ClassCastException here.
      ConstraintLayout clWeek = (ConstraintLayout) rootView;

      // The days are checked in alphabetical field order, not week order, and the separators
      // follow. If both tvMonday and tvSunday are absent, tvMonday is reported because it is
      // checked first.
      id = R.id.tvFriday;
      TextView tvFriday = ViewBindings.findChildViewById(rootView, id);
      if (tvFriday == null) {
        break missingId;
      }

      id = R.id.tvMonday;
      TextView tvMonday = ViewBindings.findChildViewById(rootView, id);
      if (tvMonday == null) {
        break missingId;
      }

      id = R.id.tvSaturday;
      TextView tvSaturday = ViewBindings.findChildViewById(rootView, id);
      if (tvSaturday == null) {
        break missingId;
      }

      id = R.id.tvSunday;
      TextView tvSunday = ViewBindings.findChildViewById(rootView, id);
      if (tvSunday == null) {
        break missingId;
      }

      id = R.id.tvThursday;
      TextView tvThursday = ViewBindings.findChildViewById(rootView, id);
      if (tvThursday == null) {
        break missingId;
      }

      id = R.id.tvTuesday;
      TextView tvTuesday = ViewBindings.findChildViewById(rootView, id);
      if (tvTuesday == null) {
        break missingId;
      }

      id = R.id.tvWednesday;
      TextView tvWednesday = ViewBindings.findChildViewById(rootView, id);
      if (tvWednesday == null) {
        break missingId;
      }

      // The separators are looked up after all seven days, so a missing separator is reported only
      // when every day view was found.
      id = R.id.vFridaySaturday;
      View vFridaySaturday = ViewBindings.findChildViewById(rootView, id);
      if (vFridaySaturday == null) {
        break missingId;
      }

      id = R.id.vMondayTuesday;
      View vMondayTuesday = ViewBindings.findChildViewById(rootView, id);
      if (vMondayTuesday == null) {
        break missingId;
      }

      id = R.id.vSundayMonday;
      View vSundayMonday = ViewBindings.findChildViewById(rootView, id);
      if (vSundayMonday == null) {
        break missingId;
      }

      id = R.id.vThursdayFriday;
      View vThursdayFriday = ViewBindings.findChildViewById(rootView, id);
      if (vThursdayFriday == null) {
        break missingId;
      }

      id = R.id.vTuesdayWednesday;
      View vTuesdayWednesday = ViewBindings.findChildViewById(rootView, id);
      if (vTuesdayWednesday == null) {
        break missingId;
      }

      id = R.id.vWednesdayThursday;
      View vWednesdayThursday = ViewBindings.findChildViewById(rootView, id);
      if (vWednesdayThursday == null) {
        break missingId;
      }

      // All thirteen lookups have succeeded by this point, so every public field is non-null on a
      // returned binding.
      return new ItemWholeWeekBinding((ConstraintLayout) rootView, clWeek, tvFriday, tvMonday,
          tvSaturday, tvSunday, tvThursday, tvTuesday, tvWednesday, vFridaySaturday, vMondayTuesday,
          vSundayMonday, vThursdayFriday, vTuesdayWednesday, vWednesdayThursday);
    }
    // For example, a missing vSundayMonday leaves R.id.vSundayMonday in id, and getResourceName
    // turns it into a package:id/vSundayMonday name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
