/*
 * Holds references to the views of the kanban fragment layout, among them the app's BoardView.
 * inflate inflates R.layout.fragment_kanban and passes the tree to bind. bind looks up six views
 * by id and takes the CoordinatorLayout root as a seventh reference. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.fragments.kanban.item_view.BoardView;

/**
 * Instances are built only through bind, so every field holds a view that was present when binding
 * ran.
 */
public final class FragmentKanbanBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final BoardView boardView;

    @NonNull
    public final ConstraintLayout constProjectDetails;

    @NonNull
    public final FrameLayout container;

    /**
     * Same object as getRoot(); bind stores the root here without a lookup.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ImageView imgvAddActivity;

    /**
     * Typed as plain View, so any view class carrying the id shadow satisfies bind.
     */
    @NonNull
    public final View shadow;

    @NonNull
    public final TextView tvProjectDetails;

    /**
     * Private; reached only from bind after every lookup succeeded.
     */
    private FragmentKanbanBinding(@NonNull CoordinatorLayout rootView,
            @NonNull BoardView boardView, @NonNull ConstraintLayout constProjectDetails,
            @NonNull FrameLayout container, @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull ImageView imgvAddActivity, @NonNull View shadow,
            @NonNull TextView tvProjectDetails) {
        this.rootView = rootView;
        this.boardView = boardView;
        this.constProjectDetails = constProjectDetails;
        this.container = container;
        this.coordinatorLayout = coordinatorLayout;
        this.imgvAddActivity = imgvAddActivity;
        this.shadow = shadow;
        this.tvProjectDetails = tvProjectDetails;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentKanbanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentKanbanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind gets the layout root, not the parent; attaching, if
        // requested, happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_kanban, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKanbanBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step records its id before searching, so on a break id names the missing view.
        missingId: {
            // The resource id is board_view while the field is boardView, so a change to the id in
            // the layout means changing this lookup, not the field.
            id = R.id.board_view;
            // The found view must be a BoardView; a view of another class with this id makes the
            // assignment throw ClassCastException.
            BoardView boardView = ViewBindings.findChildViewById(rootView, id);
            if (boardView == null) {
                break missingId;
            }

            id = R.id.constProjectDetails;
            ConstraintLayout constProjectDetails = ViewBindings.findChildViewById(rootView, id);
            if (constProjectDetails == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // Cast from the root instead of looked up, so it needs the root to be a
            // CoordinatorLayout.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.imgvAddActivity;
            ImageView imgvAddActivity = ViewBindings.findChildViewById(rootView, id);
            if (imgvAddActivity == null) {
                break missingId;
            }

            id = R.id.shadow;
            View shadow = ViewBindings.findChildViewById(rootView, id);
            if (shadow == null) {
                break missingId;
            }

            id = R.id.tvProjectDetails;
            TextView tvProjectDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvProjectDetails == null) {
                break missingId;
            }

            // Reached only when all six lookups returned a view.
            return new FragmentKanbanBinding((CoordinatorLayout) rootView, boardView,
                    constProjectDetails, container, coordinatorLayout, imgvAddActivity, shadow,
                    tvProjectDetails);
        }
        // The id becomes its package:type/entry name, so a missing board view is reported with a
        // name ending in ":id/board_view".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
