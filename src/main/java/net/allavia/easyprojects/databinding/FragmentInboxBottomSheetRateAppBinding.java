/*
 * Holds references to the views of the rate-app bottom sheet layout, including four included
 * sub-layouts that are each wrapped in their own binding class. inflate inflates
 * R.layout.fragment_inbox_bottom_sheet_rate_app and hands the tree to bind. bind looks up each
 * view by id, and for each sub-layout it passes the found view to that layout's own bind before
 * building this instance. The first id that cannot be found ends the lookups with a
 * NullPointerException naming it.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

/**
 * The root is a LinearLayout, and it doubles as llContainerRateApp.
 */
public final class FragmentInboxBottomSheetRateAppBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgvCloseRateApp;

    /**
     * Not found by id: bind stores the root itself here, so it is the same object as getRoot().
     */
    @NonNull
    public final LinearLayout llContainerRateApp;

    @NonNull
    public final RelativeLayout rlContainerClose;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Holds a nested binding rather than a view, so the included layout's own children are reached
     * through that binding.
     */
    @NonNull
    public final LayoutRateApp1Binding viewRateApp1;

    @NonNull
    public final LayoutRateApp2Binding viewRateApp2;

    @NonNull
    public final LayoutRateApp3Binding viewRateApp3;

    @NonNull
    public final LayoutRateApp4Binding viewRateApp4;

    /**
     * Private; the only caller is bind, after every argument has been found.
     */
    private FragmentInboxBottomSheetRateAppBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imgvCloseRateApp, @NonNull LinearLayout llContainerRateApp,
            @NonNull RelativeLayout rlContainerClose, @NonNull NestedScrollView scrollView,
            @NonNull LayoutRateApp1Binding viewRateApp1,
            @NonNull LayoutRateApp2Binding viewRateApp2,
            @NonNull LayoutRateApp3Binding viewRateApp3,
            @NonNull LayoutRateApp4Binding viewRateApp4) {
        this.rootView = rootView;
        this.imgvCloseRateApp = imgvCloseRateApp;
        this.llContainerRateApp = llContainerRateApp;
        this.rlContainerClose = rlContainerClose;
        this.scrollView = scrollView;
        this.viewRateApp1 = viewRateApp1;
        this.viewRateApp2 = viewRateApp2;
        this.viewRateApp3 = viewRateApp3;
        this.viewRateApp4 = viewRateApp4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInboxBottomSheetRateAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInboxBottomSheetRateAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so bind always receives the layout's own root; parent
        // only supplies layout parameters, and the optional attach happens next with a parent that
        // must then be non-null.
        View root = inflater.inflate(R.layout.fragment_inbox_bottom_sheet_rate_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInboxBottomSheetRateAppBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is set before each search, so after a break it names the view that was missing.
        missingId: {
            id = R.id.imgvCloseRateApp;
            ImageView imgvCloseRateApp = ViewBindings.findChildViewById(rootView, id);
            if (imgvCloseRateApp == null) {
                break missingId;
            }

            // Cast instead of looked up; a root that is not a LinearLayout fails here with
            // ClassCastException.
            LinearLayout llContainerRateApp = (LinearLayout) rootView;

            id = R.id.rlContainerClose;
            RelativeLayout rlContainerClose = ViewBindings.findChildViewById(rootView, id);
            if (rlContainerClose == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.viewRateApp1;
            // The sub-layout's root is found first as a plain View, so a missing one is reported
            // through this block's missing-view message.
            View viewRateApp1 = ViewBindings.findChildViewById(rootView, id);
            if (viewRateApp1 == null) {
                break missingId;
            }
            // Binding the sub-layout is delegated to its own bind; nothing here catches what that
            // call throws, so its failures propagate out of this method unchanged.
            LayoutRateApp1Binding binding_viewRateApp1 = LayoutRateApp1Binding.bind(viewRateApp1);

            id = R.id.viewRateApp2;
            View viewRateApp2 = ViewBindings.findChildViewById(rootView, id);
            if (viewRateApp2 == null) {
                break missingId;
            }
            LayoutRateApp2Binding binding_viewRateApp2 = LayoutRateApp2Binding.bind(viewRateApp2);

            id = R.id.viewRateApp3;
            View viewRateApp3 = ViewBindings.findChildViewById(rootView, id);
            if (viewRateApp3 == null) {
                break missingId;
            }
            LayoutRateApp3Binding binding_viewRateApp3 = LayoutRateApp3Binding.bind(viewRateApp3);

            id = R.id.viewRateApp4;
            View viewRateApp4 = ViewBindings.findChildViewById(rootView, id);
            if (viewRateApp4 == null) {
                break missingId;
            }
            LayoutRateApp4Binding binding_viewRateApp4 = LayoutRateApp4Binding.bind(viewRateApp4);

            // Reached only when all seven lookups found a view and all four nested binds returned.
            return new FragmentInboxBottomSheetRateAppBinding((LinearLayout) rootView,
                    imgvCloseRateApp, llContainerRateApp, rlContainerClose, scrollView,
                    binding_viewRateApp1, binding_viewRateApp2, binding_viewRateApp3,
                    binding_viewRateApp4);
        }
        // The numeric id becomes its package:type/entry name, so a missing scroll view is reported
        // with a name ending in ":id/scrollView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
