/*
 * Shows one section on its own layout and records how deep in the navigation this screen is, in
 * the application-wide depth that other screens read.
 */
package com.obvizo.v2.core.common.activities;

import android.os.Bundle;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;

/**
 * Shows one section (extra "sectionId", optional "EXTRA_CATEGORY_SUBSECTION") alone, one level of
 * navigation below the screen that opened it.
 */
public class HomeRootActivity extends RootActivity {

    private int mNavigationDepth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces any content view set by super.onCreate with this screen's own layout.
        setContentView(R.layout.home_root_activity);
        mContent = (ViewGroup) findViewById(R.id.root_activity_content);
        // A new screen is one level deeper than the current depth (for example, opened from depth
        // 2 it gets 3); a recreated screen keeps the depth it saved.
        mNavigationDepth = savedInstanceState != null
                ? savedInstanceState.getInt("navigationDepth", GBApplication.getNavigationDepth())
                : GBApplication.getNavigationDepth() + 1;
        // Published before the section is shown, so the section's screens read this screen's
        // depth.
        GBApplication.initNavigationDepth(mNavigationDepth);
        // A section id of null is passed on unchanged.
        switchMenuEntry(getIntent().getStringExtra("sectionId"));
    }

    @Override
    public void onResume() {
        // The depth is that of this screen again when it comes back in front of a deeper one.
        GBApplication.initNavigationDepth(mNavigationDepth);
        // Set before super.onResume, so the base class and the section already see this screen's
        // depth.
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("navigationDepth", mNavigationDepth);
    }
}
