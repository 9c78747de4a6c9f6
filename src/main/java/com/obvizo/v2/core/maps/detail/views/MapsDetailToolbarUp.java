/*
 * Builds the upper toolbar of a maps detail screen from the section's settings. Each constructor
 * inflates the same layout into this view, and initUI must then be called to read the section's
 * enabled button indexes, keep only share, comment and favorite buttons, and add one UpToolbarItem
 * per kept index to both the toolbar_items container and the inherited itemsList. Favorite buttons
 * appear only when the bookmark module is present.
 */
package com.obvizo.v2.core.maps.detail.views;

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

public class MapsDetailToolbarUp extends AbstractToolbar
{
	private ViewGroup					itemsContainer		= null;

	public MapsDetailToolbarUp(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		// attachToRoot is true, so the inflated children become children of this toolbar and
		// initUI can find toolbar_items with findViewById.
		LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this, true);
	}

	public MapsDetailToolbarUp(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this, true);
	}

	public MapsDetailToolbarUp(Context context)
	{
		super(context);

		LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this, true);
	}


	public void initUI(Context pContext, String pSectionId, CommonToolbarListener pListener)
	{
		mListener = pListener;

		itemsContainer = (ViewGroup) findViewById(R.id.toolbar_items);

		// The filtering loop below removes entries from this same list object before the second
		// loop reads it.
		List<Integer> indexes = Settings.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(pSectionId);

		// Keep only share, comment and favorite buttons
		for (int i = indexes.size() - 1; i >= 0; i--)
		{
			// Walking from the end means remove(i) only shifts entries already checked; for
			// indexes [0, 1, 2] where index 1 is another type, i = 2 keeps it, i = 1 removes it,
			// leaving [0, 2].
			int index = indexes.get(i);
			SettingsConstants.ToolbarButtonType current = Settings.getGbsettingsSectionDetailToolbarButtonType(pSectionId, index);
			switch (current)
			{
				case SHARE:
				case COMMENT:
				case FAVORITE:
					break;
				default:
					// remove takes the int position i, so it removes by position, not by the
					// Integer value.
					indexes.remove(i);
					break;
			}
		}

		for (int j = 0; j < indexes.size(); j++)
		{
			int index = indexes.get(j);
			SettingsConstants.ToolbarButtonType currentType = Settings.getGbsettingsSectionDetailToolbarButtonType(pSectionId, index);

			UpToolbarItem button = new UpToolbarItem(pContext);

			String iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionId, index);
			Bitmap icon = DataManager.instance().getSettingsBitmap(iconUrl);
			CommonToolbarItem.ItemType itemType = null;
			switch (currentType)
			{
				case SHARE:
					itemType = CommonToolbarItem.ItemType.SHARE;
					break;
				case COMMENT:
					itemType = CommonToolbarItem.ItemType.COMMENT;
					break;
				case FAVORITE:
					// The continue jumps to the next j before initUI, so without the bookmark
					// module the button made above is never added to itemsList or the container.
					if (!Settings.isModulePresent(SettingsConstants.ModuleType.BOOKMARK)) continue;
					itemType = CommonToolbarItem.ItemType.FAVORITE;
					break;
			}

			// Only the three filtered types reach the switch above, and each one sets itemType.
			button.initUI(pSectionId, icon, pListener, itemType);
			itemsList.add(button);
			itemsContainer.addView(button);
		}
	}

}
