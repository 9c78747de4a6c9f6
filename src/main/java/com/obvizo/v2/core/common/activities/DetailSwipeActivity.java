/*
 * Manages a ViewPager of detail pages and remembers each page in place by position, so a subclass
 * can reach the live fragments. The adapter serves a live page when one exists and asks the
 * subclass for a new one otherwise. onStart and onStop count the screen among the started ones,
 * and stats tracking stops when that count falls to zero. Subclasses must set mNavbar before
 * calling addBackButtonToNavbar and attach mPagerAdapter to mPager themselves.
 */
package com.obvizo.v2.core.common.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.views.navbar.CommonNavbar;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.data.stats.StatsManager;

import java.lang.ref.WeakReference;

/**
 * Base of the detail screens that page through items. Subclasses inflate their layout into
 * mRootContainer, set mNavbar and mPager from it, give mPager the mPagerAdapter, and make one page
 * per item (newFragment, nbFragments). The section comes in the extra "sectionId".
 */
public abstract class DetailSwipeActivity extends AppCompatActivity {

    protected String mSectionId;
    /**
     * A bare FrameLayout set as the content view; subclasses put their layout into it.
     */
    protected ViewGroup mRootContainer;
    protected CommonNavbar mNavbar;
    protected ViewPager mPager;
    protected DetailPagerAdapter mPagerAdapter;
    /** The pages in place, by position. */
    protected final SparseArray<WeakReference<Fragment>> mFragList = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSectionId = getIntent().getStringExtra("sectionId");
        mRootContainer = new FrameLayout(this);
        setContentView(mRootContainer);
        // Only created here; it shows nothing until a subclass hands it to mPager.
        mPagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
    }

    /** The page of the item at this position. */
    protected abstract Fragment newFragment(int position);

    /** The number of items (pages). */
    protected abstract int nbFragments();

    /** Adds to mNavbar a back button that closes the screen. */
    protected void addBackButtonToNavbar() {
        mNavbar.addLeftButton(CommonNavbarButton.createBackButton(this, mSectionId), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Both methods delegate to MediaControllerCompat's static helpers, which attach the controller
     * to this activity.
     */
    public MediaControllerCompat getSupportMediaController() {
        return MediaControllerCompat.getMediaController(this);
    }

    public void setSupportMediaController(MediaControllerCompat mediaController) {
        MediaControllerCompat.setMediaController(this, mediaController);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Counted among the started screens, so that stats go on while the app is in front.
        GBApplication.incrementCounter();
        // Tracking is started only if it is not already running, since another started screen may
        // have started it.
        if (!StatsManager.getInstance().getIfStatManagerIsTracking()) {
            StatsManager.getInstance().startTracking();
        }
        // External stats are started and stopped for each screen, unlike the shared tracking.
        StatsManager.getInstance().startTrackingExternStats(this);
    }

    @Override
    protected void onStop() {
        // Decremented before the check, so 0 means that no started screen is left and the app is
        // in the background.
        GBApplication.decrementCounter();
        if (GBApplication.getCounterStateForBackground() == 0) {
            StatsManager.getInstance().stopTracking();
        }
        StatsManager.getInstance().stopTrackingExternStats(this);
        // super.onStop runs last, after the stats have been stopped.
        super.onStop();
    }

    /**
     * One page per item; getItem gives the page in place at a position, so that the screen can
     * act on the pages it shows.
     */
    protected class DetailPagerAdapter extends FragmentStatePagerAdapter {

        DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Weak references: a page the system has freed is seen as absent and rebuilt with
            // newFragment.
            WeakReference<Fragment> page = mFragList.get(position);
            return page != null && page.get() != null ? page.get() : newFragment(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may return a fragment restored from saved state without calling
            // getItem, so whatever it returns is what gets recorded.
            Fragment page = (Fragment) super.instantiateItem(container, position);
            mFragList.put(position, new WeakReference<>(page));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is dropped before the base class removes the fragment, so getItem never
            // serves a page that is being destroyed.
            mFragList.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // Read on every call, so after the item count changes, notifyDataSetChanged must be
            // called on the adapter.
            return nbFragments();
        }
    }
}
