/*
 * Binds the views of an empty-assignees row: a ConstraintLayout root containing a nested
 * ConstraintLayout, an ImageView and a TextView. inflate builds the layout and hands it to bind.
 * bind looks up the three children by id in that order and throws a NullPointerException naming
 * the first one it can't find. The constructor runs only when all three are found.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

/**
 * The view that displays the add assignees text.
 */
public final class ItemEmptyAssigneesActivityDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up by id under the root rather than taken from the root itself, unlike rootView.
     */
    @NonNull
    public final ConstraintLayout clEmptyAssigneeLayout;

    @NonNull
    public final ImageView ivAddAssignee;

    @NonNull
    public final TextView tvAddAssignee;

    private ItemEmptyAssigneesActivityDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clEmptyAssigneeLayout, @NonNull ImageView ivAddAssignee,
            @NonNull TextView tvAddAssignee) {
        this.rootView = rootView;
        this.clEmptyAssigneeLayout = clEmptyAssigneeLayout;
        this.ivAddAssignee = ivAddAssignee;
        this.tvAddAssignee = tvAddAssignee;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEmptyAssigneesActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEmptyAssigneesActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is attached only through addView when attachToParent is true, and that case
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_empty_assignees_activity_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEmptyAssigneesActivityDetailsBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup for the error message after the block.
        int id;
        missingId: {
            // Lookups run in field order, so when several views are absent the error names the
            // earliest one.
            id = R.id.clEmptyAssigneeLayout;
            ConstraintLayout clEmptyAssigneeLayout = ViewBindings.findChildViewById(rootView, id);
            if (clEmptyAssigneeLayout == null) {
                break missingId;
            }

            id = R.id.ivAddAssignee;
            ImageView ivAddAssignee = ViewBindings.findChildViewById(rootView, id);
            if (ivAddAssignee == null) {
                break missingId;
            }

            id = R.id.tvAddAssignee;
            TextView tvAddAssignee = ViewBindings.findChildViewById(rootView, id);
            if (tvAddAssignee == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup has succeeded.
            return new ItemEmptyAssigneesActivityDetailsBinding((ConstraintLayout) rootView,
                    clEmptyAssigneeLayout, ivAddAssignee, tvAddAssignee);
        }
        // Reached only through a break; the resource name of the id that failed becomes part of
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
