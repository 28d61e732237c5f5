/*
 * Gives typed access to the views of a dates-and-duration section. The LinearLayout root holds
 * title, start date, end date, planned end date and duration rows, with their icons, labels,
 * dividers and one EditText. inflate builds the layout and passes it to bind, which looks up each
 * child by id in a fixed order. The first lookup that finds nothing stops bind with a
 * NullPointerException carrying that id's resource name. The private constructor runs only after
 * all 21 lookups succeed, so every field of an instance is non-null.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.allavia.easyprojects.R;

/**
 * A view that displays dates and duration.
 */
public final class ItemDateTimeActivityDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clDateTimeTitle;

    @NonNull
    public final ConstraintLayout clDurationTitle;

    @NonNull
    public final ConstraintLayout clEndDate;

    @NonNull
    public final ConstraintLayout clPlannedEndDateTitle;

    @NonNull
    public final ConstraintLayout clStartDate;

    /**
     * If the view under this id isn't an EditText, the assignment in bind fails with
     * ClassCastException.
     */
    @NonNull
    public final EditText etDuration;

    @NonNull
    public final ImageView ivDurationIcon;

    @NonNull
    public final ImageView ivEndDateIcon;

    @NonNull
    public final ImageView ivPlannedEndDateIcon;

    @NonNull
    public final ImageView ivStartDateIcon;

    @NonNull
    public final ImageView ivTitleIcon;

    /**
     * Not looked up by id: it is the root itself, so llDates and getRoot refer to the same view.
     */
    @NonNull
    public final LinearLayout llDates;

    /**
     * Declared as a plain View, so a widget of any type under this id is accepted.
     */
    @NonNull
    public final View startDivider;

    @NonNull
    public final View titleDivider;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvEndDateName;

    @NonNull
    public final TextView tvPlannedEndDateName;

    @NonNull
    public final TextView tvStartDateName;

    @NonNull
    public final TextView tvTitleName;

    @NonNull
    public final View viewDurationDivider;

    @NonNull
    public final View viewEndDateDivider;

    @NonNull
    public final View viewPlannedEndDateDivider;

    /**
     * Private, so instances come only from bind after every view has been found.
     */
    private ItemDateTimeActivityDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clDateTimeTitle, @NonNull ConstraintLayout clDurationTitle,
            @NonNull ConstraintLayout clEndDate, @NonNull ConstraintLayout clPlannedEndDateTitle,
            @NonNull ConstraintLayout clStartDate, @NonNull EditText etDuration,
            @NonNull ImageView ivDurationIcon, @NonNull ImageView ivEndDateIcon,
            @NonNull ImageView ivPlannedEndDateIcon, @NonNull ImageView ivStartDateIcon,
            @NonNull ImageView ivTitleIcon, @NonNull LinearLayout llDates,
            @NonNull View startDivider, @NonNull View titleDivider, @NonNull TextView tvDuration,
            @NonNull TextView tvEndDateName, @NonNull TextView tvPlannedEndDateName,
            @NonNull TextView tvStartDateName, @NonNull TextView tvTitleName,
            @NonNull View viewDurationDivider, @NonNull View viewEndDateDivider,
            @NonNull View viewPlannedEndDateDivider) {
        this.rootView = rootView;
        this.clDateTimeTitle = clDateTimeTitle;
        this.clDurationTitle = clDurationTitle;
        this.clEndDate = clEndDate;
        this.clPlannedEndDateTitle = clPlannedEndDateTitle;
        this.clStartDate = clStartDate;
        this.etDuration = etDuration;
        this.ivDurationIcon = ivDurationIcon;
        this.ivEndDateIcon = ivEndDateIcon;
        this.ivPlannedEndDateIcon = ivPlannedEndDateIcon;
        this.ivStartDateIcon = ivStartDateIcon;
        this.ivTitleIcon = ivTitleIcon;
        this.llDates = llDates;
        this.startDivider = startDivider;
        this.titleDivider = titleDivider;
        this.tvDuration = tvDuration;
        this.tvEndDateName = tvEndDateName;
        this.tvPlannedEndDateName = tvPlannedEndDateName;
        this.tvStartDateName = tvStartDateName;
        this.tvTitleName = tvTitleName;
        this.viewDurationDivider = viewDurationDivider;
        this.viewEndDateDivider = viewEndDateDivider;
        this.viewPlannedEndDateDivider = viewPlannedEndDateDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDateTimeActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller adds the root to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDateTimeActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the parent shape the root's layout params without
        // attaching the root. Attachment happens only through the addView below, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_date_time_activity_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDateTimeActivityDetailsBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so the code after the block can report which lookup
        // failed.
        int id;
        // Each break leaves this labeled block early. The block ends in a return, so control
        // reaches the code after it only through a break.
        missingId: {
            id = R.id.clDateTimeTitle;
            // findChildViewById searches under rootView for the id; a null result means the layout
            // has no view with that id.
            ConstraintLayout clDateTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (clDateTimeTitle == null) {
                break missingId;
            }

            id = R.id.clDurationTitle;
            ConstraintLayout clDurationTitle = ViewBindings.findChildViewById(rootView, id);
            if (clDurationTitle == null) {
                break missingId;
            }

            id = R.id.clEndDate;
            ConstraintLayout clEndDate = ViewBindings.findChildViewById(rootView, id);
            if (clEndDate == null) {
                break missingId;
            }

            id = R.id.clPlannedEndDateTitle;
            ConstraintLayout clPlannedEndDateTitle = ViewBindings.findChildViewById(rootView, id);
            if (clPlannedEndDateTitle == null) {
                break missingId;
            }

            id = R.id.clStartDate;
            ConstraintLayout clStartDate = ViewBindings.findChildViewById(rootView, id);
            if (clStartDate == null) {
                break missingId;
            }

            id = R.id.etDuration;
            EditText etDuration = ViewBindings.findChildViewById(rootView, id);
            if (etDuration == null) {
                break missingId;
            }

            id = R.id.ivDurationIcon;
            ImageView ivDurationIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDurationIcon == null) {
                break missingId;
            }

            id = R.id.ivEndDateIcon;
            ImageView ivEndDateIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivEndDateIcon == null) {
                break missingId;
            }

            id = R.id.ivPlannedEndDateIcon;
            ImageView ivPlannedEndDateIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivPlannedEndDateIcon == null) {
                break missingId;
            }

            id = R.id.ivStartDateIcon;
            ImageView ivStartDateIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivStartDateIcon == null) {
                break missingId;
            }

            id = R.id.ivTitleIcon;
            ImageView ivTitleIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTitleIcon == null) {
                break missingId;
            }

            // No lookup is needed because the root fills llDates. A root that isn't a LinearLayout
            // fails here with ClassCastException, after the first eleven lookups have already run.
            LinearLayout llDates = (LinearLayout) rootView;

            id = R.id.startDivider;
            View startDivider = ViewBindings.findChildViewById(rootView, id);
            if (startDivider == null) {
                break missingId;
            }

            id = R.id.titleDivider;
            View titleDivider = ViewBindings.findChildViewById(rootView, id);
            if (titleDivider == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tvEndDateName;
            TextView tvEndDateName = ViewBindings.findChildViewById(rootView, id);
            if (tvEndDateName == null) {
                break missingId;
            }

            id = R.id.tvPlannedEndDateName;
            TextView tvPlannedEndDateName = ViewBindings.findChildViewById(rootView, id);
            if (tvPlannedEndDateName == null) {
                break missingId;
            }

            id = R.id.tvStartDateName;
            TextView tvStartDateName = ViewBindings.findChildViewById(rootView, id);
            if (tvStartDateName == null) {
                break missingId;
            }

            id = R.id.tvTitleName;
            TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleName == null) {
                break missingId;
            }

            id = R.id.viewDurationDivider;
            View viewDurationDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDurationDivider == null) {
                break missingId;
            }

            id = R.id.viewEndDateDivider;
            View viewEndDateDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewEndDateDivider == null) {
                break missingId;
            }

            id = R.id.viewPlannedEndDateDivider;
            View viewPlannedEndDateDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewPlannedEndDateDivider == null) {
                break missingId;
            }

            // Reached only after all 21 lookups returned views. rootView and llDates are passed as
            // the same object.
            return new ItemDateTimeActivityDetailsBinding((LinearLayout) rootView, clDateTimeTitle,
                    clDurationTitle, clEndDate, clPlannedEndDateTitle, clStartDate, etDuration,
                    ivDurationIcon, ivEndDateIcon, ivPlannedEndDateIcon, ivStartDateIcon,
                    ivTitleIcon, llDates, startDivider, titleDivider, tvDuration, tvEndDateName,
                    tvPlannedEndDateName, tvStartDateName, tvTitleName, viewDurationDivider,
                    viewEndDateDivider, viewPlannedEndDateDivider);
        }
        // Example: if tvDuration is absent, id still holds R.id.tvDuration after the break.
        // getResourceName returns its full resource name, and the message is that name after the
        // fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so a caller that handles missing views must catch that
        // type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
