/*
 * Holds the views of a description section whose root ConstraintLayout is also exposed as
 * clDescription. bind takes the root by cast and then looks up tvDescription and tvFullDescription
 * by id. It throws a NullPointerException with the resource name of the first view it can't find.
 * inflate creates the layout and hands it to bind.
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
 * A view that displays the description.
 */
public final class ItemDescriptionActivityDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clDescription;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvFullDescription;

    private ItemDescriptionActivityDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clDescription, @NonNull TextView tvDescription,
            @NonNull TextView tvFullDescription) {
        this.rootView = rootView;
        // clDescription and rootView hold the same object.
        this.clDescription = clDescription;
        this.tvDescription = tvDescription;
        this.tvFullDescription = tvFullDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDescriptionActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDescriptionActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; the view is attached by addView when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_description_activity_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDescriptionActivityDetailsBinding bind(@NonNull View rootView) {
        // Taken before the lookups: the root fills clDescription, so no search is needed, and a
        // root that isn't a ConstraintLayout fails here with ClassCastException.
        ConstraintLayout clDescription = (ConstraintLayout) rootView;

        int id;
        missingId: {
            // id is set before each lookup so the failure path below can name the view that wasn't
            // found.
            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvFullDescription;
            TextView tvFullDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvFullDescription == null) {
                break missingId;
            }

            return new ItemDescriptionActivityDetailsBinding((ConstraintLayout) rootView,
                    clDescription, tvDescription, tvFullDescription);
        }
        // Reached only through a break; getResourceName turns the last id tried into its name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
