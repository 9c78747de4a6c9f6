/*
 * Hosts one of two fragments for a section inside R.id.container: a push list or push settings,
 * chosen by the EXTRA_OPEN_PUSH_SETTINGS flag that startActivity sets. The container is filled
 * only when it is empty, so a fragment restored after recreation is kept. Opening and closing both
 * use lateral slide transitions.
 */
package com.obvizo.v2.core.users.profile.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.obvizo.empb.R;
import com.obvizo.v2.core.users.push.fragments.ProfilePushSettingsFragment;
import com.obvizo.v2.core.users.push.fragments.ProfilePushsListClassicFragment;

public class ProfilePushsListActivity extends FragmentActivity
{
    /**
     * Prefixed with the class name to keep the key distinct from other extras. When the flag is
     * absent it defaults to false, which means the push list.
     */
    public static final String EXTRA_OPEN_PUSH_SETTINGS = ProfilePushsListActivity.class.getName() + ".EXTRA_OPEN_PUSH_SETTINGS";
    private String mSectionId;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_pushs_list_activity);

        Intent intent = getIntent();
        mSectionId = intent.getStringExtra("sectionId");

        FragmentManager fManager = getSupportFragmentManager();
        Fragment fragment = fManager.findFragmentById(R.id.container);

        // Null only on first creation. After recreation the fragment manager restores the previous
        // fragment, and adding another would stack a duplicate.
        if (fragment == null)
        {
            if (getIntent().getBooleanExtra(EXTRA_OPEN_PUSH_SETTINGS, false))
            {
                // Since the container is known to be empty, replace behaves the same as add here.
                getSupportFragmentManager().beginTransaction().replace(R.id.container, ProfilePushSettingsFragment.newInstance(mSectionId)).commit();
            }
            else
                fManager.beginTransaction().add(R.id.container, ProfilePushsListClassicFragment.newInstance(mSectionId)).commit();
        }
    }

    /**
     * Override finish method to set up lateral close transition
     */
    @Override
    public void finish()
    {
        super.finish();
        
        overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
    }

    public static void startActivity(Context context, String sectionId, boolean openPushsSettings)
    {
        Intent intent = new Intent(context, ProfilePushsListActivity.class);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra(EXTRA_OPEN_PUSH_SETTINGS, openPushsSettings);
        context.startActivity(intent);

        // overridePendingTransition exists only on Activity, so a non-activity context opens this
        // screen with the default transition.
        if (context instanceof Activity)
            ((Activity) context).overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
    }
}
