/*
 * Binds the item_kanban_avatar_assignment layout, which consists of a single ImageView and nothing
 * else. inflate builds it and passes it to bind. bind checks the root, casts it, and exposes it
 * both as rootView and as avatar.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.allavia.easyprojects.R;

public final class ItemKanbanAvatarAssignmentBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView avatar;

  private ItemKanbanAvatarAssignmentBinding(@NonNull ImageView rootView,
      @NonNull ImageView avatar) {
    this.rootView = rootView;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKanbanAvatarAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKanbanAvatarAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_kanban_avatar_assignment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKanbanAvatarAssignmentBinding bind(@NonNull View rootView) {
    // There are no child lookups here, so a null root is rejected explicitly with a message naming
    // the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // avatar and the root are one object; a root of another view class throws ClassCastException
    // here.
    ImageView avatar = (ImageView) rootView;

    return new ItemKanbanAvatarAssignmentBinding((ImageView) rootView, avatar);
  }
}
