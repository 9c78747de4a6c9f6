package com.obvizo.v2.core.photos.detail.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.toolbars.AbstractToolbar;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem;
import com.obvizo.v2.core.common.views.toolbars.UpToolbarItem;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.List;

/**
 * Detail toolbar for photo sections; shows only the comment, favorite and share buttons enabled in
 * the section settings.
 */
public class PhotoDetailToolbarUp extends AbstractToolbar {

	private ViewGroup itemsContainer;

	public PhotoDetailToolbarUp(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// All three constructors inflate the same layout into this view, so findViewById in initUI
		// works whichever one the inflater or caller used.
		LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this,
				true);
	}

	public PhotoDetailToolbarUp(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this,
				true);
	}

	public PhotoDetailToolbarUp(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this,
				true);
	}

	/**
	 * Init the toolbar buttons enabled for the section
	 */
	public void initUI(Context pContext, String pSectionId, CommonToolbarListener pListener){
		mListener = pListener;
		itemsContainer = (ViewGroup) findViewById(R.id.toolbar_items);

		List<Integer> indexes = Settings.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(pSectionId);

		//We check the list indexes and remove indexes for buttons that are not available in this toolbar
		for (int i = indexes.size() - 1; i >= 0; i--) {
			// Walking backwards lets indexes.remove(i) drop the current entry without shifting the
			// ones still to be checked; remove(int) removes by position here, not by value.
			int index = indexes.get(i);
			SettingsConstants.ToolbarButtonType current = Settings.getGbsettingsSectionDetailToolbarButtonType(pSectionId, index);
			switch (current) {
			
				case COMMENT:
				case FAVORITE:
				case SHARE:
					break;
	
				default:
					indexes.remove(i);
					break;
			}
		}

		
		SettingsConstants.ToolbarButtonType currentType;
		UpToolbarItem button;
		Bitmap icon;
		String iconUrl;

		for (int j = 0; j < indexes.size(); j++) {
			int index = indexes.get(j);//Get the current index

			currentType = Settings.getGbsettingsSectionDetailToolbarButtonType(pSectionId, index);//Get the type of button from the current index
			button = new UpToolbarItem(pContext);//Instanciate UI for the button

			iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionId, index);//Get the icon for the button from the current index
			icon = DataManager.instance().getSettingsBitmap(iconUrl);

			CommonToolbarItem.ItemType itemType = null;
			switch(currentType){
			
				case COMMENT:
					itemType = CommonToolbarItem.ItemType.COMMENT;
					break;
				case FAVORITE:
				    //We check if the bookmark is present in the backoffice, we don't have to add any button if the module is not present
					if (Settings.isModulePresent(SettingsConstants.ModuleType.BOOKMARK)) {
						itemType = CommonToolbarItem.ItemType.FAVORITE;
					}
					else{
						// Skips the whole iteration, so no button is created, listed or added when
						// the bookmark module is absent.
						continue;
					}
					break;
				case SHARE:
					itemType = CommonToolbarItem.ItemType.SHARE;
					break;
	
				default:
					break;
			}

			// itemType stays null for any type not handled above, though the first loop already
			// removed such types.
			button.initUI(pSectionId, icon, pListener, itemType);//Fill each button with is own data
	
			// itemsList and itemsContainer receive buttons in the same order, so list positions
			// match child positions.
			itemsList.add(button);//Add each item to the buttons list for futur use
			itemsContainer.addView(button);//Add the button to the toolbar
			}

	}
	
	
}
