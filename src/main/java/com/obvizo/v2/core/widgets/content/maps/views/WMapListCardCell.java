package com.obvizo.v2.core.widgets.content.maps.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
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
 * @description Defines a list card cell for the widget maps list
 * @see {@link WidgetCommonCell}
 */
public class WMapListCardCell extends WidgetUnderNavbarCommonCell {

	/** The type of the card view (CARD/SPLIT) */
	public enum CardViewType {
		CARD,
		SPLIT,
	}

	/**
	 * In CARD mode this container is placed below the thumbnail, and in SPLIT mode it is aligned
	 * with the top of the triangle shape.
	 */
	private LinearLayout viewLinearInfosContainer;
	public GBTextView viewTextAddress;
	public ViewGroup viewContainerAddress;
	public GBTextView viewTextDistance;
	private ViewGroup viewThumbnailContainer;
	private ImageView viewImageThumbnail;
	private TriangleShapeView viewTriangleShape;
	private GBTextView viewTextTitle;
	private GBTextView viewTextSubtitle;
	/**
	 * Starts as null, so a mode switch made before switchCardViewType or setCurrentCardViewType
	 * has run passes null to the switch, and switching on a null enum throws a
	 * NullPointerException.
	 */
	private CardViewType currentCardViewType = null;

	public WMapListCardCell(Context context) {
		super(context);
		// The layout is inflated after super returns, so it goes into the mContent that the parent
		// constructor has already set up.
		LayoutInflater.from(context).inflate(R.layout.widget_map_list_card_cell, mContent, true);
	}

	public WMapListCardCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.widget_map_list_card_cell, mContent, true);
	}

	public WMapListCardCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_map_list_card_cell, mContent, true);
	}

	/**
	 * Defines the parameters object for the {@link WMapListCardCell}
	 */
	public static class UIParameters extends WidgetCommonBaseUIParameters {

		public boolean mShowText;
		public GBSettingsFont mTextFont;
		public GBSettingsFont mDistanceFont;

		/**
		 * Override generateWidgetParameters
		 * @see com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters#generateWidgetParameters(java.lang.String, java.lang.String)
		 */
		@Override
		public UIParameters generateWidgetParameters(String sectionId, String widgetId) {
			super.generateWidgetParameters(sectionId, widgetId);

			// Side margins are forced to zero, so this card cell ignores whatever margins the base
			// parameters chose.
			mMarginLeft = 0;
			mMarginRight = 0;
			mTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(widgetId);
			mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(widgetId);
			mTextFont = WidgetsSettings.getGbsettingsWidgetsUnetextfont(widgetId);
			mDistanceFont = WidgetsSettings.getGbsettingsWidgetsUnedistancefont(widgetId);
			mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(widgetId);

			return this;
		}
	}

	/**
	 * Display the cell in the default mode
	 * @see com.obvizo.v2.core.widgets.common.views.WidgetCommonCell#initUI()
	 */
	public void initUI(UIParameters cellParameters) {

		// The parent initialisation runs first, and the per-view settings below then override what
		// it applied.
		super.initUI(cellParameters);

		final Resources r = getResources();

		// Set the text fonts
		viewTextTitle.setGBSettingsFont(cellParameters.mTitleFont);
		viewTextDistance.setGBSettingsFont(cellParameters.mDistanceFont);

		// Set the subtitle text if the parameter allows to
		if (cellParameters.mShowInfos) {
			viewTextSubtitle.setGBSettingsFont(cellParameters.mTextFont);
			viewTextSubtitle.setVisibility(View.VISIBLE);
		}

		// Show the address icon only if the text address is visible
		if (cellParameters.mShowText) {
			findViewById(R.id.layoutWMapListCardAddressContainer).setVisibility(View.VISIBLE);
			// The address text takes the subtitle font, not mTextFont, and its icon is tinted with
			// that same font colour.
			viewTextAddress.setGBSettingsFont(cellParameters.mSubtitleFont);

			final ImageView oAddressIcon;
			// In right-to-left layouts the icon on the right is used, so it sits at the reading
			// start of the address line.
			if (cellParameters.mIsRtl) {
				oAddressIcon = (ImageView) findViewById(R.id.ivWMapListCardAddressIconRight);
			} else {
				oAddressIcon = (ImageView) findViewById(R.id.ivWMapListCardAddressIconLeft);
			}
			// A new bitmap is decoded and tinted each time initUI runs. The tint colour comes from
			// mSubtitleFont, so that font must be non-null.
			Bitmap oMapIcon = BitmapFactory.decodeResource(r, R.drawable.ic_address_icon);
			oMapIcon = UiUtils.createColoredBitmap(oMapIcon, cellParameters.mSubtitleFont.getColor());
			oAddressIcon.setImageBitmap(oMapIcon);
			oAddressIcon.setVisibility(View.VISIBLE);
		}

		// Set the RTL attributes
		if (cellParameters.mIsRtl) {
			viewTextTitle.setGravity(Gravity.RIGHT);
			viewTextSubtitle.setGravity(Gravity.RIGHT);
			viewTextAddress.setGravity(Gravity.RIGHT);
			viewTextDistance.setGravity(Gravity.RIGHT);
		}

		// The same colour fills both the content background and the triangle, so the triangle
		// blends into the card behind it.
		final int iBgableColor = getSplitCardColor(cellParameters);
		mContent.setBackgroundColor(iBgableColor);
		viewTriangleShape.setColor(iBgableColor);
	}

	/**
	 * Connect views from the xml
	 * @see com.obvizo.v2.core.widgets.common.views.WidgetCommonCell#findViews()
	 */
	@Override
	protected void findViews() {

		viewTextAddress = (GBTextView) findViewById(R.id.tvWMapListCardAddressText);
		viewContainerAddress = (ViewGroup) findViewById(R.id.layoutWMapListCardAddressContainer);
		viewTextDistance = (GBTextView) findViewById(R.id.map_distance);

		viewThumbnailContainer = (ViewGroup) findViewById(R.id.frameWMapListCardThumbnailContainer);
		viewTextTitle = (GBTextView) findViewById(R.id.tvWMapListCardTitle);
		viewTextSubtitle = (GBTextView) findViewById(R.id.tvWMapListCardSubtitle);

		viewImageThumbnail = (ImageView) findViewById(R.id.ivWMapListCardThumbnailImage);
		viewTriangleShape = (TriangleShapeView) findViewById(R.id.viewWMapListCardTriangleShape);
		viewLinearInfosContainer = (LinearLayout) findViewById(R.id.linearWMapListCardInfosVerticalLayout);
	}

	/**
	 * Init the position according to the visibility of the navbar
	 * @see com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell#initUnderNavbarMode()
	 */
	@Override
	public void initUnderNavbarMode() {

		// Define the minimum height of the cell content = height of the screen
		mContent.setMinimumHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(getContext(), true));

		// Resize the widget cell before entering under navbar mode
		switchCardViewType(currentCardViewType, true);
	}

	/**
	 * Init the position according to the visibility of the navbar
	 * @see com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell#initStandardMode()
	 */
	@Override
	public void initStandardMode() {

		// Define the minimum height of the cell content = height of the screen minus the navbar height
		mContent.setMinimumHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(getContext(), false));

		// Resize the widget cell after exiting under navbar mode
		switchCardViewType(currentCardViewType, false);
	}

	/**
	 * Resize differently the card cell according to its type (card/split view)
	 * @param newCardViewType
	 *            The new type of the cell
	 * @param underNavbar
	 *            The visibility of the navbar
	 */
	public void switchCardViewType(CardViewType newCardViewType, final boolean underNavbar) {

		RelativeLayout.LayoutParams lp;
		LinearLayout.LayoutParams llp;
		ViewGroup.LayoutParams vgp;
		Resources r = getResources();

		// A null type throws here. Each branch clears the rule that the other branch sets, so the
		// BELOW and ALIGN_TOP rules never stay on the params
		// together.
		switch (newCardViewType) {
			case CARD:
				// Hide the triangle shape image view
				getViewTriangleShape().setVisibility(View.GONE);

				// Change layout params to be displayed correctly
				lp = (RelativeLayout.LayoutParams) viewLinearInfosContainer.getLayoutParams();
				lp.addRule(RelativeLayout.ALIGN_TOP, 0);
				lp.addRule(RelativeLayout.BELOW, R.id.frameWMapListCardThumbnailContainer);
				lp.topMargin = r.getDimensionPixelSize(R.dimen.widget_common_list_card_top_margin);
				viewLinearInfosContainer.setLayoutParams(lp);

				llp = (LinearLayout.LayoutParams) getViewTextSubtitle().getLayoutParams();
				// In CARD mode the subtitle has no right margin. SPLIT mode adds one, which keeps
				// the text away from the triangle.
				llp.rightMargin = 0;
				getViewTextSubtitle().setLayoutParams(llp);

				vgp = viewThumbnailContainer.getLayoutParams();
				vgp.height = WidgetUtils.getWidgetCardThumbnailHeight(getContext(), underNavbar);
				viewThumbnailContainer.setLayoutParams(vgp);

				break;

			case SPLIT:
				// Show the triangle shape image view
				getViewTriangleShape().setVisibility(View.VISIBLE);

				// Change layout params to be displayed correctly
				lp = (RelativeLayout.LayoutParams) viewLinearInfosContainer.getLayoutParams();
				lp.addRule(RelativeLayout.BELOW, 0);
				lp.addRule(RelativeLayout.ALIGN_TOP, R.id.viewWMapListCardTriangleShape);
				lp.topMargin = r.getDimensionPixelSize(R.dimen.widget_common_list_split_top_margin);
				viewLinearInfosContainer.setLayoutParams(lp);

				llp = (LinearLayout.LayoutParams) getViewTextSubtitle().getLayoutParams();
				llp.rightMargin = r.getDimensionPixelSize(R.dimen.widget_common_list_card_title_margin_right);
				getViewTextSubtitle().setLayoutParams(llp);

				vgp = viewThumbnailContainer.getLayoutParams();
				vgp.height = WidgetUtils.getWidgetCardSplitThumbnailHeight(getContext(), underNavbar);
				viewThumbnailContainer.setLayoutParams(vgp);

				break;
		}

		// Set the cell view card type
		currentCardViewType = newCardViewType;
	}

	/**
	 * Set the current card view type (CARD/SPLIT)
	 * @param newCurrentCardViewType
	 */
	public void setCurrentCardViewType(CardViewType newCurrentCardViewType) {
		currentCardViewType = newCurrentCardViewType;
	}

	/** Return the textview for the cell title */
	public GBTextView getViewTextTitle() {
		return viewTextTitle;
	}

	/** Return the textview for the cell subtitle */
	public GBTextView getViewTextSubtitle() {
		return viewTextSubtitle;
	}

	/** Return the thumbnail container */
	public ViewGroup getViewThumbnailContainer() {
		return viewThumbnailContainer;
	}

	/** Return the thumbnail image imageview */
	public ImageView getViewImageThumbnail() {
		return viewImageThumbnail;
	}

	/** Return the triangle shape view */
	public TriangleShapeView getViewTriangleShape() {
		return viewTriangleShape;
	}

	/** Return the layout container for the title and subtitle */
	public LinearLayout getViewLinearInfosContainer() {
		return viewLinearInfosContainer;
	}

	/** Return the textview for the address */
	public GBTextView getViewTextAddress() {
		return viewTextAddress;
	}

	/** Return the layout container for the address icon and address text */
	public ViewGroup getViewContainerAddress() {
		return viewContainerAddress;
	}

	/** Return the textview for the distance */
	public GBTextView getViewTextDistance() {
		return viewTextDistance;
	}

	/** Return the current card view type (CARD/SPLIT) */
	public CardViewType getCurrentCardViewType() {
		return currentCardViewType;
	}
}
