/*
 * Builds one coupon row for the visual list layout by inflating a fixed layout into this
 * RelativeLayout and keeping references to its image, distance and text views. The nested
 * parameters class reads a section's colors, margins, border color, infos font and visibility
 * flags from settings. initUI then turns those margins into padding, draws an optional border and
 * applies the fonts. Callers fill the image and texts through the getters.
 */
package com.obvizo.v2.core.couponing.list.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;

public class CouponingListVisualItemView extends RelativeLayout
{

	// ui components
	private ViewGroup viewMainContainer;
    private ViewGroup viewFrameBackground;
	private ViewGroup viewDistanceContainer;
    private ImageView viewIVCouponImage;
    private GBTextView viewTVCouponDistanceLabel;
    private GBTextView viewTVCouponInfoTitle;
    private GBTextView viewTVCouponInfoSubtitle;
    private GBTextView viewTVCouponInfoInfosText;

	/** constructors **/

	public CouponingListVisualItemView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initializeLayout(context);
	}

	public CouponingListVisualItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initializeLayout(context);
	}

	public CouponingListVisualItemView(Context context)
	{
		super(context);
		initializeLayout(context);
	}

	/** private methods **/
	private void initializeLayout(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.couponing_list_visual_item, this, true);

        // we get references to all ui components
        viewMainContainer = (ViewGroup) findViewById(R.id.layoutCouponingListVisualItemContainer);
        viewDistanceContainer = (ViewGroup) findViewById(R.id.layoutCouponingListVisualDistanceContainer);
        viewIVCouponImage = (ImageView) findViewById(R.id.ivCouponingListVisualItemImage);
        viewTVCouponDistanceLabel = (GBTextView) findViewById(R.id.tvCouponingDistanceLabelLayoutDistanceLabel);
        viewTVCouponInfoTitle = (GBTextView) findViewById(R.id.tvCouponingListVisualInfoTitle);
        viewTVCouponInfoSubtitle = (GBTextView) findViewById(R.id.tvCouponingListVisualInfoSubtitle);
        viewTVCouponInfoInfosText = (GBTextView) findViewById(R.id.tvCouponingListVisualInfoValidDate);
        viewFrameBackground = (ViewGroup) findViewById(R.id.frameCouponingListVisualBackground);
    }

	/** subclasses **/
	public static class CouponingListVisualItemUIParameters extends CommonListCellBaseUIParameters
    {
	    // ui attributes
    	public GBSettingsFont mInfosFont;
    	public String mInfosContenttype;

		public float mCellBackgroundOpacity;
		public int   mBorderColor;
		public boolean mShowInfos;
		public boolean mShowDistance;
		public int marginTop;
        public int marginRight;
        public int marginBottom;
        public int marginLeft;

		/**
		 * Fills the base attributes through the parent, then reads this layout's settings.
		 * marginTop is fixed at 0, and the side and bottom margins come from settings getters,
		 * each called with a true flag. Returns this for direct use in initUI.
		 */
		@Override
		public CouponingListVisualItemUIParameters generateParameters(String pSectionId)
		{
			// we call the parent method to get base attributes
			super.generateParameters(pSectionId);

			this.mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId);
			this.mCellBackgroundOpacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId);

			this.marginTop = 0;
			this.marginBottom = Settings.getGbsettingsSectionsMarginBottom(pSectionId, true);
			this.marginRight =Settings.getGbsettingsSectionsMarginRight(pSectionId, true);
			this.marginLeft = Settings.getGbsettingsSectionsMarginLeft(pSectionId, true);

			this.mBorderColor = Settings.getGbsettingsSectionsBordercolor(pSectionId);

            this.mInfosFont = Settings.getGbsettingsSectionsInfosfont(pSectionId);
            this.mInfosContenttype = Settings.getGbsettingsSectionsInfosContentType(pSectionId);

			this.mShowInfos = Settings.getGbsettingsSectionsShowinfos(pSectionId);
			this.mShowDistance = Settings.getGbsettingsSectionsShowDistance(pSectionId);
			return this;
		}
    }

	public void initUI(CouponingListVisualItemUIParameters pUIParameters)
    {
        viewFrameBackground.setBackgroundColor(pUIParameters.mCellBackgroundColor);
        viewFrameBackground.setAlpha(pUIParameters.mCellBackgroundOpacity);

        // The margins are applied as padding on this view, so the gap lies inside the cell. The
        // top is always 0 here, matching marginTop.
        this.setPadding(pUIParameters.marginLeft, 0, pUIParameters.marginRight, pUIParameters.marginBottom);
		// A border is drawn only when both side margins are positive and the border color is not
		// 0. For example, left 8 and right 0 give no border.
		if(pUIParameters.marginLeft > 0 && pUIParameters.marginRight > 0 && pUIParameters.mBorderColor != 0)
		{
			int borderSize = UiUtils.convertDpToPixel(1.0F, this.getContext());
			// A padding of 1 dp, converted to pixels, on every side lets the border background
			// show around the inner content.
			viewMainContainer.setPadding(borderSize, borderSize, borderSize, borderSize);
			viewMainContainer.setBackground(UiUtils.generateBackgroundBorder(getContext(), pUIParameters.mBorderColor));
		}else
			viewMainContainer.setBackgroundColor(Color.TRANSPARENT);

        viewTVCouponInfoTitle.setGBSettingsFont(pUIParameters.mTitleFont);
        viewTVCouponInfoSubtitle.setGBSettingsFont(pUIParameters.mSubtitleFont);
        viewTVCouponInfoInfosText.setGBSettingsFont(pUIParameters.mInfosFont);
    }

    //** Getters & Setters

	public ViewGroup getViewMainContainer()
	{
		return viewMainContainer;
	}

	public ViewGroup getViewDistanceContainer()
	{
		return viewDistanceContainer;
	}

	public ImageView getViewIVCouponImage()
	{
		return viewIVCouponImage;
	}

	public GBTextView getViewTVCouponDistanceLabel()
	{
		return viewTVCouponDistanceLabel;
	}

	public GBTextView getViewTVCouponInfoTitle()
	{
		return viewTVCouponInfoTitle;
	}

	public GBTextView getViewTVCouponInfoSubtitle()
	{
		return viewTVCouponInfoSubtitle;
	}

	public GBTextView getViewTVCouponInfoInfosText()
	{
		return viewTVCouponInfoInfosText;
	}

    public ViewGroup getViewFrameBackground()
    {
        return viewFrameBackground;
    }
}
