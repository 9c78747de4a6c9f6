/*
 * Shows a video page like the classic one but with a header picture below the navbar. It does this
 * by turning the header on and giving it the video's extra-large thumbnail, while everything else
 * comes from VideoDetailClassicFragment.
 */
package com.obvizo.v2.core.videos.detail.fragments;

import android.widget.RelativeLayout;

import com.obvizo.v2.core.data.models.content.GBVideo;

/**
 * Video page of the banner template: the video's picture in a header under the navbar, then the classic page.
 */
public class VideoDetailBannerFragment extends VideoDetailClassicFragment {

    public VideoDetailBannerFragment() {
    }

    public VideoDetailBannerFragment(String sectionId, GBVideo video, int textFontSize, int additionnalPaddingBottom, RelativeLayout fullScreenVideo) {
        super(sectionId, video, textFontSize, additionnalPaddingBottom, fullScreenVideo);
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected String getHeaderImageUrl() {
        return mVideo.getXLargeThumbnailByDensity();
    }
}
