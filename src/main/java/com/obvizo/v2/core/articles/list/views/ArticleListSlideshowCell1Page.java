/*
 * Builds one full-width page of an article slideshow. Each constructor inflates the page layout
 * into the cell_content container and finds the image, overlay, title, subtitle, infos and
 * call-to-action views at once, so the getters work right after construction. initUI then applies
 * base styling, the screen width, headline fonts and an image overlay effect. It also picks one of
 * two alignments: centered, with optional top padding for the navigation bar, or bottom-start. The
 * parameter class reads the section's fonts, centering flag and overlay effect, plus a color
 * combined with an opacity.
 */
package com.obvizo.v2.core.articles.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class ArticleListSlideshowCell1Page extends CommonCell2 {

	private GBTextView mTitleTextView;
	private GBTextView mSubtitleTextView;
	private GBTextView mCtaView;
	private ImageView mSlideshowImage;
	private LinearLayout mInfosContainer;
	private FrameLayout mOverlayEffectView;

	public ArticleListSlideshowCell1Page(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateView();
	}

	public ArticleListSlideshowCell1Page(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView();
	}

	public ArticleListSlideshowCell1Page(Context context) {
		super(context);
		inflateView();
	}
	
	private void inflateView(){
		// cell_content must already exist when this runs, right after the super constructor,
		// because the page is inflated into it.
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(getContext()).inflate(R.layout.article_list_slideshow_cell_1_page, vg, true);

		mSlideshowImage = (ImageView)findViewById(R.id.slideshow_image);
		mOverlayEffectView = (FrameLayout) findViewById(R.id.cell_overlay_effect);
		mTitleTextView = (GBTextView) findViewById(R.id.cell_title);
        mSubtitleTextView = (GBTextView) findViewById(R.id.cell_subtitle);
        mInfosContainer = (LinearLayout) findViewById(R.id.cell_infos_container);
        mCtaView = (GBTextView) findViewById(R.id.article_cta);
	}

	public void initUI(ArticleListSlideshowCell1PageUIParameters uiParameters){
		// The whole parameter object goes to the base initUI, so the base applies its own fields
		// from it.
		super.initUI(uiParameters);
		// The width is forced to the screen width so each page fills the display horizontally.
		ViewGroup.LayoutParams lpParams = mContent.getLayoutParams();
		lpParams.width = UiUtils.getScreenWidth(getContext());
		mContent.setLayoutParams(lpParams);
		mTitleTextView.setGBSettingsFont(uiParameters.mUneTitleFont);
		mSubtitleTextView.setGBSettingsFont(uiParameters.mUneSubtitleFont);
	    // The effect enum is turned into its int form before the overlay view is built.
	    UiUtils.generateEffectImageOverlay(uiParameters.mEffectImage.getIntImageEffect(), mOverlayEffectView);
        if (uiParameters.mCenterTitleAndInfos) {
            int infoContainerPaddingTop = 0;
            // Top padding is the navigation bar height only when the section's navbar effect is
            // TRANSPARENT and it has at most one subsection. Otherwise it stays 0; for example,
            // two subsections give 0.
            if(Settings.getGbsettingsSectionsNavbarEffect(uiParameters.mSectionId) == SettingsConstants.NavbarEffect.TRANSPARENT
                    && Settings.getGbsettingsSectionsSubsectionsCount(uiParameters.mSectionId) <= 1) {
                infoContainerPaddingTop = getResources().getDimensionPixelSize(R.dimen.navbar_height);
            }
            // Left and right padding are kept, and bottom padding is reset to 0.
            mInfosContainer.setPadding(mInfosContainer.getPaddingLeft(), infoContainerPaddingTop, mInfosContainer.getPaddingRight(), 0);
            mTitleTextView.setGravity(Gravity.CENTER);
            mSubtitleTextView.setGravity(Gravity.CENTER);
            mInfosContainer.setGravity(Gravity.CENTER);
        } else {
            // START rather than LEFT, so the bottom alignment follows the layout direction.
            mTitleTextView.setGravity(Gravity.BOTTOM | Gravity.START);
            mSubtitleTextView.setGravity(Gravity.BOTTOM | Gravity.START);
            mInfosContainer.setGravity(Gravity.BOTTOM | Gravity.START);
        }
	}

    public GBTextView getTitleTextView() {
        return mTitleTextView;
    }

    public GBTextView getSubtitleTextView() {
        return mSubtitleTextView;
    }

    public ImageView getSlideshowImage() {
        return mSlideshowImage;
    }

    public GBTextView getCtaView() {
        return mCtaView;
    }

    /**
     * generateParameters fills the base fields first, then the headline fonts, centering flag,
     * overlay color and effect, and returns the same instance.
     */
    public static class ArticleListSlideshowCell1PageUIParameters extends CommonListCellBaseUIParameters {
        public GBSettingsFont mUneSubtitleFont;
        public GBSettingsFont mUneTitleFont;
        public int mUneOverlayColor;
        public boolean mCenterTitleAndInfos;
        public SettingsConstants.EffectImage mEffectImage;

        @Override
        public ArticleListSlideshowCell1PageUIParameters generateParameters(String sectionId) {
            super.generateParameters(sectionId);
            mUneTitleFont = Settings.getGbsettingsSectionsUnefont(sectionId);
            mUneSubtitleFont = Settings.getGbsettingsSectionsUneSubtitlefont(sectionId);
            mCenterTitleAndInfos = Settings.getGbsettingsSectionCenterTitleAndInfos(sectionId);
            float alpha = Settings.getGbsettingsSectionsUneopacity(sectionId);
            int color = Settings.getGbsettingsSectionsUnebackgroundcolor(sectionId);
            // The section's background color and opacity are merged into a single color value
            // here.
            mUneOverlayColor = UiUtils.addOpacity(color, alpha);
            mEffectImage = Settings.getGbsettingsSectionsEffectImage(sectionId);

            return this;
        }
    }

}
