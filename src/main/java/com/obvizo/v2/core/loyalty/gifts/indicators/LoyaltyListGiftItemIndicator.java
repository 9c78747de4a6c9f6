/*
 * Binds one gift detail to a recycler list row built from ListGiftItemView. getViewCell creates
 * the row, initCell styles it once through the view's initUI, and refreshCell fills in the title,
 * expiry subtitle, left icon and background picture from the gift's reward and sets the tap
 * handler. getUIParameters builds the style values for a section id, and the cell methods receive
 * them. initCell must run before refreshCell, because the view's getters return the child views
 * only after initUI has looked them up.
 */
package com.obvizo.v2.core.loyalty.gifts.indicators;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.loyalty.GBGiftDetail;
import com.obvizo.v2.core.loyalty.gifts.activities.LoyaltyGiftDetailActivity;
import com.obvizo.v2.core.loyalty.gifts.views.ListGiftItemView;
import com.obvizo.v2.core.loyalty.gifts.views.ListGiftItemView.ListGiftItemUIParameters;

import java.text.SimpleDateFormat;

public class LoyaltyListGiftItemIndicator extends GBRecyclerViewIndicator<ListGiftItemView, GBGiftDetail, ListGiftItemUIParameters>{

    /**
     * The pattern comes from the language strings, so the expiry date is shown in the localized
     * layout; each indicator holds its own formatter instance.
     */
    private SimpleDateFormat mExpireDateFormat = new SimpleDateFormat(Languages.getGB_DATETXT2());

    public LoyaltyListGiftItemIndicator(GBGiftDetail dataObject) {
        super(dataObject);
    }

    @Override
    public ListGiftItemView getViewCell(Context context, ViewGroup parent) {
        return new ListGiftItemView(context);
    }

    @Override
    public void initCell(final GBRecyclerViewHolder<ListGiftItemView> viewHolder, final ListGiftItemUIParameters UIParameters) {

        viewHolder.getView().initUI(UIParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ListGiftItemView> viewHolder, GBBaseRecyclerAdapter adapter, ListGiftItemUIParameters UIParameters, int position, int columnPosition) {

        //Title
        viewHolder.getView().getViewTvTitle().setText(getObjectData().getReward().getReward());

        //Subtitle
        if (getObjectData().getReward().getWillExpireAt() != null && !getObjectData().getReward().getWillExpireAt().isEmpty()) {
            // The raw expiry string is parsed against the accepted formats in
            // CommonConstants.FORMATERS and then reformatted with mExpireDateFormat for display.
            String expireDate = mExpireDateFormat.format(Utils.parseDate(getObjectData().getReward().getWillExpireAt(), CommonConstants.FORMATERS));
            String expiresOnTxt = Languages.getExpiresOnDate();
            // The localized template carries a [DATE] placeholder; for example, a template
            // "Expires on [DATE]" becomes "Expires on " followed by the formatted date.
            expiresOnTxt = expiresOnTxt.replace("[DATE]", expireDate);
            viewHolder.getView().getViewTvSubTitle().setText(expiresOnTxt);
            viewHolder.getView().getViewTvSubTitle().setVisibility(View.VISIBLE);
        } else {
            // Rows are recycled, so the subtitle is cleared and hidden rather than left holding a
            // previous gift's text.
            viewHolder.getView().getViewTvSubTitle().setText("");
            viewHolder.getView().getViewTvSubTitle().setVisibility(View.GONE);
        }

        //Left Icon
        if (getObjectData().getReward().isIconEnabled()) {
            viewHolder.getView().getViewIvLeftIcon().setVisibility(View.VISIBLE);
            String iconUrl = getObjectData().getReward().getIconUrl();
            // Relative icon paths are made absolute by prefixing the app base URL; for example,
            // "/img/a.png" becomes the base URL followed by "/img/a.png". Anything starting with
            // "http", which includes "https", is left as is, and a null URL passes through
            // unchanged.
            if (iconUrl != null && !iconUrl.startsWith("http")) {
                iconUrl = GBApplication.getAppBaseUrl() + iconUrl;
            }
            DataManager.instance().loadItemImage(iconUrl, viewHolder.getView().getViewIvLeftIcon(),  null);

            // Icons that are not colored are tinted with the section icon colour using MULTIPLY.
            // Colored icons have the filter removed so that a recycled row does not keep an
            // earlier tint.
            if (!getObjectData().getReward().isIconColored()) {
                viewHolder.getView().getViewIvLeftIcon().setColorFilter(UIParameters.miconColor, PorterDuff.Mode.MULTIPLY);
            } else {
                viewHolder.getView().getViewIvLeftIcon().setColorFilter(null);
            }
        } else {
            // Clearing the drawable stops a recycled row from showing a previous gift's icon.
            viewHolder.getView().getViewIvLeftIcon().setVisibility(View.GONE);
            viewHolder.getView().getViewIvLeftIcon().setImageDrawable(null);
        }

        //Gift picture
        if (Utils.isStringValid(getObjectData().getReward().getDetailBackgroundImageUrl())) {
            // The overlay and picture are hidden first, so neither is shown while the new image is
            // still loading.
            viewHolder.getView().getViewOverlayContainer().setVisibility(View.GONE);
            viewHolder.getView().getViewIvBackgroundLandscape().setVisibility(View.GONE);
            // The listener reveals both views only when the load succeeds; on failure it hides
            // them again and clears the drawable.
            DataManager.instance().loadItemImage(getObjectData().getReward().getDetailBackgroundImageUrl(), viewHolder.getView().getViewIvBackgroundLandscape(), null, true, true, false, new DataManager.OnLoadItemImageListener() {
                @Override
                public void onImageLoadedSuccess() {
                    viewHolder.getView().getViewOverlayContainer().setVisibility(View.VISIBLE);
                    viewHolder.getView().getViewIvBackgroundLandscape().setVisibility(View.VISIBLE);
                }

                @Override
                public void onImageLoadedFailed() {
                    viewHolder.getView().getViewOverlayContainer().setVisibility(View.GONE);
                    viewHolder.getView().getViewIvBackgroundLandscape().setVisibility(View.GONE);
                    viewHolder.getView().getViewIvBackgroundLandscape().setImageDrawable(null);
                }
            });
        } else {
            viewHolder.getView().getViewOverlayContainer().setVisibility(View.GONE);
            viewHolder.getView().getViewIvBackgroundLandscape().setVisibility(View.GONE);
            viewHolder.getView().getViewIvBackgroundLandscape().setImageDrawable(null);
        }

        //View click
        viewHolder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getObjectData() != null)
                    LoyaltyGiftDetailActivity.startActivityFromList(v.getContext(), UIParameters.mSectionId, getObjectData().getId());
            }
        });

    }

    /**
     * Builds a fresh parameter object from the section's settings on each call.
     */
    @Override
    public ListGiftItemUIParameters getUIParameters(String sectionId) {
        return new ListGiftItemUIParameters().generateParameters(sectionId);
    }
}
