/*
 * Builds the action bar of an Instagram photo cell from the section's detail toolbar settings.
 * initUI walks the enabled button indexes, maps share, comment and favorite to toolbar item types,
 * and adds a PhotoInstagramToolbarItem for each one both to the inflated items container and to
 * the base class's itemsList. Each item gets its configured icon, the listener and two
 * backgrounds: the normal color, and the same color at half opacity. The show and hide methods
 * fade the whole bar, and each first clears any fade still running.
 */
package com.obvizo.v2.core.photos.list.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.toolbars.AbstractToolbar;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Toolbar of an Instagram photo cell: the share, comment and favorite buttons enabled in the section's detail
 * toolbar, as round PhotoInstagramToolbarItems. The cell shows and hides it.
 */
public class PhotoListInstagramToolbar extends AbstractToolbar {

    /**
     * Fade length in milliseconds, used in both directions.
     */
    private static final long ANIMATION_DURATION = 300;

    public PhotoListInstagramToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All three constructors inflate the same layout into this view, and initUI depends on its
        // toolbar_items container.
        LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this, true);
    }

    public PhotoListInstagramToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this, true);
    }

    public PhotoListInstagramToolbar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this, true);
    }

    /**
     * Each call appends items to itemsList and to the container without clearing earlier ones, so
     * it runs once per toolbar.
     */
    public void initUI(String sectionId, CommonToolbarListener listener) {
        // Stored in the base class field as well as handed to every item.
        mListener = listener;
        ViewGroup itemsContainer = (ViewGroup) findViewById(R.id.toolbar_items);
        int backgroundOn = Settings.getGbsettingsSectionDetailToolbarIconsNormalbackgroundcolor(sectionId);
        // The off background is the normal color at half opacity, so an opaque color becomes 50
        // percent transparent.
        int backgroundOff = UiUtils.addOpacity(backgroundOn, 0.5f);

        // Items are added in the order of the enabled indexes.
        for (int index : Settings.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(sectionId)) {
            CommonToolbarItem.ItemType type;
            switch (Settings.getGbsettingsSectionDetailToolbarButtonType(sectionId, index)) {
                case SHARE:
                    type = CommonToolbarItem.ItemType.SHARE;
                    break;
                case COMMENT:
                    type = CommonToolbarItem.ItemType.COMMENT;
                    break;
                case FAVORITE:
                    // Favorites live in the bookmark module: without it there is no button.
                    if (!Settings.isModulePresent(SettingsConstants.ModuleType.BOOKMARK)) {
                        continue;
                    }
                    type = CommonToolbarItem.ItemType.FAVORITE;
                    break;
                default:
                    // Button types other than share, comment and favorite get no item on this
                    // toolbar.
                    continue;
            }
            Bitmap icon = DataManager.instance().getSettingsBitmap(
                    Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(sectionId, index));
            PhotoInstagramToolbarItem item = new PhotoInstagramToolbarItem(getContext());
            item.initUI(sectionId, icon, listener, type, backgroundOn, backgroundOff);
            // Registered in the base class's itemsList as well as in the layout.
            itemsList.add(item);
            itemsContainer.addView(item);
        }
    }

    public void startShowToolbarAnimation(boolean animate) {
        // A fade still running is cleared before the new state is set, so the setVisibility that
        // follows decides the final state.
        clearAnimation();
        setVisibility(VISIBLE);
        // Without animation the bar appears at once.
        if (animate) {
            Animation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(ANIMATION_DURATION);
            startAnimation(fadeIn);
        }
    }

    /** Hides the toolbar, keeping its room in the cell. */
    public void startHideToolbarAnimation(boolean animate) {
        clearAnimation();
        // Only a bar that is visible fades; an invisible or gone one is set INVISIBLE directly, so
        // a gone bar takes its room again.
        if (animate && getVisibility() == VISIBLE) {
            Animation fadeOut = new AlphaAnimation(1f, 0f);
            fadeOut.setDuration(ANIMATION_DURATION);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The visibility changes only when the fade ends, so the bar stays visible
                    // while it fades.
                    setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            startAnimation(fadeOut);
        } else {
            setVisibility(INVISIBLE);
        }
    }
}
