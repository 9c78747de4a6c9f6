/*
 * Drives the full comment flow from an article: the comment toolbar button opens the comments
 * list, its new-comment button opens a posting form, and a sent comment is checked twice. It is
 * checked once in the fake backend's store and once on the list after the form's result is handed
 * back. The comments activity is kept across the whole test so the form's result can be delivered
 * to it.
 */
package com.obvizo.v2.core.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem.ItemType;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CommentsTest extends CommunityTestBase {

    @Test
    public void aReaderReadsTheCommentsOfAnArticleAndPostsOne() throws Exception {
        tapToolbar(openArticle("The harbour reopens after the storm"), ItemType.COMMENT);
        Activity comments = launchNextStarted();
        assertTrue(waitForText(comments, "Good to see the boats back"));

        comments.findViewById(R.id.new_comment_button).performClick();
        // The started intent is kept rather than launched straight away, because receiveResult
        // later needs the very intent that was started for a result.
        Intent postIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity post = launch(postIntent);
        type(post, "Name*", "Eve Marin");
        type(post, "Email*", "eve@harbour.test");
        type(post, "Your comment", "Glad the quays are open again");
        clickText(post, "Send");
        // Sending makes the form finish, so waiting up to 10000 ms on isFinishing covers the
        // backend round trip before the store is read.
        assertTrue(waitFor(post::isFinishing, 10000));
        Map<String, String> sent = backend.store().list("comments").get(0);
        assertEquals("eve@harbour.test", sent.get("email"));

        // Robolectric does not pass results between activities by itself, so the form's result
        // code and intent are given to the comments screen, which must then show the new text and
        // its author.
        shadowOf(comments).receiveResult(postIntent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        assertTrue(waitForText(comments, "Glad the quays are open again"));
        assertTrue(visibleTexts(comments.getWindow().getDecorView()).contains("Eve Marin"));
    }
}
