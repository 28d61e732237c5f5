/*
 * Registers the current push token with the server and records the outcome in app preferences. On
 * an IO thread it takes the stored token, or asks FirebaseMessaging when none is stored, and
 * builds the installation JSON. flatMap posts that JSON unless the token or base URL is missing.
 * The server's reply stores the installation id and token and sets fcm_token_send_successful, and
 * on the main thread the token is handed to the Intercom push client. Any error clears that flag.
 */
package net.allavia.easyprojects.rest.request;

import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;

import io.intercom.android.sdk.push.IntercomPushClient;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.allavia.easyprojects.app.EPApplication;
import net.allavia.easyprojects.utils.AnalitycsEP;
import net.allavia.easyprojects.utils.UrlUtil;

public class SendFCMToken {

    public void sendToken(){
        Observable.fromCallable(() ->{
            // Try to get fcm token.
            String fcmToken = EPApplication.getInstance().getAppPreferences().getString("fcm_token", "");
            String fcmInstallationId = EPApplication.getInstance().getAppPreferences().getString("fcm_installation_id", "");
            if(TextUtils.isEmpty(fcmToken)){
                // Get new FCM registration token.
                Task<String> tokenResult = FirebaseMessaging.getInstance().getToken();
                fcmToken = tokenResult.getResult();
            }
            // The empty object carries no PushChannel key, which the flatMap below treats as
            // nothing to send.
            if(!TextUtils.isEmpty(fcmToken) && !UrlUtil.getValidBaseUrl().isEmpty()) {
                JsonObject installationObject = new JsonObject();
                // Id is added only once an earlier reply has stored one, so a first registration
                // omits it and later ones repeat the saved id.
                if(!TextUtils.isEmpty(fcmInstallationId)){
                    installationObject.addProperty("Id", fcmInstallationId);
                }
                installationObject.addProperty("PushChannel", fcmToken);
                installationObject.addProperty("Platform", "Gcm");
                return installationObject;
            }else{
                return new JsonObject();
            }
        }).flatMap((installationObject)->{
            if(installationObject.has("PushChannel") && !UrlUtil.getValidBaseUrl().isEmpty()) {
                return EPApplication.getInstance().getRestApiWithAuth().sendInstallationToken(installationObject);
            }else{
                EPApplication.getInstance().getAppPreferences().put("fcm_token_send_successful", false);
                // empty completes without onNext, so neither the saved values below nor the
                // Intercom call run.
                return Observable.empty();
            }
        }).doOnNext(response->{
            EPApplication.getInstance().getAppPreferences().put("fcm_installation_id", response.getInstallationId());
            EPApplication.getInstance().getAppPreferences().put("fcm_token", response.getToken());
            EPApplication.getInstance().getAppPreferences().put("fcm_token_send_successful", true);
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe((response)->{
            IntercomPushClient intercomPushClient = new IntercomPushClient();
            intercomPushClient.sendTokenToIntercom(EPApplication.getInstance(), response.getToken());
        }, throwable ->{
            throwable.printStackTrace();
            AnalitycsEP.getInstance().sendError(throwable);
            EPApplication.getInstance().getAppPreferences().put("fcm_token_send_successful", false);
              });
    }
}
