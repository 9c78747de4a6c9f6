/*
 * Draws the punch card as an image above a horizontal bar whose filled part is weighted by the
 * punches obtained against those needed, with a count below. Every refresh clears the container
 * and rebuilds these views from the card and the section settings.
 */
package com.obvizo.v2.core.loyalty.punch.fragments;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.loyalty.data.GBPunchCard;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Punch card drawn as a progress bar: the section's icon or image, a bar filled in proportion to
 * the punches obtained, and "punches / punches needed" below it.
 */
public class LoyaltyListPunchProgressFragment extends LoyaltyListPunchBaseFragment {

    private static final int BAR_HEIGHT_DP = 16;

    public LoyaltyListPunchProgressFragment() {
        super();
    }

    public LoyaltyListPunchProgressFragment(String sectionId) {
        super(sectionId);
    }

    @Override
    protected void refreshPunches(ViewGroup cardContainer, GBPunchCard punchCard) {
        // Cleared first because refreshPunches runs on every load; without it each resume would
        // add another bar.
        cardContainer.removeAllViews();
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        cardContainer.addView(content);

        // The image template uses the section's configured image; any other template uses the
        // image of its icon setting. Either one is tinted with the icon color.
        GBSettingsImage image = Settings.getGbsettingsSectionsProgressbarTemplate(mSectionId) == SettingsConstants.LoyaltyProgressTemplate.IMAGE
                ? Settings.getGbsettingsSectionsProgressbarImage(mSectionId)
                : Settings.getGbsettingsSectionsProgressbarIcon(mSectionId).getImage();
        ImageView icon = new ImageView(getContext());
        icon.setImageBitmap(UiUtils.generateSettingsImageBitmap(image, Settings.getGbsettingsSectionsProgressbarIconcolor(mSectionId)));
        content.addView(icon);

        // Capped so an over-full card draws a full bar: 12 punches with 10 needed gives 10, shown
        // as 10 / 10.
        int punches = Math.min(punchCard.getPunches(), punchCard.getPunchesNeeded());
        LinearLayout bar = new LinearLayout(getContext());
        bar.setBackgroundColor(Settings.getGbsettingsSectionsProgressbarBackgroundcolor(mSectionId));
        // The weight sum is the punches needed, so the filled child's weight is its share: 7 of 10
        // fills 70% of the width. The minimum of 1 avoids a zero sum when 0 are needed; the filled
        // weight is then 0 and the bar stays empty.
        bar.setWeightSum(Math.max(punchCard.getPunchesNeeded(), 1));
        View filled = new View(getContext());
        filled.setBackgroundColor(Settings.getGbsettingsSectionsProgressbarColor(mSectionId));
        bar.addView(filled, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, punches));
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.convertDpToPixel(BAR_HEIGHT_DP, getContext()));
        // The bar height is reused as the space above and below it.
        barParams.topMargin = barParams.bottomMargin = UiUtils.convertDpToPixel(BAR_HEIGHT_DP, getContext());
        content.addView(bar, barParams);

        GBTextView infos = new GBTextView(getContext());
        infos.setGBSettingsFont(Settings.getGbsettingsSectionsProgressbarInfosfont(mSectionId));
        infos.setText(punches + " / " + punchCard.getPunchesNeeded());
        content.addView(infos);
    }
}
