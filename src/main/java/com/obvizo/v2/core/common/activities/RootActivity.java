/*
 * Hosts section screens in one container and keeps, for each section id, a stack of the fragments
 * shown there, next to the support fragment manager's own back stack. switchMenuEntry and
 * switchSwipeCategorieEntry select a section and choose a login, unauthorized or content fragment
 * for it, which pushFragments then puts in place. onBackPressed and popFragments walk the current
 * section's stack back. Login and unauthorized screens appear as overlays, either per section with
 * tag SECTION_OVERLAY inside mContent or app-wide with tag APP_OVERLAY over the window content.
 * onResume, loginSuccessful and onLogoutDone re-check both kinds, and onStart/onStop drive
 * statistics and the interstitial ad.
 */
package com.obvizo.v2.core.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.fragments.SimpleNavbarListFragment;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.core.common.routes.FragmentFactory;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.sharing.FacebookManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.roots.activities.TabBarRootBrowsingActivity;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.login.fragments.UserLoginFragment;
import com.obvizo.v2.core.users.login.fragments.UserNotAuthorizedClassicFragment;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.HashMap;
import java.util.Stack;

import org.apache.commons.lang3.math.NumberUtils;

public abstract class RootActivity extends FragmentActivity implements UserLoginFragment.GBUserApiLoginListener, 
																		UserNotAuthorizedClassicFragment.NotAuthorizedLogoutListener {

	/**
	 * Fragment stacks keyed by section id. A section's stack is created the first time it is
	 * selected; until then get returns null, which onBackPressed treats as nothing to go back to.
	 */
	protected HashMap<String, Stack<Fragment>> mStacks;
	/**
	 * No stack exists for "none" until a section is switched to, so a back press before that
	 * finishes the activity.
	 */
	protected String mCurrentMenuEntry = "none";
	
	/**
	 * Private and only ever set to -1, so mTabbarIndex <= 4 always holds and mTabbarIndex >= 4
	 * never does.
	 */
	private int mTabbarIndex = -1;
	
	/**
	 * Not assigned in this class; it must hold a view with an id before any fragment is pushed,
	 * since every section transaction targets mContent.getId().
	 */
	public ViewGroup mContent;

	static final String TAG = RootActivity.class.getSimpleName();

	public interface SubsectionChangeListener {
		public void notifyChangeSubsection(int subsection);
	}
	
	public interface SortingChangeListener {
		public void notifyChangeSorting(int subsection);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mStacks = new HashMap<String, Stack<Fragment>>();
		super.onCreate(savedInstanceState);
	}

	/**
	 * With shouldAdd the fragment is pushed on the section's stack, which must already exist.
	 * Overlays get the SECTION_OVERLAY tag and never enter the manager's back stack. Content
	 * replacing a tagged overlay is also kept off it, because the lookup sees the state before
	 * this commit, so no back entry can bring the overlay back.
	 */
	private void pushFragments(String sectionId, Fragment fragment, boolean shouldAnimate, boolean shouldAdd) {
		if (shouldAdd) {
			mStacks.get(sectionId).push(fragment);
			GBLog.d(TAG, "We save fragment");
		}
		else
			GBLog.d(TAG, "We don't save fragment");

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		
		if (shouldAnimate) {
			ft.setCustomAnimations(R.anim.activity_forward_enter_lateral_animation,
									R.anim.activity_forward_exit_lateral_animation,
									R.anim.activity_back_enter_lateral_animation,
									R.anim.activity_back_exit_lateral_animation
									);
		}
		if (fragment instanceof UserLoginFragment
				|| fragment instanceof UserNotAuthorizedClassicFragment) {
			ft.replace(mContent.getId(), fragment, "SECTION_OVERLAY");
		} else {
			ft.replace(mContent.getId(), fragment);
			// Only add to the back stack when no section overlay is shown
			if (manager.findFragmentByTag("SECTION_OVERLAY") == null) {			
				ft.addToBackStack(null);
			}
		}

		ft.commit();
	}

	/**
	 * Throws if the current entry has no stack or fewer than two fragments. onBackPressed only
	 * calls this when size is 2 or more, as mTabbarIndex stays -1.
	 */
	public void popFragments() {
		mStacks.get(mCurrentMenuEntry).pop();
		getSupportFragmentManager().popBackStack();
		// The manager's back stack also holds the other sections' screens, so the section's new
		// top is put in place (and shown) after the pop.
		Fragment top = mStacks.get(mCurrentMenuEntry).lastElement();
		getSupportFragmentManager().beginTransaction().replace(mContent.getId(), top).show(top).commit();
		if (this instanceof TabBarRootBrowsingActivity)
			if (mTabbarIndex >= 4 // we are in "others" tabbar item fragment
					&& mStacks.get(mCurrentMenuEntry).isEmpty()) {
				mTabbarIndex = -1;
				mCurrentMenuEntry = "others";
			}
	}

	/**
	 * Never calls super, so the manager's back stack changes only through popFragments. Example:
	 * with stack [list, detail] the detail is popped and the list shown again; with stack [list]
	 * the activity finishes. In a HomeRootActivity every pop is followed by finish.
	 */
	@Override
	public void onBackPressed() {
		if (mStacks.get(mCurrentMenuEntry) == null || mStacks.get(mCurrentMenuEntry).size() == 0) {
			finish();
		} else {
			if (mStacks.get(mCurrentMenuEntry).size() == 1 &&
					// For TabBar Root activity, the activity is destroyed when the last element of the stack
					// belongs to a tab up to the "Others" one, or when we are on the "Others" section
					((this instanceof TabBarRootBrowsingActivity == false) || 
					 (this instanceof TabBarRootBrowsingActivity && 
					 	((mTabbarIndex <= 4)
					 	|| mCurrentMenuEntry.equals("others"))))) {
				
				finish();
			}
			else {
				popFragments();
				if (this instanceof HomeRootActivity) {
					finish();
				}
			}
		}
	}

	/**
	 * Click-to-call sections only trigger the link and leave mCurrentMenuEntry and the stacks
	 * unchanged. Otherwise a needed login or unauthorized overlay is shown unsaved. A first visit
	 * creates and saves a navbar fragment at subsectionIndex, and a revisit reuses the stack top,
	 * moving pager or list fragments to subsectionIndex.
	 */
	public void switchSwipeCategorieEntry(String sectionId, int subsectionIndex) {

		if (Settings.getGbsettingsSectionsType(sectionId) == SettingsConstants.ModuleType.CLICKTO){
			GBLinksManager.instance().manageClickToCallLink(RootActivity.this, sectionId);
		}else{
			
			mCurrentMenuEntry = sectionId;
			Fragment fragmentToDisplay = null;
			boolean shouldSave = false;
			
			if (mStacks.get(sectionId) == null) {
				mStacks.put(sectionId, new Stack<Fragment>());
				GBLog.d(TAG, "Stack for this index doesn't exist. Creation");
			}
	
			if (GBApiUserManager.instance().showLoginViewForSection(sectionId) && Settings.getGbsettingsSectionsIsrestrictedWithPath(sectionId)) {
				fragmentToDisplay = FragmentFactory.createLoginFragment(sectionId, this, true);
			}else if(GBApiUserManager.instance().showUnauthorizedScreen(sectionId)){
				fragmentToDisplay = FragmentFactory.createNotAuthorizedFragmentNavbarFragment(sectionId, true, this);
			} else {
				
				if (mStacks.get(sectionId).empty()) {
					GBLog.d(TAG, "List fragment creation");
					fragmentToDisplay = FragmentFactory.createSimpleNavbarFragment(sectionId, subsectionIndex, true);
					shouldSave = true;
				} else { // fragment already exists
					GBLog.d(TAG, "Fragment already exists");
					fragmentToDisplay = mStacks.get(mCurrentMenuEntry).lastElement();
					if (fragmentToDisplay instanceof SimpleNavbarPagerFragment) {
						((SimpleNavbarPagerFragment)fragmentToDisplay).notifyChangeSubsection(subsectionIndex);
					}else if (fragmentToDisplay instanceof SimpleNavbarListFragment) {
						((SimpleNavbarListFragment)fragmentToDisplay).notifyChangeSubsection(subsectionIndex);
					}
				}
			}
	
			// shouldSave is true only for a new fragment, so a reused top is brought back into
			// view without being pushed twice.
			pushFragments(mCurrentMenuEntry, fragmentToDisplay, false, shouldSave);
			
			StatsManager.getInstance().trackPageView("Section");
			StatsManager.getInstance().trackEvent("Section", "Did Appear", Settings.getGbsettingsSectionsTitle(sectionId));
		}
	}

	/**
	 * Same selection as switchSwipeCategorieEntry, but the initial subsection comes from settings
	 * or the launching intent, and a reused fragment keeps its subsection. Returns the fragment
	 * shown, or null for click-to-call.
	 */
	public Fragment switchMenuEntry(String sectionId) {
		Fragment fragmentToDisplay = null;
		if (Settings.getGbsettingsSectionsType(sectionId) == SettingsConstants.ModuleType.CLICKTO){
			GBLinksManager.instance().manageClickToCallLink(RootActivity.this, sectionId);
		}else{
		
			mCurrentMenuEntry = sectionId;
			boolean shouldSave = false;
	
			if (mStacks.get(sectionId) == null) {
				mStacks.put(sectionId, new Stack<Fragment>());
				GBLog.d(TAG, "Stack for this index doesn't exist. Creation");
			}
	
			if (GBApiUserManager.instance().showLoginViewForSection(sectionId) && Settings.getGbsettingsSectionsIsrestrictedWithPath(sectionId)) {
				fragmentToDisplay = FragmentFactory.createLoginFragment(sectionId, this, true);
			}else if(GBApiUserManager.instance().showUnauthorizedScreen(sectionId)){
				fragmentToDisplay = FragmentFactory.createNotAuthorizedFragmentNavbarFragment(sectionId, true, this);
			}else {
				if (mStacks.get(sectionId).empty()) {
					GBLog.d(TAG, "List fragment creation");
					// Example: subsections enabled with count 3 gives 0; an intent extra "2" then
					// makes it 2; with subsections disabled and no extra it stays -1.
					int initialTag = -1;
					if(Settings.getGbsettingsSectionsSubsectionsEnabled(sectionId) && Settings.getGbsettingsSectionsSubsectionsCount(sectionId) >= 1) 
						initialTag = 0;
					if (getIntent().getStringExtra("EXTRA_CATEGORY_SUBSECTION") != null) {
						String strSubsectionIndex = getIntent().getStringExtra("EXTRA_CATEGORY_SUBSECTION");
						// isNumber also accepts forms such as "1.5" or "0x1F", for which
						// NumberUtils.toInt keeps the default initialTag.
						if (Utils.isStringNonNull(strSubsectionIndex) && NumberUtils.isNumber(strSubsectionIndex))
							initialTag = NumberUtils.toInt(strSubsectionIndex, initialTag);
						// Removed after first use, so later creations fall back to the
						// settings-based index.
						getIntent().removeExtra("EXTRA_CATEGORY_SUBSECTION");
					}
					fragmentToDisplay = FragmentFactory.createSimpleNavbarFragment(sectionId, initialTag, true);
					shouldSave = true;
				} else { // fragment already exists
					GBLog.d(TAG, "Fragment already exists");
					fragmentToDisplay = mStacks.get(mCurrentMenuEntry).lastElement();
				}
			}
	
			pushFragments(mCurrentMenuEntry, fragmentToDisplay, false, shouldSave);

			StatsManager.getInstance().trackPageView("Section");
			StatsManager.getInstance().trackEvent("Section", "Did Appear", Settings.getGbsettingsSectionsTitle(sectionId));
		}
		return fragmentToDisplay;
	}

	/**
	 * The fragment goes on the current entry's stack, not sectionId's; sectionId only picks the
	 * title sent to statistics. With saveInstance true that stack must already exist.
	 */
	public void openFragment(String sectionId, Fragment fragmentToDisplay, boolean saveInstance) {

		pushFragments(mCurrentMenuEntry, fragmentToDisplay, false, saveInstance);
		StatsManager.getInstance().trackPageView("Section");
		StatsManager.getInstance().trackEvent("Section", "Did Appear", Settings.getGbsettingsSectionsTitle(sectionId));

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results also go to the Facebook SDK callback manager, which completes requests it
		// started from this activity.
		FacebookManager.getInstance().getCallbackManager().onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onStart() {
		// Raised here and lowered in onStop, which stops tracking when it reaches 0, so tracking
		// restarts here on return to the foreground.
		GBApplication.incrementCounter();
		if (!StatsManager.getInstance().getIfStatManagerIsTracking()){
			StatsManager.getInstance().startTracking();
						
			// Display Ad in Interstitial
			long timeSpent = StatsManager.getInstance().getTimeInBackground();
			// The stored value is compared as a millisecond timestamp. Example: one 12000 ms
			// before now gives 12000 > 10000 and the ad starts; one 4000 ms before does not; 0
			// always shows it.
			if(timeSpent == 0 || (System.currentTimeMillis() - timeSpent) > 10000L){
				startActivity(new Intent(this, AdInterstitialActivity.class));
				//No animation
				this.overridePendingTransition(R.anim.stay_animation, R.anim.stay_animation);
			}
			
		}
		StatsManager.getInstance().startTrackingExternStats(this);

		super.onStart();
	}

	@Override
	public void onStop() {
		GBApplication.decrementCounter();
		if (GBApplication.getCounterStateForBackground() == 0)
			StatsManager.getInstance().stopTracking();

		StatsManager.getInstance().stopTrackingExternStats(this);

		super.onStop();
	}

	@Override
	public void onResume() {
		// Section overlays are refreshed before the app overlay, the same order as
		// refreshLoginState.
		super.onResume();
		StatsManager.getInstance().trackPageView("Section");
		
		// Facebook generic tracking after each stats counting
		FacebookManager.getInstance().activateInstallTracker(this);
		// Refresh section
		refreshSectionsFragment();
		
		manageAppOverlayFragments();
		
	}

	/**
	 * Unlike pushFragments, this hides the current top and adds the new fragment above it, so the
	 * hidden one keeps its view. The back-stack entry plays the given pop animations on the way
	 * back. The section's stack must exist and be non-empty, as lastElement throws on an empty
	 * stack.
	 */
	public void pushFragment(String sectionId, Fragment fragment, int enterPushCustomAnimation, int exitPushCustomAnimation, int popEnterCustomAnimation, int popExitCustomAnimation) {
		Fragment currentFragmentOnStack = mStacks.get(sectionId).lastElement();
		
		mStacks.get(sectionId).push(fragment);

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.setCustomAnimations(enterPushCustomAnimation, exitPushCustomAnimation, popEnterCustomAnimation, popExitCustomAnimation);
		ft.hide(currentFragmentOnStack);
		ft.add(mContent.getId(), fragment);
		ft.addToBackStack(null);
		ft.commit();
	}
	
	@Override
	public void loginSuccessful() {
		GBLog.i(TAG, "login successful");

		if (Settings.getGbsettingsIsrestricted()) {
			manageAppOverlayFragments();
		}
		switchMenuEntry(mCurrentMenuEntry);
	}
	
	/**
	 * When a section overlay is present, the section is rebuilt through switchMenuEntry only once
	 * that overlay no longer applies. Without one, a needed overlay is shown unsaved, so it never
	 * joins the section stack.
	 */
	private void refreshSectionsFragment() {
		GBLog.i(TAG, "refeshing fragment");

			Fragment fragment = getSupportFragmentManager().findFragmentByTag("SECTION_OVERLAY");
            if(fragment!=null){
                if (fragment instanceof UserLoginFragment && !GBApiUserManager.instance().showLoginViewForSection(mCurrentMenuEntry)) {
                    switchMenuEntry(mCurrentMenuEntry);
                }else if(fragment instanceof UserNotAuthorizedClassicFragment && !GBApiUserManager.instance().showUnauthorizedScreen(mCurrentMenuEntry)){
                    switchMenuEntry(mCurrentMenuEntry);
                }
            }else{
                SimpleNavbarFragment fragmentToDisplay = null;
                if (GBApiUserManager.instance().showLoginViewForSection(mCurrentMenuEntry)
                        && Settings.getGbsettingsSectionsIsrestrictedWithPath(mCurrentMenuEntry)){
                    fragmentToDisplay = FragmentFactory.createLoginFragment(mCurrentMenuEntry, this, true);
                } else if( GBApiUserManager.instance().showUnauthorizedScreen(mCurrentMenuEntry) ){
                    fragmentToDisplay = FragmentFactory.createNotAuthorizedFragmentNavbarFragment(mCurrentMenuEntry, true, this);
                }
                if (fragmentToDisplay != null)
                    pushFragments(mCurrentMenuEntry, fragmentToDisplay, false, false);
			}

	}
	
	/**
	 * First builds the overlay the root needs now. Example: after login, a login overlay with an
	 * unauthorized root is swapped for the unauthorized screen; with no condition left it is
	 * removed. An overlay whose condition still holds stays untouched.
	 */
	protected void manageAppOverlayFragments() {
		GBLog.i(TAG, "Test if we need to display an app overlay");
		
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("APP_OVERLAY");
        SimpleNavbarFragment fragmentToDisplay = null;
        if (GBApiUserManager.instance().showRootLoginView() && Settings.getGbsettingsIsrestricted()) {
            fragmentToDisplay = FragmentFactory.createLoginFragment("none", this, false);
        }else if( GBApiUserManager.instance().showUnauthorizedScreen("root")){
            fragmentToDisplay = FragmentFactory.createNotAuthorizedFragmentNavbarFragment("root", false, this);
        }
		
        if(fragment!=null){
            if(fragment instanceof UserLoginFragment && !GBApiUserManager.instance().showRootLoginView()){
                if(fragmentToDisplay != null){
                    //update fragment overlay
                    showAppOverlayFragment(fragmentToDisplay);
                }else{
                    //remove overlay
                    removeAppOverlayFragment(fragment);
                }
            }else if(fragment instanceof UserNotAuthorizedClassicFragment && !GBApiUserManager.instance().showUnauthorizedScreen("root")){
                if(fragmentToDisplay != null){
                    //update fragment overlay
                    showAppOverlayFragment(fragmentToDisplay);
                }else{
                    //remove overlay
                    removeAppOverlayFragment(fragment);
                }
            }
        }else{
            if(fragmentToDisplay != null) {
                //push fragment overlay, user unlogged
                showAppOverlayFragment(fragmentToDisplay);
            }
        }
	}
	
	/**
	 * android.R.id.content is the window's content root, so the overlay covers mContent. It is
	 * kept off the back stack, so popFragments never undoes it.
	 */
	public void showAppOverlayFragment(Fragment fragmentOverlay){
		FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(android.R.id.content, fragmentOverlay, "APP_OVERLAY");
        ft.commit();
	}
	
	public void removeAppOverlayFragment(Fragment fragmentOverlay){
		FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.remove(fragmentOverlay);
        ft.commit();
	}

	@Override
	public void onLogoutDone() {
		refreshLoginState();
	}
	
	public void refreshLoginState(){
		refreshSectionsFragment();
		manageAppOverlayFragments();
	}

}
