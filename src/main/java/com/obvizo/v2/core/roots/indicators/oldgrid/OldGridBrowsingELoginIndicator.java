/*
 * Binds a login browsing element to its cell in the old-grid browsing mode. Each refresh checks
 * the login state through GBApiUserManager. When a user is logged in, the cell shows the current
 * user's display name and profile picture. Otherwise it shows the element's configured title and
 * icon, with the icon tinted by the element color unless the icon is colored. In every case the
 * name text ends up in the element's color.
 */
package com.obvizo.v2.core.roots.indicators.oldgrid;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.oldgrid.OldGridBrowsingElementLogin;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.oldgrid.OldGridBaseElementUIParams;
import com.obvizo.v2.core.roots.views.oldgrid.OldGridMenuELoginView;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppApiUser;

public class OldGridBrowsingELoginIndicator extends GBBaseBrowsingElementIndicator<OldGridMenuELoginView, OldGridBrowsingElementLogin,
																						OldGridBaseElementUIParams>{

    public OldGridBrowsingELoginIndicator(OldGridBrowsingElementLogin objectData){
        super(objectData, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID);
    }
    
	@Override
	public OldGridMenuELoginView getViewCell(Context context, ViewGroup parent) {
		// The parent is ignored; the layout comes from initCell.
		return new OldGridMenuELoginView(context);
	}

	@Override
	public void initCell(GBRecyclerViewHolder<OldGridMenuELoginView> gbRecyclerViewHolder,
			OldGridBaseElementUIParams uiParameters) {
		gbRecyclerViewHolder.getView().initUI(uiParameters);
		
	}

	@Override
    public void refreshCell(GBRecyclerViewHolder<OldGridMenuELoginView> viewHolder,GBBaseRecyclerAdapter adapter, 
    		OldGridBaseElementUIParams uiParameters, int position,
    		int columnPosition) {
        // The base refresh runs before the login-dependent content is set.
        super.refreshCell(viewHolder, adapter ,uiParameters, position, columnPosition);
        
        // The login state is read on every refresh, so rebinding the cell after a login or logout
        // switches between the user content and the element content.
        if(GBApiUserManager.instance().isLoggedIn()){
            viewHolder.getView().getViewTextProfileName().setText(GBAppApiUser.instance().getDisplayName());
            // The profile picture is loaded by URL into the profile image view. A bitmap of the
            // userprofile_placeholder drawable is passed as the third argument.
            DataManager.instance().loadItemImage(GBAppApiUser.instance().getProfilePictureUrl(),viewHolder.getView().getViewImageProfile(),
                            DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder));
        }else{
            // A colored icon is shown unchanged. Any other icon is passed with the element color
            // to UiUtils.createColoredBitmap.
            if(getObjectData().getIcon().isColored()){
                viewHolder.getView().getViewImageProfile().setImageBitmap(DataManager.instance().getSettingsBitmap(getObjectData().getIcon().getImageUrl()));
            }else{
                viewHolder.getView().getViewImageProfile().setImageBitmap(UiUtils.createColoredBitmap(
                		DataManager.instance().getSettingsBitmap(getObjectData().getIcon().getImageUrl()),
                		getObjectData().getColor()));
            }
            // With no user logged in, the element's own title stands in for the profile name.
            viewHolder.getView().getViewTextProfileName().setText(getObjectData().getTitle());
        }
        // This is applied in both branches, so a logged-in user's display name is also drawn in
        // the element's color.
        viewHolder.getView().getViewTextProfileName().setTextColor(getObjectData().getColor());
	}

	@Override
	public OldGridBaseElementUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType browsingMode) {
		OldGridBaseElementUIParams parameters =  new OldGridBaseElementUIParams();
		// The parameters are generated for the given mode and this element's location.
		return parameters.generateParameters(browsingMode, getObjectData().getBrowsingElementLocation());
	}

}
