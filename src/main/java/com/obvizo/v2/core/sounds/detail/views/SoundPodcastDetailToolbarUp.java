/*
 * Builds a compact detail toolbar holding at most five buttons taken from per-section settings. A
 * constructor inflates the up layout. initUI first makes the view wrap its content, then walks the
 * enabled button indexes in order and adds one UpToolbarItem per handled type to the inherited
 * itemsList and the items container. No background is set and no container reference is kept, so
 * all work happens inside initUI.
 */
package com.obvizo.v2.core.sounds.detail.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.views.toolbars.AbstractToolbar;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem;
import com.obvizo.v2.core.common.views.toolbars.UpToolbarItem;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.List;

public class SoundPodcastDetailToolbarUp extends AbstractToolbar {

    private static final String TAG = SoundPodcastDetailToolbarUp.class.getSimpleName();

    public SoundPodcastDetailToolbarUp(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with attachToRoot true puts the layout's views under this toolbar so initUI
        // can look up the items container by id.
        LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this, true);
    }

    public SoundPodcastDetailToolbarUp(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this, true);
    }

    public SoundPodcastDetailToolbarUp(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this, true);
    }

    public void initUI(final Context pContext, final String pSectionId, final CommonToolbarListener pListener) {
        // Any layout params this view already had are replaced with wrap-content in both
        // directions, so the toolbar is sized by its buttons.
        final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);

        mListener = pListener;

        final ViewGroup itemsContainer = (ViewGroup) findViewById(R.id.toolbar_items);

        // Create items
        final List<Integer> indexes = Settings.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(pSectionId);

        // The cap counts indexes examined, not buttons added: with indexes [0,1,2,3,4,5] and index
        // 1 a favourite while the bookmark module is absent, only four buttons are built and index
        // 5 is never read.
        for (int j = 0; j < indexes.size() && j < 5; j++) { // Only display 5 buttons on the toolbar
            // j is the position in the list, while index is the settings slot that every lookup
            // below is keyed by.
            final int index = indexes.get(j);
            final SettingsConstants.ToolbarButtonType current = Settings.getGbsettingsSectionDetailToolbarButtonType(pSectionId, index);

            switch (current) {
                case FAVORITE:
                    // A favourite button is built only when the bookmark module is present, but
                    // the skipped index still uses one of the five slots.
                    if (Settings.isModulePresent(SettingsConstants.ModuleType.BOOKMARK)) {
                        final UpToolbarItem button = new UpToolbarItem(pContext);
                        final String iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionId, index);
                        final Bitmap icon = DataManager.instance().getSettingsBitmap(iconUrl);
                        // UpToolbarItem.initUI takes no Context, unlike the items of the other
                        // toolbar variants.
                        button.initUI(pSectionId, icon, pListener, CommonToolbarItem.ItemType.FAVORITE);

                        itemsList.add(button);
                        itemsContainer.addView(button);
                    }
                    break;
                case PURCHASE:
                    // These names are declared in the switch block's shared scope, so the COMMENT
                    // and SHARE cases use different names to avoid clashing.
                    final UpToolbarItem button = new UpToolbarItem(pContext);
                    final String iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionId, index);
                    final Bitmap icon = DataManager.instance().getSettingsBitmap(iconUrl);
                    button.initUI(pSectionId, icon, pListener, CommonToolbarItem.ItemType.PURCHASE);

                    itemsList.add(button);
                    itemsContainer.addView(button);
                    break;
                case COMMENT:
                    final UpToolbarItem commentButton = new UpToolbarItem(pContext);
                    final String commentIconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionId, index);
                    final Bitmap commentIcon = DataManager.instance().getSettingsBitmap(commentIconUrl);
                    commentButton.initUI(pSectionId, commentIcon, pListener, CommonToolbarItem.ItemType.COMMENT);

                    itemsList.add(commentButton);
                    itemsContainer.addView(commentButton);
                    break;
                case SHARE:
                    final UpToolbarItem shareButton = new UpToolbarItem(pContext);
                    final String shareIconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionId, index);
                    final Bitmap shareIcon = DataManager.instance().getSettingsBitmap(shareIconUrl);
                    shareButton.initUI(pSectionId, shareIcon, pListener, CommonToolbarItem.ItemType.SHARE);

                    itemsList.add(shareButton);
                    itemsContainer.addView(shareButton);
                    break;
                // Unknown and unhandled types log a warning and add nothing, though they still
                // count toward the five-button limit.
                case UNKNOWN:
                    GBLog.w(TAG, "Toolbar button type unknown");
                    break;
                default:
                    GBLog.w(TAG, "Toolbar button type not managed");
                    break;
            }

        }
    }
}
