/*
 * Binds a login element to a swipe-menu cell. When GBApiUserManager reports a signed-in user, the
 * cell shows that user's name and profile picture; otherwise it shows the element's own icon and
 * title. refreshCell first picks padding, alignment, background and icon size from the element's
 * location. It then chooses which name view (below or to the right of the image) is used and
 * records it with setViewTextProfileNameDisplayed, and every later text call reads that stored
 * view back. Login state is read separately for sizing and for content.
 */
package com.obvizo.v2.core.roots.indicators.swipe;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementLogin;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.swipe.SwipeBaseElementUIParams;
import com.obvizo.v2.core.roots.views.swipe.SwipeMenuELoginView;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppApiUser;

public class SwipeBrowsingELoginIndicator extends GBBaseBrowsingElementIndicator<SwipeMenuELoginView, SwipeBrowsingElementLogin, SwipeBaseElementUIParams> {

    public SwipeBrowsingELoginIndicator(SwipeBrowsingElementLogin objectData) {
        // The mode is fixed to swipe for this indicator.
        super(objectData, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SWIPE);
    }

    @Override
    public SwipeMenuELoginView getViewCell(Context context, ViewGroup parent) {
        return new SwipeMenuELoginView(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<SwipeMenuELoginView> gbRecyclerViewHolder, SwipeBaseElementUIParams uiParameters) {
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<SwipeMenuELoginView> viewHolder,
                            GBBaseRecyclerAdapter adapter,
                            SwipeBaseElementUIParams uiParameters,
                            int position,
                            int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);

        // These defaults stay in force for BODY and any unhandled location: centred content,
        // uniform padding, the logged-in icon size and no background change.
        int horizontalGravity = Gravity.CENTER_HORIZONTAL;
        int padding = viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_swipe_login_top_bottom_padding);
        // The left padding starts equal to the others; a header or footer margin replaces it
        // below.
        int leftPadding = padding;

        int logoSize = viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_swipe_login_logged_icon_size);

        switch(getObjectData().getBrowsingElementLocation()) {
            case BODY:
                break;
            case FOOTER:
                leftPadding = uiParameters.mFooterMarginLeft;
                viewHolder.getView().setBackgroundColor(uiParameters.mFooterBackgroundcolor);
                horizontalGravity = uiParameters.mFooterHorizontalAlignGravity;
                // Footer icon size depends on login state and uses footer-specific dimensions.
                logoSize = GBApiUserManager.instance().isLoggedIn()
                        ? viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_swipe_login_footer_logged_icon_size)
                        : viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_swipe_login_footer_notlogged_icon_size);
                break;
            case HEADER:
                // Headers use their own top/bottom padding in place of the default.
                padding = viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_swipe_header_login_top_bottom_padding);
                leftPadding = uiParameters.mHeaderMarginLeft;
                viewHolder.getView().setBackgroundColor(uiParameters.mHeaderBackgroundcolor);
                horizontalGravity = uiParameters.mHeaderHorizontalAlignGravity;
                logoSize = GBApiUserManager.instance().isLoggedIn()
                        ? viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_swipe_login_logged_icon_size)
                        : viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_swipe_login_notlogged_icon_size);
                break;
            default:
                break;
        }

        // The location margin is used only when the gravity is exactly LEFT; every other alignment
        // keeps uniform padding. Example: header LEFT with a margin of 32 gives left 32 and header
        // padding on the other three sides.
        viewHolder.getView().setPadding(horizontalGravity == Gravity.LEFT ? leftPadding : padding,
                padding,
                padding,
                padding);

        // The name goes below the image only for a centred header. Body, footer or a non-centred
        // header puts it to the right. The unused view is set GONE so a reused cell never shows
        // both.
        if (horizontalGravity != Gravity.CENTER_HORIZONTAL ||
                getObjectData().getBrowsingElementLocation() != GBBaseBrowsingElementItem.BrowsingElementLocation.HEADER) {

            viewHolder.getView().getViewTextProfileNameBottom().setVisibility(View.GONE);
            viewHolder.getView().getViewTextProfileNameRight().setVisibility(View.VISIBLE);
            viewHolder.getView().setViewTextProfileNameDisplayed(viewHolder.getView().getViewTextProfileNameRight());

        } else {
            viewHolder.getView().getViewTextProfileNameBottom().setVisibility(View.VISIBLE);
            viewHolder.getView().getViewTextProfileNameRight().setVisibility(View.GONE);
            viewHolder.getView().setViewTextProfileNameDisplayed(viewHolder.getView().getViewTextProfileNameBottom());
        }

        // Horizontal alignment from the location, always centred vertically.
        viewHolder.getView().getViewRootContainer().setGravity(horizontalGravity | Gravity.CENTER_VERTICAL);
        // The radius is reset to 0 on every bind so a reused cell does not keep an earlier radius.
        // It is set back to 1 below for profile pictures and coloured icons.
        viewHolder.getView().getViewImageProfile().setImageRadius(0.f);

        ViewGroup.LayoutParams lpIcon = viewHolder.getView().getViewImageProfile().getLayoutParams();

        // Both branches size the image to logoSize; they differ in text size, text source and
        // image source.
        if (GBApiUserManager.instance().isLoggedIn()) {

            lpIcon.height = logoSize;
            lpIcon.width = logoSize;
            viewHolder.getView().getViewImageProfile().setLayoutParams(lpIcon);

            // Logged
            viewHolder.getView().getViewTextProfileNameDisplayed().setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_swipe_login_logged_text_size));
            viewHolder.getView().getViewTextProfileNameDisplayed().setText(GBAppApiUser.instance().getDisplayName());
            // The profile picture is loaded by URL through DataManager, with the placeholder
            // bitmap from resources passed along.
            DataManager.instance().loadItemImage(GBAppApiUser.instance().getProfilePictureUrl(),viewHolder.getView().getViewImageProfile(),DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder));
            viewHolder.getView().getViewImageProfile().setImageRadius(1.f);
        } else {
            lpIcon.height = logoSize;
            lpIcon.width = logoSize;
            viewHolder.getView().getViewImageProfile().setLayoutParams(lpIcon);
            viewHolder.getView().getViewTextProfileNameDisplayed().setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_swipe_login_notlogged_text_size));
            // The signed-out icon is looked up by its settings URL.
            Bitmap iconBitmap = DataManager.instance().getSettingsBitmap(getObjectData().getIcon().getImageUrl());

            if (!getObjectData().getIcon().isColored()) {
                // A non-coloured icon is replaced by a copy coloured with the element's colour and
                // keeps radius 0. A coloured icon is shown unchanged with radius 1.
                iconBitmap = UiUtils.createColoredBitmap(iconBitmap, getObjectData().getColor());
            } else {
                viewHolder.getView().getViewImageProfile().setImageRadius(1.f);
            }

            viewHolder.getView().getViewImageProfile().setImageBitmap(iconBitmap);
            viewHolder.getView().getViewTextProfileNameDisplayed().setText(getObjectData().getTitle());
        }



        // The text colour is applied last, to whichever name view was chosen above, in both login
        // states.
        viewHolder.getView().getViewTextProfileNameDisplayed().setTextColor(getObjectData().getColor());
    }

    @Override
    public SwipeBaseElementUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType gbBrowsingModeType) {
        // New parameters are built per call from the mode and the element's location.
        return new SwipeBaseElementUIParams().generateParameters(gbBrowsingModeType, getObjectData().getBrowsingElementLocation());
    }

}
