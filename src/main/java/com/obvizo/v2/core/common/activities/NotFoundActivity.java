/*
 * Hosts a NotFoundFragment with its back button in a FrameLayout whose id survives recreation.
 * finish plays the back animation given by the caller.
 */
package com.obvizo.v2.core.common.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.obvizo.v2.core.common.fragments.NotFoundFragment;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;

/**
 * The "page not found" screen of a link that leads nowhere, in the style of the section of the
 * extra "sectionId"; its back button closes it.
 */
public class NotFoundActivity extends AppCompatActivity {

    /**
     * Kept in the saved state, so a recreated screen gives its container the same id.
     */
    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A fragment restored by the FragmentManager looks for its container by id, so the id must
        // match the one used when the fragment was first added.
        containerId = savedInstanceState != null && savedInstanceState.containsKey("containerId")
                ? savedInstanceState.getInt("containerId") : View.generateViewId();
        container.setId(containerId);
        setContentView(container);
        // Added only on the first creation; after recreation the FragmentManager restores the
        // fragment itself, and adding it again would show it twice.
        if (savedInstanceState == null) {
            NotFoundFragment fragment = new NotFoundFragment(getIntent().getStringExtra("sectionId"));
            fragment.showBackButton(true);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("containerId", containerId);
    }

    @Override
    public void finish() {
        super.finish();
        // The default is LATERAL here, while the custom browser defaults to VERTICAL.
        Object type = getIntent().getSerializableExtra("navigationAnimation");
        NavigationAnimationUtils.overrideBackAnimation(this, type instanceof NavigationAnimationUtils.NavigationAnimationType
                ? (NavigationAnimationUtils.NavigationAnimationType) type : NavigationAnimationUtils.NavigationAnimationType.LATERAL);
    }
}
