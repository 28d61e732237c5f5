/*
 * Wraps Firebase Analytics and Crashlytics behind a lazily created singleton. init must run first:
 * it keeps an analytics handle only when analytics is not forbidden. Otherwise it turns collection
 * off and leaves the handle null, which makes setUserInfo and sendVisitScreen do nothing.
 */
package net.allavia.easyprojects.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;

import net.allavia.easyprojects.model.CurrentUser;

public class AnalitycsEP {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private volatile static AnalitycsEP instance;
    private FirebaseAnalytics analytics;

    private AnalitycsEP() {
    }

    public static AnalitycsEP getInstance() {
        if (instance == null) {
            synchronized (AnalitycsEP.class) {
                if (instance == null) {
                    instance = new AnalitycsEP();

                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (!AnalyticsUtils.Companion.isAnalyticsForbid()) {
            analytics = FirebaseAnalytics.getInstance(context);
            analytics.setAnalyticsCollectionEnabled(true);
        } else {
            FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(false);
        }
    }

    public void setUserInfo(CurrentUser user, String inputAccount) {
        if (analytics != null) {
            analytics.setUserProperty("Id", String.valueOf(user.getId()));
            analytics.setUserProperty("Name", user.getName());
            analytics.setUserProperty("Email", user.getEmail());
            analytics.setUserProperty("Account", UrlUtil.getInputUserAccountForAnalitic(inputAccount));
        }
    }

    public void sendError(Throwable throwable) {
        // Reports to Crashlytics regardless of init or the analytics setting.
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public void sendVisitScreen(WeakReference<Activity> reference) {
        if (analytics != null && reference.get() != null) {
            Activity activity = reference.get();
            // The screen name is the activity's simple class name, so a SplashActivity screen is
            // reported as SplashActivity; the same name goes into a VIEW_ITEM event with category
            // screen.
            analytics.setCurrentScreen(activity, activity.getClass().getSimpleName(), null);

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, activity.getClass().getSimpleName());

            analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        }
    }
}
