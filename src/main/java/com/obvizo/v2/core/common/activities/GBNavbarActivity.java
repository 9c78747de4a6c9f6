/*
 * Sets the shared layout, paints the section's background image or colour behind it, and
 * initialises the navbar for the section from the "sectionId" extra. Subclasses must call
 * super.onCreate before touching mContent or mNavBar.
 */
package com.obvizo.v2.core.common.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.navbar.CommonNavbar;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;

/**
 * Base of the screens with the section's navbar over their content, on the section's background.
 * Subclasses inflate their layout into mContent (which the navbar covers at the top) and add their
 * buttons to mNavBar. The section comes in the extra "sectionId".
 */
public abstract class GBNavbarActivity extends AppCompatActivity {

    protected String mSectionId;
    protected ViewGroup mContent;
    protected CommonNavbar mNavBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves mSectionId null, and the settings lookups and the navbar init
        // then receive null.
        mSectionId = getIntent().getStringExtra("sectionId");
        // The layout must be set before any findViewById below.
        setContentView(R.layout.gb_navbar_activity);
        ((ImageView) findViewById(R.id.main_background)).setImageDrawable(DataManager.getDefaultDrawable(
                Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId), Settings.getGbsettingsSectionsBackgroundcolor(mSectionId)));
        mContent = (ViewGroup) findViewById(R.id.gb_navbar_activity_content);
        mNavBar = (CommonNavbar) findViewById(R.id.navbar);
        mNavBar.initUI(mSectionId, -1, false);
    }
}
