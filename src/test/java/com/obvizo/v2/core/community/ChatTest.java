/*
 * Logs a member in, opens section 12's chat list, reads one conversation and sends a reply.
 */
package com.obvizo.v2.core.community;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class ChatTest extends CommunityTestBase {

    @Test
    public void aMemberReadsTheirConversationAndAnswers() throws Exception {
        logIn("anna@harbour.test", "anchor-1");
        Activity chats = openSection("12");
        assertTrue(waitForText(chats, "Ben Moreau"));
        assertTrue(visibleTexts(chats.getWindow().getDecorView()).contains("See you at the quay at nine"));
        clickRow(chats, "Ben Moreau");
        Activity conversation = launchNextStarted();
        assertTrue(waitForText(conversation, "Are you sailing on Sunday?"));
        type(conversation, "Write a message", "Nine is fine");
        clickButton(conversation, "Send");
        assertTrue(waitForText(conversation, "Nine is fine"));
        // The sent message also reaches the chat list underneath.
        assertTrue(waitForText(chats, "Nine is fine"));
    }
}
