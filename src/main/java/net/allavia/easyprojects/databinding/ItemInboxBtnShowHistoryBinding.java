/*
 * Binds a layout whose root is a single Button, reachable through getRoot and btnShowHistory
 * alike. Both inflate overloads inflate it unattached, attach it to parent only when asked, and
 * finish in bind, which null-checks and casts the root.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.allavia.easyprojects.R;

public final class ItemInboxBtnShowHistoryBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button btnShowHistory;

  private ItemInboxBtnShowHistoryBinding(@NonNull Button rootView,
      @NonNull Button btnShowHistory) {
    this.rootView = rootView;
    this.btnShowHistory = btnShowHistory;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInboxBtnShowHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInboxBtnShowHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_inbox_btn_show_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInboxBtnShowHistoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same Button object fills both fields, so a listener set on btnShowHistory applies to the
    // root too.
    Button btnShowHistory = (Button) rootView;

    return new ItemInboxBtnShowHistoryBinding((Button) rootView, btnShowHistory);
  }
}
