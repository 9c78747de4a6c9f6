/*
 * Helpers that drive the community screens through their views, as a user would. Each helper finds
 * a visible view by a predicate in a breadth-first walk from the window's decor view, then types
 * into it or clicks it. After a click the main looper is drained, so work posted by the click runs
 * before the test goes on. logIn and openArticle chain these helpers with the base class's
 * navigation to reach a known screen.
 */
package com.obvizo.v2.core.community;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obvizo.v2.AppTestBase;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem;
import com.obvizo.v2.core.users.data.GBApiUserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowToast;

/** The community tests' way of using the app's screens, as a user would. */
abstract class CommunityTestBase extends AppTestBase {

    /** Opens the profile section and logs in through its login form (until the backend answers); returns the section's screen. */
    Activity logIn(String login, String password) throws Exception {
        // Every login starts from the root, so the profile section is opened the same way whatever
        // screen the test was on before.
        startAtRoot();
        Activity profile = openSection("11");
        type(profile, "User name or email", login);
        type(profile, "Password", password);
        clickText(profile, "Log in");
        // The wait ends on a successful login or on any toast, so a refused login returns from
        // this call instead of blocking for the full 10000 ms. The wait's result is ignored, and
        // callers check the outcome themselves.
        waitFor(() -> GBApiUserManager.instance().isLoggedIn() || ShadowToast.getTextOfLatestToast() != null, 10000);
        return profile;
    }

    /** Opens the item of the News section (the first screen) that shows the title. */
    Activity openArticle(String title) throws Exception {
        Activity root = startAtRoot();
        // Lists fill from the backend asynchronously, so the title must appear before it can be
        // clicked.
        assertTrue(waitForText(root, title));
        clickText(root, title);
        return launchNextStarted();
    }

    /** The first visible view of the activity that matches. */
    static View view(Activity activity, Predicate<View> match) {
        // The list doubles as a queue: it is read by index while children are appended, which
        // gives breadth-first order. A shallower match therefore wins over a deeper one.
        List<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view.getVisibility() == View.VISIBLE && match.test(view)) {
                return view;
            }
            // Children are queued only for visible groups, so nothing inside a hidden or gone
            // parent is ever tested, even if the child itself is VISIBLE.
            for (int c = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && c < ((ViewGroup) view).getChildCount(); c++) {
                views.add(((ViewGroup) view).getChildAt(c));
            }
        }
        // The failure message lists every visible text, so a lookup that misses shows what was on
        // screen.
        throw new AssertionError("nothing matches in " + visibleTexts(activity.getWindow().getDecorView()));
    }

    /**
     * A whole, exact match on any TextView, Buttons and EditTexts included; a substring or a text
     * in different case does not count.
     */
    private static boolean shows(View view, String text) {
        return view instanceof TextView && text.equals(((TextView) view).getText().toString());
    }

    /** Types the text into the field whose hint (or text) is the given one. */
    static void type(Activity activity, String hint, String text) {
        ((EditText) view(activity, v -> v instanceof EditText && (hint.equals(String.valueOf(((EditText) v).getHint())) || shows(v, hint))))
                .setText(text);
    }

    /** Taps the button that shows the text (where a title shows the same text). */
    static void clickButton(Activity activity, String text) {
        // Requiring a Button stops a title TextView with the same text from being picked first,
        // which the breadth-first walk could otherwise reach earlier.
        view(activity, v -> v instanceof Button && shows(v, text)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of the list that shows the text. */
    static void clickRow(Activity activity, String text) {
        // The text must sit inside a row of an AdapterView: the loop climbs until the parent is
        // the AdapterView, so row ends as the list's direct child.
        View row = view(activity, v -> shows(v, text));
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // getPositionForView needs that direct child, and the position and id are what a real tap
        // would give the list's OnItemClickListener.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the detail toolbar's button of the type. */
    static void tapToolbar(Activity activity, CommonToolbarItem.ItemType type) {
        ((CommonToolbarItem) view(activity, v -> v instanceof CommonToolbarItem && ((CommonToolbarItem) v).getType() == type))
                .mImageButton.performClick();
        // The click is made on the item's mImageButton, not on the CommonToolbarItem itself, and
        // the looper is drained so any screen it starts is already recorded.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
