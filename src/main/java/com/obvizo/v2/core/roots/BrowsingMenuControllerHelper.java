/*
 * Relays menu commands for the browsing root activity through an app-local broadcast. The static
 * send methods build an intent carrying the command type, optional extras and a per-process token,
 * limited to this app's package. An instance registered with registerBroadcast receives it and
 * calls the matching method on the activity. onReceive ignores intents with another action, with
 * no registered activity or without the matching token. registerBroadcast must run before commands
 * can arrive, and unregisterBroadcast detaches the receiver and forgets the activity.
 */
package com.obvizo.v2.core.roots;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.roots.activities.AbsRootBrowsingActivity;

import java.util.UUID;

/**
 * Helper used for remotely show/hide/toggle the menu visibility (in browsing mode)
 */
public class BrowsingMenuControllerHelper extends BroadcastReceiver {

    private static final String TAG = BrowsingMenuControllerHelper.class.getSimpleName();
    public static final String ACTION_BROADCAST_MENU_CONTROLLER = BrowsingMenuControllerHelper.class.getName() + ".ACTION_BROADCAST_MENU_CONTROLLER";
    private static final String EXTRA_BROWSING_CONTROLLER_TYPE = BrowsingMenuControllerHelper.class.getName() + ".EXTRA_BROWSING_CONTROLLER_TYPE";
    private static final String EXTRA_BROWSING_CONTROLLER_SELECT_ELEMENTID = BrowsingMenuControllerHelper.class.getName() + ".EXTRA_BROWSING_CONTROLLER_SELECT_ELEMENTID";
    private static final String EXTRA_BROWSING_CONTROLLER_TOKEN = BrowsingMenuControllerHelper.class.getName() + ".EXTRA_BROWSING_CONTROLLER_TOKEN";
    /**
     * Generated once when the class loads, so only intents sent from this same process carry the
     * matching value.
     */
    private static final String SESSION_TOKEN = UUID.randomUUID().toString();

    /**
     * Set by registerBroadcast and cleared by unregisterBroadcast; onReceive does nothing while it
     * is null.
     */
    private AbsRootBrowsingActivity mAbsRootBrowsingActivity;

    public enum BrowsingMenuControllerType {

        TOGGLE_VISIBILITY("TOGGLE_VISIBILITY"),
        SHOW_MENU("SHOW_MENU"),
        HIDE_MENU("HIDE_MENU"),
        REFRESH_UI("REFRESH_UI"),
        SELECT_ELEMENT("SELECT_ELEMENT"),
        UNKNOWN("UNKNOWN");

        private String typeValue;

        BrowsingMenuControllerType(String typeValue) {
            this.typeValue = typeValue;
        }

        public String getTypeValue() {
            return typeValue;
        }

        /**
         * Maps a string to the constant whose value matches it exactly and case-sensitively, so
         * show_menu gives UNKNOWN. A value rejected by Utils.isStringNonNull is logged and also
         * gives UNKNOWN. onReceive reads the type as a serialized enum and does not use this
         * parser.
         */
        public static BrowsingMenuControllerType getBrowsingMenuControllerType(String typeValue) {

            BrowsingMenuControllerType type;

            if (Utils.isStringNonNull(typeValue)) {

                if (typeValue.equals(TOGGLE_VISIBILITY.getTypeValue()))
                    type = TOGGLE_VISIBILITY;
                else if (typeValue.equals(SHOW_MENU.getTypeValue()))
                    type = SHOW_MENU;
                else if (typeValue.equals(HIDE_MENU.getTypeValue()))
                    type = HIDE_MENU;
                else if (typeValue.equals(REFRESH_UI.getTypeValue()))
                    type = REFRESH_UI;
                else if (typeValue.equals(SELECT_ELEMENT.getTypeValue()))
                    type = SELECT_ELEMENT;
                else
                    type = UNKNOWN;

            } else {

                GBLog.d(BrowsingMenuControllerType.class.getSimpleName(), "Failed on getting the Enum Type of " + typeValue);
                type = UNKNOWN;
            }

            return type;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction() != null && intent.getAction().equals(ACTION_BROADCAST_MENU_CONTROLLER) && mAbsRootBrowsingActivity != null
                && SESSION_TOKEN.equals(intent.getStringExtra(EXTRA_BROWSING_CONTROLLER_TOKEN))) {

            // The type travels as a Serializable enum; a missing extra yields null and the command
            // is dropped.
            BrowsingMenuControllerType browsingMenuControllerType = (BrowsingMenuControllerType) intent.getSerializableExtra(EXTRA_BROWSING_CONTROLLER_TYPE);

            if (browsingMenuControllerType != null) {

                switch (browsingMenuControllerType) {
                    case TOGGLE_VISIBILITY:
                        mAbsRootBrowsingActivity.toggleMenu();
                        break;

                    case HIDE_MENU:
                        mAbsRootBrowsingActivity.hideMenu();
                        break;

                    case SHOW_MENU:
                        mAbsRootBrowsingActivity.showMenu();
                        break;

                    case REFRESH_UI:
                        mAbsRootBrowsingActivity.refreshMenuElementsUI();
                        break;

                    case SELECT_ELEMENT:

                        // The target element id comes from the same intent's extras; an id
                        // rejected by Utils.isStringNonNull leaves the menu unchanged.
                        String elementId = intent.getStringExtra(BrowsingMenuControllerHelper.EXTRA_BROWSING_CONTROLLER_SELECT_ELEMENTID);

                        if (Utils.isStringNonNull(elementId)) {
                            mAbsRootBrowsingActivity.openElementByElementId(elementId);
                        }

                        break;

                    case UNKNOWN:
                        GBLog.d(TAG, "Unknown Browsing Controller message");
                        break;

                    default:
                        break;
                }
            }
        }
    }

    public void registerBroadcast(AbsRootBrowsingActivity absRootBrowsingActivity) {

        // A null activity is ignored, leaving any previous registration in place.
        if (absRootBrowsingActivity != null) {

            mAbsRootBrowsingActivity = absRootBrowsingActivity;

            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_BROADCAST_MENU_CONTROLLER);
            mAbsRootBrowsingActivity.registerReceiver(this, intentFilter);
        }
    }

    public void unregisterBroadcast() {

        // Clearing the activity makes a second call a no-op and stops onReceive from acting.
        if (mAbsRootBrowsingActivity != null) {
            mAbsRootBrowsingActivity.unregisterReceiver(this);
            mAbsRootBrowsingActivity = null;
        }
    }

    /**
     * True for the slate, swipe, little swipe, mosaic and old grid modes, and false for any other
     * root type.
     */
    public static boolean hasBrowsingModeMenuButton() {

        BrowsingSettings.GBBrowsingModeType gbBrowsingModeType = BrowsingSettings.getRootType();

        return (gbBrowsingModeType == BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SLATE) || (gbBrowsingModeType == BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SWIPE) || (gbBrowsingModeType == BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_LITTLE_SWIPE) || (gbBrowsingModeType == BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_MOSAIC) || (gbBrowsingModeType == BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID);
    }

    private static void sendActionBroadcastMessage(Context context, BrowsingMenuControllerType browsingMenuControllerType, Bundle extras) {

        final Intent intent = new Intent(ACTION_BROADCAST_MENU_CONTROLLER);
        intent.putExtra(EXTRA_BROWSING_CONTROLLER_TYPE, browsingMenuControllerType);

        // Extras are merged after the type and before the token, so a caller's bundle cannot
        // replace the token.
        if (extras != null && !extras.isEmpty()) {
            intent.putExtras(extras);
        }

        intent.putExtra(EXTRA_BROWSING_CONTROLLER_TOKEN, SESSION_TOKEN);
        // Limits delivery to receivers in this app's package.
        intent.setPackage(context.getPackageName());

        context.sendBroadcast(intent);
    }

    /**
     * Both senders pass no extras; the commands take effect only while a receiver is registered.
     */
    public static void sendToggleMenuVisibilityAction(Context context) {
        sendActionBroadcastMessage(context, BrowsingMenuControllerType.TOGGLE_VISIBILITY, null);
    }

    public static void sendHideMenuAction(Context context) {
        sendActionBroadcastMessage(context, BrowsingMenuControllerType.HIDE_MENU, null);
    }
}
