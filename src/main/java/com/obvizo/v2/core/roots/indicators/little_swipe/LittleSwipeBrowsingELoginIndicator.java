/*
 * Fills the login row of the little-swipe menu, which shows a profile image and no title. initCell
 * sets the view up and paints its background with the header or footer color, according to the
 * element's location. refreshCell then chooses the image by login state: a signed-in user's
 * profile picture loaded from its URL with a placeholder, or else the element's own icon, tinted
 * with the element color when it is monochrome. It finishes by setting the container padding,
 * narrower at the SMALL menu width, and hiding the title.
 */
package com.obvizo.v2.core.roots.indicators.little_swipe;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.BrowsingSettingsConstants;
import com.obvizo.v2.core.roots.elements.little_swipe.LittleSwipeBrowsingElementLogin;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.little_swipe.LittleSwipeBaseElementUIParams;
import com.obvizo.v2.core.roots.views.little_swipe.LittleSwipeMenuELoginView;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppApiUser;

public class LittleSwipeBrowsingELoginIndicator extends GBBaseBrowsingElementIndicator<LittleSwipeMenuELoginView, LittleSwipeBrowsingElementLogin, LittleSwipeBaseElementUIParams> {


    /***
     * Construct the element indicator :
     *
     * @param objectData the data that you have previously parsed in the browsing
     * @see GBRecyclerViewIndicator#GBRecyclerViewIndicator()
     */
    public LittleSwipeBrowsingELoginIndicator(LittleSwipeBrowsingElementLogin objectData) {
        super(objectData, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_LITTLE_SWIPE);
    }

    @Override
    public LittleSwipeMenuELoginView getViewCell(Context context, ViewGroup parent) {
        return new LittleSwipeMenuELoginView(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<LittleSwipeMenuELoginView> gbRecyclerViewHolder, LittleSwipeBaseElementUIParams uiParameters) {
        // The view receives the element's location along with the shared parameters.
        gbRecyclerViewHolder.getView().initUI(uiParameters, getObjectData().getBrowsingElementLocation());

        // Only HEADER and FOOTER set a background; any other location leaves the view's own
        // background.
        switch (getObjectData().getBrowsingElementLocation()) {
            case HEADER:
                gbRecyclerViewHolder.getView().setBackgroundColor(uiParameters.mHeaderBackgroundcolor);
                break;
            case FOOTER:
                gbRecyclerViewHolder.getView().setBackgroundColor(uiParameters.mFooterBackgroundcolor);
                break;
        }
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<LittleSwipeMenuELoginView> viewHolder, GBBaseRecyclerAdapter adapter, LittleSwipeBaseElementUIParams uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder,adapter,uiParameters, position, columnPosition);

        // Login state is read from the user manager on every bind, so a row rebound after signing
        // in or out switches image.
        if (GBApiUserManager.instance().isLoggedIn()) {
            // The placeholder is handed to the image loader together with the profile picture URL
            // and the target view.
            Bitmap placeholder = DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder);
            // Load the images
            DataManager.instance().loadItemImage(GBAppApiUser.instance().getProfilePictureUrl(), viewHolder.getView().getViewImageProfile(),placeholder);

        } else {
            // Signed-out users see the element's icon instead of a profile picture.
            Bitmap icon;
            ImageView ivIcon = viewHolder.getView().getViewImageProfile();

            // Display the colored icon
            if (getObjectData().getIcon().isColored()) {
                icon = DataManager.instance().getSettingsBitmap(getObjectData().getIcon().getImageUrl());
            } else { // Colorize the monochromatic image
                // A monochrome icon is recolored with the element's color through UiUtils before
                // display.
                icon = UiUtils.createColoredBitmap(DataManager.instance().getSettingsBitmap(getObjectData().getIcon().getImageUrl()), getObjectData().getColor());
            }
            ivIcon.setImageBitmap(icon);
        }

        // Default padding comes from dimension resources; the vertical value is used at every
        // width.
        int horzPadding = viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_little_swipe_login_logo_padding_left_right );
        int topBottomPadding = viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_little_swipe_login_logo_padding_top_bottom);

        // Only the SMALL width narrows the side padding; MEDIUM, LARGE and others keep the
        // default.
        if (uiParameters.mWidth == BrowsingSettingsConstants.MenuWidth.SMALL)
        {
            horzPadding =  viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_little_swipe_login_logo_padding_left_right_small);
        }

        // Padding goes on the root container, so the image is inset inside the row.
        viewHolder.getView().getViewRootContainer().setPadding(horzPadding,topBottomPadding, horzPadding,topBottomPadding);

        // Hide the title because we don't want it displayed
        GBTextView tvTitle = viewHolder.getView().getViewTextTitle();
        // Hidden on every bind, whatever the login state or width.
        tvTitle.setVisibility(View.GONE);

    }

    @Override
    public LittleSwipeBaseElementUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType modeType) {
        // Parameters are built from the browsing mode and this element's menu location.
        return new LittleSwipeBaseElementUIParams().generateParameters(modeType, getObjectData().getBrowsingElementLocation());
    }
}
