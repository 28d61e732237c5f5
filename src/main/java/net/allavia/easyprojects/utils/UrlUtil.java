/*
 * Builds, checks and stores the server base URL the app talks to. A hosted account is a company
 * name placed under a fixed domain, and an in-house account is a host the user types. The chosen
 * URL and account type live in AppPreferences under "company" and "IS_IN_HOUSE_INPUT_TYPE".
 * clearUserDataIfUrlNotValid wipes both, plus user data, when the stored URL fails validationUrl.
 * The class also rewrites URL schemes and builds the Authorization header value.
 */
package net.allavia.easyprojects.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import net.grandcentrix.tray.AppPreferences;
import net.allavia.easyprojects.app.EPApplication;
import net.allavia.easyprojects.model.Credential;

import okhttp3.Credentials;

public class UrlUtil {

    public static final String CLIENT_ID_SSO = "mobile";
    public static final String REDIRECT_URI_SSO = "easy-projects://oauth/callback";
    public static final String ACR_VALUES = "urn:acr:form";

    public static final String URL = "url";
    /**
     * Custom scheme also used by REDIRECT_URI_SSO; isFoundScheme checks incoming URIs against it.
     */
    public static final String SCHEME = "easy-projects";
    public static final String HTTPS_SCHEME = "https://";
    public static final String HTTP_SCHEME = "http://";

    private static final String HTTPS = "https";
    private static final String HTTP = "http";

    private static final String END_COMPANY = ".go.easyprojects.net/";

    private static String getUrlHosted(String company) {
        return HTTPS_SCHEME + company + END_COMPANY;
    }


    /**
     * Fields are set only by validationUserInput. isInHouseInputType echoes the caller's flag so
     * the caller knows which kind of input was checked.
     */
    public static class ValidationResult {
        private Boolean isSuccessful;
        private Boolean isInHouseInputType;

        public Boolean getInHouseInputType() {
            return isInHouseInputType;
        }

        public Boolean isSuccessful() {
            return isSuccessful;
        }
    }

    public static String getHTTPSBaseUrl(String baseUrl) {
        Uri parse = changeSchemeToHTTPS(addSplashToEndIfNeed(baseUrl));
        return parse.toString();
    }

    public static Boolean isAccountTypeInHouse() {
        return EPApplication.getInstance().getAppPreferences().getBoolean("IS_IN_HOUSE_INPUT_TYPE", false);
    }

    public static void clearAccountType() {
        EPApplication.getInstance().getAppPreferences().remove("IS_IN_HOUSE_INPUT_TYPE");
    }

    public static void clearBaseUrl() {
        EPApplication.getInstance().getAppPreferences().remove("company");
    }

    public static void setValidBaseUrl(String validBaseUrl) {
        EPApplication.getInstance().getAppPreferences().put("company", validBaseUrl);
    }

    /**
     * getValidBaseUrl returns "" when nothing is stored, and "" fails validationUrl. So with no
     * stored URL, the account type, URL and user data are all cleared too.
     */
    public static void clearUserDataIfUrlNotValid() {
        if (!validationUrl(UrlUtil.getValidBaseUrl())) {
            clearAccountType();
            clearBaseUrl();
            LogoutUtil.clearUserData();
        }
    }

    public static ValidationResult validationUserInput(boolean inHouseInputType, String inputText) {
        ValidationResult result = new ValidationResult();
        result.isInHouseInputType = inHouseInputType;
        // Null or empty input fails at once. Otherwise in-house input is checked as a full URL,
        // while hosted input is checked as a company name.
        if (inputText == null || inputText.isEmpty()) {
            result.isSuccessful = false;
        } else {
            result.isSuccessful = inHouseInputType ? isValidateInHouseInputText(inputText) : isValidateHostedInputText(inputText);
        }
        return result;
    }
    //Return true only when target is an http or https url that ends with a splash ('/')
    public static boolean validationUrl(String target) {
        if (!target.endsWith("/")) {
            return false;
        } else if (target.startsWith(HTTP_SCHEME) || target.startsWith(HTTPS_SCHEME)) {
            // A prefix and trailing slash alone are not enough; the whole string must also match
            // the WEB_URL pattern.
            return EPUrlValidator.WEB_URL.matcher(target).matches();
        } else {
            return false;
        }
    }


    public static String getValidBaseUrl() {
        return EPApplication.getInstance().getAppPreferences().getString("company", "");
    }

    public static String getValidBaseUrlForHostedAccount(String hostedInputText) {
        return getUrlHosted(hostedInputText);
    }

    public static String getValidHTTPInHouseBaseUrl(String inhouseInputText) {
        return addSplashToEndIfNeed(HTTP_SCHEME + inhouseInputText);
    }

    public static String getValidHTTPSInHouseBaseUrl(String inhouseInputText) {
        return addSplashToEndIfNeed(HTTPS_SCHEME + inhouseInputText);
    }

    /**
     * Appends '/' only when the last character is not already '/'. "a/b" becomes "a/b/". For "",
     * lastIndexOf gives -1, which equals length - 1, so "" is returned unchanged.
     */
    public static String addSplashToEndIfNeed(String baseUrl) {
        int lastSplash = baseUrl.lastIndexOf('/');
        boolean needAddEndSplash = baseUrl != null && lastSplash != baseUrl.length() - 1;
        return needAddEndSplash ? baseUrl.concat("/") : baseUrl;
    }


    private static boolean isValidateInHouseInputText(String inputText) {
        return EPUrlValidator.WEB_URL.matcher(inputText).matches();
    }

    //Input is a company name; the full hosted url built from it is checked
    private static boolean isValidateHostedInputText(String inputText) {
        // Only letters, digits and hyphens pass; the empty string also matches, but
        // validationUserInput rejects it earlier.
        if (inputText.matches("^[a-zA-Z0-9-]*$")) {
            String url = getUrlHosted(inputText);
            return EPUrlValidator.WEB_URL.matcher(url).matches();
        }
        return false;
    }

    public static String getValueHeaderAuth() {
        AppPreferences appPreferences = EPApplication.getInstance().getAppPreferences();
        // SSO sign-in sends "<token_type> <access_token>". Other sign-ins send Basic auth, built
        // here from the stored login and encrypted password, so the password is kept readable
        // nowhere; "" while none is stored.
        if (appPreferences.getBoolean("is_type_sign_in_sso", false)) {
            String tokenType = appPreferences.getString("token_type", "");
            String accessToken = appPreferences.getString("access_token", "");
            return tokenType + " " + accessToken;
        } else {
            Credential credential = CredentialUtils.getInstance().getCredential();
            if (credential == null) return "";
            return Credentials.basic(credential.getLogin(), credential.getPassword(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Uppercases the first character, so "bearer" becomes "Bearer". The token must be at least one
     * character long, or substring throws.
     */
    public static String getToken(String token) {
       return token.substring(0, 1).toUpperCase() + token.substring(1);
    }

    /**
     * getScheme is null for a URI without a scheme, so uri must carry one.
     */
    public static boolean isFoundScheme(Uri uri) {
        return uri.getScheme().equals(SCHEME);
    }


    public static String changeSchemeToHTTP(String url) {
        if (url.contains(HTTPS_SCHEME)) {
            Uri parse = Uri.parse(url);
            String scheme = parse.getScheme();
            if (TextUtils.isEmpty(scheme)) {
                url = HTTP_SCHEME + url;
            } else if (!HTTP.equals(scheme)) {
                url = url.replaceFirst(HTTPS, HTTP);
            }
        }
        return url;
    }

    public static Uri changeSchemeToHTTPS(String url) {
        Uri parse = Uri.parse(url);
        String scheme = parse.getScheme();
          if (TextUtils.isEmpty(scheme)) {
            parse = Uri.parse(HTTPS_SCHEME + url);
        } else if (!HTTPS.equals(scheme)) {
            url = url.replaceFirst(HTTP, HTTPS);
            parse = Uri.parse(url);
        }
        return parse;
    }

    public static String getInputUserAccountForAnalitic(String defaultValue) {
        String inputHosted;
        // Reads the raw login-screen input from the "LOGIN_INPUT" SharedPreferences file, not from
        // AppPreferences. It picks the in-house or hosted text by that file's own flag and returns
        // defaultValue when the text is empty.
        SharedPreferences sharedPreferences = EPApplication.getInstance().getSharedPreferences("LOGIN_INPUT", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("IS_IN_HOUSE_INPUT_TYPE", false)) {
            inputHosted = sharedPreferences.getString("IN_HOUSE_INPUT_TEXT", "");
        } else {
            inputHosted = sharedPreferences.getString("HOSTED_INPUT_TEXT", "");
        }
        return !TextUtils.isEmpty(inputHosted) ? inputHosted : defaultValue;
    }
}
