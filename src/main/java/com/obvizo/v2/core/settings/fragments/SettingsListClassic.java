/*
 * Builds a settings screen for one section as a vertical stack of grouped cells. The groups are
 * general info (credits, contact, recommend) when enabled, a push toggle outside sandbox builds, a
 * distance unit choice when map or user list modules exist, and a cache group that is always
 * present. onCreateView reads the section's styling from Settings, creates each group container
 * and fills it through createAndAddCell, which returns the styled CheckBox for checkbox cells so
 * the fragment can keep references to them. The click listeners held in fields carry out the
 * actions: mail, share, detail screen, cache clearing, forced update and storing the distance
 * unit. onResume runs after onCreateView and syncs the push and distance checkboxes with the
 * stored preferences.
 */
package com.obvizo.v2.core.settings.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.obvizo.empb.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.searchv4.data.RecentSearchManager;
import com.obvizo.v2.core.settings.activities.SettingsDetailClassicActivity;
import com.obvizo.v2.core.settings.views.SettingsListClassicCell;
import com.obvizo.v2.core.settings.views.SettingsListClassicCellContainer;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants.ModuleType;

@SuppressWarnings("deprecation")
public class SettingsListClassic extends SimpleNavbarFragment {

    @SuppressWarnings("unused")
    private static final String TAG = SettingsListClassic.class.getSimpleName();

    /**
     * Divider color for lines between cells; onCreateView assigns it before any cell is built,
     * because createSeparatorButtons reads it.
     */
    private int mDividerColor;
    /**
     * Section title color, also used by setCheckBox to tint the checked icon, so it must be set
     * before the first checkbox cell is created.
     */
    private int mTitleColor;

    /**
     * Stays null in sandbox builds because the push group is skipped there; onResume checks for
     * null before syncing it.
     */
    private CheckBox mPushCheckBox;
    /**
     * The km and miles boxes form a pair of exclusive choices; both stay null unless the distance
     * group was built, and onResume syncs them only when both exist.
     */
    private CheckBox mKmCheckBox;
    private CheckBox mMilesCheckBox;

    /**
     * Opens a prefilled support mail to the section's contact email, with a body giving the app
     * version, device name and OS release.
     */
    private OnClickListener contactSupportListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            String appversion = "unknown";

            try {
                // Version name of the installed package; if the lookup throws, the body keeps
                // "unknown".
                appversion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            } catch (final NameNotFoundException handled) {
                handled.printStackTrace();
            }

            String url = "";

            // The link line stays empty when the section hides it. Otherwise the configured mobile
            // URL is used, falling back to the app base URL when that is null or empty; only a
            // non-empty mobile URL can be replaced by the app name.
            if (!Settings.getGbsettingsSectionsHidecontacturl(mSectionId)) {

                url = Settings.getMobileUrl();

                if (url == null || url.length() == 0)
                    url = GBLinksManager.getAppBaseURL();
                else if (Settings.getGbsettingsSectionsReplacecontacturlbyappname(mSectionId))
                    url = GBApplication.getAppName();
            }


          // Gives the link, three "label : value" lines, a blank line and the issue prompt; e.g.
          // link "U" and version "2.1" start the body "U\n<label> : 2.1\n", with each label taken
          // from Languages.
          String body =  String.format("%s\n%s : %s\n%s : %s\n%s : %s\n\n%s : \n",
                    url,
                    Languages.getAppVersion(), appversion,
                    Languages.getModel(), getDeviceName(),
                    Languages.getAndroidVersion(), Build.VERSION.RELEASE,
                    Languages.getWriteDetailsOfIssue());


            IntentUtils.sendMail(getActivity(), "Support " + GBApplication.getAppName(), body, Settings.getGbsettingsSectionsContactEmail(mSectionId));
        }
    };

    /**
     * Shares a download link together with the localized recommendation text, using the section id
     * as share context.
     */
    private OnClickListener recommendAppListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String url;

            // The Android-only download path is chosen when the setting asks for it; either path
            // is then appended to the app base URL.
            if (Settings.getGbsettingsSharedownloadandroidonly())
                url = "/apiv3/download/android";
            else
                url = "/apiv3/download";

            url = GBLinksManager.getAppBaseURL() + url;

            String text = Languages.getRecommendAppText();
            // Fills the [APPNAME] placeholder; text without the placeholder is shared unchanged.
            text = text.replace("[APPNAME]", GBApplication.getAppName());

            IntentUtils.share(getActivity(), text, url, "", mSectionId);
        }
    };

    private OnClickListener openCreditsActivity = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the detail activity for this same section id.
            SettingsDetailClassicActivity.startActivity(getActivity(), mSectionId);
        }
    };

    private OnClickListener clearCacheListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clear recent searches, cached items and plugin data
            RecentSearchManager.getInstance().cleanCache();
            DataManager.instance().clearItemsCache();
            DataManager.instance().clearPluginCache();
            // The toast is shown only after the three clearing calls have returned.
            Toast.makeText(getActivity(), Languages.getCacheFilesHaveBeenRemoved(), Toast.LENGTH_SHORT).show();
        }
    };

    private OnClickListener forceAppsUpdateListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
           // Sets the stored settings timestamp to -1; in this class only the toast reports the
           // update request to the user.
           DataManager.instance().setSettingsTimestamp(-1);
            Toast.makeText(getActivity(), Languages.getYourAppWillUpdate(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Stores miles as the preferred unit in the same preferences file that onResume reads, then
     * forces the two boxes into the exclusive state. Because this listener is also attached to the
     * checkbox itself, a tap on an already checked box first toggles it off, and it is set back to
     * checked here, so one of the two always stays selected.
     */
    private OnClickListener milesCellOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            SharedPreferences settings = GBApplication.getAppContext().getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.STAT_SHARED_PREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("favorite_distance_unit_is_miles", true);
            // commit writes synchronously, so the choice is already stored when a later onResume
            // reads it.
            editor.commit();
            mMilesCheckBox.setChecked(true);
            mKmCheckBox.setChecked(false);

        }
    };

    /**
     * Mirror of the miles listener: writes false to the same key and checks km instead.
     */
    private OnClickListener kmCellOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            SharedPreferences settings = GBApplication.getAppContext().getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.STAT_SHARED_PREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("favorite_distance_unit_is_miles", false);
            editor.commit();
            mKmCheckBox.setChecked(true);
            mMilesCheckBox.setChecked(false);
        }
    };

    /**
     * The section id goes to the base fragment and comes back as mSectionId, which keys every
     * Settings lookup in this class.
     */
    public SettingsListClassic(final String pSectionId)
    {
        super(pSectionId, -1);
    }

    /**
     * No-argument form lets the Android framework recreate the fragment.
     */
    public SettingsListClassic()
    {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base view is expected to hold the nav bar and the content view; the settings layout
        // is inflated into that content view and attached there.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        inflater.inflate(R.layout.settings_list_classic_fragment, getContentView(), true);

        final LinearLayout mainLinearLayoutContainer = (LinearLayout) v.findViewById(R.id.settings_list_classic_linearlayout_main_container);

        final int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
        // Top padding adds the nav bar height so the first group starts below the bar; e.g. a
        // section top margin of 10px plus a 56px nav bar gives 66px.
        final int mMarginTop = Settings.getGbsettingsSectionsMarginTop(mSectionId, true) + getResources().getDimensionPixelOffset(R.dimen.navbar_height);
        final int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
        final int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
        mainLinearLayoutContainer.setPadding(marginLeft, mMarginTop,  marginRight, marginBottom);

        final boolean showCredits = Settings.getGbsettingsSectionsShowcredits(mSectionId) == 1 ? true : false;
        // Contact appears only when its flag is 1 and the email is valid, so the mail action
        // always gets a recipient.
        final boolean showContact = Settings.getGbsettingsSectionsShowcontact(mSectionId) == 1 && Utils.isStringValid(Settings.getGbsettingsSectionsContactEmail(mSectionId)) ? true : false;
        final boolean showRecommend = Settings.getGbsettingsSectionsShowrecommend(mSectionId) == 1 ? true : false;

        final int listBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolorWithdefaultcolor(mSectionId, Color.WHITE);
        // The list color is combined with the section opacity; this one color is used for every
        // container and cell below.
        final int utilizedListBackgroundColor = UiUtils.addOpacity(listBackgroundColor, Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId));

        final boolean isRTL = Settings.getGbsettingsSectionsIsrtl(mSectionId);

        final Typeface titleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(mSectionId));
        final int titleSize = Settings.getGbsettingsSectionsTitlefontSize(mSectionId);
        mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(mSectionId);

        final Typeface subtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(mSectionId));
        final int subtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(mSectionId);
        final int subtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId);

        mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(mSectionId);

        // *********************
        // General infos
        // *********************

        if (showCredits || showContact || showRecommend) {
            final SettingsListClassicCellContainer generalInfosContainer;
            generalInfosContainer = new SettingsListClassicCellContainer(getActivity());
            generalInfosContainer.initContainer(utilizedListBackgroundColor, Languages.getGeneralInfo(), mTitleColor, titleSize, titleTypeface, isRTL);
            mainLinearLayoutContainer.addView(generalInfosContainer);

            // Separator flags are chained so dividers appear only between visible cells: credits
            // gets one if contact or recommend follows, contact gets one only if recommend
            // follows, and recommend never does. E.g. with credits and recommend shown but no
            // contact, credits gets a divider and recommend gets none.
            if (showCredits)
                createAndAddCell(generalInfosContainer, 0, Languages.getCredits(), openCreditsActivity, subtitleColor, subtitleTypeface, subtitleSize, utilizedListBackgroundColor, isRTL, (showContact || showRecommend) ? true : false, null);

            if (showContact)
                createAndAddCell(generalInfosContainer, 0, Languages.getContactSupport(), contactSupportListener, subtitleColor, subtitleTypeface, subtitleSize, utilizedListBackgroundColor, isRTL, showRecommend ? true : false, null);

            if (showRecommend)
                createAndAddCell(generalInfosContainer, 0, Languages.getRecommendApp(), recommendAppListener, subtitleColor, subtitleTypeface, subtitleSize, utilizedListBackgroundColor, isRTL, false, null);

            // Invisible spacer that closes each group and keeps it apart from the next.
            mainLinearLayoutContainer.addView(createSeparatorSubPart());
        }


        // *********************
        // Push Notifications
        // *********************

        if (!GBApplication.isSandboxApp()) {

            final SettingsListClassicCellContainer pushContainer;
            pushContainer = new SettingsListClassicCellContainer(getActivity());
            pushContainer.initContainer(utilizedListBackgroundColor, Languages.getPush(), mTitleColor, titleSize, titleTypeface, isRTL);
            mainLinearLayoutContainer.addView(pushContainer);

            // A null listener makes the cell use its own push press handling; the box stored here
            // is the one returned from the new cell, not the argument passed in.
            mPushCheckBox = createAndAddCell(pushContainer, 1, Languages.getAllowPush(), null, subtitleColor, subtitleTypeface, subtitleSize, utilizedListBackgroundColor, isRTL, false, mPushCheckBox);
            mainLinearLayoutContainer.addView(createSeparatorSubPart());
        }


        // *********************
        // Distances
        // *********************

        if (Settings.isModulePresent(ModuleType.MAPS_DISTANT) || Settings.isModulePresent(ModuleType.USERLIST)) {

            final SettingsListClassicCellContainer distanceContainer;
            distanceContainer = new SettingsListClassicCellContainer(getActivity());
            distanceContainer.initContainer(utilizedListBackgroundColor, Languages.getDistances(), mTitleColor, titleSize, titleTypeface, isRTL);
            mainLinearLayoutContainer.addView(distanceContainer);

            // Km comes first with a divider and miles last without one; each row and its box share
            // that unit's listener.
            mKmCheckBox = createAndAddCell(distanceContainer, 1, Languages.getInKilometers(), kmCellOnClickListener, subtitleColor, subtitleTypeface, subtitleSize, utilizedListBackgroundColor, isRTL, true, mKmCheckBox);
            mMilesCheckBox = createAndAddCell(distanceContainer, 1, Languages.getInMiles(), milesCellOnClickListener, subtitleColor, subtitleTypeface, subtitleSize, utilizedListBackgroundColor, isRTL, false, mMilesCheckBox);
            mainLinearLayoutContainer.addView(createSeparatorSubPart());
        }


        // *********************
        // Cache
        // *********************

        final SettingsListClassicCellContainer cacheContainer;
        // The cache group is built unconditionally, so it is always the last group.
        cacheContainer = new SettingsListClassicCellContainer(getActivity());
        cacheContainer.initContainer(utilizedListBackgroundColor, Languages.getCache(), mTitleColor, titleSize, titleTypeface, isRTL);
        mainLinearLayoutContainer.addView(cacheContainer);

        createAndAddCell(cacheContainer, 0, Languages.getCleanCache(), clearCacheListener, subtitleColor, subtitleTypeface, subtitleSize, utilizedListBackgroundColor, isRTL, true, null);
        createAndAddCell(cacheContainer, 0, Languages.getForceUpdate(), forceAppsUpdateListener, subtitleColor, subtitleTypeface, subtitleSize, utilizedListBackgroundColor, isRTL, false, null);

        return v;
    }

    /**
     * Type 0 adds a plain clickable cell and returns null; type 1 adds a checkbox cell and returns
     * its styled checkbox; any other type adds nothing and returns null. When addSeparator is
     * true, a divider is appended right after the cell.
     */
    private CheckBox createAndAddCell(LinearLayout container, int cellType, String title, OnClickListener onClickListener, int textColor, Typeface textFont, int textSize, int backgroundColor, Boolean isRTL, Boolean addSeparator, CheckBox checkbox) {

        if(cellType == 0) {
            final SettingsListClassicCell item = new SettingsListClassicCell(getActivity(), getActivity());
            item.initUIWithoutCheckBox(title, textColor, textFont, textSize, backgroundColor, isRTL);
            item.setOnClickListener(onClickListener);
            container.addView(item);

            if (addSeparator)
                container.addView(createSeparatorButtons());

        }else if(cellType == 1) {
            final SettingsListClassicCell item = new SettingsListClassicCell(getActivity(), getActivity());
            item.initUIForSimpleCheckBoxes(title, textColor, textFont, textSize, backgroundColor);

            // The checkbox argument is replaced by the box that belongs to the new cell.
            checkbox = item.getServiceCheckBox();

            // When a listener is given, it goes on both the row and the box, so a tap on either
            // one runs the same action.
            if (onClickListener == null) {
                item.setOnPressPushButtonListener();
            } else {
                item.setOnClickListener(onClickListener);
                checkbox.setOnClickListener(onClickListener);
            }

            container.addView(item);

            if (addSeparator)
                container.addView(createSeparatorButtons());

            return setCheckBox(checkbox, textColor);
        }

        return null;
    }

    /**
     * Sets the checkbox button drawables for the checked and unchecked states
     * @return the configured CheckBox
     */
    private CheckBox setCheckBox(CheckBox checkbox, int textColor){
        StateListDrawable states = new StateListDrawable();

        // The icon edge is three quarters of the cell height; e.g. a 48px height gives round(36.0)
        // = 36px square bitmaps.
        int h = Math.round(getResources().getDimension(R.dimen.settings_list_classic_buttons_height)*0.75f);

        //Icon for unchecked state
        Bitmap iconUnchecked = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_check_box_outline_blank_white_24dp);
        iconUnchecked = Bitmap.createScaledBitmap(iconUnchecked, h, h, false);
        // Order matters here: StateListDrawable uses the first entry that matches, so the
        // unchecked entry must come first, and the empty state set added after it matches
        // everything else, which is the checked case.
        states.addState(new int[] { -android.R.attr.state_checked }/*unchecked*/,
                new BitmapDrawable(getResources(), UiUtils.createColoredBitmap(iconUnchecked, textColor)));

        // icon for checked state
        Bitmap iconChecked = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_check_box_white_24dp);
        iconChecked = Bitmap.createScaledBitmap(iconChecked, h, h, false);

        states.addState(new int[] {}/*checked*/, new BitmapDrawable(getResources(), UiUtils.createColoredBitmap(iconChecked, mTitleColor)));

        checkbox.setButtonDrawable(states);


        // The outline provider exists only from API 21; clearing it and the background leaves just
        // the tinted icon drawn for the box.
        if (Utils.hasLollipop_API21()){
            checkbox.setOutlineProvider(null);
        }
        checkbox.setBackground(null);

        return checkbox;
    }

    private View createSeparatorButtons() {
        final View separator = new View(getActivity());
        final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        separator.setLayoutParams(layoutParams);
        separator.setBackgroundColor(mDividerColor);

        return separator;
    }

    private View createSeparatorSubPart() {
        final View separator = new View(getActivity());
        final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.settings_list_classic_subpart_padding));
        separator.setLayoutParams(layoutParams);
        // INVISIBLE keeps the view's height in the layout, so it works as a gap between groups.
        separator.setVisibility(View.INVISIBLE);
        return separator;
    }

    /**
     * Avoids repeating the maker: maker "Maker" with model "Maker X1" returns "Maker X1", and
     * maker "maker" with model "X1" returns "Maker X1".
     */
    private String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        if (model.startsWith(manufacturer))
            return capitalize(model);
        else
            return capitalize(manufacturer) + " " + model;

    }

    private String capitalize(String s) {
        // Null or empty input gives "". Only the first character changes, so "abc" becomes "Abc"
        // and "Abc" is returned unchanged.
        if (s == null || s.length() == 0)
            return "";

        char first = s.charAt(0);
        if (Character.isUpperCase(first))
            return s;
        else
            return Character.toUpperCase(first) + s.substring(1);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

         /* Reflect the push registration state from the stored device token */
        if (!GBApplication.isSandboxApp()) {

            // The push box is checked exactly when a non-empty device token is stored; a missing
            // key reads as "" and leaves it unchecked.
            final SharedPreferences sp = getActivity().getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.STAT_SHARED_PREFERENCES, Context.MODE_PRIVATE);
            final String deviceToken = sp.getString("deviceToken", "");

            if (mPushCheckBox != null)
                mPushCheckBox.setChecked(!deviceToken.contentEquals(""));
        }


        if ((mMilesCheckBox != null) && (mKmCheckBox != null)) {
            final SharedPreferences settings = GBApplication.getAppContext().getSharedPreferences(
                    GBApplication.getSandboxDirPrefix()+ CommonConstants.STAT_SHARED_PREFERENCES, Context.MODE_PRIVATE);
            // With no stored choice, the default comes from Utils.useMilesByDefault(); in every
            // case exactly one of the two boxes ends up checked.
            boolean isMilesUtilized = settings.getBoolean("favorite_distance_unit_is_miles", Utils.useMilesByDefault());

            if (isMilesUtilized) {
                mMilesCheckBox.setChecked(true);
                mKmCheckBox.setChecked(false);
            }else {
                mKmCheckBox.setChecked(true);
                mMilesCheckBox.setChecked(false);
            }
        }
    }
}
