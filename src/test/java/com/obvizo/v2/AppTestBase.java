package com.obvizo.v2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.backend.Backend;
import com.obvizo.v2.core.common.activities.SplashscreenActivity;
import com.obvizo.v2.core.common.music.MusicService;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app as its launcher does, against the backend stand-in (stubs/backend) on the port of
 * R.string.base_url: the splash downloads the settings, then opens the root activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        if (Boolean.getBoolean("app.log")) {
            ShadowLog.stream = System.out;
        }
        backend = Backend.start(Backend.DEFAULT_PORT, new File(dataDir()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Restarts the backend on a copy of its data folder in which the file's text is edited (e.g.
     * another root type in settings.json); call it before startApp.
     */
    protected void restartBackendWithEditedData(String file, UnaryOperator<String> edit) throws IOException {
        Path copy = Files.createTempDirectory("backend-data");
        Path source = Paths.get(dataDir());
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = copy.resolve(source.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Path edited = copy.resolve(file);
        Files.write(edited, edit.apply(new String(Files.readAllBytes(edited), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        backend.stop();
        backend = Backend.start(Backend.DEFAULT_PORT, copy.toFile());
    }

    /** The backend's data folder. */
    protected String dataDir() {
        return "stubs/backend/data";
    }

    /**
     * Runs the main looper until the condition holds, while background work goes on: the app's
     * clock moves on 50 ms for each 20 ms of real time, so animations and delayed posts run.
     */
    protected static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Starts the splash and waits for the intent it starts next; null if it starts none. */
    protected Intent startSplash() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityController<SplashscreenActivity> splash = Robolectric.buildActivity(SplashscreenActivity.class).setup();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || splash.get().isFinishing(), 20000);
        return next[0];
    }

    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    /** Starts the activity that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Turns the device: Android makes the launched activity again from its saved state; returns the new one. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T turn(T activity) {
        ActivityController<T> controller = (ActivityController<T>) controllers.remove(activity);
        controller.recreate();
        controllers.put(controller.get(), controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Starts the app from its launcher: the splash, then the activity it opens. */
    protected Activity startApp() throws ClassNotFoundException {
        Intent next = startSplash();
        if (next == null) {
            throw new AssertionError("the splash started nothing");
        }
        return launch(next);
    }

    /**
     * The app at its start as a user finds it: what the root asked to open next (its ad
     * interstitial) set aside, and the player service bindable for the screens that connect to it.
     */
    protected Activity startAtRoot() throws ClassNotFoundException {
        Activity root = startApp();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        bindMusicService();
        return root;
    }

    /** The host's part that Robolectric leaves out: Android binds MusicService for the screens that connect to it. */
    protected static void bindMusicService() {
        Application app = RuntimeEnvironment.getApplication();
        MusicService music = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                music.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
    }

    /** The push service's part (the host's): hands the app its device token, as after its registration. */
    protected static void handPushToken(String token) {
        broadcastPush(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", token));
    }

    /** The push service's part: delivers to the app the data of a push that the backend sent (Backend.push). */
    protected static void deliverPush(Map<String, String> data) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        data.forEach(message::putExtra);
        broadcastPush(message);
    }

    private static void broadcastPush(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(intent.setPackage(app.getPackageName()).addCategory(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a section the way the root's menu and links do (NavigationAndDetailsFactory), once the app has started. */
    protected Activity openSection(String sectionId) throws ClassNotFoundException {
        return launch(NavigationAndDetailsFactory.createSectionIntent(RuntimeEnvironment.getApplication(), sectionId));
    }

    /** The activity that the app asked to start last, started as Android would; null if none. */
    protected Activity launchNextStarted() throws ClassNotFoundException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : launch(next);
    }

    /** Waits until the screen shows the text; true if it does. */
    protected static boolean waitForText(Activity activity, String text) {
        return waitFor(() -> visibleTexts(activity.getWindow().getDecorView()).contains(text), 10000);
    }

    /** Taps the view that shows the text (its nearest clickable ancestor), as a user would. */
    protected static void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + visibleTexts(activity.getWindow().getDecorView()));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible view under view that shows the text; null if none does. */
    protected static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the class in the hierarchy, null if none. */
    protected static <V extends View> V find(View view, Class<V> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                V found = find(g.getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown on screen, in view order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                texts.add(t.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), texts);
            }
        }
    }
}
