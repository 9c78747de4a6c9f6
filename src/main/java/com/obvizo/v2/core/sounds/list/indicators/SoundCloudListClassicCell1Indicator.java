/*
 * Binds one `GBSoundCloudPageinfo` to a `SoundCloudListClassicCell1` inside a recycler list.
 * `getViewCell` creates the view, and `initCell` applies the UI parameters built by
 * `getUIParameters` for a section. `refreshCell` then fills the name, counters and thumbnail and
 * styles the cell for its position.
 */
package com.obvizo.v2.core.sounds.list.indicators;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBSoundCloudPageinfo;
import com.obvizo.v2.core.sounds.list.views.SoundCloudListClassicCell1;

/**
 *
 * Indicator used to present the SoundCloud Profile
 */

public class SoundCloudListClassicCell1Indicator extends GBRecyclerViewIndicator<SoundCloudListClassicCell1, GBSoundCloudPageinfo, SoundCloudListClassicCell1.SoundCloudClassicCelll1UIParameters> {


    public SoundCloudListClassicCell1Indicator(GBSoundCloudPageinfo dataObject) {
        super(dataObject);
    }

    @Override
    public SoundCloudListClassicCell1 getViewCell(Context context, ViewGroup viewGroup) {
        return new SoundCloudListClassicCell1(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<SoundCloudListClassicCell1> GBRecyclerViewHolder, SoundCloudListClassicCell1.SoundCloudClassicCelll1UIParameters uiParameters) {
        GBRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<SoundCloudListClassicCell1> GBRecyclerViewHolder, GBBaseRecyclerAdapter recyclerAdapter, SoundCloudListClassicCell1.SoundCloudClassicCelll1UIParameters uiParameters, int position, int columnPosition) {

        GBRecyclerViewHolder.getView().getAuthor().setText(getObjectData().getTitle());
        // Counts are converted with `Integer.toString`, so a zero count shows as "0" and not as
        // empty text.
        GBRecyclerViewHolder.getView().getNbTracks().setText(Integer.toString(getObjectData().getNbTracks()));
        // The followers field shows the page info's like count.
        GBRecyclerViewHolder.getView().getNbFollowers().setText(Integer.toString(getObjectData().getNbLikes()));
        // Uses the section's default bitmap from the UI parameters while the thumbnail loads or
        // when it fails to load.
        DataManager.instance().loadItemImage(getObjectData().getThumbnail(), GBRecyclerViewHolder.getView().getThumbnail(), uiParameters.mDefaultBitmap);
        // The first and third border flags are always true. The second is true only at position 0,
        // and the fourth only at the last position: with 3 items, position 0 sets the second and
        // position 2 sets the fourth.
        GBRecyclerViewHolder.getView().showBorders(true, position == 0, true, position == recyclerAdapter.getGBItemsCount() - 1);
        // Only the last row has no divider, so a single-item list shows none.
        GBRecyclerViewHolder.getView().showDivider(position != (recyclerAdapter.getGBItemsCount() - 1));
    }

    @Override
    public SoundCloudListClassicCell1.SoundCloudClassicCelll1UIParameters getUIParameters(String sectionId) {
        return new SoundCloudListClassicCell1.SoundCloudClassicCelll1UIParameters().generateParameters(sectionId);
    }
}
