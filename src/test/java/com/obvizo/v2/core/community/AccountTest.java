/*
 * Covers sign-up, login and profile editing in section 11 against the test backend. It also checks
 * that the backend refuses a wrong password and a login already in use. Success is read from the
 * form closing and the section showing the new data. Failure is read from the latest toast and the
 * user manager's login state.
 */
package com.obvizo.v2.core.community;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obvizo.v2.core.users.data.GBApiUserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends CommunityTestBase {

    @Test
    public void aNewUserSignsUpFromTheShortLoginTemplateAndSeesTheirProfile() throws Exception {
        // Switches to the short login template, which lacks the password reminder.
        restartBackendWithEditedData("settings.json", s -> s.replace("GBLoginTemplateLong", "GBLoginTemplateShort"));
        startAtRoot();
        Activity section = openSection("11");
        assertFalse(visibleTexts(section.getWindow().getDecorView()).contains("Forgot your password?"));
        clickText(section, "Create an account");
        Activity signUp = launchNextStarted();
        type(signUp, "Name", "Dora Lind");
        type(signUp, "Email", "dora@harbour.test");
        type(signUp, "Password", "keel-9");
        clickButton(signUp, "Sign up");
        // The sign-up screen closes once the backend accepts the account.
        assertTrue(waitFor(signUp::isFinishing, 10000));
        assertTrue(waitForText(openSection("11"), "Dora Lind"));
    }

    @Test
    public void aMemberLogsInWithTheLongFormAndEditsTheirProfile() throws Exception {
        Activity profile = logIn("anna@harbour.test", "anchor-1");
        assertTrue(waitForText(profile, "Sailor and photographer"));
        clickText(profile, "Edit");
        Activity edit = launchNextStarted();
        // The profile field is found by the text it holds, and that text is replaced.
        type(edit, "Sailor and photographer", "Skipper of the Aurora");
        clickText(edit, "Save");
        assertTrue(waitFor(edit::isFinishing, 10000));
        // Reopening the section shows the saved text.
        assertTrue(waitForText(openSection("11"), "Skipper of the Aurora"));
    }

    @Test
    public void theBackendRefusesAWrongPasswordAndATakenLogin() throws Exception {
        Activity section = logIn("anna@harbour.test", "wrong");
        assertTrue(waitFor(() -> "Wrong login or password".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(GBApiUserManager.instance().isLoggedIn());
        // The login form stays in place after the refused password.
        assertTrue(visibleTexts(section.getWindow().getDecorView()).contains("Forgot your password?"));

        clickText(section, "Create an account");
        Activity signUp = launchNextStarted();
        type(signUp, "Name", "Another Anna");
        type(signUp, "Email", "anna@harbour.test");
        type(signUp, "Password", "keel-9");
        clickButton(signUp, "Sign up");
        assertTrue(waitFor(() -> "This login is already used".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // On refusal the form stays open and nobody is logged in.
        assertFalse(signUp.isFinishing());
        assertFalse(GBApiUserManager.instance().isLoggedIn());
    }
}
