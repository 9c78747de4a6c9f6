/*
 * A RelativeLayout that inflates the podcast player bar into itself and colours it. initUI must
 * run once its views exist: it sets the background, gives the play button a drawable that switches
 * on the selected state, and applies one tint colour to the buttons, texts, seek bar and spinner.
 */
package com.obvizo.v2.core.sounds.detail.players;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obvizo.empb.R;

/**
 * Small player bar of the podcast screens (thumb, title, rewind, play/pause, forward, seek bar, times); the screen
 * that holds it drives its views, found by their miniplayer_* ids. The play button shows pause while selected.
 */
public class SoundPodcastMiniPlayer extends RelativeLayout {

    public SoundPodcastMiniPlayer(Context context) {
        super(context);
        // With attachToRoot true, the bar's views become children of this layout, so findViewById
        // on it finds them.
        LayoutInflater.from(context).inflate(R.layout.sound_podcast_miniplayer, this, true);
    }

    public SoundPodcastMiniPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.sound_podcast_miniplayer, this, true);
    }

    public void initUI(Context context, int tintColor, int backgroundColor) {
        setBackgroundColor(backgroundColor);

        StateListDrawable playPause = new StateListDrawable();
        // StateListDrawable uses the first state that matches, so the selected entry comes before
        // the empty set, which matches every state.
        playPause.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, R.drawable.ic_pause_white_24dp));
        playPause.addState(new int[]{}, ContextCompat.getDrawable(context, R.drawable.ic_play_arrow_white_24dp));
        ImageButton play = (ImageButton) findViewById(R.id.miniplayer_play);
        play.setImageDrawable(playPause);

        // SRC_IN keeps each icon's shape but paints it entirely in the tint colour.
        for (int id : new int[]{R.id.miniplayer_play, R.id.miniplayer_rewind, R.id.miniplayer_forward}) {
            ((ImageButton) findViewById(id)).setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }
        for (int id : new int[]{R.id.miniplayer_title, R.id.miniplayer_start, R.id.miniplayer_end}) {
            ((TextView) findViewById(id)).setTextColor(tintColor);
        }
        SeekBar seekBar = (SeekBar) findViewById(R.id.miniplayer_seekbar);
        // The seek bar's track and thumb are tinted separately, since they are different
        // drawables.
        seekBar.getProgressDrawable().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        ((ProgressBar) findViewById(R.id.miniplayer_progress)).getIndeterminateDrawable().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
    }
}
