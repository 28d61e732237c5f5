package net.allavia.easyprojects.rest;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds HTTP Basic auth for the rating service: its API key is the user name and the password is
 * empty.
 */
public class BasicAuthRateAppInterceptor implements Interceptor {

    private static final String RATE_APP_API_KEY = "YOUR_DELIGHTED_API_KEY";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Authorization", Credentials.basic(RATE_APP_API_KEY, ""))
                .build();
        return chain.proceed(request);
    }
}
