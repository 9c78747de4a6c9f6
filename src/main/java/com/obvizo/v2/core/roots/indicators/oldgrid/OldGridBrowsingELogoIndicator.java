/*
 * Binds a logo browsing element to its cell in the old-grid browsing mode. The cell has a text
 * logo and an image logo, and each refresh makes exactly one of them visible. The element's
 * show-title flag makes the choice. In the text case the element's title font and text are
 * applied. In the image case the element's image bitmap is loaded through DataManager. Layout
 * parameters are generated per mode and per element location.
 */
package com.obvizo.v2.core.roots.indicators.oldgrid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.oldgrid.OldGridBrowsingElementLogo;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.oldgrid.OldGridBaseElementUIParams;
import com.obvizo.v2.core.roots.views.oldgrid.OldGridMenuELogoView;

public class OldGridBrowsingELogoIndicator extends GBBaseBrowsingElementIndicator<OldGridMenuELogoView, OldGridBrowsingElementLogo, OldGridBaseElementUIParams>{

    public OldGridBrowsingELogoIndicator(OldGridBrowsingElementLogo objectData){
        super(objectData, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID);
    }
    
	@Override
	public OldGridMenuELogoView getViewCell(Context context, ViewGroup parent) {
		// The parent is ignored; the layout is applied in initCell.
		return new OldGridMenuELogoView(context);
	}

	@Override
	public void initCell(GBRecyclerViewHolder<OldGridMenuELogoView> gbRecyclerViewHolder,
			OldGridBaseElementUIParams uiParameters) {
		gbRecyclerViewHolder.getView().initUI(uiParameters); 
		
	}

	@Override
    public void refreshCell(GBRecyclerViewHolder<OldGridMenuELogoView> viewHolder,GBBaseRecyclerAdapter adapter, 
    		OldGridBaseElementUIParams uiParameters, int position,
    		int columnPosition) {
        // The base refresh runs before the logo choice below.
        super.refreshCell(viewHolder,adapter, uiParameters, position, columnPosition);
        // Both views have their visibility set in each branch. A recycled cell may have shown the
        // other form before, so setting only one view could leave both visible or both hidden.
        if(getObjectData().isShowTitle()){
            viewHolder.getView().getViewTextLogo().setVisibility(View.VISIBLE);
            viewHolder.getView().getViewImageLogo().setVisibility(View.GONE);
            // The font is set before the text so the title is drawn with the element's font.
            viewHolder.getView().getViewTextLogo().setGBSettingsFont(getObjectData().getTitleFont());
            viewHolder.getView().getViewTextLogo().setText(getObjectData().getTitleText());
        }else{
            viewHolder.getView().getViewTextLogo().setVisibility(View.GONE);
            viewHolder.getView().getViewImageLogo().setVisibility(View.VISIBLE);
            // In the image case the text view's font and content are left as they are, since the
            // view is hidden.
            viewHolder.getView().getViewImageLogo().setImageBitmap(DataManager.instance().getSettingsBitmap(getObjectData().getImage().getImageUrl()));
        }
	}

	@Override
	public OldGridBaseElementUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType browsingMode) {
		OldGridBaseElementUIParams parameters =  new OldGridBaseElementUIParams();
		// The parameters are generated for the given mode and this element's location.
		return parameters.generateParameters(browsingMode, getObjectData().getBrowsingElementLocation());
	}

}
