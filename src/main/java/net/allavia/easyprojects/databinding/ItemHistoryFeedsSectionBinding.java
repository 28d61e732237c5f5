/*
 * Binds a section heading layout that consists of a single TextView, exposed as both the root and
 * tvDateSectionNotifications. inflate builds the layout without attaching, optionally adds it to
 * parent, and hands the root to bind, which checks it for null and casts it.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.allavia.easyprojects.R;

public final class ItemHistoryFeedsSectionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvDateSectionNotifications;

  private ItemHistoryFeedsSectionBinding(@NonNull TextView rootView,
      @NonNull TextView tvDateSectionNotifications) {
    this.rootView = rootView;
    this.tvDateSectionNotifications = tvDateSectionNotifications;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryFeedsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryFeedsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history_feeds_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryFeedsSectionBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView; the @NonNull annotation alone enforces
    // nothing at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Because the heading is the root, no id lookup happens and no missing-view error can occur; a
    // root that is not a TextView throws ClassCastException.
    TextView tvDateSectionNotifications = (TextView) rootView;

    return new ItemHistoryFeedsSectionBinding((TextView) rootView, tvDateSectionNotifications);
  }
}
