/*
 * OkHttp interceptor that attaches the stored Authorization header to each outgoing request. When
 * UrlUtil has no header value or no base URL, it first posts a sticky StopAllSubscribesEvent and
 * calls the subclass's onErrorForLogout, then still forwards the request.
 */
package net.allavia.easyprojects.rest;

import java.io.IOException;

import net.allavia.easyprojects.events.StopAllSubscribesEvent;
import net.allavia.easyprojects.utils.UrlUtil;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public abstract class AuthorizationInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        if (UrlUtil.getValueHeaderAuth() == null || UrlUtil.getValueHeaderAuth().isEmpty()
                || UrlUtil.getValidBaseUrl() == null || UrlUtil.getValidBaseUrl().isEmpty()) {
            EventBus.getDefault().postSticky(new StopAllSubscribesEvent());
            onErrorForLogout();
        }

        // Request customization: add request headers
        Request.Builder requestBuilder = original.newBuilder()
                .method(original.method(), original.body());
        String auth = UrlUtil.getValueHeaderAuth();
        // A null value adds no header, so the request goes out without Authorization; an empty
        // string is still added.
        if (auth != null) {
            requestBuilder.addHeader("Authorization", auth);
        }

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

    /**
     * Subclasses decide how to log out; it runs on whichever thread is executing the intercepted
     * call.
     */
    public abstract void onErrorForLogout();
}
