/*
 * Builds a row of article-detail toolbar buttons from the per-section settings. Each constructor
 * inflates the same layout into this view, and initUI must run afterwards because it looks up the
 * items container inside that layout. initUI walks the section's enabled button indexes in order
 * and asks the settings for each index's button type and icon URL. It turns the URL into a bitmap
 * through the DataManager singleton and creates an UpToolbarItem wired to the given listener. Each
 * button is recorded in the inherited itemsList and added to the container, so the list and the
 * visible row keep the same order.
 */
package com.obvizo.v2.core.articles.detail.views;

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

public class ArticleDetailToolbarUp extends AbstractToolbar {
    private static final String TAG = ArticleDetailToolbarUp.class.getSimpleName();
    private ViewGroup itemsContainer;
    
    public ArticleDetailToolbarUp(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this, true);
    }

    public ArticleDetailToolbarUp(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this, true);
    }

    public ArticleDetailToolbarUp(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this, true);
    }

    /**
     * Builds the toolbar buttons enabled for the section
     * @param pContext context of the view
     * @param pSectionIndex the section index of the view
     * @param pListener a listener notified of clicks
     */
    public void initUI(Context pContext, String pSectionIndex, CommonToolbarListener pListener) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);

        // The listener is stored in the inherited field and is also passed to every button created
        // below, so the toolbar and its items share one callback.
        mListener = pListener;
        itemsContainer = (ViewGroup) findViewById(R.id.toolbar_items);
        
        // Nothing is removed from itemsList or the container first, so calling initUI again
        // appends a second set of buttons after the first.
        final List<Integer> indexes = Settings.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(pSectionIndex);
        UpToolbarItem button = null;
        String iconUrl = null;
        Bitmap icon = null;
        SettingsConstants.ToolbarButtonType current = null;
        
        // Only the first five enabled indexes are read, and the cap counts indexes, not buttons.
        // With indexes [3, 0, 1, 4, 2, 5], index 5 is ignored, and if one of the five read is
        // FONTSIZE the row ends up with six buttons.
        for (int j = 0; (j < indexes.size() && j < 5); j++) {
            final int index = indexes.get(j);
            current = Settings.getGbsettingsSectionDetailToolbarButtonType(pSectionIndex, index);
            
            switch(current){
            // A favorite button is added only when the bookmark module is present; otherwise this
            // index adds nothing and logs no warning.
            case FAVORITE:
                if(Settings.isModulePresent(SettingsConstants.ModuleType.BOOKMARK)){
                    button = new UpToolbarItem(pContext);
                    iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionIndex, index);
                    icon = DataManager.instance().getSettingsBitmap(iconUrl);
                    button.initUI(pSectionIndex, icon, pListener, CommonToolbarItem.ItemType.FAVORITE);
                    itemsList.add(button);
                    itemsContainer.addView(button);
                }
                break;
                
            // Font size uses one index but yields two buttons, minus then plus, each with its own
            // icon URL and item type.
            case FONTSIZE:
                button = new UpToolbarItem(pContext);
                iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconminusImageImageurl(pSectionIndex, index);
                icon = DataManager.instance().getSettingsBitmap(iconUrl);
                button.initUI(pSectionIndex, icon, pListener, CommonToolbarItem.ItemType.FONT_MINUS);
                itemsList.add(button);
                itemsContainer.addView(button);
                
                button = new UpToolbarItem(pContext);
                iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconplusImageImageurl(pSectionIndex, index);
                icon = DataManager.instance().getSettingsBitmap(iconUrl);
                button.initUI(pSectionIndex, icon, pListener, CommonToolbarItem.ItemType.FONT_PLUS);
                itemsList.add(button);
                itemsContainer.addView(button);
                break;
                
            case SHARE:
                button = new UpToolbarItem(pContext);
                iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionIndex, index);
                icon = DataManager.instance().getSettingsBitmap(iconUrl);
                button.initUI(pSectionIndex, icon, pListener, CommonToolbarItem.ItemType.SHARE);
                itemsList.add(button);
                itemsContainer.addView(button);
                break;
                
            case COMMENT:
                button = new UpToolbarItem(pContext);
                iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionIndex, index);
                icon = DataManager.instance().getSettingsBitmap(iconUrl);
                button.initUI(pSectionIndex, icon, pListener, CommonToolbarItem.ItemType.COMMENT);
                itemsList.add(button);
                itemsContainer.addView(button);
                break;
                
            // Unknown and unhandled types only log a warning and add no button, and the loop goes
            // on to the next index.
            case UNKNOWN:
                GBLog.w(TAG, "Toolbar button type unknown");
                break;
                
            default:
                GBLog.w(TAG, "Toolbar button type not managed");
            }
            
        }
    }
}
