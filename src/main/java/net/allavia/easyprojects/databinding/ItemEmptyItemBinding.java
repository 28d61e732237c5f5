/*
 * Binds a layout for an empty state: a ConstraintLayout root holding an icon ImageView and a text
 * TextView. inflate builds the layout and hands it to bind, which finds both children by id and
 * throws a NullPointerException naming the first one absent. Instances come only from bind, so
 * both fields are non-null.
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

public final class ItemEmptyItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivEmptyIcon;

    @NonNull
    public final TextView tvEmptyText;

    private ItemEmptyItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEmptyIcon,
            @NonNull TextView tvEmptyText) {
        this.rootView = rootView;
        this.ivEmptyIcon = ivEmptyIcon;
        this.tvEmptyText = tvEmptyText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is attached only through addView when attachToParent is true, which then needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.item_empty_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEmptyItemBinding bind(@NonNull View rootView) {
        // Records the id being looked up, so the failure path can report it.
        int id;
        missingId: {
            // The icon is looked up first; if it is absent, the text lookup never runs and the
            // error names the icon.
            id = R.id.ivEmptyIcon;
            ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivEmptyIcon == null) {
                break missingId;
            }

            id = R.id.tvEmptyText;
            TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyText == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed; a root of another type throws
            // ClassCastException here.
            return new ItemEmptyItemBinding((ConstraintLayout) rootView, ivEmptyIcon, tvEmptyText);
        }
        // Example: with the text view absent, id holds R.id.tvEmptyText, and the message is its
        // resource name after the prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
