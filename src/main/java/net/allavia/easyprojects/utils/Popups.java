/*
 * Builds and shows MaterialDialog popups for the given context, tinted with the primary color.
 * Most show right away and return the live dialog. getStatusPopup instead returns an unshown
 * builder listing status names, so the caller can add selection handling before showing it. All
 * but getStatusPopup set cancelable false, so back presses cannot close them.
 * getUpdateFromGPDialog sends the user to the app's store page.
 */
package net.allavia.easyprojects.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.model.Status;

public class Popups {
    /**
     * Each builder and the store intent use this context.
     */
    private Context context;

    public Popups(Context context) {
        this.context = context;
    }

    public MaterialDialog getPopup(String title, String message) {
        // Title plus message with a single OK button.
        return new MaterialDialog.Builder(context).title(title).content(message).cancelable(false)
                .canceledOnTouchOutside(false).positiveText(android.R.string.ok).positiveColorRes(R.color.colorPrimary).show();
    }

    public MaterialDialog getPopup(String message) {
        return new MaterialDialog.Builder(context).content(message).cancelable(false)
                .canceledOnTouchOutside(false).positiveText(android.R.string.ok).positiveColorRes(R.color.colorPrimary).show();
    }

    /**
     * Adds a red alert icon and the error title; the only button is OK.
     */
    public MaterialDialog getErrorPopup(String message) {
        return new MaterialDialog.Builder(context).iconRes(R.mipmap.alert_red).title(R.string.error)
                .content(message).cancelable(false).canceledOnTouchOutside(false).positiveText(android.R.string.ok)
                .positiveColorRes(R.color.colorPrimary).show();
    }

    /**
     * Unlike the others it offers Cancel as well as OK.
     */
    public MaterialDialog getAttentionPopup(String message) {
        return new MaterialDialog.Builder(context).title(R.string.attention).content(message).cancelable(false)
                .canceledOnTouchOutside(false).positiveText(android.R.string.ok).negativeText(android.R.string.cancel)
                .positiveColorRes(R.color.colorPrimary).negativeColorRes(R.color.colorPrimary).show();
    }

    public MaterialDialog getInformationPopup(String message) {
        return new MaterialDialog.Builder(context).title(R.string.information).content(message).cancelable(false)
                .canceledOnTouchOutside(false).positiveText(android.R.string.ok).positiveColorRes(R.color.colorPrimary)
                .negativeColorRes(R.color.colorPrimary).show();
    }

    public MaterialDialog getProgressPopup() {
        // progress(true, 0) gives an indeterminate spinner, and with no button and no cancel, the
        // caller must dismiss it.
        return new MaterialDialog.Builder(context).content(R.string.please_wait).progress(true, 0).cancelable(false)
                .canceledOnTouchOutside(false).widgetColorRes(R.color.colorPrimary).show();
    }

    public MaterialDialog getCustomProgressWithCancelPopup() {
        // The content comes from popup_custom_with_cancel, not wrapped in a scroll view, and no
        // dialog buttons are added.
        return new MaterialDialog.Builder(context).customView(R.layout.popup_custom_with_cancel, false).cancelable(false)
                .canceledOnTouchOutside(false).widgetColorRes(R.color.colorPrimary).show();
    }

    public MaterialDialog.Builder getStatusPopup(List<? extends Status> list) {
        ArrayList<String> result = new ArrayList<>();
        // Items keep the list's order, so index n in a selection callback maps back to
        // list.get(n).
        for (Status status : list) {
            result.add(status.getName());
        }
        return new MaterialDialog.Builder(context).title(R.string.status_popup_title).positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel).items(result).canceledOnTouchOutside(false)
                .widgetColorRes(R.color.colorPrimary).positiveColorRes(R.color.colorPrimary)
                .negativeColorRes(R.color.colorPrimary);
    }

    public MaterialDialog getUpdateFromGPDialog(String message) {
        return new MaterialDialog.Builder(context).title(R.string.information).content(message).cancelable(false)
                .canceledOnTouchOutside(false).negativeText(android.R.string.cancel).positiveText(R.string.update)
                .onPositive((dialog, which) -> {
                    // open the store app, falling back to the browser
                    try {
                        // The market scheme opens the store app; if no app handles it, the catch
                        // opens the same page over https in a browser.
                        String urls = "market://details?id=" + context.getPackageName();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(urls)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        String urls = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(urls)));
                    }
                }).negativeColorRes(R.color.colorPrimary).positiveColorRes(R.color.colorPrimary).show();
    }
}
