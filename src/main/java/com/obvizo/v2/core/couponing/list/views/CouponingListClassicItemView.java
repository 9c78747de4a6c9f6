/*
 * Builds one coupon row for the classic list layout by inflating a fixed layout into this
 * RelativeLayout and keeping references to its child views. The nested parameters class reads a
 * section's settings once, and initUI applies them to the background, fonts and separator.
 * setupThumbFormat then picks the left or right side container, which is also where the thumbnail
 * and distance views are bound. It must therefore run before setDistanceText. The text setters
 * show or hide their views according to the content passed in.
 */
package com.obvizo.v2.core.couponing.list.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class CouponingListClassicItemView extends RelativeLayout
{

	// ui components
	protected ViewGroup viewMainContainer;
	protected ViewGroup viewLeftContainer;
	protected ViewGroup viewRightContainer;
	protected ViewGroup viewFrameBackground;
	protected LinearLayout viewLLCenterContainer;
	/**
	 * These three fields are assigned only by setupThumbFormat, from the side container it
	 * selects. They stay null until that method has run.
	 */
	protected ImageView viewIvThumb;
    protected ViewGroup viewDistanceContainer;
    protected GBTextView viewTVDistanceLabel;
    protected GBTextView viewTVTitle;
    protected GBTextView viewTVSubtitle;
    protected GBTextView viewTVInfos;
    protected ImageView viewIVBottomSeparator;

	/** constructors **/

	public CouponingListClassicItemView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initializeLayout(context);
	}

	public CouponingListClassicItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initializeLayout(context);
	}

	public CouponingListClassicItemView(Context context)
	{
		super(context);
		initializeLayout(context);
	}

	/** private methods **/
	private void initializeLayout(Context context)
    {
        // Inflating with this view as the root, and attaching it, makes the layout's views
        // children of this RelativeLayout, so the findViewById calls below search the inflated
        // tree.
        LayoutInflater.from(context).inflate(R.layout.couponing_list_classic_item, this, true);

        // we get references to all ui components
        viewMainContainer = (ViewGroup) findViewById(R.id.layoutCouponingListClassicItemInfoContainer);
        viewLeftContainer = (ViewGroup) findViewById(R.id.frameCouponingListClassicItemLeftContainer);
        viewRightContainer = (ViewGroup) findViewById(R.id.frameCouponingListClassicItemRightContainer);
        viewLLCenterContainer = (LinearLayout) findViewById(R.id.frameCouponingListClassicItemCenterContainer);
        viewTVTitle = (GBTextView) findViewById(R.id.tvCouponingListClassicTitle);
        viewTVSubtitle = (GBTextView) findViewById(R.id.tvCouponingListClassicSubtitle);
        viewTVInfos = (GBTextView) findViewById(R.id.tvCouponingListClassicInfos);
        viewIVBottomSeparator = (ImageView) findViewById(R.id.ivCouponingListClassicItemBottomSeparator);
        viewFrameBackground = (ViewGroup) findViewById(R.id.frameCouponingListClassicBackground);
    }

		/** subclasses **/
    public static class CouponingListClassicItemUIParameters extends CommonListCellBaseUIParameters
    {
        // ui attributes
        public GBSettingsFont mInfosFont;
        public String mInfosContenttype;
        // cell info
        public float mCellBackgroundOpacity;

        /**
         * Fills the base attributes through the parent first, then overlays this layout's section
         * settings: the default thumbnail bitmap fetched through DataManager from the section's
         * configured URL, the infos font and content type, and the list background color and
         * opacity. Returns this so the result can be passed straight to initUI.
         */
        @Override
        public CouponingListClassicItemUIParameters generateParameters(String pSectionId)
        {
            // we call the parent method to get base attributes
            super.generateParameters(pSectionId);

            this.mDefaultBitmap = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(pSectionId));
            this.mInfosFont = Settings.getGbsettingsSectionsInfosfont(pSectionId);
            this.mInfosContenttype = Settings.getGbsettingsSectionsInfosContentType(pSectionId);
            this.mCellBackgroundOpacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId);
            this.mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId);
            return this;
        }
    }

    /**
     * Expects a parameters object filled by generateParameters. It styles only views bound at
     * inflation; the thumbnail and distance views are handled by setupThumbFormat.
     */
    public void initUI(CouponingListClassicItemUIParameters pUIParameters)
    {
        viewFrameBackground.setBackgroundColor(pUIParameters.mCellBackgroundColor);
        // Opacity is set on the background frame rather than on this view, so only that frame and
        // what it contains fade, not the whole cell.
        viewFrameBackground.setAlpha(pUIParameters.mCellBackgroundOpacity);

        viewTVTitle.setGBSettingsFont(pUIParameters.mTitleFont);
        viewTVSubtitle.setGBSettingsFont(pUIParameters.mSubtitleFont);
        viewTVInfos.setGBSettingsFont(pUIParameters.mInfosFont);

        // Separator
        Drawable draSeparator = UiUtils.getListSeparator(getContext(),pUIParameters.mDividerType,pUIParameters.mDividerColor);
        // The separator drawable is built by UiUtils from the divider type and color carried by
        // the base parameters.
        viewIVBottomSeparator.setImageDrawable(draSeparator);
    }

    /**
     * When Utils.isStringNonNull rejects the text, the title is set to GONE so it takes no space.
     * Its previous text is left in place but not shown.
     */
    public void setTitleText(String pTitleText)
    {
        if(Utils.isStringNonNull(pTitleText))
        {
            viewTVTitle.setVisibility(View.VISIBLE);
            viewTVTitle.setText(pTitleText);
        }
        else
        {
            viewTVTitle.setVisibility(View.GONE);
        }
    }

    public void setSubtitleText(String pSubtitleText)
    {
        if(Utils.isStringNonNull(pSubtitleText))
        {
            viewTVSubtitle.setVisibility(View.VISIBLE);
            viewTVSubtitle.setText(pSubtitleText);
        }
        else
        {
            viewTVSubtitle.setVisibility(View.GONE);
        }
    }

    /**
     * Infos are shown only when the text passes the check and the caller's flag is true; failing
     * either one hides the view.
     */
    public void setInfosText(String pInfosText, boolean pShowInfos)
    {
        if(Utils.isStringNonNull(pInfosText) && pShowInfos)
        {
            viewTVInfos.setVisibility(View.VISIBLE);
            viewTVInfos.setText(pInfosText);
        }else
        {
            viewTVInfos.setVisibility(View.GONE);
        }
    }

    /**
     * Any negative value, such as -1, hides the distance container. Zero and above are formatted
     * by Utils.getDistanceString. This needs setupThumbFormat first, because both views are looked
     * up there.
     */
    public void setDistanceText(int distanceInMeters)
    {
        if(distanceInMeters >= 0)
        {
            viewTVDistanceLabel.setText(Utils.getDistanceString(distanceInMeters));
            viewDistanceContainer.setVisibility(View.VISIBLE);
        }else
        {
            viewDistanceContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Both side containers hold views with the same ids, so the chosen position decides which copy
     * is bound to the fields and made visible, while the other container is set to GONE.
     */
    public void setupThumbFormat(boolean pShowThumb, SettingsConstants.ThumbPosition pThumbPosition, SettingsConstants.ThumbFormat pThumbFormat)
    {
        // Without a thumbnail the right container is still used, so the distance views keep a
        // place. For example, pShowThumb false with LEFT shows the right container and hides its
        // thumb.
        if(!pShowThumb)
            pThumbPosition = SettingsConstants.ThumbPosition.RIGHT;

        switch (pThumbPosition)
        {
            case LEFT:
                viewIvThumb = (ImageView) viewLeftContainer.findViewById(R.id.ivCouponingListClassicItemThumb);
                viewTVDistanceLabel = (GBTextView) viewLeftContainer.findViewById(R.id.tvCouponingDistanceLabelLayoutDistanceLabel);
                viewDistanceContainer = (ViewGroup) viewLeftContainer.findViewById(R.id.layoutCouponingListClassicDistanceContainer);
                viewLeftContainer.setVisibility(View.VISIBLE);
                viewRightContainer.setVisibility(View.GONE);
                break;
            case RIGHT:
                viewIvThumb = (ImageView) viewRightContainer.findViewById(R.id.ivCouponingListClassicItemThumb);
                viewTVDistanceLabel = (GBTextView) viewRightContainer.findViewById(R.id.tvCouponingDistanceLabelLayoutDistanceLabel);
                viewDistanceContainer = (ViewGroup) viewRightContainer.findViewById(R.id.layoutCouponingListClassicDistanceContainer);
                viewLeftContainer.setVisibility(View.GONE);
                viewRightContainer.setVisibility(View.VISIBLE);
                break;
        }

        // SQUARE sets the width to the image height dimension so the thumb is as wide as it is
        // tall. WIDE uses the wide width dimension. Any other format keeps the width from the
        // layout.
        switch (pThumbFormat)
        {
            case SQUARE:
                // The cast expects the thumbnail's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams ivParams = (LayoutParams) viewIvThumb.getLayoutParams();
                ivParams.width = getResources().getDimensionPixelSize(R.dimen.couponing_list_classic_image_height);
                viewIvThumb.setLayoutParams(ivParams);
                viewIvThumb.invalidate();
                break;
            case WIDE:
                ivParams = (LayoutParams) viewIvThumb.getLayoutParams();
                ivParams.width = getResources().getDimensionPixelSize(R.dimen.couponing_list_classic_image_width_wide);
                viewIvThumb.setLayoutParams(ivParams);
                viewIvThumb.invalidate();
                break;
            default:
                break;
        }

        if(pShowThumb)
            viewIvThumb.setVisibility(View.VISIBLE);
        else
            viewIvThumb.setVisibility(View.GONE);

        invalidate();
    }

    public ViewGroup getViewMainContainer()
    {
        return viewMainContainer;
    }

    public ViewGroup getViewLeftContainer()
    {
        return viewLeftContainer;
    }

    public ViewGroup getViewRightContainer()
    {
        return viewRightContainer;
    }

    public ViewGroup getViewFrameBackground()
    {
        return viewFrameBackground;
    }

    /**
     * Returns null until setupThumbFormat has bound a thumbnail from one of the side containers.
     */
    public ImageView getViewIvThumb()
    {
        return viewIvThumb;
    }

    public ViewGroup getViewDistanceContainer()
    {
        return viewDistanceContainer;
    }

    public LinearLayout getViewLLCenterContainer()
    {
        return viewLLCenterContainer;
    }

    public GBTextView getViewTVDistanceLabel()
    {
        return viewTVDistanceLabel;
    }

    public GBTextView getViewTVTitle()
    {
        return viewTVTitle;
    }

    public GBTextView getViewTVSubtitle()
    {
        return viewTVSubtitle;
    }

    public GBTextView getViewTVInfos()
    {
        return viewTVInfos;
    }

    public ImageView getViewIVBottomSeparator()
    {
        return viewIVBottomSeparator;
    }
}
