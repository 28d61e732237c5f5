/*
 * Wraps a layout whose root is itself the only TextView and exposes it both as the root and as
 * text. inflate builds the view from R.layout.item_create_account_size_company and hands it to
 * bind. bind casts the root rather than searching for a child, so the root must be a TextView.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.allavia.easyprojects.R;

/**
 * A view that contains a {@link android.widget.TextView}.
 */
public final class ItemCreateAccountSizeCompanyBinding implements ViewBinding {
    @NonNull
    private final android.widget.TextView rootView;

    @NonNull
    public final android.widget.TextView text;

    private ItemCreateAccountSizeCompanyBinding(@NonNull android.widget.TextView rootView, @NonNull android.widget.TextView text) {
        this.rootView = rootView;
        // rootView and text hold the same object.
        this.text = text;
    }

    @Override
    @NonNull
    public android.widget.TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCreateAccountSizeCompanyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCreateAccountSizeCompanyBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies the layout params here. The view is attached by addView only when
        // attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.item_create_account_size_company, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCreateAccountSizeCompanyBinding bind(@NonNull View rootView) {
        // The explicit check throws a NullPointerException naming rootView before the cast is
        // reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no id lookup because the root is the text view. A root of another type fails
        // here with ClassCastException.
        android.widget.TextView text = (android.widget.TextView) rootView;

        return new ItemCreateAccountSizeCompanyBinding((android.widget.TextView) rootView, text);
    }
}
