/*
 * Maps a configured app section to the screen fragment that displays it, choosing the concrete
 * class from settings that are looked up by section id. The main entry point reads the section's
 * module type, template and service from Settings. It switches on the module type and hands the
 * template, and sometimes the service, to one private creator per module. Each creator switches on
 * the template and usually falls back to a NotFoundFragment. Two more public builders make login
 * and not-authorized screens, and one builds a live screen from a plugin's string type, template
 * and Properties instead of from Settings.
 */
package com.obvizo.v2.core.common.routes;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.about.fragments.AboutListClassic;
import com.obvizo.v2.core.about.fragments.AboutListImage;
import com.obvizo.v2.core.articles.list.fragments.ArticleListMinimalFragment;
import com.obvizo.v2.core.articles.list.fragments.ArticleListPagerFragment;
import com.obvizo.v2.core.bookmarks.fragments.BookmarkListClassic;
import com.obvizo.v2.core.chat.list.fragments.ChatListClassicFragment;
import com.obvizo.v2.core.common.fragments.NotFoundFragment;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.contact.fragments.ContactListButtonFragment;
import com.obvizo.v2.core.contact.fragments.ContactListClassicFragment;
import com.obvizo.v2.core.couponing.list.fragments.CouponingListPagerFragment;
import com.obvizo.v2.core.events.list.fragments.EventListMapPagerFragment;
import com.obvizo.v2.core.events.list.fragments.EventListPagerFragment;
import com.obvizo.v2.core.forms.fragments.FormsListClassic;
import com.obvizo.v2.core.home.fragments.HomeListFragment;
import com.obvizo.v2.core.html.fragments.CustomClassic;
import com.obvizo.v2.core.html.fragments.CustomShopUrlClassic;
import com.obvizo.v2.core.html.fragments.CustomUrl;
import com.obvizo.v2.core.live.fragments.LivePlusRadioClassic;
import com.obvizo.v2.core.live.fragments.LiveRadioClassic;
import com.obvizo.v2.core.live.fragments.LiveVideoClassic;
import com.obvizo.v2.core.loyalty.punch.fragments.LoyaltyListMainFragment;
import com.obvizo.v2.core.maps.list.fragments.MapSingle;
import com.obvizo.v2.core.maps.list.fragments.MapsListPagerFragment;
import com.obvizo.v2.core.nodes.fragments.NodeListClassic;
import com.obvizo.v2.core.nodes.fragments.NodeListGrid;
import com.obvizo.v2.core.nodes.fragments.NodeListScratch;
import com.obvizo.v2.core.nodes.fragments.NodeListSlideshow;
import com.obvizo.v2.core.nodes.fragments.NodeListUneGrid;
import com.obvizo.v2.core.nodes.fragments.NodeListVisuels;
import com.obvizo.v2.core.photos.list.fragments.PhotoListPagerFragment;
import com.obvizo.v2.core.qrcode.QRCodeReaderFragment;
import com.obvizo.v2.core.roots.fragments.TabbarRootOtherMenuFragment;
import com.obvizo.v2.core.searchv4.fragments.SearchSectionFragment;
import com.obvizo.v2.core.settings.fragments.SettingsListClassic;
import com.obvizo.v2.core.sounds.list.fragments.SoundListPagerFragment;
import com.obvizo.v2.core.submit.list.fragments.SubmitListClassic;
import com.obvizo.v2.core.twitter.list.fragments.TwitterListPagerFragment;
import com.obvizo.v2.core.users.list.fragments.UsersListPagerFragment;
import com.obvizo.v2.core.users.login.fragments.UserLoginFragment.GBUserApiLoginListener;
import com.obvizo.v2.core.users.login.fragments.UserLoginLongFragment;
import com.obvizo.v2.core.users.login.fragments.UserLoginShortFragment;
import com.obvizo.v2.core.users.login.fragments.UserLoginSocialFragment;
import com.obvizo.v2.core.users.login.fragments.UserNotAuthorizedClassicFragment;
import com.obvizo.v2.core.users.login.fragments.UserNotAuthorizedClassicFragment.NotAuthorizedLogoutListener;
import com.obvizo.v2.core.users.profile.fragments.ProfileListClassic;
import com.obvizo.v2.core.videos.list.fragments.VideoListPagerFragment;
import com.obvizo.v2.core.videos.list.fragments.VideosListMinimal;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants.LoginTemplate;
import com.obvizo.v2.data.SettingsConstants.ModuleType;
import com.obvizo.v2.data.SettingsConstants.Service;
import com.obvizo.v2.data.SettingsConstants.TemplateType;

import java.util.Properties;

/**
 * Stateless holder of static creators: every call builds a new fragment, and the only field is the
 * logging tag, so calls can come in any order. Most creators log a warning and return
 * NotFoundFragment for an unmatched template, so callers always get a SimpleNavbarFragment back
 * rather than null from the switch paths shown.
 */
public class FragmentFactory {

    /**
     * Tag for every GBLog call here, taken from the class's simple name so log lines can be
     * filtered by it.
     */
    private static final String TAG = FragmentFactory.class.getSimpleName();

    /**
     * Main dispatch. The section id is the key for all Settings lookups, and the subsection index
     * is passed through to creators whose fragments take one. For example, a section whose module
     * type is CONTACT and whose template is CONTACT_LIST_BUTTON goes to createContactFragment and
     * comes back as a ContactListButtonFragment; a type with no case here gives a NotFoundFragment
     * for that id.
     */
    public static SimpleNavbarFragment createSimpleNavbarFragment(String sectionId, int pSubsectionIndex, boolean showBackButton) {
        SimpleNavbarFragment retFrag = null;
        GBLog.d(TAG, "Section " + sectionId + " subsection " + pSubsectionIndex);

        // The literal id "others", in any letter case, bypasses Settings entirely and returns the
        // tab bar's overflow menu root. The null check comes first so a null id skips this branch
        // without a NullPointerException and goes on to the Settings lookups.
        if(sectionId!=null && sectionId.equalsIgnoreCase("others")) {
            retFrag = new TabbarRootOtherMenuFragment();
        } else {
            TemplateType template = null;
            // type.toString() in the log line below, and the enum switch further down, both need a
            // non-null ModuleType for this section.
            ModuleType type = Settings.getGbsettingsSectionsType(sectionId);
            GBLog.i(TAG, "ModuleType " + type.toString());

            // The template is read before the switch for every module type, even those whose
            // creator ignores it, and template.toString() in the next log line requires it to be
            // non-null.
            template = Settings.getGbsettingsSectionsTemplate(sectionId);
            GBLog.i(TAG, "TemplateType " + template.toString());

            // The service is read for every section but used only by the SOUND and LIVE branches.
            Service service = Settings.getGbsettingsSectionsService(sectionId);

            // One case per module type. Most cases delegate to a private creator that picks by
            // template; only SEARCH is built inline, and the creators differ in whether they
            // receive the subsection index and service.
            switch (type) {
                case ARTICLE:
                    retFrag = createArticleFragment(sectionId, pSubsectionIndex, template);
                    break;
                case PHOTO:
                    retFrag = createPhotoFragment(sectionId, pSubsectionIndex, template);
                    break;
                case VIDEO:
                    retFrag = createVideoFragment(sectionId, pSubsectionIndex, template);
                    break;
                case TWITTER:
                    retFrag = createTwitterFragment(sectionId, pSubsectionIndex, template);
                    break;

                case ABOUT:
                    retFrag = createAboutFragment(sectionId, template);
                    break;

                case SUBMIT:
                    retFrag = createSubmitFragment(sectionId, template);
                    break;
                case MAP:
                    retFrag = createMapFragment(sectionId, pSubsectionIndex, template);
                    break;
                case MAPS_DISTANT:
                    retFrag = createMapsDistantFragment(sectionId, pSubsectionIndex, template);
                    break;
                case CONTACT:
                    retFrag = createContactFragment(sectionId, template);
                    break;
                case SETTINGS:
                    retFrag = createSettingsFragment(sectionId, template);
                    break;
                case SHOP:
                    retFrag = createShopFragment(sectionId, pSubsectionIndex, template);
                    break;
                case SOUND:
                    retFrag = createSoundFragment(sectionId, pSubsectionIndex, template, service);
                    break;
                case EVENT:
                    retFrag = createEventFragment(sectionId, pSubsectionIndex, template);
                    break;
                case BOOKMARK:
                    retFrag = createFavoritesFragment(sectionId, pSubsectionIndex, template);
                    break;

                // CUSTOM and PLUGIN both pass the module type itself on to CustomClassic. This
                // lets one fragment class tell the two kinds apart.
                case CUSTOM:
                    retFrag = createCustomFragment(sectionId, pSubsectionIndex, template, type);
                    break;

                case PLUGIN:
                    retFrag = createPluginFragment(sectionId, pSubsectionIndex, template, type);
                    break;

                case PROFILE:
                    retFrag = createProfileFragment(sectionId, template);
                    break;

                case LIVE:
                    retFrag = createLiveFragment(sectionId, template, service);
                    break;

                case NODE:
                    retFrag = createNodeFragment(sectionId, template);
                    break;
                case FORM:
                    retFrag = createFormFragment(sectionId, template);
                    break;
                case QRCODE:
                    retFrag = createQRCodeReaderFragment(sectionId, template);
                    break;
                case USERLIST:
                    retFrag = createUserlistFragment(sectionId, pSubsectionIndex, template);
                    break;
                case CHAT:
                    retFrag = createChatlistFragment(sectionId, pSubsectionIndex, template);
                    break;
                case COUPONING:
                    retFrag = createCouponingFragment(sectionId, pSubsectionIndex, template);
                    break;
                case LOYALTY:
                    retFrag = createLoyaltyFragment(sectionId);
                    break;
                case HOME:
                    retFrag = createHomeFragment(sectionId, template);
                    break;

                // Search has a single layout, so no template lookup is consulted and the fragment
                // is made directly with the id and subsection index.
                case SEARCH:
                    retFrag = new SearchSectionFragment(sectionId, pSubsectionIndex);
                    break;

                // Any module type without a case lands here: a warning is logged and a placeholder
                // NotFoundFragment for the section is returned instead of null.
                default:
                    GBLog.w(TAG, "Cannot instanciate list TYPE for section" + sectionId);
                    retFrag = new NotFoundFragment(sectionId);
                    break;
            }
        }

        return retFrag;
    }

    /**
     * Builds a fragment from plain strings and a Properties bag rather than from Settings, so
     * sections that have no Settings entry can still be shown. The type match is exact and case
     * sensitive: only "live" is handled, and every other type gives a NotFoundFragment for the
     * given plugin section id. type must be non-null, since contentEquals is called on it.
     */
    public static SimpleNavbarFragment createSimpleNavbarFragmentWithParams(String pluginsectionId, String type,
                                                                            String templateType, Properties params) {
        SimpleNavbarFragment retFrag = null;

        if (type.contentEquals("live")) {
            retFrag = createLiveFragmentWithParams(pluginsectionId, templateType, params);
        } else {
            GBLog.w(TAG, "Cannot instanciate list TYPE for section " + type);
            retFrag = new NotFoundFragment(pluginsectionId);
        }

        return retFrag;
    }

    /**
     * Plugin sections get a CustomClassic that has each of the sixteen permission flags set below
     * switched on. The template argument is accepted but not read.
     */
    private static SimpleNavbarFragment createPluginFragment(String sectionId,
                                                             int pSubsectionIndex, TemplateType template, ModuleType type) {
        SimpleNavbarFragment retFrag = null;
        // A new PluginParams is made on every call, so enabling or disabling a flag here changes
        // what every plugin section gets from now on.
        CustomClassic.PluginParams params = new CustomClassic.PluginParams();
        params.LOCATION_ACCESS = true;
        params.MEDIA_ACCESS = true;
        params.ALERT_ACCESS = true;
        params.SHARE_ACCESS = true;
        params.AUTHENTICATE_ACCESS = true;
        params.HTTPREQUEST_ACCESS = true;
        params.NAVIGATION_PUSH_ACCESS = true;
        params.NAVIGATION_MODAL_ACCESS = true;
        params.NAVIGATION_BACK_ACCESS = true;
        params.GET_REACHABILITY_ACCESS = true;
        params.GET_PREFERENCES_ACCESS = true;
        params.SET_PREFERENCES_ACCESS = true;
        params.CREATE_SECTION_ACCESS = true;
        params.GET_PLAYING_LIVE_SECTION_ACCESS = true;
        params.GET_TIMEZONE_OFFSET = true;
        params.GET_USER_INFO = true;

        // The two trailing nulls fill CustomClassic's last two constructor arguments; the shorter
        // constructor used by createCustomFragment omits both them and the params object.
        retFrag = new CustomClassic(sectionId, pSubsectionIndex, type, params,
                null,null);

        return retFrag;
    }

    /**
     * Picks between a URL-based custom page and the classic custom page. The choice uses the
     * section's default template string from Settings, not the TemplateType enum that is passed
     * in.
     */
    private static SimpleNavbarFragment createCustomFragment(String sectionId, int pSubsectionIndex,
                                                             TemplateType template, ModuleType type) {
        SimpleNavbarFragment retFrag = null;
        String templatytype = Settings.getGbsettingsSectionsDefaulttemplate(sectionId);
        // The constant is placed on the left of equals, so a null default template just fails the
        // test and the section gets CustomClassic; only an exact, case-sensitive
        // "GBModuleTypeCustomUrl" gives CustomUrl.
        if("GBModuleTypeCustomUrl".equals(templatytype))
            retFrag = new CustomUrl(sectionId, pSubsectionIndex);
        else
            retFrag = new CustomClassic(sectionId, pSubsectionIndex, type);

        return retFrag;
    }

    /**
     * Shop sections support only the SHOP_LIST_CLASSIC template, which opens a
     * CustomShopUrlClassic; every other template is logged and gives NotFoundFragment.
     */
    private static SimpleNavbarFragment createShopFragment(String sectionId,
                                                           int pSubsectionIndex, TemplateType template) {
        SimpleNavbarFragment retFrag;
        switch (template) {
            case SHOP_LIST_CLASSIC:
                retFrag = new CustomShopUrlClassic(sectionId, pSubsectionIndex);
                break;

            default:
                GBLog.w(TAG, "Cannot instanciate list template for section"
                        + sectionId);
                retFrag = new NotFoundFragment(sectionId);
                break;
        }
        return retFrag;
    }

    /**
     * Both agenda templates are forwarded to the fragment's constructor along with the index. The
     * map variant gets EventListMapPagerFragment, the plain one gets EventListPagerFragment, and
     * anything else gives NotFoundFragment.
     */
    private static SimpleNavbarFragment createEventFragment(String sectionId,
                                                            int pSubsectionIndex, TemplateType template) {
        SimpleNavbarFragment retFrag;
        switch (template) {
            case AGENDA_LIST_MAP_EXPANDABLE:
                retFrag = new EventListMapPagerFragment(sectionId, pSubsectionIndex, template);
                break;
            case AGENDA_LIST_EXPANDABLE:
                retFrag = new EventListPagerFragment(sectionId, pSubsectionIndex, template);
                break;
            default:
                GBLog.w(TAG, "Cannot instanciate list template for section"
                        + sectionId);
                retFrag = new NotFoundFragment(sectionId);
                break;
        }
        return retFrag;
    }

    /**
     * Twitter has a single pager fragment, so the template is passed through rather than branched
     * on; any template, including an unlisted one, is left to that fragment to handle.
     */
    private static SimpleNavbarFragment createTwitterFragment(String sectionId,
                                                              int pSubsectionIndex, TemplateType template) {
        SimpleNavbarFragment retFrag;
        retFrag = new TwitterListPagerFragment(sectionId, pSubsectionIndex,
                template);
        return retFrag;
    }

    /**
     * Unlike most creators, the fallback here is a real screen: any template that is not a minimal
     * one opens the multi-category video pager, not NotFoundFragment.
     */
    private static SimpleNavbarFragment createVideoFragment(String sectionId,
                                                            int pSubsectionIndex, TemplateType template) {
        SimpleNavbarFragment retFrag;
        switch (template) {
            // Article minimal templates are accepted here too, so a video section set up with an
            // ARTICLE_LIST_MINIMAL_PHOTOS template still opens VideosListMinimal in PICTURE mode.
            case VIDEO_LIST_MINIMAL_PHOTOS:
            case ARTICLE_LIST_MINIMAL_PHOTOS:
                retFrag = new VideosListMinimal(sectionId, pSubsectionIndex,
                        CommonConstants.MinimalMode.PICTURE);
                break;
            // The COLOR pair behaves in the same way, differing only in the MinimalMode value
            // passed to VideosListMinimal.
            case VIDEO_LIST_MINIMAL_COLOR:
            case ARTICLE_LIST_MINIMAL_COLOR:
                retFrag = new VideosListMinimal(sectionId, pSubsectionIndex,
                        CommonConstants.MinimalMode.COLOR);
                break;
            // The warning is logged even though the pager is the expected result for grid or
            // classic video templates.
            default:
                GBLog.w(TAG, "Video Pager Multicat fragment");
                retFrag = new VideoListPagerFragment(sectionId, pSubsectionIndex,
                        template);
                break;
        }

        return retFrag;
    }

    /**
     * Photo sections always get the photo pager. The template is passed through unchanged for that
     * fragment to interpret.
     */
    private static SimpleNavbarFragment createPhotoFragment(String sectionId,
                                                            int pSubsectionIndex, TemplateType template) {
        SimpleNavbarFragment retFrag;
        retFrag = new PhotoListPagerFragment(sectionId, pSubsectionIndex,
                template);
        return retFrag;
    }

    /**
     * Articles map minimal templates to ArticleListMinimalFragment, with the MinimalMode set by
     * the template's suffix. MAP_LIST_CLASSIC gives a single map, and everything else falls back
     * to the paged article list.
     */
    private static SimpleNavbarFragment createArticleFragment(String sectionId,
                                                              int pSubsectionIndex, TemplateType template) {
        SimpleNavbarFragment retFrag;
        switch (template) {
            case ARTICLE_LIST_MINIMAL_PHOTOS:
                retFrag = new ArticleListMinimalFragment(sectionId,
                        pSubsectionIndex, CommonConstants.MinimalMode.PICTURE);
                break;
            case ARTICLE_LIST_MINIMAL_COLOR:
                retFrag = new ArticleListMinimalFragment(sectionId,
                        pSubsectionIndex, CommonConstants.MinimalMode.COLOR);
                break;
            // An article section set to the classic map template opens MapSingle with only the
            // section id, so the subsection index is not used on this path.
            case MAP_LIST_CLASSIC:
                retFrag = new MapSingle(sectionId);
                break;
            // The warning is logged, but the user still gets ArticleListPagerFragment with the
            // original template, not NotFoundFragment.
            default:
                GBLog.w(TAG, "Cannot instanciate list template for section"
                        + sectionId);
                retFrag = new ArticleListPagerFragment(sectionId,
                        pSubsectionIndex, template);
                break;
        }
        return retFrag;
    }

    /**
     * MAP sections support only MAP_LIST_CLASSIC, which opens a single-map view; the subsection
     * index is not passed to it.
     */
    private static SimpleNavbarFragment createMapFragment(String sectionId,
                                                          int pSubsectionIndex, TemplateType template) {
        SimpleNavbarFragment retFrag;
        switch (template) {
            case MAP_LIST_CLASSIC:
                retFrag = new MapSingle(sectionId);
                break;
            default:
                GBLog.w(TAG, "Cannot instanciate list template for section"
                        + sectionId);
                retFrag = new NotFoundFragment(sectionId);
                break;
        }
        return retFrag;
    }

    /**
     * Distant maps accept the classic and grid templates and pass the template on, so
     * MapsListPagerFragment can choose its own layout between them.
     */
    private static SimpleNavbarFragment createMapsDistantFragment(
            String sectionId, int pSubsectionIndex, TemplateType template) {
        SimpleNavbarFragment retFrag;
        switch (template) {
            case MAP_LIST_CLASSIC:
            case MAP_LIST_GRID:
                retFrag = new MapsListPagerFragment(sectionId, pSubsectionIndex,
                        template);
                break;
            default:
                GBLog.w(TAG, "Cannot instanciate list template for section"
                        + sectionId);
                retFrag = new NotFoundFragment(sectionId);
                break;
        }
        return retFrag;
    }

    /**
     * About sections: the classic template gives AboutListClassic, both banner templates share
     * AboutListImage, and other templates give NotFoundFragment.
     */
    private static SimpleNavbarFragment createAboutFragment(String sectionId,
                                                            TemplateType template) {
        SimpleNavbarFragment retFrag;
        switch (template) {
            case ABOUT_LIST_CLASSIC:
                retFrag = new AboutListClassic(sectionId);
                break;

            // AboutListImage receives only the section id, so the banner versus banner-with-title
            // distinction is not passed through this call.
            case ABOUT_LIST_BANNER:
            case ABOUT_LIST_BANNER_TITLE:
                retFrag = new AboutListImage(sectionId);
                break;

            default:
                GBLog.w(TAG, "Cannot instanciate list template for section"
                        + sectionId);
                retFrag = new NotFoundFragment(sectionId);
                break;
        }
        return retFrag;
    }

    /**
     * Submit sections support only SUBMIT_LIST_CLASSIC; any other template is logged and gives
     * NotFoundFragment.
     */
    private static SimpleNavbarFragment createSubmitFragment(String sectionId,
                                                             TemplateType template) {
        SimpleNavbarFragment retFrag;
        switch (template) {
            case SUBMIT_LIST_CLASSIC:
                retFrag = new SubmitListClassic(sectionId);
                break;

            default:
                GBLog.w(TAG, "Cannot instanciate list template for section"
                        + sectionId);
                retFrag = new NotFoundFragment(sectionId);
                break;
        }
        return retFrag;
    }

    /**
     * Contact sections choose between a classic list and a button layout; an unmatched template is
     * logged and gives NotFoundFragment.
     */
    private static SimpleNavbarFragment createContactFragment(String sectionId,
                                                              TemplateType template) {
        SimpleNavbarFragment retFrag;
        switch (template) {
            case CONTACT_LIST_CLASSIC:
                retFrag = new ContactListClassicFragment(sectionId);
                break;
            case CONTACT_LIST_BUTTON:
                retFrag = new ContactListButtonFragment(sectionId);
                break;
            default:
                GBLog.w(TAG, "Cannot instanciate list template for section"
                        + sectionId);
                retFrag = new NotFoundFragment(sectionId);
                break;
        }
        return retFrag;
    }

    /**
     * Settings sections have one classic layout; any other template gives NotFoundFragment after a
     * warning.
     */
    private static SimpleNavbarFragment createSettingsFragment(String sectionId,
                                                               TemplateType template) {
        SimpleNavbarFragment retFrag;
        switch (template) {
            case SETTINGS_LIST_CLASSIC:
                retFrag = new SettingsListClassic(sectionId);
                break;
            default:
                GBLog.w(TAG, "Cannot instanciate list template for section"
                        + sectionId);
                retFrag = new NotFoundFragment(sectionId);
                break;
        }
        return retFrag;
    }

    /**
     * Both branches build ProfileListClassic, so every non-null template, matched or not, opens
     * the classic profile screen and no NotFoundFragment is ever made here.
     */
    private static SimpleNavbarFragment createProfileFragment(String sectionId,
                                                               TemplateType template) {
        SimpleNavbarFragment retFrag = null;
        switch (template) {
            case PROFILE_CLASSIC:
                retFrag = new ProfileListClassic(sectionId);
                break;
            default:
                retFrag = new ProfileListClassic(sectionId);
                break;
        }
        return retFrag;
    }

    /**
     * Sound sections always get the sound pager with the template passed through; the service
     * argument is received but not forwarded.
     */
    private static SimpleNavbarFragment createSoundFragment(String sectionId,
                                                            int pSubsectionIndex, TemplateType template, Service service) {
        SimpleNavbarFragment retFrag;
        retFrag = new SoundListPagerFragment(sectionId, pSubsectionIndex,
                template);
        return retFrag;
    }

    /**
     * Chat sections always open the classic chat list with the subsection index, whatever the
     * template.
     */
    private static SimpleNavbarFragment createChatlistFragment(String sectionId, int pSubsectionIndex, TemplateType templateType) {
        SimpleNavbarFragment retFrag;
        retFrag = new ChatListClassicFragment(sectionId, pSubsectionIndex);
        return retFrag;
    }

    /**
     * The visual and classic couponing templates share one pager, which gets the template so it
     * can tell them apart.
     */
    private static SimpleNavbarFragment createCouponingFragment(String sectionId, int pSubsectionIndex, TemplateType templateType) {
        SimpleNavbarFragment retFrag;

        switch (templateType) {
            case COUPONING_LIST_VISUAL:
            case COUPONING_LIST_CLASSIC:
                retFrag = new CouponingListPagerFragment(sectionId, pSubsectionIndex, templateType);
                break;
            // COUPONING_LIST_MINIMAL has no screen in this switch and gives NotFoundFragment, the
            // same as the default branch, but without the warning that other creators log.
            case COUPONING_LIST_MINIMAL:
                retFrag = new NotFoundFragment(sectionId);
                break;
            default:
                retFrag = new NotFoundFragment(sectionId);
                break;
        }
        return retFrag;
    }

    /**
     * Home sections have a single fragment built from the id alone; the template is not read.
     */
    private static SimpleNavbarFragment createHomeFragment(String sectionId, TemplateType templateType) {
        SimpleNavbarFragment retFrag;

        retFrag = new HomeListFragment(sectionId);

        return retFrag;
    }


    /**
     * Bookmark sections support only BOOKMARK_LIST_CLASSIC, which takes the subsection index;
     * other templates give NotFoundFragment.
     */
    private static SimpleNavbarFragment createFavoritesFragment(String sectionId, int pSubsectionIndex,
                                                                TemplateType template) {
        SimpleNavbarFragment retFrag;
        switch (template) {

            case BOOKMARK_LIST_CLASSIC:
                retFrag = new BookmarkListClassic(sectionId,
                        pSubsectionIndex);
                break;
            default:
                GBLog.w(TAG, "Cannot instanciate list template for section"
                        + sectionId);
                retFrag = new NotFoundFragment(sectionId);
                break;
        }
        return retFrag;
    }

    /**
     * Live sections: the classic template picks a fragment by service, the plus template always
     * gives the plus radio screen, and other templates give NotFoundFragment.
     */
    private static SimpleNavbarFragment createLiveFragment(String sectionId,
                                                           TemplateType template, Service service) {
        SimpleNavbarFragment retFrag;
        switch (template) {
            case LIVE_LIST_CLASSIC:
                // Enum values are compared with ==, so a null or unlisted service is handled
                // safely by the final else and gives LiveRadioClassic, the same as LIVERADIO.
                if (service == Service.LIVERADIO)
                    retFrag = new LiveRadioClassic(sectionId);
                else if (service == Service.LIVEPLUS)
                    retFrag = new LivePlusRadioClassic(sectionId);
                else if (service == Service.LIVEVIDEO)
                    retFrag = new LiveVideoClassic(sectionId);
                else
                    retFrag = new LiveRadioClassic(sectionId);
                break;
            // LIVE_LIST_PLUS ignores the service, so even a LIVEVIDEO service opens
            // LivePlusRadioClassic here.
            case LIVE_LIST_PLUS:
                retFrag = new LivePlusRadioClassic(sectionId);
                break;
            default:
                GBLog.w(TAG, "Cannot instanciate list template for section"
                        + sectionId);
                retFrag = new NotFoundFragment(sectionId);
                break;
        }
        return retFrag;
    }

    /**
     * Helper for createSimpleNavbarFragmentWithParams. It needs a non-null template string, and
     * only the exact, case-sensitive "livePlus" produces a screen.
     */
    private static SimpleNavbarFragment createLiveFragmentWithParams(String sectionId,
                                                                     String template,
                                                                     Properties params) {
        SimpleNavbarFragment retFrag;

        // The Properties object goes straight to LivePlusRadioClassic's two-argument constructor;
        // Settings is not consulted for this section id.
        if (template.contentEquals("livePlus")) {
            retFrag = new LivePlusRadioClassic(sectionId, params);
        } else {
            GBLog.w(TAG, "Cannot instanciate list template for section"
                    + sectionId);
            retFrag = new NotFoundFragment(sectionId);
        }

        return retFrag;
    }

    /**
     * Node sections have ten templates, mapped in pairs. For example, NODE_LIST_GRID_COLOR gives
     * NodeListGrid with true and NODE_LIST_GRID gives it with false, so the boolean marks the
     * _COLOR variant of each layout.
     */
    private static SimpleNavbarFragment createNodeFragment(String sectionId,
                                                           TemplateType template) {
        SimpleNavbarFragment retFrag;
        GBLog.i(TAG, "TemplateType " + template.toString() + " sectionId " + sectionId);
        switch (template) {
            case NODE_LIST_VISUELS:
                retFrag = new NodeListVisuels(sectionId, false);
                break;
            case NODE_LIST_VISUELS_COLOR:
                retFrag = new NodeListVisuels(sectionId, true);
                break;
            case NODE_LIST_UNE_GRID:
                retFrag = new NodeListUneGrid(sectionId, false);
                break;
            case NODE_LIST_UNE_GRID_COLOR:
                retFrag = new NodeListUneGrid(sectionId, true);
                break;
            case NODE_LIST_GRID:
                retFrag = new NodeListGrid(sectionId, false);
                break;
            case NODE_LIST_GRID_COLOR:
                retFrag = new NodeListGrid(sectionId, true);
                break;
            case NODE_LIST_CLASSIC:
                retFrag = new NodeListClassic(sectionId, false);
                break;
            case NODE_LIST_CLASSIC_COLOR:
                retFrag = new NodeListClassic(sectionId, true);
                break;
            // Slideshow and scratch layouts have no color variant, so their constructors take only
            // the section id.
            case NODE_LIST_SLIDESHOW:
                retFrag = new NodeListSlideshow(sectionId);
                break;
            case NODE_LIST_SCRATCH:
                retFrag = new NodeListScratch(sectionId);
                break;
            // Unmatched node templates give NotFoundFragment silently; the earlier info log is the
            // only trace of the template value.
            default:
                retFrag = new NotFoundFragment(sectionId);
                break;
        }
        return retFrag;
    }

    /**
     * Form sections always open FormsListClassic; the template is only logged, so it must still be
     * non-null for toString to work.
     */
    private static SimpleNavbarFragment createFormFragment(String sectionId,
                                                           TemplateType template) {
        SimpleNavbarFragment retFrag;
        GBLog.i(TAG, "TemplateType " + template.toString() + " sectionId " + sectionId);
        retFrag = new FormsListClassic(sectionId);
        return retFrag;
    }

    /**
     * Login layout is app-wide: the template comes from Settings.getGbsettingsLoginTemplate, not
     * from the section, so every section requiring login shows the same style. The listener and
     * navbar flag are passed on unchanged to whichever fragment is chosen.
     */
    public static SimpleNavbarFragment createLoginFragment(String sectionId,
                                                           GBUserApiLoginListener loginListener, boolean showFragmentNavbar) {
        SimpleNavbarFragment retFrag = null;
        // The LoginTemplate must be non-null, because it is logged with toString and then switched
        // on.
        LoginTemplate template = Settings.getGbsettingsLoginTemplate();
        GBLog.i(TAG, "TemplateType " + template.toString() + " sectionId " + sectionId);
        switch (template) {
            case LONG:
                retFrag = new UserLoginLongFragment(sectionId, loginListener, showFragmentNavbar);
                break;
            case SHORT:
                retFrag = new UserLoginShortFragment(sectionId, loginListener, showFragmentNavbar);
                break;
            case SOCIAL:
                retFrag = new UserLoginSocialFragment(sectionId, loginListener, showFragmentNavbar);
                break;
            // Any login template other than SHORT or SOCIAL, including LONG itself, gives
            // UserLoginLongFragment, so an unlisted value still yields a working login screen.
            default:
                retFrag = new UserLoginLongFragment(sectionId, loginListener, showFragmentNavbar);
                break;
        }
        return retFrag;

    }

    /**
     * QR code sections have a single reader fragment; the template argument is not read.
     */
    private static SimpleNavbarFragment createQRCodeReaderFragment(String sectionId, TemplateType template) {
        SimpleNavbarFragment retFrag = new QRCodeReaderFragment(sectionId);
        return retFrag;
    }

    /**
     * User list sections always get the paged user list, with the subsection index and template
     * passed on for it to interpret.
     */
    private static SimpleNavbarFragment createUserlistFragment(String sectionId,
                                                       int subsectionIndex, TemplateType template) {
        SimpleNavbarFragment retFrag = new UsersListPagerFragment(sectionId, subsectionIndex, template);
        return retFrag;
    }

    /**
     * Public builder for the screen shown when the user is not authorized for a section. The
     * logout listener and navbar flag go straight to UserNotAuthorizedClassicFragment, and no
     * Settings lookup is made.
     */
    public static SimpleNavbarFragment createNotAuthorizedFragmentNavbarFragment(String sectionId, boolean showFragmentNavbar,
                                                                                 NotAuthorizedLogoutListener notAuthorizedLogoutListener) {
        SimpleNavbarFragment retFrag = new UserNotAuthorizedClassicFragment(sectionId, showFragmentNavbar, notAuthorizedLogoutListener);
        return retFrag;
    }

    /**
     * Loyalty sections open the loyalty main screen from the section id alone; the dispatcher
     * passes neither template nor index for this module type.
     */
    private static SimpleNavbarFragment createLoyaltyFragment(String sectionId) {
        SimpleNavbarFragment retFrag = new LoyaltyListMainFragment(sectionId);
        return retFrag;
    }


}
