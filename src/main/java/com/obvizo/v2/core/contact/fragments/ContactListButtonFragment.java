/*
 * Makes each contact link a separate button. Each button's background and border colour come from
 * its link index, while the pressed colour and corner radius are shared by the whole section. The
 * parent class sets each row's text, font, icon and click on the cell returned here.
 */
package com.obvizo.v2.core.contact.fragments;

import android.widget.LinearLayout;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.contact.views.ContactBaseCell;
import com.obvizo.v2.core.contact.views.ContactButtonCell;
import com.obvizo.v2.data.Settings;

/**
 * Contact section as separate bordered buttons, with the corner radius and colours of each button
 * of the template's "buttons".
 */
public class ContactListButtonFragment extends ContactListClassicFragment {

    /**
     * The no-argument constructor is the one Android uses when it recreates the fragment.
     */
    public ContactListButtonFragment() {
        super();
    }

    public ContactListButtonFragment(String sectionId) {
        super(sectionId);
    }

    @Override
    protected ContactBaseCell createCell(int index, int count) {
        ContactButtonCell cell = new ContactButtonCell(getActivity());
        cell.initStates(Settings.getGbsettingsSectionsTemplatetokenButtonsCellbackgroundcolor(mSectionId, mTemplateToken, index),
                Settings.getGbsettingsSectionsCellselectedcolor(mSectionId),
                Settings.getGbsettingsSectionsTemplatetokenButtonsBordercolor(mSectionId, mTemplateToken, index),
                UiUtils.convertDpToPixel(Settings.getGbsettingsSectionsTemplatetokenCornerradius(mSectionId, mTemplateToken)));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = UiUtils.convertDpToPixel(8);
        // 8dp on the sides and above each button and none below, so consecutive buttons are 8dp
        // apart.
        params.setMargins(margin, margin, margin, 0);
        cell.setLayoutParams(params);
        return cell;
    }
}
