/*
 * Runs podcast playback as a media browser service. Screens send commands through the session
 * callback. The callback picks a track index in mPlaylist, and play() builds a new MediaPlayer for
 * that track and prepares it asynchronously. onPrepared starts playback unless a pause arrived
 * during buffering. mState, mCurrentIndex and mPrepared decide what each command may do, and every
 * state change is published to the session through updatePlaybackState.
 */
package com.obvizo.v2.core.common.music;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.data.models.content.GBSoundCloud;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays the podcasts of a playlist with Android's MediaPlayer behind a MediaSessionCompat, which the screens drive
 * with MediaControllerCompat once MediaBrowserCompat has connected them.
 * <p>Transport: play, pause, stop, seekTo, skipToNext/Previous, playFromMediaId (an item id). Custom actions:
 * ACTION_SEND_PLAYLIST (BUNDLE_PLAYLIST_TRACKS_IDS, BUNDLE_SECTION_ID, BUNDLE_PLAYLIST_ID, BUNDLE_MEDIA_ID to start,
 * BUNDLE_IS_BOOKMARK when the tracks are favorites) and ACTION_RESET (stops and drops the buffered stream).
 * A start intent ACTION_CMD with CMD_NAME = CMD_STOP stops playback. The metadata carries the item id as media id and
 * __UNFORMATTED_ID__, __SECTION_ID__, __PLAYLIST_ID__ and __LARGE_THUMBNAIL__ for MusicNotificationManager.</p>
 */
public class MusicService extends MediaBrowserServiceCompat implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String TAG = MusicService.class.getSimpleName();
    /**
     * The only browsable node: onLoadChildren returns the playlist only for this id.
     */
    private static final String MEDIA_ROOT_ID = "__ROOT__";
    /** Channel of the player's notification (MusicNotificationManager). */
    public static final String NOTIFICATION_CHANNEL_ID = "media_player";

    private MediaSessionCompat mSession;
    private MusicNotificationManager mNotificationManager;
    private MediaPlayer mPlayer;
    /**
     * True only between onPrepared and the next releasePlayer; start, pause, seek and the
     * published position depend on it.
     */
    private boolean mPrepared;
    /**
     * The last state published to the session; onPrepared reads it to tell whether a pause came in
     * while buffering.
     */
    private int mState = PlaybackStateCompat.STATE_NONE;

    private final List<GBSound> mPlaylist = new ArrayList<>();
    /**
     * Index of the current track in mPlaylist; -1 when no track has been chosen.
     */
    private int mCurrentIndex = -1;
    private String mSectionId = "";
    private String mPlaylistId = "";

    /**
     * The podcast that an item stands for: the item itself, or a SoundCloud track read as a podcast from its JSON
     * (its "streamUrl"); null for any other item.
     */
    public static GBSound toSound(GBItem item) {
        if (item instanceof GBSound) {
            return (GBSound) item;
        }
        if (item instanceof GBSoundCloud) {
            try {
                // Builds a new GBSound from the track's JSON on every call. A parse failure is
                // logged and ends with null.
                return new GBSound(new JSONObject(item.getItemJsonString()));
            } catch (JSONException e) {
                GBLog.e(TAG, "Track can't be read: " + item.getId(), e);
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSession = new MediaSessionCompat(this, TAG);
        // Lets the session receive media button and transport control events.
        mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mSession.setCallback(new SessionCallback());
        // The token is set in onCreate so that browsers which connect get a session to control.
        setSessionToken(mSession.getSessionToken());
        // Publishes STATE_NONE with the base actions, so controllers see a state as soon as they
        // connect.
        updatePlaybackState();
        // Notification channels exist only from Android O on; low importance keeps the player
        // notification quiet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, getString(R.string.media_player_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // If this fails the manager stays null, and every later use checks for null, so playback
        // goes on without a notification.
        try {
            mNotificationManager = new MusicNotificationManager(this);
        } catch (RemoteException e) {
            GBLog.e(TAG, "No notification for the player", e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only this exact action and command do anything; any other start intent just leaves the
        // service running.
        if (intent != null && "ACTION_CMD".equals(intent.getAction()) && "CMD_STOP".equals(intent.getStringExtra("CMD_NAME"))) {
            stop();
        }
        // START_NOT_STICKY: if the system kills the service, it is not restarted without a new
        // intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // stop() still uses the session, so the session must be released after it.
        stop();
        mSession.release();
        super.onDestroy();
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        return new BrowserRoot(MEDIA_ROOT_ID, null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        if (MEDIA_ROOT_ID.equals(parentId)) {
            for (GBSound sound : mPlaylist) {
                // The duration is not known before preparing, so browse entries carry 0.
                items.add(new MediaBrowserCompat.MediaItem(metadataOf(sound, 0).getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
            }
        }
        result.sendResult(items);
    }

    private final class SessionCallback extends MediaSessionCompat.Callback {

        @Override
        public void onPlay() {
            // A prepared player resumes where it was. Otherwise play() starts the current track
            // over, or the first track when none was chosen: Math.max turns an index of -1 into 0.
            if (mPlayer != null && mPrepared) {
                mPlayer.start();
                setState(PlaybackStateCompat.STATE_PLAYING);
            } else {
                play(Math.max(mCurrentIndex, 0));
            }
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            int index = indexOf(mediaId);
            // An id missing from the playlist makes a one-track playlist from the cache and
            // replaces the current one. If the item is not cached, or is not a sound, the index
            // stays -1 and play() only logs.
            if (index == -1) {
                // A track of no known playlist: it becomes a playlist of its own.
                List<GBItem> items = DataManager.instance().getItemsFromCacheForDetails(new ArrayList<>(Collections.singletonList(mediaId)));
                setPlaylist(items, null, null);
                index = indexOf(mediaId);
            }
            // The same track, already prepared, is resumed instead of being reloaded.
            if (index == mCurrentIndex && mPlayer != null && mPrepared) {
                onPlay();
            } else {
                play(index);
            }
        }

        @Override
        public void onPause() {
            // A pause during buffering records PAUSED without touching the player, so onPrepared
            // leaves the track prepared but not started.
            if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
                mPlayer.pause();
                setState(PlaybackStateCompat.STATE_PAUSED);
            } else if (mPlayer != null && !mPrepared) {
                setState(PlaybackStateCompat.STATE_PAUSED);
            }
        }

        @Override
        public void onStop() {
            stop();
        }

        @Override
        public void onSeekTo(long pos) {
            if (mPlayer != null && mPrepared) {
                // The position in milliseconds is narrowed to int, the type MediaPlayer.seekTo
                // takes; the new position is published at once.
                mPlayer.seekTo((int) pos);
                updatePlaybackState();
            }
        }

        @Override
        public void onSkipToNext() {
            // On the last track, skipping ahead does nothing.
            if (mCurrentIndex + 1 < mPlaylist.size()) {
                play(mCurrentIndex + 1);
            }
        }

        @Override
        public void onSkipToPrevious() {
            // On the first track, or with none chosen, skipping back does nothing.
            if (mCurrentIndex > 0) {
                play(mCurrentIndex - 1);
            }
        }

        @Override
        public void onCustomAction(String action, Bundle extras) {
            if ("ACTION_SEND_PLAYLIST".equals(action) && extras != null) {
                ArrayList<String> ids = extras.getStringArrayList("BUNDLE_PLAYLIST_TRACKS_IDS");
                List<GBItem> items = DataManager.instance().getItemsFromCacheForDetails(ids);
                // The favorites cache is tried only when the cache gave nothing and the tracks are
                // marked as favorites.
                if ((items == null || items.isEmpty()) && extras.getBoolean("BUNDLE_IS_BOOKMARK")) {
                    items = DataManager.instance().getFavoritesFromCacheForDetails(ids);
                }
                setPlaylist(items, extras.getString("BUNDLE_SECTION_ID"), extras.getString("BUNDLE_PLAYLIST_ID"));
                // A missing or unknown BUNDLE_MEDIA_ID gives -1, so the playlist is replaced but
                // nothing starts playing.
                play(indexOf(extras.getString("BUNDLE_MEDIA_ID")));
            } else if ("ACTION_RESET".equals(action)) {
                stop();
            }
        }
    }

    private void setPlaylist(List<GBItem> items, String sectionId, String playlistId) {
        // The index goes back to -1, but the player is not released here; only the next play() or
        // stop() releases it.
        mPlaylist.clear();
        mCurrentIndex = -1;
        if (items != null) {
            for (GBItem item : items) {
                GBSound sound = toSound(item);
                if (sound != null) {
                    mPlaylist.add(sound);
                }
            }
        }
        // For example, with a null sectionId and a first track in section "s1", both mSectionId
        // and mPlaylistId become "s1". An empty playlist gives "".
        String firstSectionId = mPlaylist.isEmpty() ? "" : mPlaylist.get(0).getParentSectionId();
        mSectionId = sectionId != null ? sectionId : firstSectionId;
        mPlaylistId = playlistId != null ? playlistId : mSectionId;
        // Clients subscribed to the root reload the new playlist.
        notifyChildrenChanged(MEDIA_ROOT_ID);
    }

    private int indexOf(String mediaId) {
        for (int i = 0; i < mPlaylist.size(); i++) {
            // A null mediaId matches no track, so the result is -1.
            if (mPlaylist.get(i).getId().equals(mediaId)) {
                return i;
            }
        }
        return -1;
    }

    private void play(int index) {
        if (index < 0 || index >= mPlaylist.size()) {
            GBLog.w(TAG, "No track at " + index);
            return;
        }
        // The previous player is released first, so only one player ever holds resources.
        releasePlayer();
        mCurrentIndex = index;
        GBSound sound = mPlaylist.get(index);
        // Published with duration 0 for now; onPrepared publishes it again with the real duration.
        mSession.setMetadata(metadataOf(sound, 0));
        mSession.setActive(true);
        // The stream URL is preferred, and the download URL is used when the stream URL is not
        // valid.
        String url = Utils.isStringValid(sound.getStreamUrl()) ? sound.getStreamUrl() : sound.getDownloadUrl();
        mPlayer = new MediaPlayer();
        mPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        try {
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
            // BUFFERING is published only once preparation has really started.
            setState(PlaybackStateCompat.STATE_BUFFERING);
        } catch (IOException | RuntimeException e) {
            GBLog.e(TAG, "Can't play " + url, e);
            setState(PlaybackStateCompat.STATE_ERROR);
            return;
        }
        // Started as well as bound, so that playback goes on when the screens unbind.
        startService(new Intent(this, MusicService.class));
        if (mNotificationManager != null) {
            mNotificationManager.startNotification(mSectionId, mPlaylistId);
        }
    }

    private void stop() {
        releasePlayer();
        // mCurrentIndex is kept, so a later onPlay starts the same track over from the beginning.
        setState(PlaybackStateCompat.STATE_STOPPED);
        if (mNotificationManager != null) {
            mNotificationManager.stopNotification();
        }
        mSession.setActive(false);
        // This ends only the started state; the service keeps running while screens are still
        // bound to it.
        stopSelf();
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // Cleared even when there was no player, so a later command never treats a missing player
        // as prepared.
        mPrepared = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // With no current track left there is nothing to play, so everything is stopped.
        if (mCurrentIndex < 0) {
            stop();
            return;
        }
        mPrepared = true;
        // A pause that arrived during buffering is honoured: the track stays prepared but not
        // started.
        boolean paused = mState == PlaybackStateCompat.STATE_PAUSED;
        if (!paused) {
            mp.start();
        }
        // The metadata is published again with the duration the player reports.
        mSession.setMetadata(metadataOf(mPlaylist.get(mCurrentIndex), mp.getDuration()));
        setState(paused ? PlaybackStateCompat.STATE_PAUSED : PlaybackStateCompat.STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Moves on to the next track. After the last one, it rewinds and pauses; the player stays
        // prepared, so onPlay plays it again from 0.
        if (mCurrentIndex + 1 < mPlaylist.size()) {
            play(mCurrentIndex + 1);
        } else {
            mp.seekTo(0);
            setState(PlaybackStateCompat.STATE_PAUSED);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        GBLog.e(TAG, "MediaPlayer error " + what + "/" + extra);
        releasePlayer();
        setState(PlaybackStateCompat.STATE_ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    private void setState(int state) {
        mState = state;
        updatePlaybackState();
    }

    private void updatePlaybackState() {
        long actions = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE
                | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID;
        // For example, index 0 of 3 tracks offers only next, index 2 of 3 offers only previous,
        // and -1 offers neither.
        if (mCurrentIndex > 0) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        }
        if (mCurrentIndex >= 0 && mCurrentIndex + 1 < mPlaylist.size()) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        }
        // The position is 0 unless a prepared player can report one.
        long position = mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : 0;
        // The speed is 1 only while playing, so controllers move the position forward from the
        // elapsedRealtime timestamp, and keep it still in every other state.
        mSession.setPlaybackState(new PlaybackStateCompat.Builder().setActions(actions)
                .setState(mState, position, mState == PlaybackStateCompat.STATE_PLAYING ? 1f : 0f, SystemClock.elapsedRealtime())
                .build());
    }

    private MediaMetadataCompat metadataOf(GBSound sound, long durationMs) {
        // The custom keys carry the ids and the large thumbnail that MusicNotificationManager
        // reads from the metadata.
        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, sound.getId())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, sound.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, sound.getAuthor())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, sound.getOriginalThumbnail())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationMs)
                .putString("__UNFORMATTED_ID__", sound.getUnformattedId())
                .putString("__SECTION_ID__", mSectionId)
                .putString("__PLAYLIST_ID__", mPlaylistId)
                .putString("__LARGE_THUMBNAIL__", sound.getOriginalThumbnail())
                .build();
    }
}
