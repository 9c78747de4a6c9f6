/*
 * Static state, the controller list and the last metadata, is shared by every shadowed controller
 * and reset by each start, so start runs once per test before the screens connect. start binds the
 * service, then puts two proxies in place. The first, on the session token's binder, turns a
 * controller's calls into the session's callback calls. The second, on the session's binder,
 * catches setMetadata and pushes the value to every controller. Controllers built later get the
 * last metadata in their constructor and, built from the token, use its proxied binder.
 */
package com.obvizo.v2.core.media;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Process;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.obvizo.backend.Backend;
import com.obvizo.v2.core.common.music.MusicService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Android's part in the app's playback, which Robolectric leaves out: it binds MusicService for the screens'
 * MediaBrowserCompat, and, as the system's session service, hands a controller's commands to the session and the
 * session's metadata to its controllers (this shadow of MediaController); the feed's WAV streams are known to
 * ShadowMediaPlayer. Tests that use it run with @Config(shadows = MediaHost.class).
 */
@Implements(MediaController.class)
public class MediaHost extends ShadowMediaController {

    /**
     * Every controller built since the last start. It is copied before iterating on metadata
     * changes, since a listener may build another controller and change the list.
     */
    private static final List<MediaHost> CONTROLLERS = new ArrayList<>();
    /**
     * The last metadata the session set; null until it sets any.
     */
    private static MediaMetadata sMetadata;

    @RealObject
    private MediaController mReal;

    @Implementation
    @Override
    protected void __constructor__(Context context, MediaSession.Token token) {
        // After the usual setup, a controller is seeded with the current metadata, so a screen
        // that connects late still sees the current track.
        super.__constructor__(context, token);
        setMetadata(sMetadata);
        CONTROLLERS.add(this);
    }

    /** Starts MusicService as Android would for the app's screens. */
    static MusicService start(Backend backend) {
        // Both fields are static and outlive a test, so they are cleared first.
        CONTROLLERS.clear();
        sMetadata = null;
        MusicService service = Robolectric.setupService(MusicService.class);
        // Binding the service's component now yields the browser binder from onBind, so a screen's
        // MediaBrowserCompat connects without the system.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        // The framework session is reached through the compat session held in the service's
        // mSession field.
        MediaSession session = (MediaSession) ((MediaSessionCompat) ReflectionHelpers.getField(service, "mSession")).getMediaSession();
        Object callbacks = ReflectionHelpers.getField(session, "mCbStub");
        // Controllers send their commands through the token's binder, so that binder is replaced
        // by a proxy.
        Object commands = wrap(session.getSessionToken(), (binder, m, args) -> {
            // Method names map to callbacks by prefix: play becomes onPlay, and sendCustomAction
            // is the one exception, mapped to onCustomAction.
            String name = m.getName().equals("sendCustomAction") ? "onCustomAction"
                    : "on" + Character.toUpperCase(m.getName().charAt(0)) + m.getName().substring(1);
            for (Method target : callbacks.getClass().getMethods()) {
                // A callback matches by name and by having two more parameters than the call. For
                // example, a call (a, x, y) runs as (a, pid, uid, x, y): the first argument is
                // kept and this process's pid and uid come next. Calls without arguments never
                // match.
                if (target.getName().equals(name) && args != null && target.getParameterCount() == args.length + 2) {
                    Object[] all = new Object[args.length + 2];
                    all[0] = args[0];
                    all[1] = Process.myPid();
                    all[2] = Process.myUid();
                    System.arraycopy(args, 1, all, 3, args.length - 1);
                    return target.invoke(callbacks, all);
                }
            }
            // Calls with no matching callback go on to the original binder.
            return m.invoke(binder, args);
        });
        for (MediaHost controller : CONTROLLERS) {
            // Controllers that already exist hold the old binder in mSessionBinder, so each one
            // gets the proxy.
            ReflectionHelpers.setField(controller.mReal, "mSessionBinder", commands);
        }
        wrap(session, (binder, m, args) -> {
            // Only setMetadata is intercepted. Its value is stored for future controllers and set
            // on each existing one, its listeners are told, and the call then reaches the real
            // binder.
            if (m.getName().equals("setMetadata")) {
                sMetadata = (MediaMetadata) args[0];
                for (MediaHost controller : new ArrayList<>(CONTROLLERS)) {
                    controller.setMetadata(sMetadata);
                    controller.executeOnMetadataChanged(sMetadata);
                }
            }
            return m.invoke(binder, args);
        });
        // The two WAV streams of the backend are registered with ShadowMediaPlayer, each with a
        // 185000 ms duration and a 100 ms preparation delay, so the player can prepare them.
        for (String file : new String[]{"harbour", "market"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.baseUrl() + "/files/sounds/" + file + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(185000, 100));
        }
        return service;
    }

    /** Puts a handler (given the binder as first argument) in front of the binder of owner's mBinder; the new binder. */
    private static Object wrap(Object owner, InvocationHandler handler) {
        // Only the binder's first interface is proxied. The handler is given the original binder
        // so it can forward calls, and the owner's field is replaced so later users of the owner
        // reach the proxy.
        Object binder = ReflectionHelpers.getField(owner, "mBinder");
        Class<?> type = binder.getClass().getInterfaces()[0];
        Object wrapped = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> handler.invoke(binder, m, args));
        ReflectionHelpers.setField(owner, "mBinder", wrapped);
        return wrapped;
    }
}
