/*
 * Plays one video in a VideoView, taken from the "media_path" extra if present and otherwise from
 * a valid "player_url" extra. The playback position survives recreation: onSaveInstanceState
 * stores it, onCreate or onRestoreInstanceState loads it into currentPosition, and onPrepared
 * seeks there before starting and then clears it. onStart and onStop keep a shared application
 * counter and stats tracking in step. The progress bar is hidden once the media is prepared and
 * shown again on any error.
 */
package com.obvizo.v2.core.common.activities;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.sharing.FacebookManager;
import com.obvizo.v2.core.data.stats.StatsManager;

public class VideoPlayerActivity extends Activity implements OnErrorListener, OnInfoListener, OnPreparedListener {

    private static final String TAG = VideoPlayerActivity.class.getSimpleName();

    private VideoView vv;
    /**
     * Saved playback position in milliseconds; -1 means nothing to resume, so onPrepared starts
     * playback from the beginning.
     */
    private int currentPosition = -1;
    private ProgressBar progress;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_player_activity);

        progress = (ProgressBar)findViewById(R.id.video_progress);
        if(savedInstanceState != null){
            // Falls back to the current -1 when the bundle has no saved position.
            currentPosition = savedInstanceState.getInt("currentPosition", currentPosition);
        }

        vv = (VideoView)findViewById(R.id.video_player);
        vv.setOnErrorListener(this);
        vv.setOnPreparedListener(this);
        if (Utils.hasJellyBean_API17()){
            //SINCE API 17
            vv.setOnInfoListener(this);
        }


        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(vv);
        vv.setMediaController(mediaController);

        // A local path takes priority over the URL; when neither extra is usable no source is set,
        // so onPrepared is never reached and playback never starts.
        String media_path = getIntent().getStringExtra("media_path");
        if(media_path != null){
            vv.setVideoPath(media_path);
        }else{
            if(Utils.isStringValid(getIntent().getStringExtra("player_url"))) {
                vv.setVideoURI(Uri.parse(getIntent().getStringExtra("player_url")));
            }
        }
        vv.requestFocus();
    }

    @Override
    public void onStart(){
        // The counter goes up here and down in onStop; app-wide tracking is started only if it is
        // not already running.
        GBApplication.incrementCounter();
        if(!StatsManager.getInstance().getIfStatManagerIsTracking()){
            StatsManager.getInstance().startTracking();
        }
        StatsManager.getInstance().startTrackingExternStats(this);
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsManager.getInstance().trackPageView("PlayerVideo");
        StatsManager.getInstance().trackEvent("Video player view", "Did Appear", "");
        FacebookManager.getInstance().activateInstallTracker(this);
    }

    @Override
    protected void onPause() {
        vv.pause();
        super.onPause();
    }

    @Override
    public void onStop(){
        GBApplication.decrementCounter();
        // A counter of zero means no counted activity remains started, so app-wide tracking stops;
        // the extern stats stop for this activity in every case.
        if(GBApplication.getCounterStateForBackground() == 0){
            StatsManager.getInstance().stopTracking();
        }
        StatsManager.getInstance().stopTrackingExternStats(this);
        super.onStop();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        //SINCE API 17
        String message = "Unknown";
        // Maps the info code to a label used only for logging; unlisted codes log "Unknown", and
        // returning true marks the info as handled.
        switch(what){
        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
            message = "Buffering start";
            break;
        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            message = "Buffering end";
            break;
        case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
            message = "Bad interleaving";
            break;
        case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
            message = "Not seekable";
            break;
        case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
            message = "Metadata update";
            break;
        case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
            message = "Video track lagging";
            break;
        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
            message = "Video rendering start";
            break;
        }
        GBLog.i(TAG, "[Player info] "+message);
            return true;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        String message = "Unknown";
        String extra_message = "Unknown";

        progress.setVisibility(View.VISIBLE);

        switch(what){
        case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
            message = "Server died";
            break;
        }
        // Only the extra code decides recovery. A malformed stream is retried from "player_url",
        // even when playback came from media_path. The IO, unsupported and timeout codes are only
        // logged. Any other extra finishes the activity with RESULT_OK and the original intent.
        // Returning true stops VideoView from showing its own error dialog.
        switch(extra){
        case MediaPlayer.MEDIA_ERROR_IO:
            extra_message = "Error IO";
            break;
        case MediaPlayer.MEDIA_ERROR_MALFORMED:
            extra_message = "Malformed";
            if(Utils.isStringValid(getIntent().getStringExtra("player_url"))) {
                vv.setVideoURI(Uri.parse(getIntent().getStringExtra("player_url")));
                vv.start();
            }
            break;
        case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
            extra_message = "Unsupported";
            break;
        case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
            extra_message = "Timed out";
            break;
        default:
            extra_message = "Unknown";
            setResult(RESULT_OK, getIntent());
            finish();
            break;
        }
        GBLog.e(TAG, "[Player error] "+message+" [Extra] "+extra_message);
        return true;
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        progress.setVisibility(View.GONE);
        // Example: a saved 12000 triggers seekTo(12000), and playback starts from onSeekComplete;
        // a value of 0 or -1 starts playback at once. The value is then reset to -1, so a later
        // prepare does not seek again.
        if(currentPosition > 0){
            mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    vv.start();
                }
            });
            vv.seekTo(currentPosition);
        } else {
            vv.start();
        }
        currentPosition = -1;
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // The live position is read from the view so that the saved value matches what is on
        // screen.
        currentPosition = vv.getCurrentPosition();
        outState.putInt("currentPosition", currentPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle outState) {
        // Keeps a positive position already read in onCreate and only takes the bundle value when
        // nothing is pending.
        if(currentPosition <= 0){
            currentPosition = outState.getInt("currentPosition", currentPosition);
        }
        super.onRestoreInstanceState(outState);
    }
}
