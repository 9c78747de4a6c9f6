/*
 * Shows a single list whose only adapter draws the app's disabled state, with no navigation.
 */
package com.obvizo.v2.core.common.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obvizo.v2.core.common.adapters.GoneFishingRecyclerAdapter;
import com.obvizo.v2.core.common.views.GBRecyclerView;

/**
 * The only screen of an app that its backend marks inactive: the app's "disabled" image, in place
 * of its sections.
 */
public class GoneFishingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GBRecyclerView list = new GBRecyclerView(this);
        // No data list is given; the adapter builds its content itself.
        list.setGBAdapter(new GoneFishingRecyclerAdapter(this, null));
        setContentView(list);
    }
}
