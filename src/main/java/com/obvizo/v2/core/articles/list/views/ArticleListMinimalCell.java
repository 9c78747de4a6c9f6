/*
 * Builds a full-width article cell in one of two modes, chosen at construction. PICTURE inflates a
 * layout with a background image and an effect overlay; any other mode uses a color layout, and
 * COLOR is the default. initUI runs after construction: it stretches the content to the screen
 * width, finds the views, copies display flags and applies fonts, author visibility and an
 * alignment built from one gravity value. The image views are looked up only in PICTURE mode. The
 * parameter class reads this layout's settings for a section, including a per-article parameter
 * array.
 */
package com.obvizo.v2.core.articles.list.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.CommonConstants.MinimalMode;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class ArticleListMinimalCell extends CommonCell2 {

	/**
	 * These flags are copied from the parameters during initUI and are protected, so subclasses
	 * can read them.
	 */
	protected int mCesureOffset;
	protected boolean mShowInfos;
	protected boolean mShowSummary;
	protected boolean mShowThumb;
    /**
     * Set in initUI before the PICTURE branch, which reads this section's overlay effect.
     */
    private String mSectionId;
	/**
	 * Fixed at inflation. It picks the layout and decides whether initUI looks up the image views.
	 */
	private MinimalMode mMinimalMode;

    public ArticleListMinimalCell(Context context) {
	    super(context);
        inflateCell(context, MinimalMode.COLOR);
    }

    public ArticleListMinimalCell(Context context, MinimalMode minimalMode) {
	    super(context);
        inflateCell(context, minimalMode);
    }

    /**
     * Set only in PICTURE mode and null in color mode, so callers of getIconView must handle null.
     */
    public View mOverlay;
	public ImageView mIcon;

    public GBTextView mTitle;
    public GBTextView mSubtitle;

    public LinearLayout mAuthorContainer;
    public AuthorDefaultAvatarView mAuthorAvatarView;
    public GBTextView mAuthor;
    /**
     * Looked up only when a group-specific Settings check passes; null otherwise.
     */
    public GBTextView mDistance;

    private void inflateCell(Context context, MinimalMode minimalMode) {
        mMinimalMode = minimalMode;
        int layoutCell = mMinimalMode == MinimalMode.PICTURE
                ? R.layout.article_list_minimal_cell
                : R.layout.article_list_minimal_colormode_cell;
        LayoutInflater.from(context).inflate(layoutCell, mContent, true);
        // The cell itself takes focus only when none of its children wants it.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    public void initUI(ArticleListMinimalCellUIParams uiParams) {
        super.initUI(uiParams.mBorderColor, uiParams.mDividerType, uiParams.mDividerColor);

        // mContent's layout params must be FrameLayout params, or this cast throws. The width is
        // forced to the screen width so the cell spans the display.
        FrameLayout.LayoutParams lpFrameContainerParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        lpFrameContainerParams.width = UiUtils.getScreenWidth(getContext());
        mContent.setLayoutParams(lpFrameContainerParams);
        invalidate();

        mSectionId = uiParams.mSectionId;

        mTitle = (GBTextView) findViewById(R.id.minimal_title);
        mSubtitle = (GBTextView) findViewById(R.id.minimal_subtitle);
        mAuthorContainer = (LinearLayout) findViewById(R.id.author_container);
        mAuthorAvatarView = (AuthorDefaultAvatarView) findViewById(R.id.minimal_author_avatar);
        mAuthor = (GBTextView) findViewById(R.id.minimal_author);

        if (mMinimalMode == MinimalMode.PICTURE) {
            mOverlay = findViewById(R.id.minimal_overlay);
            mIcon = (ImageView) findViewById(R.id.minimal_background);
            // The effect comes from Settings by section id here, not from uiParams.mEffectImage.
            UiUtils.generateEffectImageOverlay(Settings.getGbsettingsSectionsMinimalEffectimage(mSectionId), mOverlay);
            mOverlay.setVisibility(View.VISIBLE);
        }

        // This right alignment is replaced a few steps later, because the horizontal part of
        // mContentAlignGravity is set on both views unconditionally.
        if (uiParams.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }

        mShowThumb = uiParams.mShowThumb;
        mShowInfos = uiParams.mShowInfos;
        mShowSummary = uiParams.mShowSummary;
        mCesureOffset = uiParams.mCesureOffset;

        mTitle.setGBSettingsFont(uiParams.mTitleFont);
        mSubtitle.setGBSettingsFont(uiParams.mSubtitleFont);
        mAuthor.setGBSettingsFont(uiParams.mAuthorFont);

        if (uiParams.mShowAuthor)
            mAuthorContainer.setVisibility(View.VISIBLE);
        else
            mAuthorContainer.setVisibility(View.GONE);

        LinearLayout infosContainer = (LinearLayout) findViewById(R.id.minimal_infos_container);
        // The container gets only the vertical bits of the alignment gravity and the text views
        // only the horizontal bits. For example, CENTER_HORIZONTAL | BOTTOM puts the block at the
        // bottom with centered text.
        infosContainer.setGravity(uiParams.mContentAlignGravity & Gravity.VERTICAL_GRAVITY_MASK);

        mTitle.setGravity(uiParams.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        mSubtitle.setGravity(uiParams.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        // With centered text, the avatar is stacked over the author name, which gets a top margin.
        // Any other horizontal alignment places them side by side, with a left margin on the name.
        if ((uiParams.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            mAuthorContainer.setOrientation(LinearLayout.VERTICAL);
            mAuthorContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAuthor.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.common_padding);
            mAuthor.setLayoutParams(params);
        } else {
            mAuthorContainer.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAuthor.getLayoutParams();
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.common_padding);
            mAuthor.setLayoutParams(params);
        }

        if (Settings.isLaProvenceGroup()) {
            mDistance = (GBTextView)findViewById(R.id.minimal_distance_subtitle);
            // Uses the subtitle font and horizontal alignment so this line matches the subtitle.
            mDistance.setGBSettingsFont(uiParams.mSubtitleFont);
            mDistance.setGravity(uiParams.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        }

        if (!mShowInfos && !mShowSummary)
            mSubtitle.setVisibility(View.GONE);
        else
            mSubtitle.setVisibility(View.VISIBLE);
    }

    public GBTextView getTitleView() {
        return mTitle;
    }

    public GBTextView getSubtitleView() {
        return mSubtitle;
    }

    public ImageView getIconView() {
        return mIcon;
    }

    /**
     * generateParameters runs the base generator first and then assigns the title and subtitle
     * fonts, replacing any values the base set.
     */
    public static class ArticleListMinimalCellUIParams extends CommonListCellBaseUIParameters {
        public SettingsConstants.MinimalArticlesParams[] mMinimalParams;
        public boolean mShowUppercase;
        public GBSettingsFont mAuthorFont;
        public int mEffectImage;
        public boolean mShowAuthor;
        public int mContentAlignGravity;

        @Override
        public ArticleListMinimalCellUIParams generateParameters(String sectionId) {
            super.generateParameters(sectionId);

            mShowUppercase = Settings.getGbsettingsSectionsMinimalShowuppercase(sectionId);
            // One array entry per configured article parameter; a count of 0 gives an empty array.
            int arrayLength = Settings.getGbsettingsSectionsMinimalArticleparamsCount(sectionId);
            mMinimalParams = new SettingsConstants.MinimalArticlesParams[arrayLength];
            for (int i = 0; i < arrayLength; i++) {
                mMinimalParams[i] = Settings.getGbsettingsSectionsMinimalArticleparamsClass(mSectionId, i);
            }
            mAuthorFont = Settings.getGbsettingsSectionsAuthorfont(sectionId);
            mShowInfos = Settings.getGbsettingsSectionsMinimalShowinfos(sectionId);
            mShowAuthor = Settings.getGbsettingsSectionsShowauthor(sectionId);
            mEffectImage = Settings.getGbsettingsSectionsMinimalEffectimage(mSectionId);
            mContentAlignGravity = Settings.getGbsettingsSectionMinimalContentAlignGravity(mSectionId, Gravity.CENTER_HORIZONTAL);
            mTitleFont = Settings.getGbsettingsSectionsMinimalTitlefont(sectionId);
            mSubtitleFont = Settings.getGbsettingsSectionsMinimalSubtitlefont(sectionId);
            
            return this;
        }
    }
}
