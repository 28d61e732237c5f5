/*
 * Ends a session: stops the timer service and removes the push installation id on a background
 * thread. Then, on the main thread, it clears notifications, logs out of Intercom and wipes local
 * user data. The local cleanup runs whether the removal succeeds or fails. logoutBasic also opens
 * the login screen, right after starting this work rather than after it finishes.
 */
package net.allavia.easyprojects.utils;

import android.app.NotificationManager;
import android.content.Context;

import io.intercom.android.sdk.Intercom;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.allavia.easyprojects.activity.loginSecond.LoginSecondStepActivity;
import net.allavia.easyprojects.app.EPApplication;
import net.allavia.easyprojects.repository.SharedPreferencesRepository;
import net.allavia.easyprojects.rest.request.DeleteInstallationId;
import net.allavia.easyprojects.service.TimerService;

public class LogoutUtil {

    public static void logoutBasic() {
        logout();
        startToLogin();
    }

    public static void logout() {
        TimerService.Companion.stop(EPApplication.getInstance(), null);
        Single.fromCallable(() -> {
            unsubscribeFromNotifications();
            return true;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isSucseed -> {
                    clearNotifications();
                    Intercom.client().logout();
                    clearUserData();
                }, throwable -> {
                    clearNotifications();
                    Intercom.client().logout();
                    clearUserData();
                });
    }

    public static void startToLogin() {
        // Skips the start when that login screen is already the current activity, so it is not
        // opened twice.
        if (!CurrentActivityUtil.Companion.isCurrentActivity(CurrentActivityUtil.Companion.formatSecondClassName())) {
            LoginSecondStepActivity.Companion.startLogoutLoginSecondStepActivity();
        }
    }

    private static void unsubscribeFromNotifications() {
        new DeleteInstallationId()
                .delete(EPApplication.getInstance().getAppPreferences(), EPApplication.getInstance().getRestApiWithAuth());
    }

    private static void clearNotifications() {
        NotificationManager notificationManager = (NotificationManager) EPApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * Preferences are cleared before CredentialUtils.clean, so a later getCredential finds an
     * empty login and returns null instead of a cached credential.
     */
    static void clearUserData() {
        GlideUtils.Companion.clear();
        SharedPreferencesRepository.Companion.clearAll();
        CredentialUtils.clean();
        EPApplication.getInstance().getHelper().deleteDB();
    }
}
