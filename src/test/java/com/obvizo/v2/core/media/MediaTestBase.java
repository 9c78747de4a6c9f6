/*
 * Gives the media screens' tests a music service, started anew before each test through the
 * MediaHost shadow, so subclasses can read its foreground notification. It also gives clickIn,
 * which searches the view tree depth-first for a text and clicks that view's nearest clickable
 * ancestor. After the click, clickIn drains the main looper, so the work the click posts has run
 * before the caller checks the screen.
 */
package com.obvizo.v2.core.media;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.v2.AppTestBase;
import com.obvizo.v2.core.common.music.MusicService;

import org.junit.Before;
import org.robolectric.annotation.Config;

/** The media screens' tests: Android's part in playback (MediaHost) is there, as on a device. */
@Config(shadows = MediaHost.class)
public abstract class MediaTestBase extends AppTestBase {

    /**
     * Set by startMusicService before every test, so each test sees its own service.
     */
    protected MusicService service;

    @Before
    public void startMusicService() {
        service = MediaHost.start(backend);
    }

    /** Taps the first view under view that shows the text (its nearest clickable ancestor); false if none does. */
    protected static boolean clickIn(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        // Children are searched in order, and the first match stops the whole search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickIn(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
