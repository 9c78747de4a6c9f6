package com.obvizo.v2.core.common.music;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.RemoteException;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.obvizo.empb.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.activities.SplashscreenActivity;
import com.obvizo.v2.core.common.music.utils.AlbumArtCache;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Manager refreshing and listening to Notification for the media service
 */
public class MusicNotificationManager extends BroadcastReceiver {

    /**
     * Both startForeground and every later notify use this ID, so they all update the same
     * notification.
     */
    private static final int NOTIFICATION_ID = 5;

    /** Holds the current service over the notification **/
    private MusicService mMusicService;

    /** Provides a session token used to control the media session and receiving states **/
    private MediaSessionCompat.Token mSessionToken;
    /** Provides functions for controlling the media session */
    private MediaControllerCompat mController;
    /** Sends transport commands (play, pause, skip...) to the media session **/
    private MediaControllerCompat.TransportControls mTransportControls;

    /** holds the current playbackstate **/
    private PlaybackStateCompat mPlaybackState;
    /** holds the current metadata of a media item **/
    private MediaMetadataCompat mMetadata;

    /** Used to compat notifications with different platform versions **/
    private NotificationManagerCompat mNotificationManager;

    /** The unique sectionId shared the notification **/
    private String mSectionId;
    /** The unique playlist shared the notification **/
    private String mPlaylistId;

    /** Defines whether it is a Live stream or not **/
    private boolean mIsLiveStream;

    private final PendingIntent mPlayIntent;
    private final PendingIntent mPauseIntent;
    private final PendingIntent mStopIntent;
    private final PendingIntent mPreviousIntent;
    private final PendingIntent mNextIntent;

    private final int mNotificationColor;
    private boolean mStarted = false;
    private boolean mRegistered = false;

    /**
     * Constructor.
     * Instantiate the MusicNotificationManager
     * @param service
     * @throws RemoteException
     */
    public MusicNotificationManager(MusicService service) throws RemoteException {
        mMusicService = service;


        updateSessionToken();

        mNotificationColor = Color.DKGRAY;

        mNotificationManager = NotificationManagerCompat.from(service);
        String pkg = mMusicService.getPackageName();
        // All five broadcasts share request code 100. Their actions differ, so the intents are
        // distinct and FLAG_CANCEL_CURRENT on one does not cancel the others.
        mPauseIntent = PendingIntent.getBroadcast(mMusicService, 100,
                        new Intent("com.obvizo.empb.pause").setPackage(pkg),
                        PendingIntent.FLAG_CANCEL_CURRENT);
        mPlayIntent = PendingIntent.getBroadcast(mMusicService, 100,
                        new Intent("com.obvizo.empb.play").setPackage(pkg),
                        PendingIntent.FLAG_CANCEL_CURRENT);
        mStopIntent = PendingIntent.getBroadcast(mMusicService, 100,
                new Intent("com.obvizo.empb.stop").setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        mPreviousIntent = PendingIntent.getBroadcast(mMusicService, 100,
                        new Intent("com.obvizo.empb.prev").setPackage(pkg),
                        PendingIntent.FLAG_CANCEL_CURRENT);
        mNextIntent = PendingIntent.getBroadcast(mMusicService, 100,
                        new Intent("com.obvizo.empb.next").setPackage(pkg),
                        PendingIntent.FLAG_CANCEL_CURRENT);

        // This clears any notification the app left from an earlier service instance before this
        // manager posts its own.
        mNotificationManager.cancelAll();
    }
    /**
     * Creates a new Notification for the MediaStyle with actions
     * @param sectionId, the unique identifier of a section
     * @param actualPlaylistId
     */
    public void startNotification(String sectionId, String actualPlaylistId) {
        if(!Settings.getGbsettingsSectionsDisablenotificationplayer(sectionId)
                && (!mStarted || !actualPlaylistId.equals(mPlaylistId))) {
        	mMetadata = mController.getMetadata();
            mPlaybackState = mController.getPlaybackState();

            // createNotification sets mIsLiveStream, which the filter below depends on, so it must
            // run first.
            Notification notification = createNotification();
            if (notification != null) {
                if (mRegistered) {
                    mController.unregisterCallback(mCb);
                    mMusicService.unregisterReceiver(this);
                }
                mController.registerCallback(mCb);
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.obvizo.empb.next");
                // Live streams register only the stop action and others only pause, matching the
                // button chosen in addPlayPauseAction. The other action is never received.
                filter.addAction(mIsLiveStream ? "com.obvizo.empb.stop" : "com.obvizo.empb.pause");
                filter.addAction("com.obvizo.empb.play");
                filter.addAction("com.obvizo.empb.prev");
                mMusicService.registerReceiver(this, filter);
                mRegistered = true;

                mMusicService.startForeground(NOTIFICATION_ID, notification);
                mStarted = true;
            }
        }
    }

    /**
     * Removes the notification from the NotificationManager
     */
    public void stopNotification() {
        if (mStarted || mRegistered) {
        	// The flags are cleared first, so a repeated call does nothing.
        	mStarted = false;
        	mRegistered = false;
            mController.unregisterCallback(mCb);
            mMusicService.stopForeground(true);

            try {
                mNotificationManager.cancel(NOTIFICATION_ID);
                mMusicService.unregisterReceiver(this);

            } catch (IllegalArgumentException ex) {
                // ignore if the receiver is not registered.
            }
        }
    }

    /**
     * Lets the service reset the flag so that startNotification posts again even for the same
     * playlist.
     */
    public void setStarted(boolean started) {
        mStarted = started;
    }
    
    /**
     * Catch the intent triggered by the current notification
     * @param context The {@link Context} in which the receiver is running.
     * @param intent  The {@link Intent} being received.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        final String action = intent.getAction();

        switch (action){
            case "com.obvizo.empb.pause":
                mTransportControls.pause();
                break;
            case "com.obvizo.empb.play":
                // Play restarts from the current metadata's media ID rather than resuming the
                // transport.
                mTransportControls.playFromMediaId(mMetadata.getDescription().getMediaId(),
                        null);
                break;
            case "com.obvizo.empb.stop":
                // A section setting decides whether stop sends the custom reset action or a plain
                // stop.
                if(Settings.getGbsettingsSectionsLivenobufferwhenstopped(mSectionId))
                    mTransportControls.sendCustomAction("ACTION_RESET", null);
                else
                    mTransportControls.stop();
                break;
            case "com.obvizo.empb.prev":
                mTransportControls.skipToPrevious();
                break;
            case "com.obvizo.empb.next":
                mTransportControls.skipToNext();
                break;
        }
    }

    /**
     * Update the state based on a change on the session token. Called either when
     * we are running for the first time or when the media session owner has destroyed the session
     * (see {@link android.media.session.MediaController.Callback#onSessionDestroyed()})
     */
    private void updateSessionToken() throws RemoteException {
        MediaSessionCompat.Token freshToken = mMusicService.getSessionToken();
        // This is true when a token first appears or when it differs from the one held. The old
        // controller's callback is removed before replacing it.
        if (mSessionToken == null && freshToken != null ||
                mSessionToken != null && !mSessionToken.equals(freshToken)) {
            if (mController != null) {
                mController.unregisterCallback(mCb);
            }
            mSessionToken = freshToken;
            if (mSessionToken != null) {
                mController = new MediaControllerCompat(mMusicService, mSessionToken);
                mTransportControls = mController.getTransportControls();
                // The callback is re-attached only while started. In the constructor mStarted is
                // false, so nothing registers here.
                if (mStarted) {
                    mController.registerCallback(mCb);
                }
            }
        }
    }

    /** holds the intent triggered when hit the element
     * @param description, originated from the mediaDescription of the element
     * @return the Intent to be triggered when the user hit on the selected element */
    private PendingIntent createContentIntent(MediaDescriptionCompat description){
        Intent openUI = new Intent(mMusicService, SplashscreenActivity.class);
        openUI.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // An empty link gives an empty data URI when the section or item ID is missing.
        openUI.setData(Uri.parse(createInternalLink(description)));
        return PendingIntent.getActivity(mMusicService, 100, openUI,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }


    /** Builds an internal link with the section id and the unformatted item id of the metadata
     *  @param description
     *  @return the internal link to open the media section
     *  **/
    private String createInternalLink(MediaDescriptionCompat description){
        String internaLink = "";

        String sectionId = mMetadata.getString("__SECTION_ID__");
        String itemId = mMetadata.getString("__UNFORMATTED_ID__");

        // Both IDs are needed, otherwise the result is "". For example, section "12" and item "34"
        // give the custom scheme followed by "#!section=12&item=34".
        if(!TextUtils.isEmpty(sectionId) && !TextUtils.isEmpty(itemId)){
            internaLink = String.format(CommonConstants.DEEP_LINKING_CUSTOM_SCHEME + "#!section=%s&item=%s",sectionId, itemId);
        }

        return internaLink;
    }

    /** Creates a notification from the context service, with its different actions and respective style **/
    private Notification createNotification() {
        Notification notification = null;

        // Without both metadata and a playback state, this returns null and callers skip posting.
        if (mMetadata == null || mPlaybackState == null) {
            return notification;
        }

        mSectionId = mMetadata.getString("__SECTION_ID__");
        mPlaylistId = mMetadata.getString("__PLAYLIST_ID__");
        mIsLiveStream = Settings.getGbsettingsSectionsType(String.valueOf(mSectionId)) == SettingsConstants.ModuleType.LIVE;

        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mMusicService, MusicService.NOTIFICATION_CHANNEL_ID);
        int playPauseButtonPosition = 0;
        // If skip to previous action is enabled
        if ((mPlaybackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0) {
            notificationBuilder.addAction(R.drawable.ic_skip_previous_white_24dp, mMusicService.getString(R.string.label_previous),
                    mPreviousIntent);
            // If there is a "skip to previous" button, the Play/Pause button shown in the compact view is at index 1
            playPauseButtonPosition = 1;
        }

        addPlayPauseAction(notificationBuilder);

        // If skip to next action is enabled
        if ((mPlaybackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
            notificationBuilder.addAction(R.drawable.ic_skip_next_white_24dp, mMusicService.getString(R.string.label_next),
                    mNextIntent);
        }

        MediaDescriptionCompat description = mMetadata.getDescription();
        String fetchArtUrl = mMetadata.getString("__LARGE_THUMBNAIL__");

        Bitmap art;
        // With no art URL the app icon is used. On a cache miss a placeholder is shown until
        // fetchBitmapFromURLAsync supplies the image.
        if (fetchArtUrl == null || fetchArtUrl.isEmpty()) {
            art = BitmapFactory.decodeResource(mMusicService.getResources(),R.drawable.icon);

        } else {
            // use a placeholder art while the remote art is being downloaded
            art = AlbumArtCache.getInstance().getBigImage(fetchArtUrl);
            if (art == null) {
                art = BitmapFactory.decodeResource(mMusicService.getResources(),R.drawable.ic_audiotrack_white_24dp);
            }
        }

        notificationBuilder
                .setStyle(new NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(playPauseButtonPosition)
                        .setMediaSession(mSessionToken)
                        .setShowCancelButton(true)
                        .setCancelButtonIntent(createActionIntent()))
                .setColor(mNotificationColor)
                .setSmallIcon(R.drawable.ic_audiotrack_white_24dp)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(createContentIntent(description))
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setLargeIcon(art);

        if(!mIsLiveStream)
            notificationBuilder.setUsesChronometer(true);

        setNotificationPlaybackState(notificationBuilder);
        if (fetchArtUrl != null) {
            fetchBitmapFromURLAsync(fetchArtUrl, notificationBuilder);
        }

        notification = notificationBuilder.build();

        return notification;
    }

    /** holds the intent triggered when the media button is touch **/
    private PendingIntent createActionIntent() {
        Intent actionIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        actionIntent.setPackage(mMusicService.getPackageName());
        actionIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_UNKNOWN));
        // The cancel button sends a media button broadcast with an unknown key code, limited to
        // this package.
        return PendingIntent.getBroadcast(mMusicService, 0, actionIntent, 0);
    }

    private MediaControllerCompat.Callback mCb = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            mPlaybackState = state;
            // Stopped or idle leaves foreground but keeps the notification. Clearing mStarted lets
            // the next startNotification post again.
            if (state.getState() == PlaybackStateCompat.STATE_STOPPED ||
                    state.getState() == PlaybackStateCompat.STATE_NONE) {
            	mStarted = false;
                mMusicService.stopForeground(false);
            } else {
                Notification notification = createNotification();
                if (notification != null) {
                    mNotificationManager.notify(NOTIFICATION_ID, notification);
                }
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            mMetadata = metadata;
            Notification notification = createNotification();
            if (notification != null) {
                mNotificationManager.notify(NOTIFICATION_ID, notification);
            }
        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
            try {
                // If the token cannot be read, the old controller is kept.
                updateSessionToken();
            } catch (RemoteException e) {
            }
        }
    };

    private void addPlayPauseAction(NotificationCompat.Builder builder) {
        String label;
        int icon;
        PendingIntent intent;
        if (mPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            label = mMusicService.getString(R.string.label_pause);
            icon = mIsLiveStream ? R.drawable.ic_stop_white_24dp : R.drawable.ic_pause_white_24dp;
            // When playing, a live stream offers stop instead of pause, using the matching intent.
            intent = mIsLiveStream ? mStopIntent : mPauseIntent;
        } else {
            label = mMusicService.getString(R.string.label_play);
            icon = R.drawable.ic_play_arrow_white_24dp;
            intent = mPlayIntent;
        }
        builder.addAction(new NotificationCompat.Action(icon, label, intent));
    }

    private void setNotificationPlaybackState(NotificationCompat.Builder builder) {

        // This returns early when there is no state or when not started. The builder keeps the
        // values set so far and the service leaves foreground.
        if (mPlaybackState == null || !mStarted) {
            mMusicService.stopForeground(false);
            return;
        }
        if (mPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING
                && mPlaybackState.getPosition() >= 0) {
            // Backdating "when" by the position makes the chronometer show elapsed time. For
            // example, a position of 30000 ms displays 0:30.
            builder.setWhen(System.currentTimeMillis() - mPlaybackState.getPosition())
                    .setShowWhen(true);
            if(!mIsLiveStream)
                builder.setUsesChronometer(true);
        } else {
            builder
                    .setWhen(0)
                    .setShowWhen(false)
                    .setUsesChronometer(false);
        }

        // Make sure that the notification can be dismissed by the user when we are not playing:
        builder.setOngoing(mPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING);
    }

    private void fetchBitmapFromURLAsync(final String bitmapUrl,
                                         final NotificationCompat.Builder builder) {
        AlbumArtCache.getInstance().fetch(bitmapUrl, new AlbumArtCache.FetchListener() {
            @Override
            public void onFetched(String artUrl, Bitmap bitmap, Bitmap icon) {
                // The result is applied only if the current metadata still has this URL, so late
                // art for a previous track is dropped.
                if (mMetadata != null && mMetadata.getString("__LARGE_THUMBNAIL__") != null
                        && mMetadata.getString("__LARGE_THUMBNAIL__").equals(artUrl)) {
                    // If the media is still the same, update the notification:
                    builder.setLargeIcon(bitmap);
                    mNotificationManager.notify(NOTIFICATION_ID, builder.build());
                }
            }
        });
    }
}
