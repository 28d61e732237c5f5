/*
 * Unregisters this device's push installation on the server and then forgets it locally. On an IO
 * thread the stored installation id is read; when it is present, it goes to
 * restApi.deleteInstallation. When it is absent, Observable.just emits an empty string so the
 * chain still reaches the reset of the stored values.
 */
package net.allavia.easyprojects.rest.request;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.grandcentrix.tray.AppPreferences;
import net.allavia.easyprojects.rest.RestApi;

public class DeleteInstallationId {
    public void delete(AppPreferences appPreferences, RestApi restApi) {
        Observable.fromCallable(()->{
            String installationId = appPreferences.getString("fcm_installation_id", "");
            if(!TextUtils.isEmpty(installationId)){
                return installationId;
            }else{
                return "";
            }
        }).flatMap((installationId)->{
            if(!TextUtils.isEmpty(installationId))
            {
                return restApi.deleteInstallation(installationId);
            }else{
                return Observable.just("");
            }
        }).doOnNext(voids -> {
            appPreferences.put("fcm_installation_id", "");
            appPreferences.put("fcm_token_send_successful", false);
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
                  installationId->{},
                  Throwable::printStackTrace
          );
    }
}
