/*
 * Builds the upper toolbar of a section's detail screen from that section's settings. initUI walks
 * the section's enabled button indexes, taking at most the first five, and creates an
 * UpToolbarItem per configured type. Each item gets an icon bitmap that DataManager looks up by
 * the URL in settings, and is added both to the inherited itemsList and to the inflated items
 * container. refreshButtonsState first disables the share, comment and font buttons, then
 * re-enables those whose type is among the section's first five enabled indexes, with font size
 * also gated by a flag. initUI must run first: buttons it never created stay null and
 * refreshButtonsState skips them.
 */
package com.obvizo.v2.core.bookmarks.views;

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

public class BookmarkDetailToolbarUp extends AbstractToolbar
{
    private static final String TAG = BookmarkDetailToolbarUp.class.getSimpleName();
    
    private ViewGroup       itemsContainer;
    private UpToolbarItem   mFavButton;
    private UpToolbarItem   mShareButton;
    private UpToolbarItem   mCommentButton;
    private UpToolbarItem   mFontMinusButton;
    private UpToolbarItem   mFontPlusButton;
    
    /**
     * All three constructors inflate the same layout with attachToRoot true, so the toolbar_items
     * container becomes a descendant of this view and initUI can find it with findViewById.
     */
    public BookmarkDetailToolbarUp(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this, true);
    }
    
    public BookmarkDetailToolbarUp(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this, true);
    }

    public BookmarkDetailToolbarUp(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs,  defStyle);

        LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this, true);
    }
    
    public void initUI(Context pContext, String pSectionIndex, AbstractToolbar.CommonToolbarListener pListener)
    {
        // Wrap-content in both directions lets the toolbar size itself to however many buttons end
        // up in the container.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(lp);
        
        // Stored in the inherited listener field, and the same listener is also handed to every
        // item created below.
        mListener = pListener;
        
        itemsContainer = (ViewGroup) findViewById(R.id.toolbar_items);
        
        // The order of this list decides the left-to-right order in which buttons are added to the
        // container.
        List<Integer> indexes = Settings.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(pSectionIndex);
        int j = 0;
        // Caps processing at five slots. With seven indexes, only j = 0 to 4 are read. A font size
        // slot adds two views, so up to ten views can appear.
        while(j < indexes.size() && j < 5)
        {
            int index = indexes.get(j);
            
            SettingsConstants.ToolbarButtonType current = Settings.getGbsettingsSectionDetailToolbarButtonType(pSectionIndex, index);
            switch(current)
            {
                case FAVORITE:
                    // If the same type appears twice in the index list, this field ends up
                    // pointing at the later item, while both items remain in itemsList and the
                    // container.
                    mFavButton = new UpToolbarItem(pContext);
                    // iconUrl and icon are declared in this case but are in scope for the later
                    // cases of the same switch, which is why those cases assign them without
                    // redeclaring.
                    String iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionIndex, index);
                    Bitmap icon = DataManager.instance().getSettingsBitmap(iconUrl);
                    mFavButton.initUI(pSectionIndex, icon, pListener, CommonToolbarItem.ItemType.FAVORITE);
                    itemsList.add(mFavButton);
                    itemsContainer.addView(mFavButton);
                    break;
                case FONTSIZE:
                    // One font size slot yields two items, minus then plus, whose icons come from
                    // the iconminus and iconplus settings keys rather than the single icon key.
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
                // Unknown or unhandled types only log a warning and add no view, yet they still
                // use up one of the five slots.
                case UNKNOWN:
                    GBLog.w(TAG, "Toolbar button type unknown");
                    break;
                default:
                    GBLog.w(TAG, "Toolbar button type not managed");
                    break;
            }
            ++j;
        }
    }
    
    /**
     * Can be called repeatedly after initUI. Every call recomputes each button's enabled state
     * from scratch, so earlier calls leave nothing behind.
     */
    public void refreshButtonsState(String sectionId, boolean isFontSizeAuthorized)
    {
        // Disabling first means any existing button whose type is not in the section's enabled
        // list ends up disabled.
        if(mShareButton != null)
            mShareButton.mImageButton.setEnabled(false);
        if(mCommentButton != null)
            mCommentButton.mImageButton.setEnabled(false);
        if(mFontMinusButton != null)
            mFontMinusButton.mImageButton.setEnabled(false);
        if(mFontPlusButton != null)
            mFontPlusButton.mImageButton.setEnabled(false);
        
        // Reads the settings for sectionId, which need not be the section initUI was built with.
        // Only buttons that already exist can be enabled.
        List<Integer> indexes = Settings.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(sectionId);
        int j=0;
        while(j<indexes.size() && j<5)
        {
            int index = indexes.get(j);
            
            SettingsConstants.ToolbarButtonType current = Settings.getGbsettingsSectionDetailToolbarButtonType(sectionId, index);
            switch(current)
            {
                case FONTSIZE:
                    // Minus and plus are enabled together, and only when the flag is true and both
                    // items exist. Otherwise both stay disabled from the reset above.
                    if(isFontSizeAuthorized)
                    {
                        if(mFontMinusButton != null && mFontPlusButton != null)
                        {
                            mFontMinusButton.mImageButton.setEnabled(true);
                            mFontPlusButton.mImageButton.setEnabled(true);
                        }
                    }
                    break;
                case SHARE:
                    if(mShareButton != null)
                        mShareButton.mImageButton.setEnabled(true);
                    break;
                case COMMENT:
                    if(mCommentButton != null)
                        mCommentButton.mImageButton.setEnabled(true);
                    break;
                // FAVORITE lands here, so this method never changes the favorite button's enabled
                // state.
                default:
                    break;
            }
            ++j;
        }
    }

}
