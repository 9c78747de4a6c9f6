/*
 * Hosts the pages of a sound section and connects to the music service through a media browser.
 * The browser is created in onCreate, connected in onStart and disconnected in onStop. Once it
 * connects, a media controller is built from the session token and stored on the activity, and the
 * page currently shown is told that the connection is ready. Pages are created by
 * SoundListPagerAdapter with this fragment's child fragment manager, so they are nested under it.
 */
package com.obvizo.v2.core.sounds.list.fragments;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.core.common.music.MusicService;
import com.obvizo.v2.core.common.music.ui.MediaBrowserProvider;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.sounds.list.adapters.SoundListPagerAdapter;
import com.obvizo.v2.data.SettingsConstants;

public class SoundListPagerFragment extends SimpleNavbarPagerFragment implements MediaBrowserProvider {

    /**
     * This value decides which page fragments the adapter builds. Only the three-argument
     * constructor sets it.
     */
    private SettingsConstants.TemplateType mTemplateType;
    private SoundListPagerAdapter mSoundListPagerAdapter;
    private MediaBrowserCompat mMediaBrowser;

    public SoundListPagerFragment() {
		super();
	}

    public SoundListPagerFragment(String pSectionId, int pSubsectionIndex, SettingsConstants.TemplateType template) {
		super(pSectionId, pSubsectionIndex);
        mTemplateType = template;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mConnectionCallback is a field initializer, so it already exists when the browser is
        // created here.
        mMediaBrowser = new MediaBrowserCompat(getContext(),
                new ComponentName(getContext(), MusicService.class),
                mConnectionCallback,
                null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

		// The pager layout is attached straight into the base class's content view; the pager is
		// then found through the root view returned by the base class.
		inflater.inflate(R.layout.common_pager_fragment, getContentView(), true);

		mPager = (ViewPager) v.findViewById(R.id.multicat_pager);
		mSoundListPagerAdapter = new SoundListPagerAdapter(getChildFragmentManager(), mSectionId, mFirstCell, mUnderNavbar,
				mTemplateType);
		mPager.setAdapter(mSoundListPagerAdapter);
		// This runs after the adapter is set, so the pager behaviour is set up on a pager that
		// already has its pages.
		initPagerBehaviour();
		return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connecting here pairs with the disconnect in onStop, so the service is only bound while
        // the fragment is started.
        mMediaBrowser.connect();
    }

    @Override
    public void onStop() {
        // The browser is disconnected before the base class stops.
        mMediaBrowser.disconnect();
        super.onStop();
    }

    private MediaBrowserCompat.ConnectionCallback mConnectionCallback =
            new MediaBrowserCompat.ConnectionCallback() {
                @Override
                public void onConnected() {
                    // Get a MediaController for the MediaSession.
                    try {
                        // If building the controller fails, a toast is shown and no page is
                        // notified.
                        MediaControllerCompat mediaController = new MediaControllerCompat(getContext(),
                                mMediaBrowser.getSessionToken());
                        // The controller is stored on the activity so child lists and cells can
                        // read it with MediaControllerCompat.getMediaController.
                        MediaControllerCompat.setMediaController(getActivity(), mediaController);
                    } catch (RemoteException e) {
                        Toast.makeText(getContext(), Languages.getErrorTitle(), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Only the page currently shown in the pager is notified.
                    // SoundBaseListFragment is tested first, so a page that matches both types
                    // receives only that call.
                    Fragment fragment = mSoundListPagerAdapter.getCurrentFragment(mPager.getCurrentItem());
                    if (fragment != null) {
                         if (fragment instanceof SoundBaseListFragment) {
                             ((SoundBaseListFragment) fragment).onConnected();
                         } else if (fragment instanceof SoundPodcastListClassic) {
                             ((SoundPodcastListClassic) fragment).onConnected();
                         }
                    }
                }

                @Override
                public void onConnectionSuspended() {
                    // The Service has crashed. Disable transport controls until it automatically reconnects
                    getActivity().setMediaController(null);
                }

                @Override
                public void onConnectionFailed() {
                    // The Service has refused our connection
                    Toast.makeText(getContext(), Languages.getErrorTitle(), Toast.LENGTH_SHORT).show();
                }
            };

    /**
     * Gives MediaBrowserProvider users the same browser that this fragment connects and
     * disconnects.
     */
    @Override
    public MediaBrowserCompat getMediaBrowser() {
        return mMediaBrowser;
    }
}
