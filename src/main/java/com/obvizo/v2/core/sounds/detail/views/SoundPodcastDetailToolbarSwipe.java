/*
 * Builds a detail toolbar whose buttons come from per-section settings, drawn over a separate
 * background image view. A constructor inflates the swipe layout into the view. initUI then fills
 * the view with white, puts the section's background drawable into the background ImageView, and
 * adds one ToolbarSwipeItem per handled enabled button to the inherited itemsList and the items
 * container. Unlike the Android variant it keeps no reference to the container and has no show or
 * hide logic.
 */
package com.obvizo.v2.core.sounds.detail.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.views.toolbars.AbstractToolbar;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem;
import com.obvizo.v2.core.common.views.toolbars.ToolbarSwipeItem;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.List;

public class SoundPodcastDetailToolbarSwipe extends AbstractToolbar {

    private static final String TAG = SoundPodcastDetailToolbarSwipe.class.getSimpleName();

    public SoundPodcastDetailToolbarSwipe(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with attachToRoot true makes the layout's views children of this toolbar,
        // which is what lets initUI find the background and container by id.
        LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_swipe, this, true);
    }

    public SoundPodcastDetailToolbarSwipe(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_swipe, this, true);
    }

    public SoundPodcastDetailToolbarSwipe(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_swipe, this, true);
    }

    public void initUI(final Context pContext, final String pSectionId,
            final CommonToolbarListener pListener) {
        // The inherited listener is stored and also passed to each item, so both the toolbar and
        // its buttons report to the same listener.
        mListener = pListener;

        // A white fill on the toolbar itself sits behind the background ImageView, so any
        // transparent area of the settings drawable shows white.
        this.setBackgroundColor(Color.WHITE);

        final ImageView background = (ImageView) findViewById(R.id.toolbar_background_swipe);
        final ViewGroup itemsContainer = (ViewGroup) findViewById(R.id.toolbar_items_swipe);

        // Set the background
        final int backgroundColor = Settings.getGbsettingsSectionDetailToolbarBackgroundcolor(pSectionId);
        final Drawable backgroundDrawable = DataManager.getDefaultDrawable(
                Settings.getGbsettingsSectionDetailToolbarBackgroundimageImageUrl(pSectionId),
                backgroundColor);

        // The drawable is set on the dedicated ImageView rather than as the container's
        // background.
        background.setImageDrawable(backgroundDrawable);

        // Create items
        final List<Integer> indexes = Settings.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(pSectionId);

        // Items follow the order of the enabled indexes; each index keys the type and icon
        // lookups, and nothing removes earlier items, so calling initUI twice duplicates the
        // buttons.
        for (int i : indexes) {

            final SettingsConstants.ToolbarButtonType buttonType = Settings.getGbsettingsSectionDetailToolbarButtonType(pSectionId, i);

            switch (buttonType) {
                case FAVORITE:
                    // Favourite buttons exist only when the bookmark module is present; otherwise
                    // this index is dropped silently.
                    if (Settings.isModulePresent(SettingsConstants.ModuleType.BOOKMARK)) {
                        final String iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionId, i);
                        final Bitmap icon = DataManager.instance().getSettingsBitmap(iconUrl);
                        final ToolbarSwipeItem item = new ToolbarSwipeItem(pContext);
                        item.initUI(pSectionId, pContext, icon, pListener, CommonToolbarItem.ItemType.FAVORITE);

                        itemsList.add(item);
                        itemsContainer.addView(item);
                    }
                    break;
                case PURCHASE:
                    // The case names share the switch block's scope with later cases, hence the
                    // distinct names used for COMMENT and SHARE.
                    final String iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionId, i);
                    final Bitmap icon = DataManager.instance().getSettingsBitmap(iconUrl);
                    final ToolbarSwipeItem item = new ToolbarSwipeItem(pContext);
                    item.initUI(pSectionId, pContext, icon, pListener, CommonToolbarItem.ItemType.PURCHASE);

                    itemsList.add(item);
                    itemsContainer.addView(item);
                    break;
                case COMMENT:
                    final String commentIconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionId, i);
                    final Bitmap commentIcon = DataManager.instance().getSettingsBitmap(commentIconUrl);
                    final ToolbarSwipeItem commentItem = new ToolbarSwipeItem(pContext);
                    commentItem.initUI(pSectionId, pContext, commentIcon, pListener, CommonToolbarItem.ItemType.COMMENT);

                    itemsList.add(commentItem);
                    itemsContainer.addView(commentItem);
                    break;
                case SHARE:
                    final String shareIconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionId, i);
                    final Bitmap shareIcon = DataManager.instance().getSettingsBitmap(shareIconUrl);
                    final ToolbarSwipeItem shareItem = new ToolbarSwipeItem(pContext);
                    shareItem.initUI(pSectionId, pContext, shareIcon, pListener, CommonToolbarItem.ItemType.SHARE);

                    itemsList.add(shareItem);
                    itemsContainer.addView(shareItem);
                    break;
                // Unknown and unhandled types produce only a warning and no button.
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
