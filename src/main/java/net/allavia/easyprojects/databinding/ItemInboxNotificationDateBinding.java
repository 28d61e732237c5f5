/*
 * Binds the item_inbox_notification_date layout: a ConstraintLayout root and one required TextView
 * below it. inflate builds the layout and forwards its root to bind. bind casts the root, looks up
 * the single child, and throws straight away if that child is absent, so it has no labelled block.
 * The root is exposed both as rootView and as rlApproval.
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

public final class ItemInboxNotificationDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rlApproval;

  @NonNull
  public final TextView tvDateSectionNotifications;

  private ItemInboxNotificationDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rlApproval, @NonNull TextView tvDateSectionNotifications) {
    this.rootView = rootView;
    this.rlApproval = rlApproval;
    this.tvDateSectionNotifications = tvDateSectionNotifications;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInboxNotificationDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInboxNotificationDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_inbox_notification_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInboxNotificationDateBinding bind(@NonNull View rootView) {
    // rlApproval is the root itself, so a root that is not a ConstraintLayout throws
    // ClassCastException here, before the child lookup runs.
    ConstraintLayout rlApproval = (ConstraintLayout) rootView;

    // With only one child to find, a null result throws at once instead of breaking out of a
    // labelled block.
    int id = R.id.tvDateSectionNotifications;
    TextView tvDateSectionNotifications = ViewBindings.findChildViewById(rootView, id);
    if (tvDateSectionNotifications == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemInboxNotificationDateBinding((ConstraintLayout) rootView, rlApproval,
        tvDateSectionNotifications);
  }
}
