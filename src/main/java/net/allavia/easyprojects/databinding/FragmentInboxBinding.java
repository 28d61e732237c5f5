/*
 * Holds direct references to the views of the inbox fragment layout, so callers read fields
 * instead of searching by id. Callers get an instance from either inflate overload, which inflates
 * R.layout.fragment_inbox and passes the tree to bind, or they call bind on a tree they already
 * have. bind checks every required child by id. It then either builds the instance or throws,
 * naming the first id it could not find. The layout root must be a CoordinatorLayout, and it is
 * exposed both through getRoot and through the coordinatorLayout field.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

/**
 * Every field is final and set once by the private constructor, and bind passes only non-null
 * views, so no field of a built instance is null.
 */
public final class FragmentInboxBinding implements ViewBinding {
    /**
     * Private and read through getRoot; bind passes the same root object here and to
     * coordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button btnShowHistoryEmpty;

    /**
     * Not found by id: bind assigns the root itself, so this field and getRoot() refer to the same
     * object.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ImageView imgvSettingsNotification;

    @NonNull
    public final LinearLayout llApprovals;

    @NonNull
    public final LinearLayout llNoHistory;

    @NonNull
    public final LinearLayout llNotifications;

    @NonNull
    public final LinearLayout llSettings;

    @NonNull
    public final RecyclerView rvApproval;

    @NonNull
    public final RecyclerView rvCustomItems;

    @NonNull
    public final RecyclerView rvNotifications;

    @NonNull
    public final SwipeRefreshLayout swipeView;

    @NonNull
    public final TextView tvApproval;

    @NonNull
    public final TextView tvNotifications;

    /**
     * Private so that the only way in is bind, which has null-checked every view argument first.
     */
    private FragmentInboxBinding(@NonNull CoordinatorLayout rootView,
            @NonNull Button btnShowHistoryEmpty, @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull ImageView imgvSettingsNotification, @NonNull LinearLayout llApprovals,
            @NonNull LinearLayout llNoHistory, @NonNull LinearLayout llNotifications,
            @NonNull LinearLayout llSettings, @NonNull RecyclerView rvApproval,
            @NonNull RecyclerView rvCustomItems, @NonNull RecyclerView rvNotifications,
            @NonNull SwipeRefreshLayout swipeView, @NonNull TextView tvApproval,
            @NonNull TextView tvNotifications) {
        this.rootView = rootView;
        this.btnShowHistoryEmpty = btnShowHistoryEmpty;
        this.coordinatorLayout = coordinatorLayout;
        this.imgvSettingsNotification = imgvSettingsNotification;
        this.llApprovals = llApprovals;
        this.llNoHistory = llNoHistory;
        this.llNotifications = llNotifications;
        this.llSettings = llSettings;
        this.rvApproval = rvApproval;
        this.rvCustomItems = rvCustomItems;
        this.rvNotifications = rvNotifications;
        this.swipeView = swipeView;
        this.tvApproval = tvApproval;
        this.tvNotifications = tvNotifications;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root's layout parameters are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. The parent only
        // supplies layout parameters, and attaching is done separately below, so bind always
        // receives the inflated layout root rather than the parent that LayoutInflater would
        // otherwise return.
        View root = inflater.inflate(R.layout.fragment_inbox, parent, false);
        // When attachToParent is true the caller must supply a non-null parent, since addView is
        // called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInboxBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each lookup stores its id before searching, so a break leaves the block with id still
        // naming the failed view; the only normal exit is the return inside the block.
        missingId: {
            id = R.id.btnShowHistoryEmpty;
            // findChildViewById yields null when no view below the root carries the id; if a view
            // with the id has another type, the assignment throws ClassCastException instead.
            Button btnShowHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
            if (btnShowHistoryEmpty == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root of another type fails here with
            // ClassCastException, not with the missing-view message.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.imgvSettingsNotification;
            ImageView imgvSettingsNotification = ViewBindings.findChildViewById(rootView, id);
            if (imgvSettingsNotification == null) {
                break missingId;
            }

            id = R.id.llApprovals;
            LinearLayout llApprovals = ViewBindings.findChildViewById(rootView, id);
            if (llApprovals == null) {
                break missingId;
            }

            id = R.id.llNoHistory;
            LinearLayout llNoHistory = ViewBindings.findChildViewById(rootView, id);
            if (llNoHistory == null) {
                break missingId;
            }

            id = R.id.llNotifications;
            LinearLayout llNotifications = ViewBindings.findChildViewById(rootView, id);
            if (llNotifications == null) {
                break missingId;
            }

            id = R.id.llSettings;
            LinearLayout llSettings = ViewBindings.findChildViewById(rootView, id);
            if (llSettings == null) {
                break missingId;
            }

            id = R.id.rvApproval;
            RecyclerView rvApproval = ViewBindings.findChildViewById(rootView, id);
            if (rvApproval == null) {
                break missingId;
            }

            id = R.id.rvCustomItems;
            RecyclerView rvCustomItems = ViewBindings.findChildViewById(rootView, id);
            if (rvCustomItems == null) {
                break missingId;
            }

            id = R.id.rvNotifications;
            RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
            if (rvNotifications == null) {
                break missingId;
            }

            id = R.id.swipeView;
            SwipeRefreshLayout swipeView = ViewBindings.findChildViewById(rootView, id);
            if (swipeView == null) {
                break missingId;
            }

            id = R.id.tvApproval;
            TextView tvApproval = ViewBindings.findChildViewById(rootView, id);
            if (tvApproval == null) {
                break missingId;
            }

            id = R.id.tvNotifications;
            TextView tvNotifications = ViewBindings.findChildViewById(rootView, id);
            if (tvNotifications == null) {
                break missingId;
            }

            // Reached only after all twelve lookups returned a view.
            return new FragmentInboxBinding((CoordinatorLayout) rootView, btnShowHistoryEmpty,
                    coordinatorLayout, imgvSettingsNotification, llApprovals, llNoHistory,
                    llNotifications, llSettings, rvApproval, rvCustomItems, rvNotifications,
                    swipeView, tvApproval, tvNotifications);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so a missing
        // llSettings gives a message ending in ":id/llSettings".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
