/*
 * Extends the live radio with a now-playing line. While the screen is resumed, mRefresh asks
 * DataManager for the feed at mMetadataUrl every REFRESH_DELAY ms, and itemsRetrieved shows the
 * first GBLivePlus item's title, author and image. onCreate takes the stream and feed from the
 * given Properties, or else takes the feed from the section's content source, after the parent has
 * read the stream from settings. onResume starts the loop and onPause removes it, so no refresh
 * runs while the screen is hidden.
 */
package com.obvizo.v2.core.live.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.data.Settings;

import java.util.Properties;

/**
 * Live radio that also shows what plays now: the first "live" item of the section's feed (its
 * content source), read again every REFRESH_DELAY ms while shown. A live made by a plugin gives
 * its values in Properties instead of settings: "streamUrl", "title", "metadataUrl" (the feed).
 */
public class LivePlusRadioClassic extends LiveRadioClassic implements IDataManager.ItemsListener {

    private static final String TAG = LivePlusRadioClassic.class.getSimpleName();
    private static final long REFRESH_DELAY = 20000;

    /**
     * Bound to the looper of the thread that builds the fragment, where mRefresh then always runs.
     */
    private final Handler mHandler = new Handler();
    private String mMetadataUrl;

    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            // With no feed no request is made, but the loop keeps going.
            if (Utils.isStringValid(mMetadataUrl)) {
                DataManager.instance().getItems(LivePlusRadioClassic.this, mMetadataUrl, mSectionId, 0, null, false, false, false, false, false);
            }
            // Each run schedules the next one, so only removeCallbacks in onPause ends the loop.
            mHandler.postDelayed(this, REFRESH_DELAY);
        }
    };

    public LivePlusRadioClassic() {
        super();
    }

    public LivePlusRadioClassic(String sectionId) {
        super(sectionId);
    }

    public LivePlusRadioClassic(String sectionId, Properties params) {
        super(sectionId);
        // Properties is Serializable, so it can be kept in the arguments and read back after
        // re-creation.
        getArguments().putSerializable("params", params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Properties params = (Properties) getArguments().getSerializable("params");
        if (params != null) {
            // This replaces the stream the parent read from settings, so super.onCreate must run
            // first.
            mStreamUrl = params.getProperty("streamUrl");
            mMetadataUrl = params.getProperty("metadataUrl");
        } else {
            mMetadataUrl = Settings.getGbsettingsSectionsContentsourceObject(mSectionId).getRequestString();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Properties params = (Properties) getArguments().getSerializable("params");
        if (params != null && Utils.isStringValid(params.getProperty("title"))) {
            mTitle.setText(params.getProperty("title"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first refresh is posted with no delay; the following ones come every REFRESH_DELAY
        // ms.
        mHandler.post(mRefresh);
    }

    @Override
    public void onPause() {
        mHandler.removeCallbacks(mRefresh);
        super.onPause();
    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer container) {
        // Answers can arrive after the view is gone; without a view, or when the fragment is not
        // added, they are dropped.
        if (mTitle == null || !isAdded()) {
            return;
        }
        // Only the first GBLivePlus is shown. An answer without one leaves the title and subtitle
        // as they were.
        for (GBItem item : container.items) {
            if (item instanceof GBLivePlus) {
                GBLivePlus live = (GBLivePlus) item;
                mTitle.setText(live.getTitle());
                mSubtitle.setText(live.getAuthor());
                // A song without an image keeps the thumb already shown.
                if (Utils.isStringValid(live.getSongImage())) {
                    DataManager.instance().loadItemImage(live.getSongImage(), mThumb,
                            DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsLivedefaultthumbImageUrl(mSectionId)));
                }
                return;
            }
        }
    }

    @Override
    public void itemsNotRetrieved() {
        GBLog.w(TAG, "Now playing not retrieved from " + mMetadataUrl);
    }
}
