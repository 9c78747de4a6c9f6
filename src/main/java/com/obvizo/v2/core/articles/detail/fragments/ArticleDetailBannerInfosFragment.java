/*
 * Fragment version of the article detail banner that overlays a styled title and info line on the
 * banner image. The constructor hands the banner-infos HTML template setting to the parent.
 * onCreateView takes the parent's view and fills the overlay text from a section-configured string
 * with the article's tags replaced. formatInfosFont then gives it info and title styles, the text
 * is positioned for RTL or the alignment setting, and a gradient overlay with the section's effect
 * is shown.
 */
package com.obvizo.v2.core.articles.detail.fragments;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.CustomTypefaceSpan;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.data.Settings;

public class ArticleDetailBannerInfosFragment extends ArticleDetailBannerFragment {

    static final String TAG = ArticleDetailBannerInfosFragment.class.getSimpleName();
    
    private TextView mTitleOverImage;

    /**
     * onCreateView reads mSectionId and mArticle, which this constructor does not set.
     */
    public ArticleDetailBannerInfosFragment() {
        /** nothing here **/
    }

    /**
     * The lookup receives an inline content div and the global article template as its further
     * arguments.
     */
    public ArticleDetailBannerInfosFragment(String sectionId, GBArticle article, int textFontSize, int additionnalPaddingBottom) {
        super(sectionId, article, textFontSize, additionnalPaddingBottom,
                Settings.getGbsettingsSectionDetailHtmltemplatebannerinfos(sectionId, "<div class=\"content\">[CONTENT]</div>", Settings.getGbsettingsArticlehtmltemplate()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GBLog.i(TAG, "onCreateView: ");
        View v = super.onCreateView(inflater, container, savedInstanceState);

        mTitleOverImage = (TextView) v.findViewById(R.id.title_over_image);

        // The setting stores line breaks as a literal backslash-n, so "By Ann\nToday" becomes two
        // lines.
        String infosContentType = Settings.getGbsettingsSectionDetailInfoscontenttype(mSectionId)
                .replace("\\n", "\n");

        // Tags are replaced before formatting so that formatInfosFont searches for the title in
        // the final text.
        infosContentType = mArticle.replaceTagsInString(infosContentType);

        mTitleOverImage.setText(formatInfosFont(infosContentType));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleOverImage.getLayoutParams();

        // RTL forces right gravity and bottom anchoring and ignores the alignment setting.
        if (Settings.getGbsettingsSectionsIsrtl(mSectionId)) {
            mTitleOverImage.setGravity(Gravity.RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            // The alignment setting becomes a gravity that defaults to LEFT; centered text is
            // centered in the parent, and any other gravity anchors to the bottom.
            int gravity = Settings.convertHorizontalSettingsAlignToGravity(Settings.getGbsettingsSectionsDetailTitleandinfosalign(mSectionId), Gravity.LEFT);
            if (gravity == Gravity.CENTER_HORIZONTAL)
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            else
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mTitleOverImage.setGravity(gravity);
        }

        // The params are set again so the rules added above take effect.
        mTitleOverImage.setLayoutParams(layoutParams);

        v.findViewById(R.id.image_gradient).setVisibility(View.VISIBLE);

        View imageGradient = v.findViewById(R.id.image_gradient);

        // The gradient view receives the section's detail image effect.
        UiUtils.generateEffectImageOverlay(Settings.getGbsettingsSectionsDetailEffectimage(mSectionId), imageGradient);

        imageGradient.setVisibility(View.VISIBLE);

        return v;
    }

    /**
     * This method allows to format the displayed text regarding the GBSettings.
     */
    private SpannableStringBuilder formatInfosFont(String infosContentType) {

        // "Title" words are formated differently
        int start = -1;
        // The title is found by its first occurrence in the text; if it is null or not found,
        // start stays -1 and only info styling applies.
        String title = mArticle.getTitle();
        if (title == null)
            start = -1;
        else {
            start = infosContentType.indexOf(title);
        }

        // end holds the title length, not an index; a title "Rain" found at 10 is styled over 10
        // to 14.
        int end = (title == null) ? 0 : title.length();

        // SET the ABSOLUTE TITLE span
        AbsoluteSizeSpan absoluteTitleSpan = new AbsoluteSizeSpan((Settings.getGbsettingsSectionDetailTitlefontSize(mSectionId)), true);
        CustomTypefaceSpan customTypefaceTitleSpan = new CustomTypefaceSpan("", DataManager.instance().getTypeface(Settings.getGbsettingsSectionDetailTitlefontUrl(mSectionId)));
        ForegroundColorSpan foregroundColorTitleSpan = new ForegroundColorSpan((Settings.getGbsettingsSectionDetailTitlefontColor(mSectionId)));

        // SET the absolute INFO span
        AbsoluteSizeSpan absoluteInfosSpan = new AbsoluteSizeSpan((Settings.getGbsettingsSectionDetailSubtitlefontSize(mSectionId)), true);
        CustomTypefaceSpan customTypefaceInfosSpan = new CustomTypefaceSpan("", DataManager.instance().getTypeface(Settings.getGbsettingsSectionDetailSubtitlefontUrl(mSectionId)));
        ForegroundColorSpan foregroundColorInfosSpan = new ForegroundColorSpan(Settings.getGbsettingsSectionDetailSubtitlefontColor(mSectionId));

        // Infos style on the whole text, then title style over the title
        SpannableStringBuilder literalSpannable = new SpannableStringBuilder(infosContentType);
        // Info size, typeface and color cover the whole text, and the title spans are added over
        // the same characters on the title range.
        literalSpannable.setSpan(absoluteInfosSpan, 0, literalSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        literalSpannable.setSpan(customTypefaceInfosSpan, 0, literalSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        literalSpannable.setSpan(foregroundColorInfosSpan, 0, literalSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // An empty title (length 0) or one absent from the text skips the title styling.
        if (end != 0 && start != -1) {
            literalSpannable.setSpan(absoluteTitleSpan, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            literalSpannable.setSpan(customTypefaceTitleSpan, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            literalSpannable.setSpan(foregroundColorTitleSpan, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return literalSpannable;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
