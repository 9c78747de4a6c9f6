/*
 * Builds a detail toolbar from per-section settings and lets it slide in and out. Each constructor
 * inflates one fixed layout into the view. initUI must then run once before anything else. It
 * colours and tints the items container, then walks the enabled button indexes and adds one
 * ToolbarAndroidItem per handled button type to both the inherited itemsList and the container.
 * toggleToolbar reuses the container kept by initUI, animating it out to GONE or back in to
 * VISIBLE.
 */
package com.obvizo.v2.core.sounds.detail.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.toolbars.AbstractToolbar;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem;
import com.obvizo.v2.core.common.views.toolbars.ToolbarAndroidItem;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.List;

public class SoundPodcastDetailToolbarAndroid extends AbstractToolbar {

    private static final String TAG = SoundPodcastDetailToolbarAndroid.class.getSimpleName();

    /**
     * Set only in initUI and read by toggleToolbar, so it is null until initUI runs, and
     * toggleToolbar must not be called before then.
     */
    private ViewGroup itemsContainer;

    public SoundPodcastDetailToolbarAndroid(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor inflates with attachToRoot true, so the layout's views become children
        // of this toolbar and initUI can find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_android, this, true);
    }

    public SoundPodcastDetailToolbarAndroid(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_android, this, true);
    }

    public SoundPodcastDetailToolbarAndroid(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_android, this, true);
    }

    public void initUI(final Context pContext, final String pSectionId,
            final CommonToolbarListener pListener) {
        // mListener is inherited from AbstractToolbar; the same listener is also handed to every
        // item created below.
        mListener = pListener;

        itemsContainer = (ViewGroup) findViewById(R.id.toolbar_items_swipe);

        // Set the background
        int backgroundColor = Settings.getGbsettingsSectionDetailToolbarBackgroundcolor(pSectionId);
        // The section's opacity setting is merged into the colour first, so the tinted colour, not
        // the raw one, goes to getDefaultDrawable along with the background image URL.
        backgroundColor = UiUtils.addOpacity(backgroundColor, Settings.getGbsettingsSectionDetailToolbarOpacity(pSectionId));
        final Drawable backgroundDrawable = DataManager.getDefaultDrawable(
                Settings.getGbsettingsSectionDetailToolbarBackgroundimageImageUrl(pSectionId),
                backgroundColor);
        // The background goes on the container rather than on the toolbar itself, so it fades and
        // disappears together with the items in toggleToolbar.
        itemsContainer.setBackground(backgroundDrawable);

        // Create items
        final List<Integer> indexes = Settings.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(pSectionId);

        // Buttons appear in the order the indexes are returned, and each index keys both the type
        // and the icon lookup; nothing clears itemsList or the container first, so a second initUI
        // call appends a second set of buttons.
        for (int i : indexes) {

            final SettingsConstants.ToolbarButtonType buttonType = Settings.getGbsettingsSectionDetailToolbarButtonType(pSectionId, i);

            switch (buttonType) {
                case FAVORITE:
                    // A favourite button is built only when the bookmark module is present;
                    // otherwise this index is skipped without any log.
                    if (Settings.isModulePresent(SettingsConstants.ModuleType.BOOKMARK)) {
                        final String iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionId, i);
                        final Bitmap icon = DataManager.instance().getSettingsBitmap(iconUrl);
                        final ToolbarAndroidItem item = new ToolbarAndroidItem(pContext);
                        item.initUI(pSectionId, pContext, icon, pListener, CommonToolbarItem.ItemType.FAVORITE);

                        itemsList.add(item);
                        itemsContainer.addView(item);
                    }
                    break;
                case PURCHASE:
                    // These names are declared directly in the switch block, whose scope runs
                    // through the later cases, so COMMENT and SHARE must use different names; the
                    // FAVORITE names sit inside braces and do not clash.
                    final String iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionId, i);
                    final Bitmap icon = DataManager.instance().getSettingsBitmap(iconUrl);
                    final ToolbarAndroidItem item = new ToolbarAndroidItem(pContext);
                    item.initUI(pSectionId, pContext, icon, pListener, CommonToolbarItem.ItemType.PURCHASE);

                    itemsList.add(item);
                    itemsContainer.addView(item);
                    break;
                case COMMENT:
                    final String commentIconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionId, i);
                    final Bitmap commentIcon = DataManager.instance().getSettingsBitmap(commentIconUrl);
                    final ToolbarAndroidItem commentItem = new ToolbarAndroidItem(pContext);
                    commentItem.initUI(pSectionId, pContext, commentIcon, pListener, CommonToolbarItem.ItemType.COMMENT);

                    itemsList.add(commentItem);
                    itemsContainer.addView(commentItem);
                    break;
                case SHARE:
                    final String shareIconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionId, i);
                    final Bitmap shareIcon = DataManager.instance().getSettingsBitmap(shareIconUrl);
                    final ToolbarAndroidItem shareItem = new ToolbarAndroidItem(pContext);
                    shareItem.initUI(pSectionId, pContext, shareIcon, pListener, CommonToolbarItem.ItemType.SHARE);

                    itemsList.add(shareItem);
                    itemsContainer.addView(shareItem);
                    break;
                // Unknown and unhandled types add no button and only log a warning, so the toolbar
                // just ends up with fewer items.
                case UNKNOWN:
                    GBLog.w(TAG, "Toolbar button type unknown");
                    break;
                default:
                    GBLog.w(TAG, "Toolbar button type not managed");
                    break;
            }
        }
    }

    public void toggleToolbar(Context context) {
        // isShown is true only when the container and all its ancestors are VISIBLE and attached
        // to a window, so a hidden parent sends control to the show branch even if the container
        // itself is VISIBLE.
        if (itemsContainer.isShown()) {

            Animation toolbarAnimation = AnimationUtils.loadAnimation(context, R.anim.toolbar_article_detail_android_animation_out);
            toolbarAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Do Nothing
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Do Nothing
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE is set only when the out animation finishes, so the container stays
                    // visible while it plays; a toggle during that time still sees it shown and
                    // restarts the out animation.
                    itemsContainer.setVisibility(View.GONE);
                }
            });
            // Resetting the new animation and clearing any running one makes each toggle start its
            // animation from the beginning.
            toolbarAnimation.reset();
            itemsContainer.clearAnimation();
            itemsContainer.startAnimation(toolbarAnimation);

        } else {

            Animation toolbarAnimation = AnimationUtils.loadAnimation(context, R.anim.toolbar_article_detail_android_animation_in);
            toolbarAnimation.reset();
            itemsContainer.clearAnimation();
            // Visibility is restored before starting, because a GONE view is not drawn and the in
            // animation would not be seen.
            itemsContainer.setVisibility(View.VISIBLE);
            itemsContainer.startAnimation(toolbarAnimation);
        }
    }
}
