/*
 * Robolectric tests of application start-up and of the base-URL helpers. The first test checks
 * that the running application is the one getInstance returns and that a stored "company" value
 * comes back as the base URL. The second checks how aliases and addresses become base URLs and
 * which inputs validation accepts. The third checks which stored values clearUserDataIfUrlNotValid
 * removes.
 */
package net.allavia.easyprojects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import net.allavia.easyprojects.app.EPApplication;
import net.allavia.easyprojects.utils.UrlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The application starts from the manifest, and the base-URL rules that every sign-in rests on. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void applicationStartsFromTheManifestWithItsStores() {
        EPApplication app = (EPApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, EPApplication.getInstance());
        app.getAppPreferences().put("company", "http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080/", UrlUtil.getValidBaseUrl());
    }

    @Test
    public void hostedAliasAndInHouseUrlGiveTheBaseUrl() {
        assertEquals("https://acme.go.easyprojects.net/", UrlUtil.getValidBaseUrlForHostedAccount("acme"));
        // An in-house address gets the scheme of the method called and a trailing slash. An
        // address that already ends in a slash keeps a single slash.
        assertEquals("http://127.0.0.1:8080/", UrlUtil.getValidHTTPInHouseBaseUrl("127.0.0.1:8080"));
        assertEquals("https://pm.example.com/", UrlUtil.getValidHTTPSInHouseBaseUrl("pm.example.com/"));
        // Letters, digits and a hyphen pass validation, while a space or punctuation fails it.
        // With the flag set, empty input fails.
        assertTrue(UrlUtil.validationUserInput(false, "acme-1").isSuccessful());
        assertFalse(UrlUtil.validationUserInput(false, "acme corp!").isSuccessful());
        assertFalse(UrlUtil.validationUserInput(true, "").isSuccessful());
    }

    @Test
    public void storedBaseUrlWithoutSchemeOrSlashIsCleared() {
        EPApplication app = (EPApplication) RuntimeEnvironment.getApplication();
        app.getAppPreferences().put("company", "127.0.0.1:8080");
        // A stored address without a scheme and without a trailing slash is cleared. A well-formed
        // one survives the same call unchanged.
        UrlUtil.clearUserDataIfUrlNotValid();
        assertEquals("", UrlUtil.getValidBaseUrl());
        app.getAppPreferences().put("company", "http://127.0.0.1:8080/");
        UrlUtil.clearUserDataIfUrlNotValid();
        assertEquals("http://127.0.0.1:8080/", UrlUtil.getValidBaseUrl());
    }
}
