/*
 * Binds a classic-link browsing element to its cell in the old-grid browsing mode. The cell view
 * is created bare and gets its layout from UI parameters generated for the element's location. On
 * each refresh the title font, icon texture and icon color come from the element itself when it is
 * overridable, and from the shared UI parameters otherwise. In both cases the selected or normal
 * variant is picked by the current selection state. A colored icon is shown as loaded, any other
 * icon is recomposed with the chosen texture and color, and then the title text and its selection
 * color are applied.
 */
package com.obvizo.v2.core.roots.indicators.oldgrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.oldgrid.OldGridBrowsingElementClassicLink;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.oldgrid.OldGridBaseElementUIParams;
import com.obvizo.v2.core.roots.views.oldgrid.OldGridBrowsingEClassicLinkView;

public class OldGridBrowsingEClassicLinkIndicator extends GBBaseBrowsingElementIndicator<OldGridBrowsingEClassicLinkView, OldGridBrowsingElementClassicLink,
																							OldGridBaseElementUIParams> {

	/**
	 * Ties the indicator to the old-grid browsing mode through the base constructor.
	 */
	public OldGridBrowsingEClassicLinkIndicator(OldGridBrowsingElementClassicLink objectData) {
		super(objectData, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID);
	}

	@Override
	public OldGridBrowsingEClassicLinkView getViewCell(Context context, ViewGroup parent) {
		// The parent is not used. The view is created empty and only gets its layout later, in
		// initCell.
		return new OldGridBrowsingEClassicLinkView(context);
	}

	@Override
	public void initCell(GBRecyclerViewHolder<OldGridBrowsingEClassicLinkView> gbRecyclerViewHolder,
			OldGridBaseElementUIParams uiParameters) {
		// Applies the layout-level parameters once per holder; the per-item content is set in
		// refreshCell.
		gbRecyclerViewHolder.getView().initUI(uiParameters);
	}

	@Override
	public void refreshCell(GBRecyclerViewHolder<OldGridBrowsingEClassicLinkView> viewHolder, GBBaseRecyclerAdapter adapter,
			OldGridBaseElementUIParams uiParameters, int position, int columnPosition) {
		// The base refresh runs first, so each setting below is applied after anything the base
		// sets.
		super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
		Bitmap textureIcon;
		int colorIcon; 
		
		viewHolder.getView().getViewIcon().setImageBitmap(DataManager.instance().getSettingsBitmap(getObjectData().getIcon().getImageUrl()));
		
		// An overridable element carries its own font, texture and color; otherwise these come
		// from uiParameters. For example, a selected overridable item uses
		// getOverridableIconSelectedTexture and getOverridableIconSelectedColor, while an
		// unselected non-overridable one uses mOverridableIconNormaltexture and
		// mOverridableIconNormalcolor.
		if(getObjectData().isOverridable()) {
			viewHolder.getView().getViewTextTitle().setGBSettingsFont(getObjectData().getOverridableTitlefont());
			// The texture key chosen by the selection state is resolved to a bitmap through
			// DataManager before it is combined with the icon below.
			textureIcon = DataManager.instance().getSettingsBitmap(
					isSelectedItem() ? getObjectData().getOverridableIconSelectedTexture() 
							: getObjectData().getOverridableIconNormalTexture());
			colorIcon = isSelectedItem() ? getObjectData().getOverridableIconSelectedColor()
					: getObjectData().getOverridableIconNormalColor();
		} else {
			viewHolder.getView().getViewTextTitle().setGBSettingsFont(uiParameters.mOverridableTitleFont);
			textureIcon = DataManager.instance().getSettingsBitmap( 
							isSelectedItem() ? uiParameters.mOverridableIconSelectedtexture
					: uiParameters.mOverridableIconNormaltexture);
			colorIcon = isSelectedItem() ? uiParameters.mOverridableIconSelectedcolor 
					: uiParameters.mOverridableIconNormalcolor;
		}
		
		// A colored icon keeps its own pixels, so textureIcon and colorIcon go unused in that
		// branch. Otherwise the loaded icon, texture and color are passed together to
		// UiUtils.createTexturedOrColoredBitmap.
		if(getObjectData().getIcon().isColored()) {
			viewHolder.getView().getViewIcon().setImageBitmap(DataManager.instance().getSettingsBitmap(getObjectData().getIcon().getImageUrl()));
		} else {
			viewHolder.getView().getViewIcon().setImageBitmap(
					UiUtils.createTexturedOrColoredBitmap(DataManager.instance().getSettingsBitmap(getObjectData().getIcon().getImageUrl()),
									textureIcon, colorIcon));
		}
		// The title color follows the same selection state used for the icon texture and color.
		viewHolder.getView().getViewTextTitle().useSelectedColor(isSelectedItem());
		viewHolder.getView().getViewTextTitle().setText(getObjectData().getTitleText());
	}

	@Override
	public OldGridBaseElementUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType browsingMode) {
		OldGridBaseElementUIParams parameters = new OldGridBaseElementUIParams();
		// The parameters are generated from both the browsing mode and this element's location.
		return parameters.generateParameters(browsingMode, getObjectData().getBrowsingElementLocation());
	}
}
