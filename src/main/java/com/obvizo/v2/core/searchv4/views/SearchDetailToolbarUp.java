/*
 * A toolbar for the search detail screen whose buttons are chosen by the section's settings.
 * initUI walks the first five enabled button indexes, creates an UpToolbarItem for each known type
 * with an icon fetched through DataManager, and adds each item to the inherited itemsList and to
 * the items container. refreshButtonsState first disables the share, comment and font buttons,
 * then re-enables those whose types appear in the settings, with the font pair also needing
 * authorization. The favorite button's enabled state is never changed by the refresh.
 */
package com.obvizo.v2.core.searchv4.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.views.toolbars.AbstractToolbar;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem;
import com.obvizo.v2.core.common.views.toolbars.UpToolbarItem;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.List;

public class SearchDetailToolbarUp extends AbstractToolbar {
    private static final String TAG = SearchDetailToolbarUp.class.getSimpleName();

    private UpToolbarItem mFavButton;
    private UpToolbarItem mFontMinusButton;
    private UpToolbarItem mFontPlusButton;
    private UpToolbarItem mShareButton;
    private UpToolbarItem mCommentButton;
    private ViewGroup itemsContainer;


    public SearchDetailToolbarUp(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this, true);
    }

    public SearchDetailToolbarUp(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this, true);
    }

    public SearchDetailToolbarUp(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this, true);
    }

    /**
     * Stores the listener in the inherited mListener and also passes it to each item; the toolbar
     * sizes itself to wrap its content.
     */
    public void initUI(Context pContext, String pSectionIndex, CommonToolbarListener pListener) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(lp);

        mListener = pListener;
        itemsContainer = (ViewGroup) findViewById(R.id.toolbar_items);

        int index;
        int j;
        Bitmap icon;
        String iconUrl;

        List<Integer> indexes = Settings.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(pSectionIndex);

        // At most five settings entries are read, but a FONTSIZE entry adds two items, so the
        // container can hold more items than entries. For example, entries typed FAVORITE,
        // FONTSIZE, SHARE give four items in the order favorite, minus, plus, share.
        for (j = 0; (j < indexes.size() && j < 5); j++) {
            index = indexes.get(j);
            // The type is looked up by the settings index held in the list, not by the loop
            // counter j.
            SettingsConstants.ToolbarButtonType current = Settings.getGbsettingsSectionDetailToolbarButtonType(pSectionIndex, index);
            switch (current) {
                case FAVORITE:
                    mFavButton = new UpToolbarItem(pContext);
                    iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionIndex, index);
                    icon = DataManager.instance().getSettingsBitmap(iconUrl);
                    mFavButton.initUI(pSectionIndex, icon, pListener, CommonToolbarItem.ItemType.FAVORITE);
                    itemsList.add(mFavButton);
                    itemsContainer.addView(mFavButton);
                    break;
                case FONTSIZE:
                    // The minus item is added before the plus item, and each reads its own icon
                    // URL from settings.
                    mFontMinusButton = new UpToolbarItem(pContext);
                    iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconminusImageImageurl(pSectionIndex, index);
                    icon = DataManager.instance().getSettingsBitmap(iconUrl);
                    mFontMinusButton.initUI(pSectionIndex, icon, pListener, CommonToolbarItem.ItemType.FONT_MINUS);
                    itemsList.add(mFontMinusButton);
                    itemsContainer.addView(mFontMinusButton);

                    mFontPlusButton = new UpToolbarItem(pContext);
                    iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconplusImageImageurl(pSectionIndex, index);
                    icon = DataManager.instance().getSettingsBitmap(iconUrl);
                    mFontPlusButton.initUI(pSectionIndex, icon, pListener, CommonToolbarItem.ItemType.FONT_PLUS);
                    itemsList.add(mFontPlusButton);
                    itemsContainer.addView(mFontPlusButton);
                    break;
                case SHARE:
                    mShareButton = new UpToolbarItem(pContext);
                    iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionIndex, index);
                    icon = DataManager.instance().getSettingsBitmap(iconUrl);
                    mShareButton.initUI(pSectionIndex, icon, pListener, CommonToolbarItem.ItemType.SHARE);
                    itemsList.add(mShareButton);
                    itemsContainer.addView(mShareButton);
                    break;
                case COMMENT:
                    mCommentButton = new UpToolbarItem(pContext);
                    iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionIndex, index);
                    icon = DataManager.instance().getSettingsBitmap(iconUrl);
                    mCommentButton.initUI(pSectionIndex, icon, pListener, CommonToolbarItem.ItemType.COMMENT);
                    itemsList.add(mCommentButton);
                    itemsContainer.addView(mCommentButton);
                    break;
                // Unknown and unhandled types are only logged, so no view or list entry is added
                // for them.
                case UNKNOWN:
                    GBLog.w(TAG, "Toolbar button type unknown");
                    break;
                default:
                    GBLog.w(TAG, "Toolbar button type not managed");
                    break;
            }
        }
    }

    /**
     * Sets which of the created buttons can be pressed for the given section.
     */
    public void refreshButtonsState(String sectionId, boolean isFontSizeAuthorized) {
        // Everything is disabled first, so any button not re-enabled below stays disabled, e.g.
        // both font buttons when isFontSizeAuthorized is false.
        if (mShareButton != null)
            mShareButton.mImageButton.setEnabled(false);
        if (mCommentButton != null)
            mCommentButton.mImageButton.setEnabled(false);
        if (mFontMinusButton != null)
            mFontMinusButton.mImageButton.setEnabled(false);
        if (mFontPlusButton != null)
            mFontPlusButton.mImageButton.setEnabled(false);

        // A button is enabled only if it was created in initUI and its type is also enabled for
        // sectionId; the null checks skip types that were never built.
        List<Integer> indexes = Settings.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(sectionId);

        for (int j = 0; (j < indexes.size() && j < 5); j++) {
            int index = indexes.get(j);
            SettingsConstants.ToolbarButtonType current = Settings.getGbsettingsSectionDetailToolbarButtonType(sectionId, index);
            // FAVORITE and any other type fall outside this switch and are left as they are.
            switch (current) {
                case FONTSIZE:
                    // Both font buttons must exist before either is enabled, so the pair always
                    // changes state together.
                    if (isFontSizeAuthorized && (mFontMinusButton != null && mFontPlusButton != null)) {
                        mFontMinusButton.mImageButton.setEnabled(true);
                        mFontPlusButton.mImageButton.setEnabled(true);
                    }
                    break;
                case SHARE:
                    if (mShareButton != null)
                        mShareButton.mImageButton.setEnabled(true);
                    break;
                case COMMENT:
                    if (mCommentButton != null)
                        mCommentButton.mImageButton.setEnabled(true);
                    break;
            }
        }
    }
}
