/*
 * Decides off the main thread whether to register this device's Firebase messaging token or remove
 * its installation id, then carries that out on the main thread. The decision reads the push
 * setting, the stored installation id and whether a token was already sent. Errors are swallowed.
 */
package net.allavia.easyprojects.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.allavia.easyprojects.app.EPApplication;
import net.allavia.easyprojects.repository.SharedPreferencesRepository;
import net.allavia.easyprojects.rest.request.DeleteInstallationId;
import net.allavia.easyprojects.rest.request.SendFCMToken;

public class FCNTokenUtils {

    @SuppressLint("CheckResult")
    public void sendFCNToken() {
        // true: send the token, false: delete the installation id, null: nothing to do
        Observable.fromCallable(() -> {
            boolean canPushes = SharedPreferencesRepository.Companion.getIsCanPushes();
            String fcmid = EPApplication.getInstance().getAppPreferences().getString("fcm_installation_id", "");
            boolean isAddSuccess = EPApplication.getInstance().getAppPreferences().getBoolean("fcm_token_send_successful", false);

            // Traced: pushes on with no earlier success gives true. Pushes on with an earlier
            // success, or pushes off with no installation id, give null. Pushes off with an id
            // gives false.
            if (canPushes || TextUtils.isEmpty(fcmid)) {
                if (isAddSuccess || !canPushes) {
                    return null;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isAdd -> {
                    if (isAdd == null) return;
                    if (isAdd) {
                        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(s -> {
                            // The token is stored under fcm_token before SendFCMToken.sendToken is
                            // called.
                            EPApplication.getInstance().getAppPreferences().put("fcm_token", s);
                            new SendFCMToken().sendToken();
                        });
                    } else {
                        new DeleteInstallationId()
                                .delete(EPApplication.getInstance().getAppPreferences(), EPApplication.getInstance().getRestApiWithAuth());
                    }
                }, throwable -> {
                });
    }
}
