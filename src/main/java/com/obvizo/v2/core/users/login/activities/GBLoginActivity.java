/*
 * Shows the login fragment in a screen that slides up from the bottom and slides down when it
 * finishes. The static startActivity helpers open it for a result and do nothing if the app user
 * is already valid. One variant also stores the caller's class and extras, so that caller is
 * started again after a successful login. The fragment reports success through loginSuccessful,
 * which runs that next step and closes the screen. onStart also closes it if the user is already
 * valid. Activity results go to the Facebook callback manager so a social login can complete here.
 */
package com.obvizo.v2.core.users.login.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.routes.FragmentFactory;
import com.obvizo.v2.core.data.sharing.FacebookManager;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.core.users.login.fragments.UserLoginFragment;
import com.obvizo.v2.data.Settings;

public class GBLoginActivity extends FragmentActivity implements UserLoginFragment.GBUserApiLoginListener
{
	
	/**
	 * These are intent extra keys. TAG_NEXT_ACTION holds the Class of the activity to reopen, and
	 * TAG_NEXT_ACTION_BUNDLE holds that activity's original extras.
	 */
	static final String TAG_NEXT_ACTION = "nextaction";
	static final String TAG_NEXT_ACTION_BUNDLE = "TAG_NEXT_ACTION_BUNDLE";
	
	public static void startActivity(Context from, int loginActionCode)
	{
		startActivity(from, loginActionCode, false);
	}
	
	/**
	 * The launch happens only when from is an Activity; any other Context does nothing. The login
	 * result comes back to from's onActivityResult under loginActionCode.
	 */
	public static void startActivity(Context from, int loginActionCode, boolean reopenOriginalActivity)
	{
		if (!GBAppApiUser.instance().isValid() && from instanceof Activity)
		{
			final Intent intent = new Intent(from, GBLoginActivity.class);
			
			if (reopenOriginalActivity)
				initNextActivityIntent((Activity) from, intent);
			
			((Activity) from).startActivityForResult(intent, loginActionCode);
			((Activity) from).overridePendingTransition(R.anim.swipe_in_bottom_to_top,R.anim.stay_animation);
		}
	}
	
	/**
	 * The result goes to fragmentFrom rather than the activity. No next action is recorded, so
	 * nothing is reopened after login.
	 */
	public static void startActivityFromFragment(Activity from, Fragment fragmentFrom, int loginActionCode)
	{
		if (!GBAppApiUser.instance().isValid())
		{
			final Intent intent = new Intent(from, GBLoginActivity.class);
			
			fragmentFrom.startActivityForResult(intent, loginActionCode);
			from.overridePendingTransition(R.anim.swipe_in_bottom_to_top,R.anim.stay_animation);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gb_login_activity);
		
		final ImageView cross = (ImageView) findViewById(R.id.login_cross);
		// MULTIPLY tints the close icon with the login title font color, so it matches the
		// configured title text.
		cross.setColorFilter(Settings.getGbsettingsLoginTitlefontColor(), PorterDuff.Mode.MULTIPLY);
		
		cross.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				finish();
			}
		});

		final FragmentManager fragmentManager = getSupportFragmentManager();
		final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		
		final SimpleNavbarFragment fragment = FragmentFactory.createLoginFragment("gbLoginActivity", this, false);
		
		fragmentTransaction.add(R.id.login_fragment_container, fragment);
		fragmentTransaction.commit();
	}
	
	@Override
	protected void onStart() 
	{
		// This check runs before super.onStart. Coming back to this screen after the user has
		// become valid elsewhere closes it immediately.
		if (GBAppApiUser.instance().isValid())
			finish();

		super.onStart();
	}
	
	@Override
	public void loginSuccessful() 
	{
		// Validity is checked again, so a success callback that leaves no valid user keeps the
		// screen open and starts nothing.
		if (GBAppApiUser.instance().isValid())
		{
			checkNextAction();
			finish();
		}
	}
	
	@Override
	public void finish()
	{
		super.finish();
		// The transition is set after super.finish so that it replaces the default exit animation
		// with the slide-down.
		overridePendingTransition(0,R.anim.swipe_out_top_to_bottom);
	}
	
	private void checkNextAction()
	{
		if (getIntent().getSerializableExtra(TAG_NEXT_ACTION) != null)
		{
			// A Class object is Serializable, which is how initNextActivityIntent stores it. It is
			// read back here with a cast and used as the target of the new intent.
			final Intent intent = new Intent(this, (Class<?>) getIntent().getSerializableExtra(TAG_NEXT_ACTION));
			// The original activity may have been started without extras
			final Bundle nextActionBundle = getIntent().getBundleExtra(TAG_NEXT_ACTION_BUNDLE);
			if (nextActionBundle != null)
				intent.putExtras(nextActionBundle);
			startActivity(intent);
		}
	}
	
	private static void initNextActivityIntent(Activity from, Intent intent)
	{
		// getExtras can be null for a caller started without extras. checkNextAction handles that
		// case.
		intent.putExtra(TAG_NEXT_ACTION_BUNDLE, from.getIntent().getExtras());
		intent.putExtra(TAG_NEXT_ACTION, from.getClass());
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookManager.getInstance().getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }
}
