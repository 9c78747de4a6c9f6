package com.obvizo.v2;

import android.app.Activity;

import com.obvizo.v2.core.roots.views.AbsRootMenuView;

import org.junit.Test;

/**
 * README's start: runs the app from its launcher under Robolectric (the host) against the backend
 * stand-in, and prints the screen that results: the activity, the root menu and the texts shown.
 * Run with: mvn -q test -Dtest=StartApp (add -Dapp.log=true to see the app's log).
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity root = startApp();
        waitFor(() -> false, 3000);
        System.out.println("Screen: " + root.getClass().getSimpleName());
        System.out.println("Menu:   " + visibleTexts(find(root.getWindow().getDecorView(), AbsRootMenuView.class)));
        System.out.println("Shown:  " + visibleTexts(root.getWindow().getDecorView()));
    }
}
