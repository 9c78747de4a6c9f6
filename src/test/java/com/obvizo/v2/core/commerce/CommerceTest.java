/*
 * Covers the commerce sections: coupons in 14, loyalty in 15, a form in 16 and submissions in 17.
 * Most tests first log a member in through the app's own login call, then open a section and tap
 * through lists, details and dialogs. They check either the screen or the backend, through its
 * store or by calling its endpoints over HTTP. The section activity stays alive while a detail is
 * open, and its floating menu opens the saved, used and gift lists.
 */
package com.obvizo.v2.core.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obvizo.v2.AppTestBase;
import com.obvizo.v2.core.common.views.cells.GoneFishingCell;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonContainerView;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppApiUser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Coupons, loyalty, forms and submissions, from the app's start against the backend stand-in. */
public class CommerceTest extends AppTestBase {

    /** The backend's records of the forms and submissions sent (CommerceEndpoint's kinds). */
    private static final String FORMS = "forms";
    /**
     * Each record in it holds the "type", "author" and "text" of one submission.
     */
    private static final String SUBMISSIONS = "submissions";

    @Test
    public void couponsAreListedByCategorySavedRedeemedAndKeptInTheHistory() throws Exception {
        // logIn waits for success, so the user id used in the backend calls below is already set.
        logIn(startApp());
        Activity section = openSection("14");
        assertTrue(waitForText(section, "Ten percent off a bike repair"));
        List<String> texts = visibleTexts(section.getWindow().getDecorView());
        // The bike coupon is listed once and the dessert twice, which is one entry per category
        // listing it.
        assertEquals(1, Collections.frequency(texts, "Ten percent off a bike repair"));
        assertEquals(2, Collections.frequency(texts, "A free dessert"));

        clickText(section, "Ten percent off a bike repair");
        Activity detail = launchNextStarted();
        assertTrue(waitForText(detail, "Give the code when you book."));
        List<CommonNavbarButton> buttons = findAll(detail.getWindow().getDecorView(), CommonNavbarButton.class);
        // The last navbar button of the detail is tapped as the save action.
        buttons.get(buttons.size() - 1).performClick();
        // Polled through a direct GET, because the save reaches the backend after the tap returns.
        assertTrue(waitFor(() -> backendCall("/apiv3/couponing/getFavoriteCoupons?user_id=" + GBAppApiUser.instance().getGBUserId(), null).contains("bike repair"), 10000));
        // The section activity is still live under the detail, so its floating menu can be used.
        find(section.getWindow().getDecorView(), FloatingButtonContainerView.class).openMenu();
        clickText(section, "Saved coupons");
        assertTrue(waitForText(launchNextStarted(), "Ten percent off a bike repair"));

        // The pager holds several coupon pages; only the page showing this text gets its button
        // tapped.
        clickRedeemOf(detail, "Give the code when you book.");
        clickInDialog("Yes");
        // The confirmation must report the copy, and the clipboard must hold the code.
        assertTrue(waitFor(() -> textOf(ShadowDialog.getLatestDialog()).contains("The code has been copied"), 10000));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("PEDAL10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Once redeemed, the coupon's text leaves the detail's pager.
        assertTrue(waitFor(() -> !visibleTexts(detail.getWindow().getDecorView()).contains("Give the code when you book."), 10000));

        find(section.getWindow().getDecorView(), FloatingButtonContainerView.class).openMenu();
        clickText(section, "Used coupons");
        Activity history = launchNextStarted();
        assertTrue(waitForText(history, "Ten percent off a bike repair"));
    }

    /** The gift, here one that never expires (the backend sends no date), is listed without a date, redeemed and kept. */
    @Test
    public void aFullPunchCardGivesAGiftThatIsRedeemedAndKeptInTheHistory() throws Exception {
        // Drops the validDays field from the data, so the gift has no expiry date.
        restartBackendWithEditedData("commerce.json", data -> data.replace(", \"validDays\": 30", ""));
        logIn(startApp());
        Activity section = openSection("15");
        // Each Confirm adds one punch; the third fills the card at 3, shows the gift dialog and
        // starts again at 0 / 3.
        assertTrue(waitForText(section, "0 / 3"));
        assertTrue(visibleTexts(section.getWindow().getDecorView()).contains("A free coffee"));
        clickText(section, "Confirm");
        assertTrue(waitForText(section, "1 / 3"));
        clickText(section, "Confirm");
        assertTrue(waitForText(section, "2 / 3"));
        clickText(section, "Confirm");
        assertTrue(waitFor(() -> textOf(ShadowDialog.getLatestDialog()).contains("A free coffee"), 10000));
        assertTrue(waitForText(section, "0 / 3"));

        find(section.getWindow().getDecorView(), FloatingButtonContainerView.class).openMenu();
        clickText(section, "My gifts");
        Activity gifts = launchNextStarted();
        assertTrue(waitForText(gifts, "A free coffee"));
        // No line starts with "Expires on", since the gift has no date.
        assertFalse(visibleTexts(gifts.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Expires on")));
        clickText(gifts, "A free coffee");
        Activity gift = launchNextStarted();
        assertTrue(waitForText(gift, "Redeem"));
        clickText(gift, "Redeem");
        clickInDialog("Yes");
        // Only the prefix is matched, because the date that follows is not fixed by the test.
        assertTrue(waitFor(() -> visibleTexts(gift.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Redeemed on ")), 10000));

        find(section.getWindow().getDecorView(), FloatingButtonContainerView.class).openMenu();
        clickText(section, "History");
        assertTrue(waitForText(launchNextStarted(), "A free coffee"));
    }

    @Test
    public void theVisualCouponsAndTheSquarePunchesShowTheBackendsData() throws Exception {
        // Switches both templates in the settings text: coupons to visual and loyalty to square.
        restartBackendWithEditedData("settings.json", json -> json.replace("GBCouponListTemplateTypeClassic", "GBCouponListTemplateTypeVisual")
                .replace("GBLoyaltyListTemplateTypeProgress", "GBLoyaltyListTemplateTypeSquare"));
        logIn(startApp());
        // Only checks that the visual coupon list loads.
        assertTrue(waitForText(openSection("14"), "Ten percent off a bike repair"));
        Activity section = openSection("15");
        assertTrue(waitForText(section, "3"));
        clickText(section, "Confirm");
        // After one Confirm, punch 1 turns white while punch 2 keeps #9E9E9E; punchColor returns 0
        // when no text matches, and 0 never equals Color.WHITE, which is -1.
        assertTrue(waitFor(() -> punchColor(section, "1") == Color.WHITE, 10000));
        assertEquals(Color.parseColor("#9E9E9E"), punchColor(section, "2"));
    }

    @Test
    public void aFormShowsTheFieldsOfTheSettingsAndSendsTheAnswers() throws Exception {
        logIn(startApp());
        Activity section = openSection("16");
        assertTrue(waitForText(section, "Your e-mail *"));
        List<EditText> inputs = findAll(section.getWindow().getDecorView(), EditText.class);
        // Inputs are taken by position: 0 is prefilled from the logged-in profile, 1 is the e-mail
        // and 2 the message.
        assertEquals("Anna Keller", inputs.get(0).getText().toString());
        clickText(section, "Suggestion");
        inputs.get(2).setText("A ferry on Sundays");
        clickText(section, "Send the form");
        assertTrue(waitFor(() -> backend.store().list(FORMS).size() == 1, 10000));
        // The store keeps the answers as a JSON string under "data", keyed by field id.
        JSONObject answers = new JSONObject(backend.store().list(FORMS).get(0).get("data"));
        assertEquals("anna@harbour.test", answers.getString("mail"));
        assertEquals("Suggestion", answers.getString("topic"));
        assertEquals("A ferry on Sundays", answers.getString("message"));
        assertTrue(waitFor(() -> "Thank you, we will answer soon".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void aSubmitSectionSendsAStoryToThePublisher() throws Exception {
        startApp();
        Activity section = openSection("17");
        assertTrue(waitForText(section, "Send a photo"));
        // The story form opens in its own activity, taken from the started intents.
        clickText(section, "Tell us a story");
        Activity detail = launchNextStarted();
        List<EditText> inputs = findAll(detail.getWindow().getDecorView(), EditText.class);
        inputs.get(0).setText("Ben");
        inputs.get(1).setText("Seals on the north quay");
        clickText(detail, "Post it");
        // The detail finishing shows that the post went through.
        assertTrue(waitFor(detail::isFinishing, 10000));
        // get(0) relies on an empty store at the start, which holds because each test starts a
        // fresh backend.
        Map<String, String> sent = backend.store().list(SUBMISSIONS).get(0);
        // One joined string, so a failure shows all three values at once.
        assertEquals("article Ben Seals on the north quay", sent.get("type") + " " + sent.get("author") + " " + sent.get("text"));
    }

    @Test
    public void anIncompleteFormASecondRedemptionAndAnAddonThatIsOffAreRefused() throws Exception {
        logIn(startApp());
        Activity form = openSection("16");
        assertTrue(waitForText(form, "Send the form"));
        List<EditText> inputs = findAll(form.getWindow().getDecorView(), EditText.class);
        // Sent first with the fields empty, then with an e-mail that has no domain; neither may
        // reach the backend or show a toast.
        clickText(form, "Send the form");
        inputs.get(1).setText("anna@");
        inputs.get(2).setText("A ferry on Sundays");
        clickText(form, "Send the form");
        // A fixed one-second wait, because the check is that nothing happens.
        waitFor(() -> false, 1000);
        assertNull(ShadowToast.getLatestToast());
        assertTrue(backend.store().list(FORMS).isEmpty());

        Activity coupons = openSection("14");
        assertTrue(waitForText(coupons, "Two coffees for one"));
        clickText(coupons, "Two coffees for one");
        Activity detail = launchNextStarted();
        assertTrue(waitForText(detail, "Show this coupon at the counter."));
        // Redeemed first over HTTP, so the app's own redemption below is the second one for coupon
        // 101.
        String redeemed = backendCall("/apiv3/couponing/redeemCoupon", "coupon_id=101&user_id=" + GBAppApiUser.instance().getGBUserId());
        assertTrue(redeemed, redeemed.contains("redeemedOn"));
        clickRedeemOf(detail, "Show this coupon at the counter.");
        clickInDialog("Yes");
        // The refusal must show as the app's generic error toast.
        assertTrue(waitFor(() -> "Something went wrong, please retry".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // With every addon's "enabled" set to false and the backend restarted, reopening the
        // coupons must show the gone-fishing cell.
        restartBackendWithEditedData("commerce.json", json -> json.replace("\"enabled\": true", "\"enabled\": false"));
        Activity off = openSection("14");
        assertTrue(waitFor(() -> find(off.getWindow().getDecorView(), GoneFishingCell.class).getVisibility() == View.VISIBLE, 10000));
    }

    /** Logs Anna in through the app's login API (the community backend's members). */
    private static void logIn(Activity activity) {
        // A one-element array lets the anonymous listener set the flag that waitFor polls; a
        // failure leaves it false, so the assert fails after 10 s.
        boolean[] done = new boolean[1];
        GBApiUserManager.instance().doInternLogin(activity, "anna@harbour.test", "anchor-1", new GBApiUserManager.GBApiUserListener() {
            @Override
            public void onRequestSuccess() {
                done[0] = true;
            }

            @Override
            public void onRequestFailed() {
            }
        });
        assertTrue(waitFor(() -> done[0], 10000));
    }

    /** The backend's answer to a GET, or to a POST of the form when there is one; "" if none. */
    private String backendCall(String path, String form) {
        try {
            // GET and POST share one path: setting doOutput and writing the form turns the request
            // into a POST.
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            // Reading the input stream sends the request and throws for error statuses, which the
            // catch turns into "".
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return "";
        }
    }

    /** The color of the number of the punch. */
    private static int punchColor(Activity activity, String number) {
        // The first text view whose whole text equals the number wins.
        for (TextView view : findAll(activity.getWindow().getDecorView(), TextView.class)) {
            if (number.equals(view.getText().toString())) {
                return view.getCurrentTextColor();
            }
        }
        // 0 when no text view shows the number.
        return 0;
    }

    /** Taps the redeem button of the coupon's page, the one that shows the text. */
    private static void clickRedeemOf(Activity detail, String couponText) {
        // find returns the first ViewPager in the hierarchy.
        ViewGroup pager = find(detail.getWindow().getDecorView(), ViewPager.class);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (visibleTexts(pager.getChildAt(i)).contains(couponText)) {
                // Every page that matches is tapped, and the first Button in it is taken as
                // redeem.
                find(pager.getChildAt(i), Button.class).performClick();
            }
        }
    }

    private static List<String> textOf(Dialog dialog) {
        // An empty list when no dialog has been shown yet, so waits can poll before one appears.
        return dialog == null ? new ArrayList<String>() : visibleTexts(dialog.getWindow().getDecorView());
    }

    /** Taps the button of the last dialog shown that shows the text. */
    private static void clickInDialog(String text) {
        // Waits until the latest dialog shows the text, because dialogs open after the app's
        // requests return.
        assertTrue(waitFor(() -> textOf(ShadowDialog.getLatestDialog()).contains(text), 10000));
        // Every text view with exactly that text is clicked, not just the first.
        for (TextView view : findAll(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class)) {
            if (text.equals(view.getText().toString())) {
                view.performClick();
            }
        }
    }

    /**
     * Unlike CoreDataTest.all, this builds a new list at each level and copies the children's
     * results up; visibility is not checked.
     */
    private static <V extends View> List<V> findAll(View view, Class<V> cls) {
        List<V> found = new ArrayList<V>();
        if (cls.isInstance(view)) {
            found.add(cls.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(findAll(((ViewGroup) view).getChildAt(i), cls));
        }
        return found;
    }
}
