package net.allavia.easyprojects.rest;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request again when it fails on the network (an IOException), up to MAX_ATTEMPTS sends
 * in all. A call cancelled by the app is not sent again. HTTP error responses are passed on as
 * they are.
 */
public class RetryPolicyInterceptor implements Interceptor {

    private static final int MAX_ATTEMPTS = 3;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        IOException lastException = null;
        for (int attempt = 0; attempt < MAX_ATTEMPTS; attempt++) {
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                lastException = e;
                if (chain.call().isCanceled()) break;
            }
        }
        throw lastException;
    }
}
