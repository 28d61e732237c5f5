/*
 * Binds one item_kanban_card layout whose root must be a LinearLayout. The inflate overloads
 * create the layout and pass its root to bind. bind collects the required children in a fixed
 * order and builds the binding only if all of them are present; otherwise it throws, naming the
 * first id that was absent. The root is exposed twice, as rootView and as card, so both fields
 * point at one view. The constructor is private and the fields are final, so bind is the only
 * place a binding is assembled.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

public final class ItemKanbanCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root view itself, held under a second name; bind fills it by casting instead of searching.
   */
  @NonNull
  public final LinearLayout card;

  @NonNull
  public final LinearLayout cardContainer;

  /**
   * Looked up and stored as a TextView, so the layout must declare this id on a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView imgvCountComments;

  @NonNull
  public final ImageView imgvDescription;

  @NonNull
  public final RelativeLayout rlContent;

  /**
   * Only the RecyclerView reference is held here; its adapter and layout manager are not set by
   * this class.
   */
  @NonNull
  public final RecyclerView rvAssigment;

  @NonNull
  public final TextView tvDateCard;

  @NonNull
  public final TextView tvNameOrCountAssignment;

  @NonNull
  public final TextView tvTitleCard;

  private ItemKanbanCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout card,
      @NonNull LinearLayout cardContainer, @NonNull TextView imgvCountComments,
      @NonNull ImageView imgvDescription, @NonNull RelativeLayout rlContent,
      @NonNull RecyclerView rvAssigment, @NonNull TextView tvDateCard,
      @NonNull TextView tvNameOrCountAssignment, @NonNull TextView tvTitleCard) {
    this.rootView = rootView;
    this.card = card;
    this.cardContainer = cardContainer;
    this.imgvCountComments = imgvCountComments;
    this.imgvDescription = imgvDescription;
    this.rlContent = rlContent;
    this.rvAssigment = rvAssigment;
    this.tvDateCard = tvDateCard;
    this.tvNameOrCountAssignment = tvNameOrCountAssignment;
    this.tvTitleCard = tvTitleCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKanbanCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKanbanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to supply layout params. The explicit addView attaches the view, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_kanban_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKanbanCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, with its id in "id".
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // rather than the missing-view error.
      LinearLayout card = (LinearLayout) rootView;

      // The resource ids card_container and rl_content differ in form from their field names, so a
      // rename in the layout must change these two lines.
      id = R.id.card_container;
      LinearLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.imgvCountComments;
      TextView imgvCountComments = ViewBindings.findChildViewById(rootView, id);
      if (imgvCountComments == null) {
        break missingId;
      }

      id = R.id.imgvDescription;
      ImageView imgvDescription = ViewBindings.findChildViewById(rootView, id);
      if (imgvDescription == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      // The search order fixes which id is reported. If both rvAssigment and tvTitleCard are
      // missing, id is R.id.rvAssigment at the break, and the message names that one.
      id = R.id.rvAssigment;
      RecyclerView rvAssigment = ViewBindings.findChildViewById(rootView, id);
      if (rvAssigment == null) {
        break missingId;
      }

      id = R.id.tvDateCard;
      TextView tvDateCard = ViewBindings.findChildViewById(rootView, id);
      if (tvDateCard == null) {
        break missingId;
      }

      id = R.id.tvNameOrCountAssignment;
      TextView tvNameOrCountAssignment = ViewBindings.findChildViewById(rootView, id);
      if (tvNameOrCountAssignment == null) {
        break missingId;
      }

      id = R.id.tvTitleCard;
      TextView tvTitleCard = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCard == null) {
        break missingId;
      }

      return new ItemKanbanCardBinding((LinearLayout) rootView, card, cardContainer,
          imgvCountComments, imgvDescription, rlContent, rvAssigment, tvDateCard,
          tvNameOrCountAssignment, tvTitleCard);
    }
    // Reached only through a break. getResourceName converts the stored int id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
