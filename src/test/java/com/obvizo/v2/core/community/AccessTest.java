/*
 * Checks that a section limited to a user group asks for a login and admits only members of that
 * group.
 */
package com.obvizo.v2.core.community;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class AccessTest extends CommunityTestBase {

    /** The chat kept for the crew: asked to log in, refused to Ben (no crew), opened to Anna (crew) after Ben logs out. */
    @Test
    public void aCrewOnlySectionAsksForALoginAndLetsInOnlyTheCrew() throws Exception {
        // Inserts a userGroups list right after the chat template's name in settings.json,
        // limiting section 12 to the crew.
        restartBackendWithEditedData("settings.json", s -> s.replace("\"template\": \"GBChatListTemplateTypeRounded\",",
                "\"template\": \"GBChatListTemplateTypeRounded\", \"userGroups\": [\"crew\"],"));
        startAtRoot();
        Activity chat = openSection("12");
        type(chat, "User name or email", "ben@harbour.test");
        type(chat, "Password", "anchor-2");
        clickText(chat, "Log in");
        assertTrue(waitForText(chat, "This section is kept for the crew"));

        clickText(chat, "Log out");
        // Logging out brings the login form back, recognised by its password reminder.
        assertTrue(waitForText(chat, "Forgot your password?"));
        type(chat, "User name or email", "anna@harbour.test");
        type(chat, "Password", "anchor-1");
        clickText(chat, "Log in");
        assertTrue(waitForText(chat, "See you at the quay at nine"));
    }
}
