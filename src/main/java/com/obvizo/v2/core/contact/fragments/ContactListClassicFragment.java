/*
 * Builds the contact screen once, in onCreateView, from the section's settings. The parent
 * fragment makes the navbar frame, and this one inflates the contact layout into its content view
 * and pads it. It then fills in the logo and the two texts and adds one cell per link. createCell
 * is the step subclasses replace to change the look of a row.
 */
package com.obvizo.v2.core.contact.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.contact.views.ContactBaseCell;
import com.obvizo.v2.core.contact.views.ContactClassicCell;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;

/**
 * Contact section as a list: the section's logo, "contentTitle" and "contentSubtitle", then one row
 * per entry of "links" ({"title", "link", "icon"}); a row opens its link (tel:, mailto:, sms:, a web
 * page or an app link). Rows are styled by the object of the section named after its template.
 */
public class ContactListClassicFragment extends SimpleNavbarFragment {

    /**
     * Picks the settings object that styles the rows, and is read in onCreateView before any cell
     * is made.
     */
    protected String mTemplateToken;

    public ContactListClassicFragment() {
        super();
    }

    public ContactListClassicFragment(String sectionId) {
        super(sectionId, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.contact_list_fragment, getContentView(), true);
        // Must be read before the loop below, since createCell and the font and icon colour
        // lookups use it.
        mTemplateToken = Settings.getGbsettingsSectionsTemplateString(mSectionId);

        LinearLayout main = (LinearLayout) v.findViewById(R.id.contact_main_container);
        // The top padding adds the navbar height so the content starts below the navbar.
        main.setPadding(Settings.getGbsettingsSectionsMarginLeft(mSectionId, true),
                Settings.getGbsettingsSectionsMarginTop(mSectionId, true) + getResources().getDimensionPixelOffset(R.dimen.navbar_height),
                Settings.getGbsettingsSectionsMarginRight(mSectionId, true), Settings.getGbsettingsSectionsMarginBottom(mSectionId, true));

        ImageView logo = (ImageView) v.findViewById(R.id.contact_logo);
        String logoUrl = Settings.getGbsettingsSectionsLogoImageurl(mSectionId);
        // Without a valid logo url the image is hidden and gives up its space.
        if (Utils.isStringValid(logoUrl)) {
            logo.setImageBitmap(DataManager.instance().getSettingsBitmap(logoUrl));
        } else {
            logo.setVisibility(View.GONE);
        }
        initText((TextView) v.findViewById(R.id.contact_title), Settings.getGbsettingsSectionsContenttitle(mSectionId),
                Settings.getGbsettingsSectionsTitlefontUrl(mSectionId), Settings.getGbsettingsSectionsTitlefontSize(mSectionId),
                Settings.getGbsettingsSectionsTitlefontColor(mSectionId));
        initText((TextView) v.findViewById(R.id.contact_subtitle), Settings.getGbsettingsSectionsContentsubtitle(mSectionId),
                Settings.getGbsettingsSectionsSubtitlefontUrl(mSectionId), Settings.getGbsettingsSectionsSubtitlefontSize(mSectionId),
                Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId));

        LinearLayout buttons = (LinearLayout) v.findViewById(R.id.contact_buttons_container);
        // Rows are added in link order; with no links the container stays empty.
        int count = Settings.getGbsettingsSectionsLinksCount(mSectionId);
        for (int i = 0; i < count; i++) {
            ContactBaseCell cell = createCell(i, count);
            GBSettingsFont font = Settings.getGbsettingsSectionsTemplatetokenButtonsTextfont(mSectionId, mTemplateToken, i);
            cell.setTitle(Settings.getGbsettingsSectionsLinksTitle(mSectionId, i));
            cell.setTypeface(font.getTypeFace());
            // A size of 0 or less keeps the cell's own text size.
            if (font.getSize() > 0) {
                cell.setTextSize(font.getSize());
            }
            cell.setTextColor(font.getColor());
            String iconUrl = Settings.getGbsettingsSectionsLinksIconImageurl(mSectionId, i);
            Bitmap icon = Utils.isStringValid(iconUrl) ? DataManager.instance().getSettingsBitmap(iconUrl) : null;
            // Only a loaded icon is shown, recoloured with the template's icon colour for this
            // link.
            if (icon != null) {
                cell.setIcon(new BitmapDrawable(getResources(), UiUtils.createColoredBitmap(icon,
                        Settings.getGbsettingsSectionsTemplatetokenButtonsIconcolor(mSectionId, mTemplateToken, i))));
            }
            // Captured per row so that each click opens its own link; an empty link makes the row
            // do nothing.
            final String link = Settings.getGbsettingsSectionsLinksLink(mSectionId, i);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isStringValid(link)) {
                        GBLinksManager.instance().manageContactLink(getActivity(), link);
                    }
                }
            });
            buttons.addView(cell);
        }
        return v;
    }

    private void initText(TextView view, String text, String fontUrl, int size, int color) {
        // Empty text hides the view and leaves it unstyled.
        if (!Utils.isStringValid(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(text);
        view.setTypeface(DataManager.instance().getTypeface(fontUrl));
        // TextView.setTextSize reads the size in scaled pixels.
        view.setTextSize(size);
        view.setTextColor(color);
    }

    /** The row of the link at this index, among count links. */
    protected ContactBaseCell createCell(int index, int count) {
        ContactClassicCell cell = new ContactClassicCell(getActivity());
        // Every row has a top divider and only the last also has a bottom one, so neighbouring
        // rows share one line; with 3 links, rows 0 and 1 get TOP and row 2 gets BOTH.
        cell.setDividers(index == count - 1 ? ContactClassicCell.DividerPosition.BOTH : ContactClassicCell.DividerPosition.TOP,
                Settings.getGbsettingsSectionsTemplatetokenSeparatorcolor(mSectionId, mTemplateToken, Settings.getGbsettingsSectionsSeparatorcolor(mSectionId)));
        // A border colour of 0 and a radius of 0 give plain square rows with no border.
        cell.initStates(Settings.getGbsettingsSectionsTemplatetokenButtonsCellbackgroundcolor(mSectionId, mTemplateToken, index),
                Settings.getGbsettingsSectionsCellselectedcolor(mSectionId), 0, 0);
        return cell;
    }
}
