/*
 * Helpers for the navigation tests, built on AppTestBase's app. menu finds the root's menu view,
 * and tap clicks the clickable ancestor of a view with a matching text. awaitStarted drains the
 * application's started intents into mStarted and picks out one by activity class, and
 * shownSection reads the fragment in the root's content. Intents that one awaitStarted call skips
 * stay in mStarted for later calls in the same test.
 */
package com.obvizo.v2.core.roots;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.AppTestBase;
import com.obvizo.v2.core.roots.views.AbsRootMenuView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * What the navigation tests share: the menu of the root screen, a tap on its entries, the section
 * shown, the activities the app asks to start.
 */
public abstract class RootTestBase extends AppTestBase {

    protected static AbsRootMenuView menu(Activity root) {
        return find(root.getWindow().getDecorView(), AbsRootMenuView.class);
    }

    /** Asserts the view shows the texts (a closed drawer still lays its menu out). */
    protected static void assertShows(View view, String... texts) {
        List<String> shown = visibleTexts(view);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
    }

    /** Taps the entry that shows the text in the view, as a finger would; false if none shows it. */
    protected static boolean tap(View view, String text) {
        // A view that is not VISIBLE is skipped with its whole subtree, so a text inside it is
        // never tapped.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The text is trimmed before comparing, so " News " matches "News".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            // Climbing stops at the top view, whose parent is not a View; if nothing below is
            // clickable, the top view gets the click.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
            // Running the looper makes the click's posted work finish before tap returns.
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Intents drained but not yet claimed, kept for this test instance.
     */
    private final List<Intent> mStarted = new ArrayList<>();

    /**
     * Waits until the app asks to start the activity and returns the intent; null if it doesn't.
     * The other activities it asks for meanwhile (e.g. the ad interstitial) are kept for later calls.
     */
    protected Intent awaitStarted(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // Every drained intent is kept, so one the current call doesn't want is still
                // there for a later call.
                mStarted.add(0, i);
            }
            for (Intent i : mStarted) {
                // Intents are matched on the class name of their component.
                if (i.getComponent().getClassName().equals(cls.getName())) {
                    mStarted.remove(found[0] = i);
                    return true;
                }
            }
            return false;
        }, 10000);
        // Still null if 10000 ms pass without a match.
        return found[0];
    }

    /** The section of the screen the root shows in its content. */
    protected static String shownSection(Activity root) {
        Fragment shown = ((FragmentActivity) root).getSupportFragmentManager().findFragmentById(R.id.root_activity_content);
        // Returns null when the content holds no fragment or the fragment has no arguments.
        return shown == null || shown.getArguments() == null ? null : shown.getArguments().getString("sectionId");
    }
}
