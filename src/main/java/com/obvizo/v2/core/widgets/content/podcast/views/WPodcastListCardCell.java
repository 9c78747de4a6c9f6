package com.obvizo.v2.core.widgets.content.podcast.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.TriangleShapeView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetUtils;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;

/**
 * @brief Podcast List CARD Widget Cell View
 */
public class WPodcastListCardCell extends WidgetUnderNavbarCommonCell {
	
	// Current card view type (CARD or SPLIT)
	private CardViewType currentCardViewType = null;

	/**
	 * Fields below are assigned only in findViews() and stay null until it has run.
	 */
	private ViewGroup viewThumbnailContainer;
	private LinearLayout viewLinearInfosContainer;
	private TriangleShapeView viewTriangleShape;
	private GBTextView viewTextTitle;
	private GBTextView viewTextSubtitle;
	private GBTextView viewTextInfos;
	private ImageView viewImageThumbnail;
	
	/* Constructors */
	public WPodcastListCardCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// Layout is inflated into the cell_content container provided by the superclass, so that
		// container must exist once super() returns.
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater li = LayoutInflater.from(context);
		li.inflate(R.layout.widget_podcast_list_card_layout, vg , true);
	}
	public WPodcastListCardCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater li = LayoutInflater.from(context);
		li.inflate(R.layout.widget_podcast_list_card_layout, vg , true);
	}
	public WPodcastListCardCell(Context context) {
    	super(context);
    	
    	ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
    	LayoutInflater li = LayoutInflater.from(context);
    	li.inflate(R.layout.widget_podcast_list_card_layout, vg , true);
    }

	/**
	 * Bind views to variables
	 */
	@Override
	protected void findViews() {
		// Every id looked up here must exist in widget_podcast_list_card_layout, or the casts and
		// later uses fail.
		viewThumbnailContainer = (ViewGroup) findViewById(R.id.frameWPodcastListCardThumbnailContainer);
		viewTextTitle = (GBTextView) findViewById(R.id.tvWPodcastListCardTitle);
		viewTextSubtitle = (GBTextView) findViewById(R.id.tvWPodcastListCardSubtitle);
		viewTextInfos = (GBTextView) findViewById(R.id.tvWPodcastListCardInfos);
		viewImageThumbnail = (ImageView) findViewById(R.id.ivWPodcastListCardThumbnailImage);
		viewTriangleShape = (TriangleShapeView) findViewById(R.id.viewWPodcastListCardTriangleShape);
		viewLinearInfosContainer = (LinearLayout) findViewById(R.id.linearWPodcastListCardInfosVerticalLayout);
	}
	
	/**
	 * Initialize Podcast List CARD Widget Cell UI based on given parameters
	 * 
	 * @param uiParameters {@link WidgetPodcastListCardUIParams} object
	 */
	@Override
	public void initUI(WidgetCommonBaseUIParameters uiParameters) {
		super.initUI(uiParameters);
		// Only a WidgetPodcastListCardUIParams instance is accepted; any other subclass of
		// WidgetCommonBaseUIParameters throws ClassCastException here.
		WidgetPodcastListCardUIParams listCardUIParams = (WidgetPodcastListCardUIParams) uiParameters;
		
		// Apply common fonts
		viewTextTitle.setGBSettingsFont(listCardUIParams.mUneTitleFont);
		viewTextSubtitle.setGBSettingsFont(listCardUIParams.mUneSubtitleFont);
		viewTextInfos.setGBSettingsFont(listCardUIParams.mUneTextFont);

		// Set visibility options
		viewTextSubtitle.setVisibility(listCardUIParams.mShowInfos ? View.VISIBLE : View.GONE);
		// The subtitle follows the mShowInfos flag and the infos view follows the mShowText flag.
		viewTextInfos.setVisibility(listCardUIParams.mShowText ? View.VISIBLE : View.GONE);

		// Apply card and split card background colors
		int cellBackgroundColor = getSplitCardColor(uiParameters);
		// Content background and triangle share one color so the triangle blends into the card.
		mContent.setBackgroundColor(cellBackgroundColor);
		viewTriangleShape.setColor(cellBackgroundColor);
	}

	/**
	 * Setup content minimum height in UnderNavbar mode and switch current card type
	 */
	@Override
	public void initUnderNavbarMode() {
		// Add extra height to the widget's root layout (content) in Under Navbar mode
		mContent.setMinimumHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(getContext(), true));
		
		// Switch to current card view type to apply the appropriate dimensions
		switchCardViewType(currentCardViewType, true);
	}
	
	/**
	 * Setup content minimum height in Standard mode and switch current card type
	 */
	@Override
	public void initStandardMode() {
		// Same as the under-navbar path but without the navbar height, so the minimum height is
		// shorter.
		mContent.setMinimumHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(getContext(), false));
		
		// currentCardViewType is null until switchCardViewType or setCurrentCardViewType has run;
		// a switch on null throws NullPointerException.
		switchCardViewType(currentCardViewType, false);
	}
	
	/**
	 * Switch between CARD and SPLIT card view type
	 * 
	 * @param cardViewType card view type to apply
	 * @param withNavbarHeight whether the thumbnail height includes the navbar height
	 */
	public void switchCardViewType(CardViewType cardViewType, boolean withNavbarHeight) {

		// Each branch rewrites the same layout params, so switching back and forth does not leave
		// stale margins or heights. Each branch clears the other branch's RelativeLayout rule, so
		// ALIGN_TOP and BELOW are never both present after switching.
		switch (cardViewType) {
		case SPLIT:
			// Show triangle shape
			this.getViewTriangleShape().setVisibility(View.VISIBLE);

			// Align Infos container with the triangle shape top
			RelativeLayout.LayoutParams lpInfosContainer = (RelativeLayout.LayoutParams) viewLinearInfosContainer.getLayoutParams();
			// In SPLIT mode the infos block is anchored to the triangle's top rather than under
			// the thumbnail.
			lpInfosContainer.addRule(RelativeLayout.BELOW, 0);
			lpInfosContainer.addRule(RelativeLayout.ALIGN_TOP, R.id.viewWPodcastListCardTriangleShape);
			lpInfosContainer.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_common_list_split_top_margin);
			viewLinearInfosContainer.setLayoutParams(lpInfosContainer);

			LinearLayout.LayoutParams lpSubtitle = (LinearLayout.LayoutParams) getViewTextSubtitle().getLayoutParams();
			lpSubtitle.rightMargin = getResources().getDimensionPixelSize(R.dimen.widget_common_list_card_title_margin_right);
			getViewTextSubtitle().setLayoutParams(lpSubtitle);

			// Fix thumbnail container height for SPLIT card view
			ViewGroup.LayoutParams lpImage = viewThumbnailContainer.getLayoutParams();
			// SPLIT mode uses its own thumbnail height, which the infos container overlaps.
			lpImage.height = WidgetUtils.getWidgetCardSplitThumbnailHeight(getContext(), withNavbarHeight);
			viewThumbnailContainer.setLayoutParams(lpImage);
			break;
		case CARD:
		default:
			// Hide triangle shape
			this.getViewTriangleShape().setVisibility(View.GONE);

			// Put margin top in Infos container
			RelativeLayout.LayoutParams lpInfosContainer2 = (RelativeLayout.LayoutParams) viewLinearInfosContainer.getLayoutParams();
			lpInfosContainer2.addRule(RelativeLayout.ALIGN_TOP, 0);
			lpInfosContainer2.addRule(RelativeLayout.BELOW, R.id.frameWPodcastListCardThumbnailContainer);
			lpInfosContainer2.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_common_list_card_top_margin);
			viewLinearInfosContainer.setLayoutParams(lpInfosContainer2);

			LinearLayout.LayoutParams lpSubtitle2 = (LinearLayout.LayoutParams) getViewTextSubtitle().getLayoutParams();
			// The margin is reset to zero so that a previous SPLIT margin does not carry over.
			lpSubtitle2.rightMargin = 0;
			getViewTextSubtitle().setLayoutParams(lpSubtitle2);

			// Fix thumbnail container height for CARD card view
			ViewGroup.LayoutParams lpImage2 = viewThumbnailContainer.getLayoutParams();
			// CARD mode uses the full card thumbnail height; the infos sit below it.
			lpImage2.height = WidgetUtils.getWidgetCardThumbnailHeight(getContext(), withNavbarHeight);
			viewThumbnailContainer.setLayoutParams(lpImage2);
			break;
		}

		// Set card view type
		currentCardViewType = cardViewType;
	}
	
	/* Getters */
	public LinearLayout getViewLinearInfosContainer() {
		return viewLinearInfosContainer;
	}

	public GBTextView getViewTextTitle() {
		return viewTextTitle;
	}

	public GBTextView getViewTextSubtitle() {
		return viewTextSubtitle;
	}

	public GBTextView getViewTextInfos() {
		return viewTextInfos;
	}
	
	public TriangleShapeView getViewTriangleShape() {
		return viewTriangleShape;
	}
	
	public ImageView getViewImageThumbnail() {
		return viewImageThumbnail;
	}
	
	public CardViewType getCurrentCardViewType() {
		return currentCardViewType;
	}
	
	/* Setters */
	public void setCurrentCardViewType(CardViewType currentCardViewType) {
		// This only stores the type; the layout is updated on the next
		// initUnderNavbarMode/initStandardMode or switchCardViewType call.
		this.currentCardViewType = currentCardViewType;
	}

	/**
	 * @brief Cards view types possibles
	 */
	public enum CardViewType {
		CARD,
		SPLIT
	}
	
	/**
	 * @brief WidgetPodcastListCard UI Parameters
	 */
	public static class WidgetPodcastListCardUIParams extends WidgetCommonBaseUIParameters {

		/**
		 * UneTitleFont
		 */
		public GBSettingsFont mUneTitleFont;

		/**
		 * UneSubtitleFont
		 */
		public GBSettingsFont mUneSubtitleFont;

		/**
		 * UneTextFont
		 */
		public GBSettingsFont mUneTextFont;
		
		/**
		 * ShowText flag
		 */
		public boolean mShowText;

		@Override
		public WidgetCommonBaseUIParameters generateWidgetParameters(String gbcsId, String gbwPrefix) {
			super.generateWidgetParameters(gbcsId, gbwPrefix);
			// All fonts and the flag are read under the same widget prefix, after the base
			// parameters.
			mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(gbwPrefix);
			mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(gbwPrefix);
			mUneTextFont = WidgetsSettings.getGbsettingsWidgetsUnetextfont(gbwPrefix);
			mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(gbwPrefix);
			return this;
		}
	}
}
