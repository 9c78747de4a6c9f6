package com.obvizo.v2.core.roots.indicators.oldgrid;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.oldgrid.OldGridBrowsingElementCopyright;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.oldgrid.OldGridBaseElementUIParams;
import com.obvizo.v2.core.roots.views.oldgrid.OldGridMenuECopyrightView;

public class OldGridBrowsingECopyrightIndicator extends GBBaseBrowsingElementIndicator<OldGridMenuECopyrightView,OldGridBrowsingElementCopyright,OldGridBaseElementUIParams>{

    public OldGridBrowsingECopyrightIndicator(OldGridBrowsingElementCopyright objectData){
        super(objectData, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID);
    }
    
	@Override
	public OldGridMenuECopyrightView getViewCell(Context context, ViewGroup parent) {
		// The parent is ignored and the view is created bare; its layout is applied in initCell.
		return new OldGridMenuECopyrightView(context);
	}

	@Override
	public void initCell(GBRecyclerViewHolder<OldGridMenuECopyrightView> gbRecyclerViewHolder,
			OldGridBaseElementUIParams uiParameters) {
		// Unlike the other old-grid views, this view also receives the element location directly
		// as well as the parameters derived from it.
		gbRecyclerViewHolder.getView().initUI(uiParameters, getObjectData().getBrowsingElementLocation()); 	
		
	}
	
	@Override
    public void refreshCell(GBRecyclerViewHolder<OldGridMenuECopyrightView> viewHolder,
    		GBBaseRecyclerAdapter adapter,	OldGridBaseElementUIParams uiParameters, int position, int columnPosition) {
        // The base refresh runs first, and the font is set before the text so that the title is
        // drawn with the element's font.
        super.refreshCell(viewHolder,adapter, uiParameters, position, columnPosition);
        viewHolder.getView().getViewTextTitle().setGBSettingsFont(getObjectData().getTitleFont());
        viewHolder.getView().getViewTextTitle().setText(getObjectData().getTitle());
	}

	@Override
	public OldGridBaseElementUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType browsingMode) {
		OldGridBaseElementUIParams parameters =  new OldGridBaseElementUIParams();
		// A new parameter object is built on each call and filled for the given mode and this
		// element's location.
		return parameters.generateParameters(browsingMode, getObjectData().getBrowsingElementLocation());
	}
}
