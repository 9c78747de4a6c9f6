/*
 * Trampoline with no UI: it first starts the app's navigation screen, then has the links manager
 * open the link over it, and finishes itself right away.
 */
package com.obvizo.v2.core.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;

/**
 * Opens what a link from outside the app names (extra "externalLinkIntentData", else the intent's
 * data), above the app's root screen, which it opens first so that going back leads into the app.
 */
public class DeepLinkActivity extends Activity {

    private static final String TAG = DeepLinkActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The explicit extra takes precedence over the intent's URI.
        String link = getIntent().getStringExtra("externalLinkIntentData");
        if (link == null) {
            link = getIntent().getDataString();
        }
        // When the factory gives no intent, nothing is put under the link's screen.
        Intent root = NavigationAndDetailsFactory.getNavigationIntent(this, null);
        if (root != null) {
            startActivity(root);
        }
        // A link that is null is skipped; a link the manager cannot process is only logged, and
        // the screen still finishes.
        if (link != null && !GBLinksManager.instance().processInternalLink(link, GBLinkContextBundle.createExternContext(this, link))) {
            GBLog.w(TAG, "The app has nothing to show for " + link);
        }
        finish();
    }
}
