/*
 * Runs the session flows end to end against a local server from the shared support class. The
 * flows are the splash launch with stored credentials, fresh or offline, the company step for
 * typed URLs and hosted aliases, password and SSO sign-in, trial account creation, log out, token
 * refresh and refusal, and push token registration. Screens are launched through open so
 * closeScreens can tear each one down. next and nextIntent drain the application's queue of
 * started intents until one of the wanted class turns up, then launch it themselves. Tests seed
 * the server through server.find and server.state and check what the app sent through server.list.
 */
package net.allavia.easyprojects.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonObject;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.activity.createAccount.CreateAccountActivity;
import net.allavia.easyprojects.activity.loginSecond.LoginSecondStepActivity;
import net.allavia.easyprojects.activity.splash.SplashActivity;
import net.allavia.easyprojects.activity.webView.WebViewActivity;
import net.allavia.easyprojects.repository.UsersRepository;
import net.allavia.easyprojects.ui.loginFirst.LoginFirstStepActivity;
import net.allavia.easyprojects.ui.root.RootActivity;
import net.allavia.easyprojects.utils.CredentialUtils;
import net.allavia.easyprojects.utils.UrlUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The session jobs: launch and resume, choosing the company account, password and SSO sign-in, the trial
 * account, log out, the token refresh and push registration. Hosted names (https, port 443) reach the stand-in
 * through the run's hosts file and trust store (pom.xml's surefire argLine).
 */
public class SessionJobsTest extends JobTestSupport {

    /**
     * Every controller that open launched, in launch order; closeScreens walks this list.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** A new process, as each launch on a device is: the statics that one class loader keeps start anew. */
    @Before
    public void newProcess() {
        CredentialUtils.clean();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The end of the process: its screens close, so their work does not reach the next test's app. */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> screen : opened) {
            // Skips screens a test has already destroyed, such as the root that the log-out test
            // takes down itself.
            if (screen.get().isDestroyed()) continue;
            screen.get().finish();
            screen.pause().stop().destroy();
        }
        // Runs the work the teardown posted, so it does not reach the next test's app.
        idle();
    }

    // ---- Launch and resume ------------------------------------------------------------------------------

    @Test
    public void launchWithStoredCredentialsSignsInAgainAndShowsRoot() throws Exception {
        signIn("alice", "secret1");
        // The name is changed on the server after the stored sign-in, so a screen showing the new
        // name proves the splash fetched the user again.
        server.find("users", 1).addProperty("Name", "Alice Renamed");
        open(SplashActivity.class, new Intent(app(), SplashActivity.class));
        TextView name = next(RootActivity.class).findViewById(R.id.tvName);
        // The name view starts empty until the user arrives, so the test waits for any text before
        // comparing.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Alice Renamed", name.getText().toString());
    }

    @Test
    public void freshInstallShowsTheFirstStepAndOfflineStoredDataShowsRoot() throws Exception {
        open(SplashActivity.class, new Intent(app(), SplashActivity.class));
        // With no stored credentials, the splash goes to the company step.
        next(LoginFirstStepActivity.class);

        signIn("alice", "secret1");
        server.stop();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see no connection, and the broadcast tells its
        // receivers the state has changed. With the server stopped as well, only the stored data
        // can take the app to the root.
        shadowOf(cm).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        try {
            open(SplashActivity.class, new Intent(app(), SplashActivity.class));
            next(RootActivity.class);
        } finally {
            // The network is restored in finally so the teardown and any later work see a
            // connection again, even when the assertion fails.
            shadowOf(cm).setActiveNetworkInfo(online);
            app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idle();
        }
    }

    // ---- Choose the company account -----------------------------------------------------------------------

    @Test
    public void inHouseUrlReadsTheAccountAndOpensTheSecondStep() throws Exception {
        Activity second = secondStep(server.url());
        assertTrue(texts(second.getWindow().getDecorView()).contains(server.url()));
        // The token path is read from the account the server returned for the typed URL.
        assertEquals("OAuth2/token", app().getAppPreferences().getString("OAuthTokenUrl", ""));
    }

    @Test
    public void hostedAliasIsCheckedThenReadAtItsHostedUrl() throws Exception {
        // Hosted URLs carry no port, so the https server must listen on 443 to receive the hosted
        // alias's requests.
        server.startHttps(443);
        Activity first = open(LoginFirstStepActivity.class,
                LoginFirstStepActivity.Companion.createIntent("", true, app())).get();
        EditText company = first.findViewById(R.id.companyEt);
        // The space and the exclamation mark break the company name rule, so Next shows a dialog
        // with the pattern message instead of moving on.
        company.setText("acme corp!");
        first.findViewById(R.id.btnNext).performClick();
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(app().getString(R.string.company_name_pattern)));
        // Dismissed so a later lookup of the latest dialog does not find this one.
        ShadowDialog.getLatestDialog().dismiss();

        company.setText("acme");
        first.findViewById(R.id.btnNext).performClick();
        Activity second = next(LoginSecondStepActivity.class);
        assertTrue(texts(second.getWindow().getDecorView()).contains("https://acme.go.easyprojects.net/"));
    }

    @Test
    public void hostedNameIsDrawnAsTyped() {
        // On the first step, in hosted mode, the user types the company name.
        Activity first = open(LoginFirstStepActivity.class,
                LoginFirstStepActivity.Companion.createIntent("", true, app())).get();
        EditText company = first.findViewById(R.id.companyEt);
        company.setText("acme");
        idle();
        // The next frame draws the field with the name in it.
        View screen = first.getWindow().getDecorView();
        // Draws the whole decor view onto a bitmap of its own size, forcing a draw pass before the
        // field's text is checked.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals("acme", company.getText().toString());
    }

    @Test
    public void secondPasteLeavesTheFirstPastedTextAsItWas() {
        Activity first = open(LoginFirstStepActivity.class,
                LoginFirstStepActivity.Companion.createIntent("", true, app())).get();
        EditText company = first.findViewById(R.id.companyEt);
        ClipboardManager clipboard = (ClipboardManager) first.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("company", "a&b"));
        company.requestFocus();
        company.onTextContextMenuItem(android.R.id.paste);
        company.onTextContextMenuItem(android.R.id.paste);
        // The assertion expects each paste to arrive as a&amp;b, the second one appended after the
        // first, with the cursor at the end of the text.
        assertEquals("a&amp;ba&amp;b", company.getText().toString());
        assertEquals(company.length(), company.getSelectionEnd());
    }

    // ---- Sign in with login and password --------------------------------------------------------------------

    @Test
    public void passwordSignInShowsRootWithTheUserInTheDrawer() throws Exception {
        Activity root = signInOnSecondStep(secondStep(server.url()), "alice", "secret1", RootActivity.class);
        assertEquals("Alice Admin", ((TextView) root.findViewById(R.id.tvName)).getText().toString());
        // The requests' Basic auth is built from the encrypted password, not kept readable.
        assertEquals("", app().getAppPreferences().getString("authorization", ""));
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        Activity second = secondStep(server.url());
        ((EditText) second.findViewById(R.id.emailEditText)).setText("alice");
        ((EditText) second.findViewById(R.id.passwordEditText)).setText("wrong");
        second.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Invalid login or password"));
        // After the failed sign-in, the auth header value is still empty.
        assertEquals("", UrlUtil.getValueHeaderAuth());
    }

    // ---- SSO sign-in ------------------------------------------------------------------------------------------

    @Test
    public void ssoSignInExchangesTheRedirectsCodeAndShowsRoot() throws Exception {
        // SSO is switched on in the server's account record before the second step reads the
        // account, so the SSO button appears. Port 0 lets the https server take any free port.
        server.state.getAsJsonObject("account").getAsJsonObject("SignIn").addProperty("IsSingleSignOnEnabled", true);
        server.startHttps(0);
        Activity second = secondStep(server.httpsUrl());
        TextView ssoButton = second.findViewById(R.id.btnLoginSSO);
        assertEquals("Sign in with company SSO", ssoButton.getText().toString());

        ssoButton.performClick();
        Intent browser = nextIntent(WebViewActivity.class);
        Uri authorize = Uri.parse(browser.getStringExtra("url"));
        // Only the authorize path is compared; clearQuery drops the parameters that vary from one
        // request to the next.
        assertEquals(server.httpsUrl() + "OAuth2/authorize", authorize.buildUpon().clearQuery().build().toString());
        // The browser's part: the user signs in on the server's page, which redirects to the app with a code.
        WebView page = open(WebViewActivity.class, browser).get().findViewById(R.id.webView);
        // The Location the server sent after the form post is fed to the page's client, which
        // starts the app's redirect intent.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, signInOnThePage(authorize, "bob", "secret2"));
        Intent redirect = shadowOf(app()).getNextStartedActivity();
        ResolveInfo handler = app().getPackageManager().resolveActivity(redirect, 0);
        // The redirect is matched to an activity through the manifest, and its class is set
        // explicitly so it can be launched as a screen.
        redirect.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
        open(LoginSecondStepActivity.class, redirect);

        Activity root = next(RootActivity.class);
        assertEquals("Bob Builder", ((TextView) root.findViewById(R.id.tvName)).getText().toString());
        // After SSO, requests carry a Bearer token instead of Basic auth.
        assertTrue(UrlUtil.getValueHeaderAuth().startsWith("Bearer "));
    }

    // ---- Create a trial account ------------------------------------------------------------------------------

    @Test
    public void trialFormIsCheckedThenTheAccountIsMadeAndSignedIn() throws Exception {
        server.startHttps(443);
        Activity form = open(CreateAccountActivity.class, new Intent(app(), CreateAccountActivity.class)).get();
        // With the form empty, the full name is reported first.
        clickCreate(form);
        assertEquals(app().getString(R.string.caa_error_full_name), error(form, R.id.fullNameLayout));

        ((EditText) form.findViewById(R.id.fullName)).setText("Ivy Stone");
        ((EditText) form.findViewById(R.id.companyName)).setText("Initech");
        ((EditText) form.findViewById(R.id.businessEmail)).setText("ivy at initech");
        clickCreate(form);
        assertEquals(app().getString(R.string.caa_error_business_email), error(form, R.id.businessEmailLayout));

        ((Spinner) form.findViewById(R.id.spinner)).setSelection(1);
        ((EditText) form.findViewById(R.id.numberUsers)).setText("3");
        ((EditText) form.findViewById(R.id.businessEmail)).setText("ivy@initech.com");
        clickCreate(form);
        next(RootActivity.class);

        // The server records the request it received: the account id is the company name in lower
        // case, and the sender's address is the loopback one.
        JsonObject account = server.list("trialAccounts").get(0).getAsJsonObject();
        assertEquals("initech", account.get("Id").getAsString());
        assertEquals("127.0.0.1", account.get("IpAddress").getAsString());
        // After creation, the app's base URL is the new company's hosted URL.
        assertEquals("https://initech.go.easyprojects.net/", UrlUtil.getValidBaseUrl());
        assertEquals("ivy@initech.com", app().getAppPreferences().getString("email", ""));
    }

    // ---- Log out ----------------------------------------------------------------------------------------------

    @Test
    public void logOutFromTheDrawerClearsLocalDataAndShowsTheSecondStep() throws Exception {
        signIn("alice", "secret1");
        ActivityController<RootActivity> root = open(RootActivity.class, RootActivity.Companion.createIntent(app()));
        // Confirms users are stored before the log-out, so the later count of zero shows they were
        // cleared.
        assertTrue(users() > 0);
        // Lets one second of main-looper time pass so the menu's tap guard accepts the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.get().findViewById(R.id.ivMenu).performClick();
        PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tvLogOut).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        Activity second = next(LoginSecondStepActivity.class);
        assertTrue(texts(second.getWindow().getDecorView()).contains(server.url()));
        assertTrue(root.get().isFinishing());
        // Destroyed here because clearing the users is awaited after the root has gone.
        root.pause().stop().destroy();
        waitFor(() -> users() == 0);
        assertEquals("", UrlUtil.getValueHeaderAuth());
        // The user id is removed, since the default of -1 is what the read returns.
        assertEquals(-1, app().getAppPreferences().getInt("user_id", -1));
    }

    // ---- An expired token ---------------------------------------------------------------------------------------

    @Test
    public void expiredTokenIsRefreshedAndTheCallSucceeds() throws Exception {
        signInWithToken();
        String token = app().getAppPreferences().getString("access_token", "");
        // The server now rejects the current access token. A call that still succeeds with a
        // different stored token shows the app refreshed the token and retried.
        server.expireTokens();
        assertNull(await(new UsersRepository().getCurrentUser()).getErrorPair());
        assertNotEquals(token, app().getAppPreferences().getString("access_token", ""));
    }

    @Test
    public void refusedRefreshLogsOut() throws Exception {
        signInWithToken();
        server.revokeTokens();
        // When the refresh itself is refused, the call fails with 401 and the app goes to the
        // second step and clears the stored session.
        assertEquals(401, (int) await(new UsersRepository().getCurrentUser()).getErrorPair().getFirst());
        nextIntent(LoginSecondStepActivity.class);
        waitFor(() -> app().getAppPreferences().getInt("user_id", -1) == -1);
        assertEquals("", app().getAppPreferences().getString("access_token", ""));
    }

    // ---- Push registration ----------------------------------------------------------------------------------------

    @Test
    public void newFirebaseTokenIsRegisteredAtTheServer() throws Exception {
        signIn("alice", "secret1");
        // Firebase hands a new token to the service that the manifest declares for its messaging events.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app().getPackageName());
        String service = app().getPackageManager().resolveService(event, 0).serviceInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends FirebaseMessagingService> cls = (Class<? extends FirebaseMessagingService>) Class.forName(service);
        // Robolectric builds and creates the service, and handleIntent delivers a NEW_TOKEN event
        // carrying the token extra.
        Robolectric.buildService(cls).create().get()
                .handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-1"));

        waitFor(() -> server.list("installations").size() == 1);
        JsonObject installation = server.list("installations").get(0).getAsJsonObject();
        assertEquals("fcm-token-1", installation.get("PushChannel").getAsString());
        // User 1 is Alice, who signed in above, so the installation is tied to her.
        assertEquals(1, installation.get("UserId").getAsLong());
        // The flag is set only after the server accepted the token, so the test waits for it.
        waitFor(() -> app().getAppPreferences().getBoolean("fcm_token_send_successful", false));
    }

    // ---- helpers ---------------------------------------------------------------------------------------------------

    /** The first step in in-house mode, the URL typed, Next: the second step that it opens. */
    private Activity secondStep(String url) throws Exception {
        Activity first = open(LoginFirstStepActivity.class,
                LoginFirstStepActivity.Companion.createIntent("", true, app())).get();
        first.findViewById(R.id.change_url).performClick();
        // Gives what the tap posted 300 ms of main-looper time before the field is filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((EditText) first.findViewById(R.id.companyEt)).setText(url);
        first.findViewById(R.id.btnNext).performClick();
        return next(LoginSecondStepActivity.class);
    }

    private Activity signInOnSecondStep(Activity second, String login, String password,
                                        Class<? extends Activity> expected) throws Exception {
        ((EditText) second.findViewById(R.id.emailEditText)).setText(login);
        ((EditText) second.findViewById(R.id.passwordEditText)).setText(password);
        second.findViewById(R.id.btnLogin).performClick();
        return next(expected);
    }

    /** Password sign-in over https as the second step does it: the app then works with OAuth2 tokens. */
    private void signInWithToken() throws Exception {
        // Port 0 takes any free port; the second step then signs in over https, where the app
        // works with OAuth2 tokens.
        server.startHttps(0);
        signInOnSecondStep(secondStep(server.httpsUrl()), "alice", "secret1", RootActivity.class);
        // The flag is awaited because it is written after the sign-in has completed.
        waitFor(() -> app().getAppPreferences().getBoolean("is_type_sign_in_sso", false));
        assertTrue(UrlUtil.getValueHeaderAuth().startsWith("Bearer "));
    }

    /** What a browser does on the SSO page: fills in its form, posts it, and answers where the redirect points. */
    private static String signInOnThePage(Uri authorize, String login, String password) throws Exception {
        // Fetches the sign-in page with a plain GET, as a browser would load it.
        String html = new String(new URL(authorize.toString()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        StringBuilder form = new StringBuilder("login=" + login + "&password=" + password);
        // Each hidden input is copied into the form with its value URL-encoded; login and password
        // are appended as given. For example, a hidden state input with value "x y" adds
        // "&state=x+y".
        Matcher hidden = Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(html);
        while (hidden.find()) {
            form.append('&').append(hidden.group(1)).append('=')
                    .append(URLEncoder.encode(hidden.group(2), StandardCharsets.UTF_8));
        }
        HttpURLConnection post = (HttpURLConnection) new URL(authorize.toString()).openConnection();
        // Redirects are not followed, so the 302 and its Location header, the redirect back to the
        // app, can be read here.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        post.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(302, post.getResponseCode());
        return post.getHeaderField("Location");
    }

    private long users() {
        try {
            // SQLException from the DAO is wrapped so the method can be called inside waitFor
            // lambdas.
            return app().getHelper().getUserDao().countOf();
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clickCreate(Activity form) {
        // One second of main-looper time passes first so the button's tap guard accepts each
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        form.findViewById(R.id.createBtn).performClick();
        idle();
    }

    private static String error(Activity form, int layout) {
        CharSequence error = ((TextInputLayout) form.findViewById(layout)).getError();
        // Null when the layout shows no error.
        return error == null ? null : error.toString();
    }

    private <A extends Activity> ActivityController<A> open(Class<A> cls, Intent intent) {
        ActivityController<A> screen = launch(cls, intent);
        opened.add(screen);
        return screen;
    }

    /** Waits for the app to start an activity of that class (passing over the others it starts) and starts it. */
    private Activity next(Class<? extends Activity> cls) {
        return open(cls, nextIntent(cls)).get();
    }

    private Intent nextIntent(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Takes intents off the queue until one matches or the queue is empty. Non-matching
            // intents are consumed and lost, and waitFor retries while the app may still start
            // more.
            for (Intent i; found[0] == null && (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                // Implicit intents, such as one for a browser, have no component and are passed
                // over.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        assertNotNull(found[0]);
        return found[0];
    }
}
