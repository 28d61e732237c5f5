/*
 * Handles 401 responses on clients that install it. For SSO sign-ins it refreshes the token once
 * and retries with the new Authorization header; otherwise it ends the session.
 */
package net.allavia.easyprojects.rest;

import net.allavia.easyprojects.app.EPApplication;
import net.allavia.easyprojects.events.StopAllSubscribesEvent;
import net.allavia.easyprojects.sso.customTab.CustomTabHelper;
import net.allavia.easyprojects.utils.LogoutUtil;
import net.allavia.easyprojects.utils.UrlUtil;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.greenrobot.eventbus.EventBus;

public class RestAuthenticator implements Authenticator {

    @Override
    public Request authenticate(Route route, Response response) {
        // A prior 401 means the retried request already failed, so a second 401 falls through to
        // logout instead of looping.
        if (UrlUtil.getValueHeaderAuth() != null
                && !UrlUtil.getValueHeaderAuth().isEmpty()
                && UrlUtil.getValidBaseUrl() != null
                && !UrlUtil.getValidBaseUrl().isEmpty()
                && EPApplication.getInstance().getAppPreferences()
                .getBoolean("is_type_sign_in_sso", false)
                && (response.priorResponse() == null || response.priorResponse().code() != 401)) {
            if (CustomTabHelper.Companion.refreshToken()) {
                return response.request().newBuilder()
                        .header("Authorization", UrlUtil.getValueHeaderAuth())
                        .build();
            }
        }
        // Returning null makes OkHttp deliver the 401 to the caller. Because the event is sticky,
        // subscribers that register later still receive it.
        EventBus.getDefault().postSticky(new StopAllSubscribesEvent());
        LogoutUtil.logoutBasic();
        return null;
    }

}
