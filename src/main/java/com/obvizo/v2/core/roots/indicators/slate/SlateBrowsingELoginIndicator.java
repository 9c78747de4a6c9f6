/*
 * Draws the slate browsing login element, whose cell shows either a signed-in user's name and
 * picture or the element's own icon and title. refreshCell first lays the cell out, choosing the
 * container orientation, photo size, title visibility and title margins from the alignment, the
 * location and the logged-in state. It then fills in the content by that state and finally colors
 * the title. Nothing in this class reacts to a later change of the logged-in state; only another
 * refreshCell call updates the cell.
 */
package com.obvizo.v2.core.roots.indicators.slate;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementLogin;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.slate.SlateBaseElementUIParams;
import com.obvizo.v2.core.roots.views.slate.SlateMenuELoginView;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppApiUser;

public class SlateBrowsingELoginIndicator extends GBBaseBrowsingElementIndicator<SlateMenuELoginView, GBBaseBrowsingElementLogin, SlateBaseElementUIParams> {
    public SlateBrowsingELoginIndicator(GBBaseBrowsingElementLogin objectData) {
        super(objectData, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SLATE);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<SlateMenuELoginView> gbRecyclerViewHolder, SlateBaseElementUIParams uiParameters){
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public SlateMenuELoginView getViewCell(Context context, ViewGroup parent){
        return new SlateMenuELoginView(context);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<SlateMenuELoginView> viewHolder, GBBaseRecyclerAdapter adapter, SlateBaseElementUIParams uiParameters, int position, int columnPosition){
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);

        //Centered header: title below the photo; otherwise title beside the photo
        if((uiParameters.horizontalAlignGravity == Gravity.CENTER_HORIZONTAL) && (getObjectData().getBrowsingElementLocation() == GBBaseBrowsingElementItem.BrowsingElementLocation.HEADER)){
            // When the user is signed in, the centered header shows only the picture: the title is
            // hidden, although it still receives the display name below.
            if(GBApiUserManager.instance().isLoggedIn()){
                viewHolder.getView().getViewTextTitle().setVisibility(View.GONE);
            } else {
                viewHolder.getView().getViewTextTitle().setVisibility(View.VISIBLE);
            }

            //The size of the photo is affected by the fact that we are logged or not

            ImageView ivPhoto = viewHolder.getView().getViewImagePhoto();
            ViewGroup.LayoutParams lpPhoto = ivPhoto.getLayoutParams();
            // For example, a signed-in user in a centered header gets the bigger photo size. A
            // signed-out user gets the not-logged smaller size in both layouts.
            if(GBApiUserManager.instance().isLoggedIn()){
                lpPhoto.width = ivPhoto.getResources().getDimensionPixelSize(R.dimen.browsing_slate_login_photo_bigger_size);
                lpPhoto.height = ivPhoto.getResources().getDimensionPixelSize(R.dimen.browsing_slate_login_photo_bigger_size);
            } else {
                lpPhoto.width = ivPhoto.getResources().getDimensionPixelSize(R.dimen.browsing_slate_login_not_logged_photo_smaller_size);
                lpPhoto.height = ivPhoto.getResources().getDimensionPixelSize(R.dimen.browsing_slate_login_not_logged_photo_smaller_size);
            }
            ivPhoto.setLayoutParams(lpPhoto);


            viewHolder.getView().getViewContainer().setOrientation(LinearLayout.VERTICAL);

            // The cast holds only if the title sits in a LinearLayout; the params of any other
            // kind of parent would throw a ClassCastException here.
            LinearLayout.LayoutParams lpTitle = (LinearLayout.LayoutParams) viewHolder.getView().getViewTextTitle().getLayoutParams();
            lpTitle.topMargin = viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_slate_login_title_margin);
            // The left margin is zeroed because the other branch sets it; without this, a view
            // last laid out side by side would keep its horizontal gap in the vertical layout.
            lpTitle.leftMargin = 0;
            viewHolder.getView().getViewTextTitle().setLayoutParams(lpTitle);
        } else {
            // Visibility is forced back on because the centered branch may have hidden the title
            // in this same view.
            viewHolder.getView().getViewTextTitle().setVisibility(View.VISIBLE);

            //The size of the photo is affected by the fact that we are logged or not
            ImageView ivPhoto = viewHolder.getView().getViewImagePhoto();
            ViewGroup.LayoutParams lpPhoto = ivPhoto.getLayoutParams();
            // Beside the title, a signed-in user's picture uses the smaller size rather than the
            // bigger one.
            if(GBApiUserManager.instance().isLoggedIn()){
                lpPhoto.width = ivPhoto.getResources().getDimensionPixelSize(R.dimen.browsing_slate_login_photo_smaller_size);
                lpPhoto.height = ivPhoto.getResources().getDimensionPixelSize(R.dimen.browsing_slate_login_photo_smaller_size);
            } else {
                lpPhoto.width = ivPhoto.getResources().getDimensionPixelSize(R.dimen.browsing_slate_login_not_logged_photo_smaller_size);
                lpPhoto.height = ivPhoto.getResources().getDimensionPixelSize(R.dimen.browsing_slate_login_not_logged_photo_smaller_size);
            }
            ivPhoto.setLayoutParams(lpPhoto);

            viewHolder.getView().getViewContainer().setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams lpTitle = (LinearLayout.LayoutParams) viewHolder.getView().getViewTextTitle().getLayoutParams();
            lpTitle.leftMargin = viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_slate_login_title_margin);
            // The top margin is zeroed for the same reason as the left margin above: the vertical
            // layout sets a top margin that must not carry over.
            lpTitle.topMargin = 0;
            viewHolder.getView().getViewTextTitle().setLayoutParams(lpTitle);
        }

        // The logged-in state picks the content. A signed-in user gets the display name and the
        // profile picture, with a placeholder bitmap passed to the loader. Otherwise the cell
        // shows the element's icon and title.
        if(GBApiUserManager.instance().isLoggedIn()){
            viewHolder.getView().getViewTextTitle().setText(GBAppApiUser.instance().getDisplayName());
            DataManager.instance().loadItemImage(GBAppApiUser.instance().getProfilePictureUrl(), viewHolder.getView().getViewImagePhoto(), DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder));
        } else {
            Bitmap coloredIcon;
            // A colored icon is shown as stored; any other icon is tinted with the element's
            // color, the same color later applied to the title text.
            if(getObjectData().getIcon().isColored()) {
                coloredIcon = DataManager.instance().getSettingsBitmap(getObjectData().getIcon().getImageUrl());
            }else{
                coloredIcon = UiUtils.createColoredBitmap(DataManager.instance().getSettingsBitmap(getObjectData().getIcon().getImageUrl()), getObjectData().getColor());
            }
            viewHolder.getView().getViewImagePhoto().setImageBitmap(coloredIcon);
            viewHolder.getView().getViewTextTitle().setText(getObjectData().getTitle());
        }

        // The color is applied in both states, so the title color does not depend on whether a
        // user is signed in.
        viewHolder.getView().getViewTextTitle().setTextColor(getObjectData().getColor());
    }

    @Override
    public SlateBaseElementUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType gbBrowsingModeType){
        return new SlateBaseElementUIParams().generateParameters(gbBrowsingModeType, getObjectData().getBrowsingElementLocation());
    }
}
