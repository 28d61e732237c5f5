/*
 * Runs the OAuth authorization-code sign-in against the configured server and keeps the tokens in
 * app preferences. buildUrl stores a fresh random state and code challenge before returning the
 * browser URL. handleAuthorizationResponse later checks the redirect's state against the stored
 * one; if it matches, swapAuthorizationCodeForTokens posts the code with the stored challenge
 * through HttpClientHelper. parseAndSaveTokens saves token replies, and validateIdToken also
 * checks a sign-in reply's idToken. refreshAccessToken repeats the token request with the stored
 * refresh token, and outcomes are reported as broadcasts.
 */
package net.allavia.easyprojects.sso;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

import net.grandcentrix.tray.AppPreferences;
import net.allavia.easyprojects.app.EPApplication;
import net.allavia.easyprojects.utils.UrlUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlSSOHelper {
    /**
     * These are the broadcast actions for failure, completed sign-in and completed refresh.
     * INFO_MORE is the extra key holding the response body or an error text.
     */
    public static final String ACTION_ERROR = "net.allavia.easyprojects.ACTION_ERROR";
    public static final String ACTION_EXCHANGED_CODE = "net.allavia.easyprojects.ACTION_EXCHANGED_CODE";
    public static final String ACTION_REFRESHED_TOKEN = "net.allavia.easyprojects.ACTION_REFRESHED_TOKEN";
    public static final String INFO_MORE = "net.allavia.easyprojects.INFO_MORE";

    public static Uri buildAuthorizationUrl(){
        return buildUrl(EPApplication.getInstance().getAppPreferences().getString("OAuthSingleSignOnAuthorizeUrl", ""));
    }

    public static Uri buildLogoutUrl(String logoutUrl){
        return buildUrl(logoutUrl);
    }

    /**
     * Each call replaces the stored pkceChallenge and state, so building a logout URL also makes
     * an earlier sign-in redirect fail the state check. The URL must be built before the browser
     * returns to handleAuthorizationResponse.
     */
    public static Uri buildUrl(String addAddress) {
        String pkceChallenge  = UUID.randomUUID().toString();
        String intentStateVal  = UUID.randomUUID().toString();

        EPApplication.getInstance().getAppPreferences().put("pkceChallenge", pkceChallenge);
        EPApplication.getInstance().getAppPreferences().put("state", intentStateVal);

        String authorizationUrl = UrlUtil.getHTTPSBaseUrl(UrlUtil.getValidBaseUrl()) + addAddress + "?";
        authorizationUrl += "client_id=" + urlEncodeParameter("mobile");
        authorizationUrl += "&response_type=" + "code";
        authorizationUrl += "&code_challenge=" + urlEncodeParameter(pkceChallenge);
        authorizationUrl += "&redirect_uri=" + urlEncodeParameter("easy-projects://oauth/callback");
        // state is added without encoding because a UUID string holds only hex digits and hyphens,
        // which need none.
        authorizationUrl += "&state=" + intentStateVal;
        authorizationUrl += "&ACR_VALUES=" + "urn:acr:form";

        return UrlUtil.changeSchemeToHTTPS(authorizationUrl);
    }

    public static void handleAuthorizationResponse(Context context, Uri intentData)
    {
        if(intentData == null){
            return;
        }
        // An error parameter is only logged and processing continues. Without a code, the swap
        // below returns at once.
        String error = intentData.getQueryParameter("error");
        if (error != null) {
            String errorDescription = intentData.getQueryParameter("error_description");
            Log.d("SSO", "An Error Occurred: " + error + " - " + errorDescription);
        }

        String authCode = intentData.getQueryParameter("code");
        String stateVal = intentData.getQueryParameter("state");
        String savedState = EPApplication.getInstance().getAppPreferences().getString("state", "");
        // The comparison ignores case. A missing or different state ends the flow with no
        // broadcast.
        if(stateVal == null || !stateVal.equalsIgnoreCase(savedState)){
            Log.d("SSO", "State values DO NOT MATCH!!!");
            return;
        }

        swapAuthorizationCodeForTokens(context, authCode);
    }

    private static void swapAuthorizationCodeForTokens(Context context, String authorizationCode)
    {
        if (authorizationCode == null) return; // no authorization code then just return.
        Boolean validationFailed = false;

        // HttpClientHelper.doPost blocks on the network, so this method and refreshAccessToken
        // must run off the main thread.
        String postTokensUrl = UrlUtil.getHTTPSBaseUrl(UrlUtil.getValidBaseUrl()) + EPApplication.getInstance().getAppPreferences().getString("OAuthTokenUrl", "");
        String postParams = "client_id=";
        postParams += "mobile";
        postParams += "&grant_type=authorization_code";
        // The code_verifier is the same stored value that buildUrl sent as code_challenge.
        postParams += "&code_verifier=" + EPApplication.getInstance().getAppPreferences().getString("pkceChallenge", "");
        postParams += "&code=" + authorizationCode;
        postParams += "&redirect_uri=" + "easy-projects://oauth/callback";

        HttpClientResponse httpResponse = HttpClientHelper.doPost(postTokensUrl, postParams);
        // By short-circuit, parseAndSaveTokens runs only for a 200 status with a non-empty body.
        // If its parse fails, it has already deleted the stored tokens.
        if (httpResponse.responseCode != 200 || httpResponse.responseData == null || httpResponse.responseData.isEmpty()
                || !parseAndSaveTokens(httpResponse.responseData, EPApplication.getInstance().getAppPreferences()))
        {
            Log.d("SSO", "httpResponse.responseCode != 200");

            Intent intent = new Intent(ACTION_ERROR);
            // The body may be null here, for example after a network error, so receivers must
            // allow a missing extra.
            intent.putExtra(INFO_MORE, httpResponse.responseData);
            context.sendBroadcast(intent);

            return;
        }
        else
        {
            // This parses and saves the same tokens again before checking idToken. A reply without
            // idToken counts as valid.
            validationFailed = parseAndSaveSignInData(httpResponse.responseData, EPApplication.getInstance().getAppPreferences());
        }

        if (!validationFailed) {
            Log.d("SSO", "!idTokenValidationFailed");

            Intent intent = new Intent(ACTION_EXCHANGED_CODE);
            // setPackage limits the success broadcast to this app's receivers.
            intent.setPackage(context.getPackageName());
            intent.putExtra(INFO_MORE, httpResponse.responseData);
            context.sendBroadcast(intent);

        }
        else
        {
            Intent intent = new Intent(ACTION_ERROR);
            intent.putExtra(INFO_MORE, "id_token validation failed");
            context.sendBroadcast(intent);

        }
    }

    /**
     * Synchronized so that concurrent refreshes run one at a time, each reading the refresh token
     * the previous call saved. Returns true only when a 200 reply with a non-empty body parsed,
     * and broadcasts the matching action.
     */
    public static synchronized boolean refreshAccessToken()
    {
        String postTokensUrl = UrlUtil.getHTTPSBaseUrl(UrlUtil.getValidBaseUrl()) + EPApplication.getInstance().getAppPreferences().getString("OAuthTokenUrl", "");
        String postParams = "client_id=";
        postParams += "mobile";
        postParams += "&grant_type=refresh_token";
        postParams += "&refresh_token=" + EPApplication.getInstance().getAppPreferences().getString("refresh_token", "");

        HttpClientResponse httpResponse = HttpClientHelper.doPost(postTokensUrl, postParams);
        if (httpResponse.responseCode != 200 || httpResponse.responseData == null || httpResponse.responseData.isEmpty()
                || !parseAndSaveTokens(httpResponse.responseData, EPApplication.getInstance().getAppPreferences()))
        {
            Intent intent = new Intent(ACTION_ERROR);
            intent.putExtra(INFO_MORE, httpResponse.responseData);
            EPApplication.getInstance().getApplicationContext().sendBroadcast(intent);

            return false;
        }
        else
        {
            Intent intent = new Intent(ACTION_REFRESHED_TOKEN);
            intent.setPackage(EPApplication.getInstance().getApplicationContext().getPackageName());
            intent.putExtra(INFO_MORE, httpResponse.responseData);
            EPApplication.getInstance().getApplicationContext().sendBroadcast(intent);

            return true;
        }
    }

    private static Boolean validateIdToken(String idToken) {
        String[] split = idToken.split("\\.");
        // The JWT payload is the second dot-separated segment; it is decoded as URL-safe Base64
        // and parsed as JSON.
        String body = split[1];
        try {
            byte[] data = Base64.decode(body, Base64.URL_SAFE);
            JSONObject jwtClaims = new JSONObject(new String(data, "UTF-8"));

            if (!jwtClaims.has("aud") || (!(jwtClaims.getString("aud")).equalsIgnoreCase("mobile")))
                return false;

            // exp is in seconds, so milliseconds are divided by 1000. For example, exp 1000 passes
            // at now 1000 s and fails at 1001 s.
            if (!jwtClaims.has("exp") || ((System.currentTimeMillis() / 1000) > jwtClaims.getLong("exp")))
                return false;

            if (!jwtClaims.has("sub"))
                return false;

            // The sub claim is saved as subject only after all checks pass.
            EPApplication.getInstance().getAppPreferences().put("subject", jwtClaims.getString("sub"));

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Saves whichever of access_token, refresh_token and token_type the JSON has, and returns
     * true. Missing keys are skipped, so {} returns true with nothing saved. Invalid JSON deletes
     * all three stored tokens and returns false.
     */
    private static boolean parseAndSaveTokens(String tokenResponse, AppPreferences appPreferences)
    {
        boolean err = false;
        try {
            JSONObject jsonRoot = new JSONObject(tokenResponse);
            if (jsonRoot.has("access_token")) appPreferences.put("access_token", jsonRoot.getString("access_token"));
            if (jsonRoot.has("refresh_token")) appPreferences.put("refresh_token", jsonRoot.getString("refresh_token"));
            if (jsonRoot.has("token_type")) appPreferences.put("token_type", UrlUtil.getToken(jsonRoot.getString("token_type")));
        } catch (JSONException e) {
            deleteTokens(appPreferences);
            err = true;
            e.printStackTrace();
        }
        return !err;
    }

    /**
     * @return true only if the id token is present and fails validation.
     */
    private static boolean parseAndSaveSignInData(String tokenResponse, AppPreferences appPreferences)
    {
        boolean validationFailed = false;
            try {
                if (parseAndSaveTokens(tokenResponse, appPreferences)) {
                    JSONObject jsonRoot = new JSONObject(tokenResponse);
                    if (jsonRoot.has("idToken")) {
                        appPreferences.put("idToken", jsonRoot.getString("idToken"));

                        if (!validateIdToken(jsonRoot.getString("idToken")))
                            validationFailed = true;
                    }
                }
            } catch (JSONException e) {
            e.printStackTrace();
            deleteTokens(appPreferences);
            validationFailed = false;
            }
            return validationFailed;
    }

    private static void deleteTokens(AppPreferences appPreferences)
    {
        appPreferences.remove("access_token");
        appPreferences.remove("refresh_token");
        appPreferences.remove("token_type");
    }


    /**
     * Encodes as UTF-8 form data. If encoding fails, the empty string is returned and the
     * parameter is sent empty.
     */
    private static String urlEncodeParameter(String parameter) {
        String encodedParameter = "";
        try {
            encodedParameter = URLEncoder.encode(parameter, "UTF8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedParameter;
    }
}
