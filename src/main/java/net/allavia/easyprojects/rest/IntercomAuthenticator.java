package net.allavia.easyprojects.rest;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers a 401 from the Intercom REST API by sending the request once more with the access
 * token. If that request was already refused, it gives up (returns null).
 */
public class IntercomAuthenticator implements Authenticator {

    private static final String INTERCOM_ACCESS_TOKEN = "YOUR_INTERCOM_ACCESS_TOKEN";

    @Override
    public Request authenticate(Route route, Response response) {
        String credential = "Bearer " + INTERCOM_ACCESS_TOKEN;
        if (credential.equals(response.request().header("Authorization"))) {
            return null;
        }
        return response.request().newBuilder()
                .header("Authorization", credential)
                .build();
    }
}
