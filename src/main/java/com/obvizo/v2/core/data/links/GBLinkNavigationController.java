/*
 * Turns a link navigation model into the matching action in the app. That action may be starting a
 * section, category or feature screen, passing item and URL links to the shared links manager,
 * firing dial, SMS, mail or store intents, or asking the user to log out.
 * generateSectionLinkNavigation builds such a model from a section id and an optional category
 * string. The openLinkNavigation overloads all funnel into one dispatcher that switches on the
 * model's type. The two short overloads never start through the root-activity factory and always
 * request animation. The helper at the end applies lateral transitions only when the context is an
 * Activity.
 */
package com.obvizo.v2.core.data.links;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.obvizo.empb.R;
import com.obvizo.v2.core.chat.data.GBChatApiManager;
import com.obvizo.v2.core.chat.search.activities.ChatNewMessageActivity;
import com.obvizo.v2.core.common.activities.HomeRootActivity;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.couponing.favorites.activities.CouponingFavoritesSavedActivity;
import com.obvizo.v2.core.couponing.historical.activities.CouponingHistoricalActivity;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.GBLinkNavigation;
import com.obvizo.v2.core.data.models.GBUserChat;
import com.obvizo.v2.core.loyalty.gifts.activities.LoyaltyGiftListActivity;
import com.obvizo.v2.core.loyalty.gifts.activities.LoyaltyHistoricalListGiftsActivity;
import com.obvizo.v2.core.loyalty.punch.fragments.LoyaltyListMainFragment;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.profile.activities.ProfilePushsListActivity;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;

public class GBLinkNavigationController {

    /**
     * Log tag for the debug messages written when a link cannot be opened.
     */
    private static final String TAG = GBLinkNavigationController.class.getSimpleName();

    /**
     * Returns null when Utils.isStringNonNull rejects sectionId. Otherwise a category string that
     * parses, after trimming, to a non-negative int gives a CATEGORY link, and anything else gives
     * a plain SECTION link. For example, "3" gives CATEGORY, while "-1", "abc" or null give
     * SECTION.
     */
    public static GBLinkNavigation generateSectionLinkNavigation(String sectionId, String category) {
        GBLinkNavigation linkNavigation = null;
        if (Utils.isStringNonNull(sectionId)) {
            linkNavigation = new GBLinkNavigation();
            linkNavigation.setSectionid(sectionId);

            // -1 is the sentinel for "no usable category"; the check below treats any negative
            // value as absent.
            int nCategory = -1;
            if (Utils.isStringNonNull(category)) {
                try {
                    nCategory = Integer.parseInt(category.trim());
                } catch (NumberFormatException e) {
                    // A non-numeric category falls back to the sentinel, so the link degrades to a
                    // section link instead of throwing.
                    nCategory = -1;
                }
            }
            if (Utils.isStringNonNull(category) && (nCategory >= 0)) {
                final GBLinkNavigation.GBLinkNavigationType linkType = GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_CATEGORY;
                // Stores the original string, not the parsed int, so " 2 " is kept with its spaces
                // even though it parsed as 2.
                linkNavigation.setCategoryIndex(category);
                linkNavigation.setType(linkType);
            } else {
                final GBLinkNavigation.GBLinkNavigationType linkType = GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_SECTION;
                linkNavigation.setType(linkType);
            }
        }
        return linkNavigation;
    }

    /**
     * Default entry: no root-activity start, animated, and browsing-mode context bundles for item
     * and URL links.
     */
    public static void openLinkNavigation(final Context context, final GBLinkNavigation linkNavigation) {
        openLinkNavigation(context, linkNavigation, false, true, true);
    }

    /**
     * Same defaults as above, but the caller decides which context bundle item and URL links get.
     */
    public static void openLinkNavigation(final Context context, final GBLinkNavigation linkNavigation, final boolean isBrowsingMode) {
        openLinkNavigation(context, linkNavigation, false, true, isBrowsingMode);
    }

    /**
     * Does nothing for a null model. startBySetRootActivity only changes how the section and
     * category intents are built. useAnimation only affects those two paths, since the club card
     * screen always animates and other screens use their own start methods. isBrowsingMode only
     * affects item and URL links.
     */
    public static void openLinkNavigation(final Context context, final GBLinkNavigation linkNavigation, final boolean startBySetRootActivity, final boolean useAnimation, final boolean isBrowsingMode) {

        if (linkNavigation != null) {
            switch (linkNavigation.getType()) {
                case GBLINK_TYPE_SECTION:
                // Chat-message links take the same route as section links, keyed only by their
                // section id.
                case GBLINK_TYPE_SCREEN_CHATMESSAGES: {
                    if (Utils.isStringNonNull(linkNavigation.getSectionid())) {
                        Intent intent;
                        if (startBySetRootActivity) {
                            intent = NavigationAndDetailsFactory.getNavigationIntent(context, linkNavigation.getSectionid());
                        } else if (Settings.getGbsettingsSectionsType(linkNavigation.getSectionid()) == SettingsConstants.ModuleType.CLICKTO) {
                            GBLinksManager.instance().manageClickToCallLink(context, linkNavigation.getSectionid());
                            break;
                        } else {
                            // Otherwise HomeRootActivity is opened and reads the target section
                            // from the "sectionId" extra.
                            intent = new Intent(context, HomeRootActivity.class);
                            intent.putExtra("sectionId", linkNavigation.getSectionid());
                        }

                        if (useAnimation) {
                            startActivityWithAnim(context, intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                        } else {
                            context.startActivity(intent);
                        }
                    } else {
                        GBLog.d(TAG, "Impossible to open link " +
                                linkNavigation.getType().getTypeValue());
                    }
                }
                break;
                case GBLINK_TYPE_CATEGORY: {
                    Intent intent;
                    if (startBySetRootActivity) {
                        intent = NavigationAndDetailsFactory.getNavigationIntent(context, linkNavigation.getSectionid());
                    } else {
                        intent = new Intent(context, HomeRootActivity.class);
                        intent.putExtra("sectionId", linkNavigation.getSectionid());
                    }
                    // Whichever intent was chosen, the category index string is added so the
                    // target screen can open that subsection.
                    intent.putExtra("EXTRA_CATEGORY_SUBSECTION", linkNavigation.getCategoryIndex());

                    if (useAnimation) {
                        startActivityWithAnim(context, intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                    } else {
                        context.startActivity(intent);
                    }
                }
                break;
                case GBLINK_TYPE_HOME: {
                    GBLinksManager.instance().navigateToRoot(context);
                }
                break;
                case GBLINK_TYPE_ITEM: {
                    // Preferred path: with a section id, an item id and an Activity context, an
                    // internal item link is generated from section and item. Failing any of these,
                    // the next branch tries the item's own URL instead.
                    if (Utils.isStringNonNull(linkNavigation.getSectionid()) && Utils.isStringNonNull(linkNavigation.getItemId()) && context instanceof Activity) {
                        final String itemLink = GBLinkGenerator.generateItemLink(linkNavigation.getSectionid(), linkNavigation.getItemId());
                        // Browsing mode uses a browsing context bundle; otherwise a section
                        // context is built with no extra data.
                        GBLinksManager.instance().processInternalLink(itemLink, isBrowsingMode ?
                                GBLinkContextBundle.createBrowsingModeContext(context, itemLink) :
                                GBLinkContextBundle.createSectionContext(context, itemLink, null));
                    } else if (Utils.isStringNonNull(linkNavigation.getSectionid()) && Utils.isStringNonNull(linkNavigation.getItemUrl())) {
                        final String itemLink = linkNavigation.getItemUrl();
                        GBLinksManager.instance().processInternalLink(itemLink, isBrowsingMode ?
                                GBLinkContextBundle.createBrowsingModeContext(context, itemLink) :
                                GBLinkContextBundle.createSectionContext(context, itemLink, null));
                    } else {
                        GBLog.d(TAG, "Impossible to open link " +
                                linkNavigation.getType().getTypeValue());
                    }
                }
                break;
                case GBLINK_TYPE_ACTION_CALLUS: {
                    // Only URLs already carrying the tel: scheme are dialled; anything else is
                    // logged and ignored.
                    if (Utils.isStringNonNull(linkNavigation.getUrl()) && linkNavigation.getUrl().startsWith("tel:")) {
                        IntentUtils.dialNumber(context, linkNavigation.getUrl());
                    } else {
                        GBLog.d(TAG, "Impossible to open link " +
                                linkNavigation.getType().getTypeValue());
                    }
                }
                break;
                case GBLINK_TYPE_ACTION_SMS: {
                    if (Utils.isStringNonNull(linkNavigation.getUrl()) && linkNavigation.getUrl().startsWith("sms:")) {
                        // Only sms: URLs are sent, with an empty message body.
                        IntentUtils.sendSMS(context, linkNavigation.getUrl(), "");
                    } else {
                        GBLog.d(TAG, "Impossible to open link " +
                                linkNavigation.getType().getTypeValue());
                    }
                }
                break;
                case GBLINK_TYPE_ACTION_MAIL: {
                    if (Utils.isStringNonNull(linkNavigation.getUrl()) && linkNavigation.getUrl().startsWith("mailto:")) {
                        // Only mailto: URLs are used; they go in the last argument, with empty
                        // strings for the other two.
                        IntentUtils.sendMail(context, "", "", linkNavigation.getUrl());
                    } else {
                        GBLog.d(TAG, "Impossible to open link " +
                                linkNavigation.getType().getTypeValue());
                    }
                }
                break;
                case GBLINK_TYPE_SCREEN_SAVEDCOUPONS: {
                    // Feature screens such as this one are opened through their own static
                    // starters, with only the section id passed along.
                    CouponingFavoritesSavedActivity.startActivity(context, linkNavigation.getSectionid());
                }
                break;
                case GBLINK_TYPE_SCREEN_COUPONSHISTORY: {
                    CouponingHistoricalActivity.startActivity(context, linkNavigation.getSectionid());
                }
                break;
                case GBLINK_TYPE_SCREEN_GIFTSHISTORY: {
                    LoyaltyHistoricalListGiftsActivity.startActivity(context, linkNavigation.getSectionid());
                }
                break;
                case GBLINK_TYPE_SCREEN_MYGIFTS: {
                    LoyaltyGiftListActivity.startActivity(context, linkNavigation.getSectionid());
                }
                break;
                case GBLINK_TYPE_SCREEN_CLUBCARD: {
                    // Nothing happens when the factory returns no intent for the section. When it
                    // does, the punch screen is told to open on its club card tab.
                    Intent intent = NavigationAndDetailsFactory.createSectionIntent(context, linkNavigation.getSectionid());
                    if (intent != null) {
                        intent.putExtra("EXTRA_TAB_SELECTION", LoyaltyListMainFragment.LoyaltyPunchTabSelection.CLUBCARD);
                        startActivityWithAnim(context, intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                    }
                }
                break;
                case GBLINK_TYPE_SCREEN_CHATNEWMESSAGE: {
                    // Takes a snapshot of the cached chat users into a new list when the link is
                    // opened.
                    ChatNewMessageActivity.startActivity(context, linkNavigation.getSectionid(), new ArrayList<GBUserChat>(GBChatApiManager.instance().getChatListUsersCache().values()));
                    break;
                }
                case GBLINK_TYPE_URL: {
                    // processInternalLink returning false means the URL was not handled
                    // internally.
                    final boolean blocked = !GBLinksManager.instance().processInternalLink(linkNavigation.getUrl(), isBrowsingMode ?
                            GBLinkContextBundle.createBrowsingModeContext(context, linkNavigation.getUrl()) :
                            GBLinkContextBundle.createSectionContext(context, linkNavigation.getUrl(), null));
                    if (blocked) {
                        // The fallback opens the URL as custom or external web content. It casts
                        // the context to Activity, so a non-Activity context throws
                        // ClassCastException here.
                        GBLinksManager.instance().goToCustomOrExternalWeb((Activity) context, linkNavigation.getUrl(), null, NavigationAnimationUtils.NavigationAnimationType.LATERAL);
                    }
                    break;
                }
                case GBLINK_TYPE_STORES: {
                    // Opened through IntentUtils.doActionView only when an Android URL is set;
                    // otherwise the link silently does nothing.
                    if (Utils.isStringNonNull(linkNavigation.getUrlAndroid())) {
                        IntentUtils.doActionView(context, linkNavigation.getUrlAndroid());
                    }
                    break;
                }
                case GBLINK_TYPE_ACTION_LOGOUT: {
                    // show a logout dialog if connected
                    if (GBApiUserManager.instance().isLoggedIn()) {
                        // When nobody is logged in, no dialog is shown and the link has no effect.
                        final AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        adb.setMessage(Languages.getLogout());
                        adb.setPositiveButton(Languages.getYes(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Success and failure both refresh the login state of a
                                // RootActivity context, so the UI shows whatever state the logout
                                // attempt left.
                                GBApiUserManager.instance().doLogout(context, new GBApiUserManager.GBApiUserListener() {
                                    @Override
                                    public void onRequestSuccess() {
                                        if (context instanceof RootActivity) {
                                            ((RootActivity) context).refreshLoginState();
                                        }
                                    }

                                    @Override
                                    public void onRequestFailed() {
                                        if (context instanceof RootActivity) {
                                            ((RootActivity) context).refreshLoginState();
                                        }
                                    }
                                });
                                // The dialog is dismissed as soon as the logout request starts,
                                // without waiting for either callback.
                                dialog.dismiss();
                            }
                        });
                        adb.setNegativeButton(Languages.getNo(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        adb.show();
                    }
                    break;
                }
                case GBLINK_TYPE_SCREEN_PUSHHISTORY: {
                    // The false flag opens the push list as history; the PUSHSETTINGS case passes
                    // true for the settings view.
                    ProfilePushsListActivity.startActivity(context, linkNavigation.getSectionid(), false);
                    break;
                }
                case GBLINK_TYPE_SCREEN_PUSHSETTINGS: {
                    ProfilePushsListActivity.startActivity(context, linkNavigation.getSectionid(), true);
                    break;
                }
                default: {
                    // Types not handled above are only logged by their type value.
                    GBLog.d(TAG, "Was not possible to open the GBLinkNavigation Type: " +
                            linkNavigation.getType().getTypeValue());
                }
                break;
            }
        }
    }

    /**
     * Does nothing for a null context. The transition override comes right after startActivity,
     * because that is when Android applies it to the activity just started.
     */
    private static void startActivityWithAnim(final Context context, final Intent intent, final int resEnterAnim, final int resExitAnim) {
        if (context != null) {
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(resEnterAnim, resExitAnim);
            }
        }
    }
}
