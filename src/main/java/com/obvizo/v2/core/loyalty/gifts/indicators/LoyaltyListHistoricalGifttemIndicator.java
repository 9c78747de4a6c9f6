/*
 * Binds one redeemed gift to a recycler row built from ListHistoricalGifttemView. getViewCell
 * creates the row, initCell styles it through the view's initUI, and refreshCell sets the reward
 * title and a localized "redeemed on" subtitle. getUIParameters builds the styling for a section
 * id. initCell has to run before refreshCell so that the view's getters return their child views.
 */
package com.obvizo.v2.core.loyalty.gifts.indicators;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.loyalty.GBGiftDetail;
import com.obvizo.v2.core.loyalty.gifts.views.ListHistoricalGifttemView;
import com.obvizo.v2.core.loyalty.gifts.views.ListHistoricalGifttemView.ListHistoricalGiftItemUIParameters;

import java.text.SimpleDateFormat;

public class LoyaltyListHistoricalGifttemIndicator extends GBRecyclerViewIndicator<ListHistoricalGifttemView, GBGiftDetail, ListHistoricalGiftItemUIParameters> {

    /**
     * Localized date pattern for the redemption date; each indicator holds its own formatter.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat(Languages.getGB_DATETXT2());

    public LoyaltyListHistoricalGifttemIndicator(GBGiftDetail dataObject) {
        super(dataObject);
    }

    @Override
    public ListHistoricalGifttemView getViewCell(Context context, ViewGroup parent) {
        return new ListHistoricalGifttemView(context);
    }

    @Override
    public void initCell(final GBRecyclerViewHolder<ListHistoricalGifttemView> viewHolder, final ListHistoricalGiftItemUIParameters UIParameters) {

        viewHolder.getView().initUI(UIParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ListHistoricalGifttemView> viewHolder, GBBaseRecyclerAdapter adapter, ListHistoricalGiftItemUIParameters UIParameters, int position, int columnPosition) {

        //Title
        viewHolder.getView().getViewTvTitle().setText(getObjectData().getReward().getReward());

        //Subtitle
        String subTitle = Languages.getRedeemedOnDate();
        // The redemption date is parsed against the formats in CommonConstants.FORMATERS,
        // reformatted, and put in place of the [DATE] placeholder. Unlike the active-gift row, the
        // subtitle is always set here, and its visibility is not changed.
        subTitle = subTitle.replace("[DATE]", mDateFormat.format(Utils.parseDate(getObjectData().getRedeemedOn(), CommonConstants.FORMATERS)));
        viewHolder.getView().getViewTvSubTitle().setText(subTitle);
    }

    @Override
    public ListHistoricalGiftItemUIParameters getUIParameters(String sectionId) {
        return new ListHistoricalGiftItemUIParameters().generateParameters(sectionId);
    }
}
