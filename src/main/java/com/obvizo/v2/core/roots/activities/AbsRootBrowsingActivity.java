/*
 * Root browsing screen base: it tracks whether the menu is open and sends navigation requests to
 * sections, swipe categories or other links. onCreate resets the element factory for the
 * subclass's browsing mode, sets the base layout and sets the navigation depth. Each subclass then
 * builds its menu view and calls initUI, which sets up the menu, opens the first section and may
 * open the menu at launch. Menu clicks and element-id lookups go through openElementItem, which
 * dispatches on element type and then link type, selects the indicator and calls the
 * postOpenElementItem hook. showMenu and hideMenu return whether the state changed, so overrides
 * can act only on a real transition.
 */
package com.obvizo.v2.core.roots.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.fragments.NotFoundFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.data.models.GBLinkNavigation;
import com.obvizo.v2.core.roots.BrowsingMenuControllerHelper;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.ElementsFactoryManager;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.AbsRootMenuView;
import com.obvizo.v2.data.Settings;

public abstract class AbsRootBrowsingActivity<RootMenuView extends AbsRootMenuView> extends RootActivity
        implements GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener {

    private static final String TAG = AbsRootBrowsingActivity.class.getSimpleName();

    protected ViewGroup mRootContainer;
    protected ViewGroup mMenuContainer;
    /**
     * Only record of the menu state; showMenu and hideMenu test it, so a repeated call does
     * nothing and returns false.
     */
    private boolean isMenuOpened = false;
    /**
     * Set from settings in initUI and cleared by showMenu, so the deferred layout listener opens
     * the menu at most once.
     */
    private boolean openMenuOnStart = false;
    private BrowsingMenuControllerHelper browsingMenuControllerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any element lookup in initUI or openFirstSection, so those lookups see this
        // mode's freshly reset elements.
        ElementsFactoryManager.getInstance().resetElements(getBrowsingModeType());
        setContentView(R.layout.browsing_root_base_activity);
        mContent = (ViewGroup) findViewById(R.id.root_activity_content);
        mMenuContainer = (ViewGroup) findViewById(R.id.root_menu_activity_container);
        mRootContainer = (ViewGroup) findViewById(R.id.root_container);
        // Created once per activity; onResume and onStop null-check it before registering or
        // unregistering its broadcast.
        if (browsingMenuControllerHelper == null) {
            browsingMenuControllerHelper = new BrowsingMenuControllerHelper();
        }
        GBApplication.initNavigationDepth(getInitialNavigationDepth());
    }

    /**
     * Subclasses call this at the end of their onCreate, once getRootMenuView returns their view,
     * since it is used straight away.
     */
    protected void initUI() {
        if (mMenuContainer == null || mContent == null) {
            GBLog.e(TAG, "Not able to correctly initialize UI because mMenuContainer " +
                    "or mContent are not initialized");
        }

        // init the menu content
        getRootMenuView().initMenuUI(this);
        // The first section opens before the start-open decision, so content is placed whether or
        // not the menu shows.
        openFirstSection();

        // should open menu at launch
        openMenuOnStart = BrowsingSettings.getGBSettingsRootBrowsingStartopen(getBrowsingModeType());
        if (openMenuOnStart) {
            // With the blur effect the menu waits for the first global layout pass of mContent;
            // any other effect shows it at once.
            if (BrowsingSettings.getGBSettingsRootBrowsingBackgroundeffect(getBrowsingModeType()) ==
                    BrowsingSettings.BrowsingBgEffectType.BLUR) {
                final ViewTreeObserver vtObserverContent = mContent.getViewTreeObserver();
                vtObserverContent.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // If showMenu already ran through another path, the flag is false and this
                        // pass does nothing.
                        if (openMenuOnStart) {
                            showMenu();

                            // Removing the listener stops later layout passes from calling
                            // showMenu again; a ViewTreeObserver that is no longer alive throws if
                            // used, hence the check.
                            if (vtObserverContent.isAlive()) {
                                vtObserverContent.removeOnGlobalLayoutListener(this);
                            }
                        }
                    }
                });
            } else {
                showMenu();
            }
        }
    }

    public void refreshMenuElementsUI() {
        getRootMenuView().refreshUIElements();
    }

    /**
     * Returns true only on a closed-to-open transition; elements are refreshed before onShowMenu.
     * A second call while open returns false and touches nothing.
     */
    public boolean showMenu() {
        boolean result = true;

        if (!isMenuOpened) {
            getRootMenuView().refreshUIElements();
            getRootMenuView().onShowMenu();
            isMenuOpened = true;
            openMenuOnStart = false;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Changes the flag without calling the menu view, so the next show or hide acts on whatever
     * state is set here.
     */
    public void setMenuOpened(boolean menuOpened) {
        this.isMenuOpened = menuOpened;
    }

    /**
     * Returns true only when the menu was open; the swipe subclass uses this to decide whether to
     * close the drawer.
     */
    public boolean hideMenu() {
        boolean result = false;

        if (isMenuOpened) {
            getRootMenuView().onHiddingMenu();
            isMenuOpened = false;
            result = true;
        }

        return result;
    }

    public void toggleMenu() {
        if (isMenuOpened) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    /**
     * Section id comes from the "sectionId" intent extra, or from settings when it is not valid;
     * the category index always comes from settings. Section and chat-message links switch the
     * menu entry, category links open a swipe category, other types only select the indicator, and
     * a null link shows NotFoundFragment.
     */
    public void openFirstSection() {
        String sectionId = getIntent().getStringExtra("sectionId");
        if (!Utils.isStringValid(sectionId)) {
            sectionId = BrowsingSettings.getRootFirstSectionSectionId();
        }
        String categoryIndex = BrowsingSettings.getRootFirstSectionCategoryIndex();

        GBLinkNavigation linkNavigation = GBLinkNavigationController.
                generateSectionLinkNavigation(sectionId, categoryIndex);
        if (linkNavigation != null) {
            GBBaseBrowsingElementItem elementItem = ElementsFactoryManager.getInstance().
                    findElementBySectionId(getBrowsingModeType(), linkNavigation.getSectionid());
            if (elementItem != null) {
                getRootMenuView().selectElementIndicator(elementItem.getElementId());
            }
            switch (linkNavigation.getType()) {
                case GBLINK_TYPE_SECTION:
                case GBLINK_TYPE_SCREEN_CHATMESSAGES:
                    switchMenuEntry(linkNavigation.getSectionid());
                    break;
                case GBLINK_TYPE_CATEGORY:
                    // Integer.parseInt throws NumberFormatException when the category index is not
                    // a decimal integer, e.g. "2" gives 2 but "" throws.
                    switchSwipeCategorieEntry(linkNavigation.getSectionid(), Integer.parseInt(linkNavigation.getCategoryIndex()));
                    break;
            }
        } else {
            openFragment(sectionId, new NotFoundFragment(sectionId), false);
        }
    }

    /**
     * A null element from the lookup is ignored by openElementItem.
     */
    public void openElementByElementId(String elementId) {
        if (Utils.isStringNonNull(elementId)) {
            GBBaseBrowsingElementItem elementItem = ElementsFactoryManager.getInstance()
                    .findElementByElementId(getBrowsingModeType(), elementId);
            openElementItem(elementItem);
        }
    }

    /**
     * When no menu element matches, the section still opens through switchMenuEntry, but no
     * indicator is selected and postOpenElementItem is not called.
     */
    public void openSectionId(String sectionId) {
        if (Utils.isStringNonNull(sectionId)) {
            GBBaseBrowsingElementItem elementItem = ElementsFactoryManager.getInstance()
                    .findElementBySectionId(getBrowsingModeType(), sectionId);
            if (elementItem != null) {
                openElementItem(elementItem);
            } else {
                switchMenuEntry(sectionId);
            }
        }
    }

    /**
     * Login items are checked first and always open the profile section, whatever their link;
     * shortcuts go to the link controller. Every other item must carry a link navigation, since
     * its type is read without a null check. The indicator is then selected and the hook called
     * for every branch.
     */
    protected void openElementItem(GBBaseBrowsingElementItem gbBaseBrowsingElementItem) {
        if (gbBaseBrowsingElementItem != null) {
            // handle login / logout button click
            if (gbBaseBrowsingElementItem.getElementItemType() ==
                    GBBaseBrowsingElementItem.ElementItemType.GBELEMENT_LOGIN) {
                // We open the default section that is used as login button section
                switchMenuEntry(Settings.getProfileSectionId());
                // handle Shortcuts click
            } else if (gbBaseBrowsingElementItem.getElementItemType() ==
                    GBBaseBrowsingElementItem.ElementItemType.GBELEMENT_SHORTCUTS) {
                GBLinkNavigationController.openLinkNavigation(this, gbBaseBrowsingElementItem.getLinkNavigation());
            } else if (gbBaseBrowsingElementItem.getLinkNavigation().getType() ==
                    GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_SECTION ||
                    gbBaseBrowsingElementItem.getLinkNavigation().getType() ==
                            GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_SCREEN_CHATMESSAGES) {
                switchMenuEntry(gbBaseBrowsingElementItem.getLinkNavigation().getSectionid());
            } else if (gbBaseBrowsingElementItem.getLinkNavigation().getType() ==
                    GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_CATEGORY) {
                switchSwipeCategorieEntry(gbBaseBrowsingElementItem.getLinkNavigation().getSectionid(),
                        Integer.parseInt(gbBaseBrowsingElementItem.getLinkNavigation().getCategoryIndex()));
            } else {
                GBLinkNavigationController.openLinkNavigation(this, gbBaseBrowsingElementItem.getLinkNavigation());
            }

            getRootMenuView().selectElementIndicator(gbBaseBrowsingElementItem.getElementId());

            postOpenElementItem(gbBaseBrowsingElementItem);
        }
    }

    /**
     * Default hook closes the menu after any element opens; subclasses override it to keep the
     * menu open.
     */
    protected void postOpenElementItem(GBBaseBrowsingElementItem gbBaseBrowsingElementItem) {
        hideMenu();
    }

    @Override
    public void onClick(GBBaseBrowsingElementItem gbBaseBrowsingElementItem) {
        openElementItem(gbBaseBrowsingElementItem);
    }

    protected ViewGroup getMenuContainer() {
        return mMenuContainer;
    }

    protected abstract BrowsingSettings.GBBrowsingModeType getBrowsingModeType();

    protected abstract RootMenuView getRootMenuView();

    protected abstract int getInitialNavigationDepth();

    /**
     * Back closes an open menu first; only a back press with the menu closed reaches the
     * superclass.
     */
    @Override
    public void onBackPressed() {
        if (isMenuOpened) {
            hideMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The broadcast is registered in onResume and unregistered in onStop.
        if (browsingMenuControllerHelper != null) {
            browsingMenuControllerHelper.registerBroadcast(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (browsingMenuControllerHelper != null) {
            browsingMenuControllerHelper.unregisterBroadcast();
        }
    }

    public ViewGroup getRootContainer() {
        return mRootContainer;
    }
}
