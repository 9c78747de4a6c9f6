/*
 * A navigation bar view that inflates its own layout and styles itself from settings read through
 * Settings. initUI picks one of two setup paths: per-section settings when a section id is given,
 * or root "other" settings when it is null. Both paths bind the child views, choose between a text
 * title and a title image, optionally left-align them, size the bar, and set its background,
 * effect and bottom border. The other methods add buttons or toolbars to the left and right
 * containers, retitle the bar, and show, hide or animate its parts. Those methods use view fields
 * that are only assigned during initUI, so initUI must run first.
 */
package com.obvizo.v2.core.common.views.navbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.toolbars.AbstractToolbar;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.SettingsConstants.CategoryTemplate;
import com.obvizo.v2.data.SettingsConstants.HorizontalAlign;
import com.obvizo.v2.data.SettingsConstants.NavbarEffect;

/**
 * View used as application's navigation bar
 * 
 */
public class CommonNavbar extends RelativeLayout {

	private static final String TAG = CommonNavbar.class.getSimpleName();

	/**
	 * Child views bound with findViewById by either init method; they stay null until initUI has
	 * run.
	 */
	private ImageView mBackground;
	private ImageView mTitleImage;
	private GBTextView mTitle;
	private LinearLayout mButtonsLeftContainer;
	private LinearLayout mButtonsRightContainer;
	private ImageView mCircleBandArrow;

	/**
	 * Inner layout whose children setAspectScaleAnim animates and whose background
	 * setBackgroundOverlayColor paints.
	 */
	private RelativeLayout container;
	/**
	 * Read at init and used by isNavbarTranslucent, where any alpha below 255 counts as
	 * translucent.
	 */
	private int backgroundColor;
	private int navbarHeight;
	private String backgroundImage;
	/**
	 * Only a flag read back through getIsVisible; nothing in this class changes view visibility
	 * from it.
	 */
	private boolean navBarIsVisible = true;
	/**
	 * Set at init when the title image was chosen over the text; refreshNavbarTitle and
	 * setClickListener branch on it.
	 */
	private boolean titleImageMode = false;

	/**
	 * Only initNavbarUI assigns this, so on the root "other" path it keeps its previous value,
	 * which is null on a fresh view.
	 */
	private String mSectionId;

	private View mBottomBorder;

	public SettingsConstants.NavbarEffect mNavbarEffect = SettingsConstants.NavbarEffect.NONE;

	/**
	 * All three constructors inflate with attachToRoot true, so the layout's views become children
	 * of this view; no fields are bound yet.
	 */
	public CommonNavbar(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.common_navbar, this, true);
	}

	public CommonNavbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.common_navbar, this, true);
	}

	public CommonNavbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.common_navbar, this, true);
	}

	/**
	 * A null section id selects the root "other" settings. The navigation toolbar is added after
	 * init because it clears the right container and reads mSectionId, which init sets.
	 */
	public void initUI(String sectionId, int subsectionIndex, boolean displayNavigationToolbar) {

		if (sectionId == null) {
			initUIForTabbarOther();
		} else {
			initNavbarUI(sectionId, subsectionIndex);
		}

		// Enable the NavigationToolbar if requested
		if (displayNavigationToolbar) {
			displayNavigationToolbar();
		}
	}

	/**
	 * Set/unset the visibility of the navbar
	 * 
	 * @param visible
	 */
	public void setIsVisible(boolean visible) {
		// Stores the flag only; the view's actual visibility is not touched.
		navBarIsVisible = visible;
	}

	public boolean getIsVisible() {
		return navBarIsVisible;
	}

	private void initNavbarUI(String sectionId, int subsectionIndex) {
		mSectionId = sectionId;
		GBLog.i(TAG, "initUI");

		mBackground = (ImageView) findViewById(R.id.template_navbar_banner);
		mTitle = (GBTextView) findViewById(R.id.template_navbar_title);
		mTitleImage = (ImageView) findViewById(R.id.template_navbar_title_image);
		mButtonsLeftContainer = (LinearLayout) findViewById(R.id.template_navbar_buttons_left);
		mButtonsRightContainer = (LinearLayout) findViewById(R.id.template_navbar_buttons_right);
		container = (RelativeLayout) findViewById(R.id.containerNavBar);
		mCircleBandArrow = (ImageView) findViewById(R.id.template_navbar_arrow);

		backgroundColor = Settings.getGbsettingsSectionsNavbarBackgroundcolor(sectionId);
		navbarHeight = getResources().getDimensionPixelSize(R.dimen.navbar_height);
		mNavbarEffect = Settings.getGbsettingsSectionsNavbarEffect(sectionId);

		mTitle.setGBSettingsFont(Settings.getGbsettingsSectionsNavbarTitlefont(sectionId));
		mTitle.setIncludeFontPadding(false);
		String titleImageUrl = Settings.getGbsettingsSectionsNavbarTitleimageImageUrl(sectionId);

		// Text wins when show-title is on. The image is used only when show-title is off and the
		// URL is non-empty. If neither holds, both views keep the visibility the layout gave them.
		if (Settings.getGbsettingsSectionsNavbarShowTitle(mSectionId)) {
			titleImageMode = false;
			mTitle.setVisibility(View.VISIBLE);
			mTitleImage.setVisibility(View.INVISIBLE);
			final CategoryTemplate categorieTemplate = Settings.getGbsettingsSectionsCategoriesTemplate(sectionId);
			String title;
			// A subsection title is used only for templates other than CIRCLEBAND and DROPDOWN,
			// with subsections enabled, more than one of them, and an index other than -1. For
			// example, index 2 of 3 shows subsection 2's title, while a count of 1 falls back to
			// the navbar title.
			if (categorieTemplate != CategoryTemplate.CIRCLEBAND && categorieTemplate != CategoryTemplate.DROPDOWN
					&& Settings.getGbsettingsSectionsSubsectionsEnabled(sectionId)
					&& Settings.getGbsettingsSectionsSubsectionsCount(sectionId) > 1 && subsectionIndex != -1) {
				title = Settings.getGbsettingsSectionsSubsectionsTitle(sectionId, subsectionIndex);
			} else {
				title = Settings.getGbsettingsSectionsNavbarTitle(sectionId);
			}
			// A title the utility rejects leaves the layout's text in place.
			if (Utils.isStringNonNull(title))
				mTitle.setText(title);
		} else if (titleImageUrl != null && !"".equals(titleImageUrl)) {
			titleImageMode = true;
			mTitle.setVisibility(View.INVISIBLE);
			mTitleImage.setVisibility(View.VISIBLE);
			mTitleImage.setImageDrawable(DataManager.instance().getSettingsDrawable(titleImageUrl));
		}

		if (Settings.getGbsettingsSectionsNavbarHorizontalalign(sectionId) == HorizontalAlign.LEFT) {
			alignLogoAndTitleToLeft();
		}

		// The LayoutParams name here resolves to RelativeLayout.LayoutParams. The bar must
		// therefore already have params of that type from its parent when init runs.
		LayoutParams params = (LayoutParams) getLayoutParams();
		params.height = navbarHeight;
		setLayoutParams(params);

		GBLog.i(TAG, "isImage");
		backgroundImage = Settings.getGbsettingsSectionsNavbarEffectbackgroundimageImageUrl(sectionId);
		GBLog.i(TAG, "backgroundImage " + backgroundImage);
		mBackground.setImageDrawable(DataManager.getDefaultDrawableRecized(backgroundImage, backgroundColor, 0, 40, 640, 88));

		// Called after mSectionId is set, because the TRANSPARENT case reads its opacity through
		// mSectionId.
		setNavbarEffect(Settings.getGbsettingsSectionsNavbarEffect(sectionId), sectionId);

		initBottomBorder();

	}

	/**
	 * Border height and color come from the settings for mSectionId, so the root "other" path
	 * looks them up with whatever that field holds.
	 */
	private void initBottomBorder() {
		mBottomBorder = findViewById(R.id.bottom_border);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBottomBorder.getLayoutParams();
		params.height = Settings.getGbsettingsSectionsNavbarBorderheight(mSectionId);
		mBottomBorder.setLayoutParams(params);
		mBottomBorder.setBackgroundColor(Settings.getGbsettingsSectionsNavbarBorderColor(mSectionId));
	}

	/**
	 * Runs the same sequence as initNavbarUI, reading root "other" settings for color, effect,
	 * font, title, title image and background. The show-title and alignment checks still go
	 * through the section getters.
	 */
	public void initUIForTabbarOther() {

		mBackground = (ImageView) findViewById(R.id.template_navbar_banner);
		mTitle = (GBTextView) findViewById(R.id.template_navbar_title);
		mTitleImage = (ImageView) findViewById(R.id.template_navbar_title_image);
		mButtonsLeftContainer = (LinearLayout) findViewById(R.id.template_navbar_buttons_left);
		mButtonsRightContainer = (LinearLayout) findViewById(R.id.template_navbar_buttons_right);
		container = (RelativeLayout) findViewById(R.id.containerNavBar);
		mCircleBandArrow = (ImageView) findViewById(R.id.template_navbar_arrow);

		backgroundColor = Settings.getGbsettingsRootOtherNavbarBackgroundcolor();
		navbarHeight = getResources().getDimensionPixelSize(R.dimen.navbar_height);
		mNavbarEffect = Settings.getGbsettingsRootOtherNavbarEffect();

		mTitle.setGBSettingsFont(Settings.getGbsettingsRootOtherNavbarTitlefont());
		String titleImageUrl = Settings.getGbsettingsRootOtherNavbarTitleimageImageUrl();

		if (Settings.getGbsettingsSectionsNavbarShowTitle(mSectionId)) {
			titleImageMode = false;
			mTitle.setVisibility(View.VISIBLE);
			mTitleImage.setVisibility(View.INVISIBLE);
			String title = Settings.getGbsettingsRootOtherNavbarTitle();
			if (Utils.isStringNonNull(title))
				mTitle.setText(title);
		} else if (Utils.isStringValid(titleImageUrl)) {
			titleImageMode = true;
			mTitle.setVisibility(View.INVISIBLE);
			mTitleImage.setVisibility(View.VISIBLE);
			mTitleImage.setImageDrawable(DataManager.instance().getSettingsDrawable(titleImageUrl));
		}

		if (Settings.getGbsettingsSectionsNavbarHorizontalalign(null) == HorizontalAlign.LEFT) {
			alignLogoAndTitleToLeft();
		}

		LayoutParams params = (LayoutParams) getLayoutParams();
		params.height = navbarHeight;
		setLayoutParams(params);

		GBLog.i(TAG, "isImage");
		backgroundImage = Settings.getGbsettingsRootOtherNavbarEffectbackgroundimageImageUrl();
		GBLog.i(TAG, "backgroundImage " + backgroundImage);
		mBackground.setImageDrawable(DataManager.getDefaultDrawableRecized(backgroundImage, backgroundColor, 0, 40, 640, 88));

		setNavbarEffect(Settings.getGbsettingsRootOtherNavbarEffect(), null);

		initBottomBorder();

	}

	/**
	 * Colors the inner container, not the background image, so it lies over the banner drawn
	 * behind it.
	 */
	public void setBackgroundOverlayColor(int backgroundColor) {
		container.setBackgroundColor(backgroundColor);
	}

	// ********* Rights *******************************************//
	public void addRightButton(CommonNavbarButton b, OnClickListener listener) {
		mButtonsRightContainer.addView(b);
		b.setOnClickListener(listener);
	}

	public void addLeftView(View viewToAdd) {
		mButtonsLeftContainer.addView(viewToAdd);
	}

	/**
	 * This also drops any toolbar added by addToolbar or displayNavigationToolbar, since they
	 * share the right container.
	 */
	public void removeRightButtons() {
		mButtonsRightContainer.removeAllViews();
	}

	// ********* Lefts *******************************************//
	public void addLeftButton(CommonNavbarButton b, OnClickListener listener) {
		mButtonsLeftContainer.addView(b);
		b.setOnClickListener(listener);
	}

	public void removeLeftButtons() {
		mButtonsLeftContainer.removeAllViews();
	}

	/**
	 * GONE, unlike INVISIBLE, frees the hidden title's space. The toolbar is appended after any
	 * existing right buttons.
	 */
	public void addToolbar(AbstractToolbar toolbar, boolean titleVisible, boolean titleImageVisible) {
		mTitle.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
		mTitleImage.setVisibility(titleImageVisible ? View.VISIBLE : View.GONE);
		mButtonsRightContainer.addView(toolbar);
	}

	public TextView getTitle() {
		return mTitle;
	}

	public ImageView getTitleImage() {
		return mTitleImage;
	}

	/**
	 * Title must dump subsection names depending on the displayMode
	 * 
	 * @param sectionId
	 * @param subsectionIndex
	 */
	public void refreshNavbarTitle(String sectionId, int subsectionIndex) {
		// Text mode picks the title from the categories navbar-title setting. LOGO_CATEGORIES
		// gives the navbar title for index 0 and the subsection title otherwise. CATEGORIES_ONLY
		// always gives the subsection title, and any other value gives the navbar title. Unlike
		// initNavbarUI, DROPDOWN is not excluded here.
		GBLog.i(TAG, "refreshNavbarTitle");
		String title = "";

		if (!titleImageMode) {
			CategoryTemplate categoryTemplate = Settings.getGbsettingsSectionsCategoriesTemplate(sectionId);
			if (categoryTemplate != CategoryTemplate.CIRCLEBAND && Settings.getGbsettingsSectionsSubsectionsEnabled(sectionId)
					&& subsectionIndex != -1 && Settings.getGbsettingsSectionsSubsectionsCount(sectionId) > 1) {
				switch (Settings.getGbsettingsSectionsCategoriesNavbartitle(sectionId)) {
				case LOGO_CATEGORIES:
					if (subsectionIndex == 0) {
						title = Settings.getGbsettingsSectionsNavbarTitle(sectionId);
					} else {
						title = Settings.getGbsettingsSectionsSubsectionsTitle(sectionId, subsectionIndex);
					}
					break;
				case CATEGORIES_ONLY:
					title = Settings.getGbsettingsSectionsSubsectionsTitle(sectionId, subsectionIndex);
					break;
				default:
					title = Settings.getGbsettingsSectionsNavbarTitle(sectionId);
					break;
				}
			} else {
				title = Settings.getGbsettingsSectionsNavbarTitle(sectionId);
			}
		} else {
			// Image mode swaps which title view is shown. With LOGO_CATEGORIES, index 0 shows the
			// image and index 1 shows the text with subsection 1's title. Other setting values, or
			// unmet conditions, leave visibility unchanged and the title empty.
			CategoryTemplate categoryTemplate = Settings.getGbsettingsSectionsCategoriesTemplate(sectionId);
			if (categoryTemplate != CategoryTemplate.CIRCLEBAND && Settings.getGbsettingsSectionsSubsectionsEnabled(sectionId)
					&& subsectionIndex != -1 && Settings.getGbsettingsSectionsSubsectionsCount(sectionId) > 1) {
				switch (Settings.getGbsettingsSectionsCategoriesNavbartitle(sectionId)) {
				case LOGO_CATEGORIES:
					if (subsectionIndex == 0) {
						mTitleImage.setVisibility(View.VISIBLE);
						mTitle.setVisibility(View.INVISIBLE);
					} else {
						mTitleImage.setVisibility(View.INVISIBLE);
						mTitle.setVisibility(View.VISIBLE);
						title = Settings.getGbsettingsSectionsSubsectionsTitle(sectionId, subsectionIndex);
					}
					break;
				case CATEGORIES_ONLY:
					mTitleImage.setVisibility(View.INVISIBLE);
					mTitle.setVisibility(View.VISIBLE);
					title = Settings.getGbsettingsSectionsSubsectionsTitle(sectionId, subsectionIndex);
					break;
				}
			}
		}
		// When the utility rejects the title, the previous text stays on screen.
		if (Utils.isStringNonNull(title))
			mTitle.setText(title);
	}

	/**
	 * Returning true consumes every touch that reaches the bar itself, so it is not passed to
	 * views behind it. Children with click listeners still handle their own touches.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return true;
	}

	/**
	 * TRANSPARENT sets alpha on the background image only. NONE leaves the alpha as it was, so
	 * switching back does not restore opacity. A null effect throws from the switch.
	 */
	public void setNavbarEffect(NavbarEffect navbarEffect, String instanceId) {
		mNavbarEffect = navbarEffect;
		switch (navbarEffect) {
		case NONE:
			break;
		case TRANSPARENT:

			float opacity = Settings.getGbsettingsSectionsNavbarOpacity(mSectionId);
			mBackground.setAlpha(opacity);

			break;
		}
	}

	public View getContainer() {
		return container;
	}

	/**
	 * INVISIBLE rather than GONE keeps the layout space, so the bar's height does not change.
	 */
	public void setContainerVisible(boolean visible) {
		int value = visible ? View.VISIBLE : View.INVISIBLE;
		container.setVisibility(value);
		mButtonsLeftContainer.setVisibility(value);
		mButtonsRightContainer.setVisibility(value);
	}

	public ImageView getBackgroundImage() {
		return mBackground;
	}

	/**
	 * 
	 * @return The height of the navBar.
	 */
	public int getNavBarHeight() {
		return navbarHeight;
	}

	/**
	 * Also hides the background image and border, which setContainerVisible does not touch.
	 */
	public void forceNavBarLayoutInvisible() {
		setContainerVisible(false);
		getBackgroundImage().setVisibility(View.INVISIBLE);
		mBottomBorder.setVisibility(View.INVISIBLE);

	}

	public void forceNavBarLayoutVisible() {
		setContainerVisible(true);
		getBackgroundImage().setVisibility(View.VISIBLE);
		mBottomBorder.setVisibility(View.VISIBLE);
	}

	/**
	 * Any negative refBottom hides the bar; zero or more shows it. For example, -1 hides and 0
	 * shows.
	 */
	public void checkNavBarLayout(int refBottom) {
		GBLog.i(TAG, "checkNavBarLayout ");
		if (refBottom < 0) {
			forceNavBarLayoutInvisible();
		}
		else {
			forceNavBarLayoutVisible();
		}

	}

	/**
	 * Each visible child of the container gets a scale plus an alpha from fromValue to toValue.
	 * The default pivot is the horizontal centre at the bottom edge. A left-aligned logo or title
	 * pivots on its left edge, and the right buttons on their right edge. For example, (1, 0)
	 * shrinks and fades them all at once.
	 */
	public void setAspectScaleAnim(float fromValue, float toValue) {
		// Reduce/Reveal the navbar elements aspect with an animation
		final ViewGroup v = container;
		final int count = v.getChildCount();
		for (int i = 0; i < count; i++) {
			final View childAt = v.getChildAt(i);
			if (childAt.getVisibility() == View.VISIBLE) {
				// Passing true makes both animations share the set's interpolator.
				final AnimationSet set = new AnimationSet(true);
				// Scale anim
				Animation anim = new ScaleAnimation(fromValue, toValue, fromValue, toValue, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
				// && binds tighter than ||, so each id test pairs with its own alignment check.
				if (childAt.getId() == mTitleImage.getId() && isLogoAlignedToLeft() || childAt.getId() == mTitle.getId() && isTitleAlignedToLeft()) {
					anim = new ScaleAnimation(fromValue, toValue, fromValue, toValue, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);
				} else if (childAt.getId() == mButtonsRightContainer.getId()) {
					anim = new ScaleAnimation(fromValue, toValue, fromValue, toValue, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1f);
				}
				set.addAnimation(anim);
				// FadeIn/FadeOut anim
				anim = new AlphaAnimation(fromValue, toValue);
				set.addAnimation(anim);
				// A duration of 0 applies the end state at once, and fillAfter keeps it after the
				// animation ends.
				setAnim(set, 0, childAt);
			}
		}

		// The border shows only when toValue is exactly 1.
		mBottomBorder.setVisibility(toValue == 1 ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * A rule value of 0 removes CENTER_HORIZONTAL. The logo then sits between the two button
	 * containers, and FIT_START draws it against their left side.
	 */
	private void alignLogoToLeft() {
		LayoutParams params = (LayoutParams) mTitleImage.getLayoutParams();
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.RIGHT_OF, mButtonsLeftContainer.getId());
		params.addRule(RelativeLayout.LEFT_OF, mButtonsRightContainer.getId());
		mTitleImage.setLayoutParams(params);
		mTitleImage.setScaleType(ScaleType.FIT_START);
	}

	private boolean isLogoAlignedToLeft() {
		return Settings.getGbsettingsSectionsNavbarHorizontalalign(mSectionId) == HorizontalAlign.LEFT;
	}

	private void alignLogoAndTitleToLeft() {
		alignLogoToLeft();
		alignTitleToLeft();
	}

	/**
	 * WRAP_CONTENT plus the RIGHT_OF rule puts the title just after the left buttons instead of
	 * spanning the bar.
	 */
	private void alignTitleToLeft() {
		LayoutParams params = (LayoutParams) mTitle.getLayoutParams();
		params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
		params.addRule(RelativeLayout.RIGHT_OF, mButtonsLeftContainer.getId());
		params.addRule(RelativeLayout.LEFT_OF, mButtonsRightContainer.getId());
		mTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mTitle.setLayoutParams(params);
	}

	/**
	 * The gravity test excludes a title that centerTitle has centred, since that sets gravity to
	 * exactly CENTER. LEFT|CENTER_VERTICAL still counts as left.
	 */
	private boolean isTitleAlignedToLeft() {
		return Settings.getGbsettingsSectionsNavbarHorizontalalign(mSectionId) == HorizontalAlign.LEFT && mTitle.getGravity() != Gravity.CENTER;
	}

	private void setAnim(Animation anim, int animDuration, View view) {
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		anim.setDuration(animDuration);
		view.startAnimation(anim);
	}

	/**
	 * Clears content and colors but not the title views' visibility, or any alpha set by
	 * setNavbarEffect.
	 */
	public void setNavbarTransparent() {
		mTitle.setText("");
		mTitleImage.setImageDrawable(null);
		mBackground.setBackgroundColor(Color.TRANSPARENT);
		mBackground.setImageDrawable(null);
		mBottomBorder.setVisibility(View.INVISIBLE);
	}

	/**
	 * For example, a background color with alpha 128 returns true, and so does an opaque color
	 * with the TRANSPARENT effect.
	 */
	public boolean isNavbarTranslucent() {
		return Color.alpha(backgroundColor) < 255 || mNavbarEffect == NavbarEffect.TRANSPARENT;
	}

	/**
	 * The listener goes on whichever title view init chose. It does not follow later visibility
	 * swaps made by refreshNavbarTitle.
	 */
	public void setClickListener(OnClickListener onClickListener) {
		if (titleImageMode) {
			mTitleImage.setOnClickListener(onClickListener);
		} else {
			mTitle.setOnClickListener(onClickListener);
		}
	}

	/**
	 * Each show rebuilds the arrow bitmap, tinted with the navbar title font color. Hiding uses
	 * GONE, so the arrow takes no space.
	 */
	public void showCircleBandArrow(boolean show) {
		if (show) {
			mCircleBandArrow.setImageBitmap(UiUtils.createColoredBitmap(DataManager.instance().getBitmapFromResources(R.drawable.circleband_arrow),
					Settings.getGbsettingsNavbarTitlefontColor()));
			mCircleBandArrow.setVisibility(View.VISIBLE);
		} else {
			mCircleBandArrow.setVisibility(View.GONE);
		}
	}

	public ImageView getCircleBandArrow() {
		return mCircleBandArrow;
	}

	private void showTitleText() {
		mTitle.setVisibility(View.VISIBLE);
		mTitleImage.setVisibility(View.GONE);
	}

	/**
	 * Unless the bar is left-aligned, centring first anchors the title right of the left buttons.
	 * centerTitle then finishes the job after layout.
	 */
	public void setTitle(String categoryShortTitle, boolean alignCenter) {
		if (Utils.isStringNonNull(categoryShortTitle)) {
			mTitle.setText(categoryShortTitle);
		}
		if (alignCenter && Settings.getGbsettingsSectionsNavbarHorizontalalign(mSectionId) != HorizontalAlign.LEFT) {
			LayoutParams params = (LayoutParams) mTitle.getLayoutParams();
			params.addRule(RelativeLayout.RIGHT_OF, R.id.template_navbar_buttons_left);
			mTitle.setLayoutParams(params);
		}
		showTitleText();
		if (alignCenter) {
			centerTitle();
		}
	}

	/**
	 * Posted so it runs after layout, when getLeft holds a real offset. A right margin equal to
	 * that offset centres the full-width title between equal gaps. For example, a left of 120px
	 * gives a right margin of 120px.
	 */
	private void centerTitle() {
		mTitle.post(new Runnable() {
			@Override
			public void run() {
				LayoutParams params = (LayoutParams) mTitle.getLayoutParams();
				params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
				params.rightMargin = mTitle.getLeft();
				params.addRule(RelativeLayout.LEFT_OF, 0);
				mTitle.setGravity(Gravity.CENTER);
				mTitle.setLayoutParams(params);
			}
		});
	}

	public LinearLayout getmButtonsRightContainer() {
		return mButtonsRightContainer;
	}

	// Add the NavigationToolbar
	private void displayNavigationToolbar() {
		mButtonsRightContainer.removeAllViews();
		final NavigationToolbar navigationToolbar = new NavigationToolbar(getContext());
		navigationToolbar.initUI(mSectionId);
		mButtonsRightContainer.addView(navigationToolbar);
	}

	/**
	 * The text title takes precedence when both are visible. If neither title view is visible, no
	 * margin is applied.
	 */
	public void notifyLeftButtonShown() {
		View title = null;
		if (mTitle.getVisibility() == View.VISIBLE) {
			title = mTitle;
		} else if (mTitleImage.getVisibility() == View.VISIBLE) {
			title = mTitleImage;
		}
		if (title != null) {
			LayoutParams params = (LayoutParams) title.getLayoutParams();
			params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.navbar_titleimage_margin);
			title.setLayoutParams(params);
		}
	}

}
