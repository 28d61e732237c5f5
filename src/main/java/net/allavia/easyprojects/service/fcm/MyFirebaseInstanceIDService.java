/*
 * Reacts to a new Firebase push token by saving it and, when a server base URL is configured,
 * registering it. On an IO thread the token is stored and the sent flag cleared before
 * SendFCMToken runs on the main thread. SendFCMToken then reads this new token from preferences
 * instead of fetching one.
 */
package net.allavia.easyprojects.service.fcm;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.allavia.easyprojects.app.EPApplication;
import net.allavia.easyprojects.rest.request.SendFCMToken;
import net.allavia.easyprojects.utils.UrlUtil;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        sendToken(s);
    }


    private void sendToken(String refreshToken){
        Observable.fromCallable(()->{
            EPApplication.getInstance().getAppPreferences().put("fcm_token", refreshToken);
            EPApplication.getInstance().getAppPreferences().put("fcm_token_send_successful", false);
            return UrlUtil.getValidBaseUrl();
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(url->{
              if (!TextUtils.isEmpty(url)) {
                  new SendFCMToken().sendToken();
              }
          }, throwable -> {});
    }
}
