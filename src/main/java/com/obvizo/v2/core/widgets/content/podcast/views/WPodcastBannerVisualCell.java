/*
 * Builds a podcast banner cell sized to 90% of the screen width. The constructors inflate its
 * layout into the inherited mContent, findViews caches the children, and initUI styles them.
 * initUI reads the base WidgetCommonBaseUIParameters without a subclass cast, so any parameters
 * subtype is accepted. It sets the title and subtitle fonts, the localized play label and the
 * subtitle's visibility. It also sets the info container's padding, which depends on whether the
 * cell has a background colour. Getters expose the cached views for filling in content.
 */
package com.obvizo.v2.core.widgets.content.podcast.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WPodcastBannerVisualCell extends WidgetCommonCell {

    private static final String TAG = WPodcastBannerVisualCell.class.getSimpleName();

    private GBTextView viewTextTitle;
    private GBTextView viewTextSubtitle;
	private GBTextView viewTextPlay;
    private ImageView viewImageThumbnail;
	private ViewGroup viewContainerThumbnail;
	private ViewGroup viewInfosContainer;

    /**
     * Each constructor inflates the same layout into mContent, so findViews finds the same ids
     * whichever constructor is used.
     */
    public WPodcastBannerVisualCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_banner_visual_layout, mContent, true);
    }

    public WPodcastBannerVisualCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_banner_visual_layout, mContent, true);
    }

    public WPodcastBannerVisualCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_banner_visual_layout, mContent, true);
    }

	/**
	 * Must run after inflation. A view of the wrong type throws ClassCastException, and a missing
	 * id leaves a null field.
	 */
	@Override
	protected void findViews() {
        viewTextTitle = ((GBTextView)findViewById(R.id.tvWPodcastBannerVisualTitle));
        viewTextSubtitle = ((GBTextView)findViewById(R.id.tvWPodcastBannerVisualSubtitle));
		viewTextPlay = ((GBTextView)findViewById(R.id.tvWPodcastBannerVisualPlayTxt));
        viewImageThumbnail = ((ImageView)findViewById(R.id.ivWPodcastBannerVisualThumbnail));
		viewContainerThumbnail = ((ViewGroup)findViewById(R.id.frameWPodcastBannerVisualThumbnailContainer));
		viewInfosContainer = (ViewGroup)findViewById(R.id.cell_infos_container);
	}

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);

        // The width is 90% of the screen's x dimension, truncated to an int; for a 1080-pixel-wide
        // screen, 1080 * 0.9 gives 972.
        int layoutWidth = (int)(UiUtils.getScreenDimensions(getContext()).x * 0.9);

        // Assumes mContent already has FrameLayout.LayoutParams; only the width is changed.
        FrameLayout.LayoutParams lpFrameContainerParams = (FrameLayout.LayoutParams)mContent.getLayoutParams();
        lpFrameContainerParams.width = layoutWidth;
        mContent.setLayoutParams(lpFrameContainerParams);
        invalidate();

        viewTextTitle.setGBSettingsFont(uiParameters.mTitleFont);
        viewTextSubtitle.setGBSettingsFont(uiParameters.mSubtitleFont);
		viewTextPlay.setText(Languages.getPlay());

        // GONE takes the subtitle out of the layout rather than leaving a blank gap.
        if (uiParameters.mShowInfos) {
            viewTextSubtitle.setVisibility(View.VISIBLE);
        } else {
            viewTextSubtitle.setVisibility(View.GONE);
        }

        final int containerPadding = getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_items_padding);
        // A background colour of 0 is fully transparent, and in that case the left padding is
        // dropped; otherwise every side gets the same inset. With a 16 px dimension, that gives
        // (0,16,16,16) versus (16,16,16,16).
        if (uiParameters.mCellBackgroundColor == 0) {
			viewInfosContainer.setPadding(0, containerPadding, containerPadding, containerPadding);
		} else {
			viewInfosContainer.setPadding(containerPadding, containerPadding, containerPadding, containerPadding);
		}
    }

    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    public GBTextView getViewTextSubtitle() {
        return viewTextSubtitle;
    }

    public GBTextView getViewTextPlay() {
        return viewTextPlay;
    }

    public ImageView getViewImageThumbnail() {
        return viewImageThumbnail;
    }

    public ViewGroup getViewContainerThumbnail() {
        return viewContainerThumbnail;
    }
}
