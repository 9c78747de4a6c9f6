/*
 * Prints rather than asserts what a start produces: the root activity's class, its menu texts,
 * every shown text, and then the text of the first notification after a push is handed to the app.
 */
package com.obvizo.v2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;

import com.obvizo.v2.core.roots.views.AbsRootMenuView;

import org.junit.Test;

/**
 * README's start: runs the app from its launcher under Robolectric (the host) against the backend
 * stand-in, and prints the screen that results: the activity, the root menu and the texts shown;
 * then hands the app a push token and a push that the stand-in sends, and prints its notification.
 * Run with: mvn -q test -Dtest=StartApp (add -Dapp.log=true to see the app's log).
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity root = startApp();
        // The condition never holds, so this always runs the full 3000 ms and lets loading settle
        // before the screen is printed.
        waitFor(() -> false, 3000);
        System.out.println("Screen: " + root.getClass().getSimpleName());
        System.out.println("Menu:   " + visibleTexts(find(root.getWindow().getDecorView(), AbsRootMenuView.class)));
        System.out.println("Shown:  " + visibleTexts(root.getWindow().getDecorView()));

        // The push service's part: it hands the app its device token, then a push the backend sends to it.
        handPushToken("start-device");
        // backend.push returns the data map that deliverPush turns into broadcast extras; it is
        // addressed to the same token handed over just before.
        deliverPush(backend.push("start-device", "Boats are back in the harbour", null, null, "1", "101"));
        NotificationManager notifications = root.getSystemService(NotificationManager.class);
        // Throws IndexOutOfBoundsException if no notification was posted.
        System.out.println("Push:   " + shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
    }
}
