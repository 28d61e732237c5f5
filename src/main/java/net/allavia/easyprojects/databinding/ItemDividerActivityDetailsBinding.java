/*
 * Wraps a divider layout and exposes only its root ConstraintLayout; no child views are looked up.
 * inflate builds the layout and hands it to bind, which checks for null and casts.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.allavia.easyprojects.R;

/**
 * A view that contains a divider.
 */
public final class ItemDividerActivityDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ItemDividerActivityDetailsBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDividerActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDividerActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is attached only through addView, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_divider_activity_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDividerActivityDetailsBinding bind(@NonNull View rootView) {
        // The null check gives a NullPointerException naming rootView before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that isn't a ConstraintLayout fails here with ClassCastException.
        return new ItemDividerActivityDetailsBinding((ConstraintLayout) rootView);
    }
}
