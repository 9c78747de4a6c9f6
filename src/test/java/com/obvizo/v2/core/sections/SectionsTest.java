/*
 * Each test starts the app through AppTestBase and checks one section by what it shows or starts.
 * The checks use the html given to its web views (webData, webUrl), the intents it starts
 * (nextIntent), and values it saves in shared preferences. Device state such as an installed
 * handler app, the camera feature or a ShadowMediaPlayer entry is set up before startApp. Some
 * tests edit the backend's data and restart it first, and the last test stops the backend to see
 * what plugin requests return without it.
 */
package com.obvizo.v2.core.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.android.gms.maps.MapView;
import com.obvizo.empb.R;
import com.obvizo.v2.AppTestBase;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.activities.CustomBrowserActivity;
import com.obvizo.v2.core.live.fragments.LiveRadioClassic;
import com.obvizo.v2.core.settings.activities.SettingsDetailClassicActivity;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The sections of area H (settings.json sections 18 to 27 and 241), each opened as the app opens it. */
public class SectionsTest extends AppTestBase {

    /** The html that the web views of the screen were given. */
    private static String webData(Activity activity) {
        // Starting from the decor view collects every web view in the window.
        return webData(activity.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first and appends each WebView's last loadDataWithBaseURL data in
     * tree order. A view that was given no data adds "", so the result is never null and is "" for
     * a window without such web views.
     */
    private static String webData(View view) {
        String data = view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null
                ? shadowOf((WebView) view).getLastLoadDataWithBaseURL().data : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            data += webData(((ViewGroup) view).getChildAt(i));
        }
        return data;
    }

    /**
     * Only the first WebView found in the window is read, and its last loaded URL is returned.
     */
    private static String webUrl(Activity activity) {
        return shadowOf(find(activity.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    private static Intent nextIntent() {
        // Each call takes the next intent from the application's queue of started activities, so
        // successive calls see successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Makes the device have an app for the intent (a dialer, a mail app...). */
    private static void installAppFor(Intent intent) {
        // Registering a ResolveInfo makes the package manager resolve the intent to this package
        // and activity, as if a handler app were installed.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void aboutShowsThePublishersTextAndImage() throws Exception {
        startApp();
        String page = webData(openSection("18"));
        // The page must hold both the heading and the text of the about section, and the whole
        // html is printed on failure.
        assertTrue(page, page.contains("<h1>Who we are</h1>") && page.contains("The Harbour Post has told the news of the bay since 1921."));
        // The image of the text is shown from the settings file downloaded at start.
        assertTrue(page, page.matches("(?s).*<img src=\"file:///[^\"]+/settings/[0-9a-f]+\"/>.*"));
    }

    @Test
    public void contactRowsCallMailAndOpenTheMap() throws Exception {
        installAppFor(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+33299000000")));
        // The mail handler is registered for ACTION_SEND with the type "plain/text", which must
        // match the intent's type for it to resolve.
        installAppFor(new Intent(Intent.ACTION_SEND).setType("plain/text"));
        startApp();
        Activity contact = openSection("19");
        assertTrue(visibleTexts(contact.getWindow().getDecorView()).containsAll(Arrays.asList("The Harbour Post", "12 quay of the bay, Portmer")));

        clickText(contact, "Call the newsroom");
        Intent call = nextIntent();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+33299000000", call.getDataString());

        clickText(contact, "Write to us");
        // The started intent wraps the ACTION_SEND intent in EXTRA_INTENT, as a chooser does, so
        // the recipients are read from the inner intent.
        Intent mail = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Arrays.asList("news@harbourpost.example"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));

        clickText(contact, "Find us on the map");
        Intent map = nextIntent();
        assertEquals(CustomBrowserActivity.class.getName(), map.getComponent().getClassName());
        // The map row opens CustomBrowserActivity on a maps URL whose q parameter holds the
        // place's latitude and longitude, 47.2184,-1.5536.
        assertEquals("https://maps.google.com/?q=47.2184,-1.5536", map.getStringExtra("url"));
    }

    @Test
    public void customPluginShopAndWebSectionsShowTheirPages() throws Exception {
        startApp();
        assertTrue(webData(openSection("20")).contains("<h1>Tides this week</h1>"));

        Activity plugin = openSection("21");
        assertTrue(webData(plugin).contains("Next ferry to the island at 10:30."));
        // The page's other files are in the plugin's folder, the base of the page.
        String base = shadowOf(find(plugin.getWindow().getDecorView(), WebView.class)).getLastLoadDataWithBaseURL().baseUrl;
        // The base URL is turned into a file path, and the plugin's style.css must exist in that
        // folder.
        assertTrue(base, new java.io.File(Uri.parse(base).getPath(), "style.css").isFile());

        // The shop section and section "241" load their pages by URL from the backend rather than
        // as data.
        assertEquals(backend.baseUrl() + "/files/html/shop.html", webUrl(openSection("22")));
        assertEquals(backend.baseUrl() + "/files/html/site.html", webUrl(openSection("241")));
    }

    @Test
    public void liveRadioPlaysTheStreamAndShowsWhatPlaysNow() throws Exception {
        String stream = "https://radio.harbourpost.example/live.mp3";
        // MediaInfo(3600000, 0) gives the live URL a one-hour duration and no preparation delay,
        // so the player can open it at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        startApp();
        Activity radio = openSection("23");
        TextView title = radio.findViewById(R.id.live_title);
        TextView author = radio.findViewById(R.id.live_subtitle);
        List<String> songs = Arrays.asList("Song of the Tide/The Quay Singers", "Northern Lights/Marie Caron", "Back to the Harbour/Old Pier Band");
        // The title and the author are compared joined as "title/author" against the three songs,
        // and the failure message shows the title last seen.
        assertTrue(title.getText() + "", waitFor(() -> songs.contains(title.getText() + "/" + author.getText()), 10000));

        radio.findViewById(R.id.live_play_button).performClick();
        // The first press must set the static playing section to "23" within 5000 ms; the second
        // press must clear it to null, with no wait.
        assertTrue(waitFor(() -> "23".equals(LiveRadioClassic.getPlayingSectionId()), 5000));
        radio.findViewById(R.id.live_play_button).performClick();
        assertEquals(null, LiveRadioClassic.getPlayingSectionId());
    }

    @Test
    public void nodeListsItsSectionsAndOpensThem() throws Exception {
        startApp();
        Activity node = openSection("24");
        assertTrue(visibleTexts(node.getWindow().getDecorView()).containsAll(Arrays.asList("About", "Contact", "Our website")));
        clickText(node, "Our website");
        assertEquals(backend.baseUrl() + "/files/html/site.html", webUrl(launchNextStarted()));
    }

    /** The members' section sorted by distance, from a fix 390 m from Anna Keller and 1.7 km from Chloe Dubois. */
    private Activity nearbyMembers() throws Exception {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8635);
        fix.setLongitude(2.34);
        fix.setTime(System.currentTimeMillis());
        // The GPS provider is enabled and the fix is fed in before section "10" opens; "Nearby" is
        // clicked only after the list has loaded.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix);
        Activity members = openSection("10");
        assertTrue(waitForText(members, "Chloe Dubois"));
        clickText(members, "Nearby");
        return members;
    }

    @Test
    public void settingsChangeTheDistanceUnitAndShowTheCredits() throws Exception {
        startApp();
        Activity settings = openSection("25");
        clickText(settings, "In miles");
        // The choice must be stored at once under favorite_distance_unit_is_miles. The default is
        // false here and true below, so each assertion fails if the key is missing.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(CommonConstants.STAT_SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean("favorite_distance_unit_is_miles", false));
        // 390 m is about 0.24 miles, shown as "0.2 miles". Back in kilometres, the 1.7 km distance
        // shows as "1.7km", with no space.
        assertTrue(waitForText(nearbyMembers(), "0.2 miles"));
        clickText(settings, "In kilometers");
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(CommonConstants.STAT_SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean("favorite_distance_unit_is_miles", true));
        assertTrue(waitForText(nearbyMembers(), "1.7km"));

        clickText(settings, "Credits");
        Activity credits = launchNextStarted();
        // Credits opens its text in a separate SettingsDetailClassicActivity rather than inside
        // the settings section.
        assertTrue(credits instanceof SettingsDetailClassicActivity);
        assertTrue(waitForText(credits, "Made by the Harbour Post team. Photos by Anne Leroy."));
    }

    /** Opens the QR code section on a device with a camera, and gives its reader this decoded text. */
    private Activity scan(String text) throws Exception {
        // The camera feature and permission are set before startApp, so section "26" builds a
        // QRCodeReaderView, which the next assertion requires.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        startApp();
        Activity qr = openSection("26");
        assertNotNull(find(qr.getWindow().getDecorView(), QRCodeReaderView.class));
        // The decoded text is handed straight to every fragment that listens for reads, as the
        // reader view would after a decode. The point array is empty.
        for (Fragment f : ((FragmentActivity) qr).getSupportFragmentManager().getFragments()) {
            if (f instanceof QRCodeReaderView.OnQRCodeReadListener) {
                ((QRCodeReaderView.OnQRCodeReadListener) f).onQRCodeRead(text, new PointF[0]);
            }
        }
        return qr;
    }

    @Test
    public void qrCodeOpensTheArticleItNames() throws Exception {
        // The code names item 102 of section 1.
        scan("empb://section=1&item=102");
        // The one-element array keeps the intent the lambda takes, because nextIntent removes it
        // from the queue and a second call would not return it again.
        Intent[] next = {null};
        assertTrue(waitFor(() -> (next[0] = nextIntent()) != null, 10000));
        Activity shown = launch(next[0]);
        // The article's paragraph must reach the page's web views within 5000 ms.
        assertTrue(waitFor(() -> webData(shown).contains("<p>Twenty thousand books on three floors, open every day from 9 am.</p>"), 5000));
    }

    /** Types the words in the search field of the section and presses Enter. */
    private static void search(Activity activity, String words) {
        // The first EditText in the window is taken as the search field.
        EditText field = find(activity.getWindow().getDecorView(), EditText.class);
        field.setText(words);
        // Enter is sent as a full press, down and then up, like a keyboard would send it.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchListsResultsShowsPlacesOnTheMapAndOpensAResult() throws Exception {
        bindMusicService();
        startApp();
        Activity searchSection = openSection("27");
        search(searchSection, "library");
        assertTrue(waitForText(searchSection, "A new library opens downtown"));

        // The "Places" tab shows the matching place both in the list and as a pin on its MapView.
        clickText(searchSection, "Places");
        assertTrue(waitForText(searchSection, "Town library"));
        MapView map = find(searchSection.getWindow().getDecorView(), MapView.class);
        assertTrue(waitFor(() -> visibleTexts(map).contains("Town library"), 5000));

        // Back on the "News" tab, the article found earlier opens in a detail activity that must
        // show its text.
        clickText(searchSection, "News");
        clickText(searchSection, "A new library opens downtown");
        Activity detail = launchNextStarted();
        assertTrue(waitFor(() -> webData(detail).contains("Twenty thousand books on three floors, open every day from 9 am."), 5000));
    }

    @Test
    public void searchNeedsEveryWordAndSaysWhenNothingIsFound() throws Exception {
        startApp();
        Activity searchSection = openSection("27");
        // Every word must match. "library harbour" finds nothing, while "downtown  library", with
        // two spaces, finds the article, so the doubled space adds no empty word.
        search(searchSection, "library harbour");
        assertTrue(waitForText(searchSection, "No results for \"library harbour\""));
        search(searchSection, "downtown  library");
        assertTrue(waitForText(searchSection, "A new library opens downtown"));
        assertFalse(visibleTexts(searchSection.getWindow().getDecorView()).contains("No results for \"library harbour\""));
        search(searchSection, "zeppelin");
        assertTrue(waitForText(searchSection, "No results for \"zeppelin\""));
        // Each new search replaces both the earlier results and the earlier no-results message.
        assertFalse(visibleTexts(searchSection.getWindow().getDecorView()).contains("A new library opens downtown"));
    }

    @Test
    public void swipingFromAFoundPodcastToTheNextShowsTheNextInTheMiniPlayer() throws Exception {
        // The edit swaps the search section's "maps" category for "sound", which searches section
        // "6" under the title "Podcasts". The replaced strings must match the file's exact line
        // breaks and indentation, or replace changes nothing.
        restartBackendWithEditedData("settings.json", s -> s.replace("\"maps\"\n          ],", "\"sound\"\n          ],")
                .replace("\"maps\": {\n              \"title\": \"Places\",\n              \"searchableSectionIds\": [\n                \"8\"",
                        "\"sound\": {\n              \"title\": \"Podcasts\",\n              \"searchableSectionIds\": [\n                \"6\""));
        bindMusicService();
        startApp();
        Activity searchSection = openSection("27");
        search(searchSection, "dawn");
        clickText(searchSection, "Podcasts");
        assertTrue(waitForText(searchSection, "Morning market"));
        clickText(searchSection, "Voices of the harbour");
        Activity detail = launchNextStarted();
        TextView title = detail.findViewById(R.id.sound_miniplayer).findViewById(R.id.miniplayer_title);
        // The opened sound's title must already be in the mini player when the detail starts.
        assertEquals("Voices of the harbour", title.getText().toString());
        // Moving the pager to item 1 and idling the looper must switch the mini player's title to
        // the next sound.
        find(detail.getWindow().getDecorView(), ViewPager.class).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Morning market", title.getText().toString());
    }

    @Test
    public void pluginRequestsGiveTheLastAnswerWhenTheServerIsUnreachable() throws Exception {
        startApp();
        WebView page = find(openSection("21").getWindow().getDecorView(), WebView.class);
        Object bridge = shadowOf(page).getJavascriptInterface("GBPlugin");
        // The bridge's request method is called by reflection with an HTTP method, a URL and a
        // JSON body, and it returns the answer as a string.
        Method request = bridge.getClass().getMethod("request", String.class, String.class, String.class);
        request.setAccessible(true);
        Object[] args = {"GET", backend.baseUrl() + "/apiv3/search", "{\"keyword\": \"library\", \"sections\": \"8\"}"};
        String answer = (String) request.invoke(bridge, args);
        // Only places section "8" is searched, so the place matches while the news article does
        // not.
        assertTrue(answer, answer.contains("Town library") && !answer.contains("A new library opens downtown"));

        // With the backend stopped, the same arguments must return the answer kept from the first
        // call. A request that was never made before has no kept answer and returns null.
        backend.stop();
        backend = null;
        assertEquals(answer, request.invoke(bridge, args));
        args[2] = "{\"keyword\": \"lighthouse\"}";
        assertEquals(null, request.invoke(bridge, args));
    }
}
