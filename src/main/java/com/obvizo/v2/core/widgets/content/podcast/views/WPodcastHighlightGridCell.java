/*
 * Builds a grid cell for a highlighted podcast whose play icon and label are tinted with a
 * per-widget colour. The constructors inflate the layout into the inherited mContent, and
 * findViews caches the children. initUI applies fonts, the play colour, the localized play label
 * and an image effect overlay from a WPodcastHighlightGridUIParameters object.
 * generateWidgetParameters fills that object from WidgetsSettings. Getters expose most cached
 * views, but the view under the play icon is handled only inside initUI.
 */
package com.obvizo.v2.core.widgets.content.podcast.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.SquareImageView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WPodcastHighlightGridCell extends WidgetCommonCell {

	private GBTextView viewTextTitle;
	private GBTextView viewTextSubtitle;
	private SquareImageView viewImageBackground;
	private ImageView viewImagePlayIcon;
	private GBTextView viewTextPlayTxt;
	private LinearLayout viewLinearContainer;

    private View viewUnderPlayIcon;

	public WPodcastHighlightGridCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.widget_podcast_highlight_grid_cell_layout, mContent, true);
	}

	public WPodcastHighlightGridCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_podcast_highlight_grid_cell_layout, mContent, true);
	}

	public WPodcastHighlightGridCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.widget_podcast_highlight_grid_cell_layout, mContent, true);
	}

	/**
	 * Must run after inflation into mContent. Each cast throws ClassCastException on a mismatched
	 * view type, and a missing id leaves the field null.
	 */
	@Override
	protected void findViews() {
		viewTextTitle = ((GBTextView) findViewById(R.id.tvWCommonHighlightTitle));
		viewTextSubtitle = ((GBTextView) findViewById(R.id.tvWCommonHighlightSubtitle));
		viewImageBackground = ((SquareImageView) findViewById(R.id.ivWCommonHighlightGridBackgroundImage));
		viewImagePlayIcon = ((ImageView)findViewById(R.id.ivWPodcastHighlightPlayIcon));
		viewUnderPlayIcon = findViewById(R.id.ivWPodcastHighlightUnderPlayIcon);
		viewTextPlayTxt = ((GBTextView) findViewById(R.id.tvWPodcastHighlightPlayText));
		viewLinearContainer = ((LinearLayout)findViewById(R.id.layoutWCommonHighlightGridInfosContainer));
	}

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);
		// Requires a WPodcastHighlightGridUIParameters; any other subtype throws
		// ClassCastException.
		WPodcastHighlightGridUIParameters cellUiParameteres = (WPodcastHighlightGridUIParameters) uiParameters;

		viewTextTitle.setGBSettingsFont(cellUiParameteres.mTitleFont);
		viewTextSubtitle.setGBSettingsFont(cellUiParameteres.mSubtitleFont);

		// MULTIPLY scales each pixel's channels by the colour's channels. White parts of the icon
		// take the play colour exactly, and darker parts stay darker.
		viewImagePlayIcon.setColorFilter(cellUiParameteres.mPlayColor, PorterDuff.Mode.MULTIPLY);
		viewTextPlayTxt.setTextColor(cellUiParameteres.mPlayColor);
		viewTextPlayTxt.setText(Languages.getPlay());

		// Hidden only when the play colour exactly equals Color.WHITE (0xFFFFFFFF); any other
		// value, even near-white or white with lower alpha, shows it. INVISIBLE keeps its space,
		// so the layout does not shift.
		viewUnderPlayIcon.setVisibility(cellUiParameteres.mPlayColor == Color.WHITE ? View.INVISIBLE : View.VISIBLE);

		// Hands the effect setting and the info container to the shared overlay helper in UiUtils.
		UiUtils.generateEffectImageOverlay(cellUiParameteres.mEffectImage, viewLinearContainer);
    }

	public GBTextView getViewTextTitle() {
		return viewTextTitle;
	}

	public GBTextView getViewTextSubtitle() {
		return viewTextSubtitle;
	}

	public SquareImageView getViewImageBackground() {
		return viewImageBackground;
	}

	public ImageView getViewImagePlayIcon() {
		return viewImagePlayIcon;
	}

	public GBTextView getViewTextPlayTxt() {
		return viewTextPlayTxt;
	}

	public LinearLayout getViewLinearContainer() {
		return viewLinearContainer;
	}

	public static class WPodcastHighlightGridUIParameters extends WidgetCommonBaseUIParameters {

		public int mPlayColor;
		public int mContentAlignGravity;
		/**
		 * Starts at 0 until generateWidgetParameters assigns the per-widget value.
		 */
		public int mEffectImage = 0;

		@Override
		public WPodcastHighlightGridUIParameters generateWidgetParameters(final String sectionId, final String widgetId) {
			// The superclass call runs first. The two font assignments below come after it, so the
			// highlight fonts replace whatever the superclass left in mTitleFont and
			// mSubtitleFont.
			super.generateWidgetParameters(sectionId, widgetId);

			mPlayColor = WidgetsSettings.getGbsettingsWidgetsPlayColor(widgetId);
			// Gravity.LEFT | Gravity.TOP is 3 | 48 = 51, passed with widgetId to the settings
			// lookup.
			mContentAlignGravity = WidgetsSettings.getGbsettingsWidgetsContentAlignGravity(widgetId, Gravity.LEFT | Gravity.TOP);
			mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetId);
			mTitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightTitlefont(widgetId);
			mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightSubtitlefont(widgetId);

			// Returns this under the subtype so callers need no cast.
			return this;
		}
	}
}
