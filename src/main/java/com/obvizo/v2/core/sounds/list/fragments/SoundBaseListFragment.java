/*
 * A base class for sound lists whose cells depend on the activity's media controller. When the
 * list starts under a parent that provides an already connected MediaBrowser, or whenever
 * onConnected is called, it registers a controller callback and rebuilds its data. After that,
 * every playback or track change redraws all cells, until onStop removes the callback.
 */
package com.obvizo.v2.core.sounds.list.fragments;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.obvizo.v2.core.common.fragments.AbsBaseListFragment;
import com.obvizo.v2.core.common.music.ui.MediaBrowserProvider;

import java.util.ArrayList;

/**
 * Sound list in a SoundListPagerFragment: once the parent's MediaBrowser is connected to MusicService, the cells
 * show which track plays and follow the playback.
 */
public abstract class SoundBaseListFragment extends AbsBaseListFragment {

    public SoundBaseListFragment() {
        super();
    }

    public SoundBaseListFragment(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    /**
     * The callback does not check which track changed; every cell is redrawn on any change.
     */
    private final MediaControllerCompat.Callback mMediaControllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            getRecyclerAdapter().notifyDataSetChanged();
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            getRecyclerAdapter().notifyDataSetChanged();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The connection is checked only when the parent fragment is a MediaBrowserProvider.
        if (getParentFragment() instanceof MediaBrowserProvider
                && ((MediaBrowserProvider) getParentFragment()).getMediaBrowser().isConnected()) {
            onConnected();
        }
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onConnected, so a stopped list does not redraw.
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(getActivity());
        if (controller != null) {
            controller.unregisterCallback(mMediaControllerCallback);
        }
        super.onStop();
    }

    /**
     * Called once the activity holds the media controller: the cells are made again so that they read it.
     */
    public void onConnected() {
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(getActivity());
        if (controller != null) {
            // Unregistering first prevents a double registration when onConnected runs more than
            // once.
            controller.unregisterCallback(mMediaControllerCallback);
            controller.registerCallback(mMediaControllerCallback);
            // The items are passed as a new list built from getmItemsList.
            onUpdateAdapterData(new ArrayList<Object>(getmItemsList()));
        }
    }
}
