/*
 * Binds one `GBSoundCloud` track to a `SoundCloudListClassicCell2` in a recycler list. The media
 * controller passed in at construction lets each refresh mark the track that is playing.
 * `initCell` applies section UI parameters from `getUIParameters`, and their `mShowInfos` and
 * `mShowThumb` flags decide in `refreshCell` whether the info block and artwork appear.
 */
package com.obvizo.v2.core.sounds.list.indicators;

import android.content.Context;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBSoundCloud;
import com.obvizo.v2.core.sounds.list.views.SoundCloudListClassicCell2;

/**
 * Indicator used to present the Songs in a SoundCloud List
 */

public class SoundCloudListClassicCell2Indicator extends GBRecyclerViewIndicator<SoundCloudListClassicCell2, GBSoundCloud, SoundCloudListClassicCell2.SoundCloudClassicCell2UIParameters> {

    /**
     * Kept from construction and passed to the cell each refresh, so the playing mark follows this
     * controller's state when the cell is bound.
     */
    private MediaControllerCompat mediaControllerCompat;

    public SoundCloudListClassicCell2Indicator(GBSoundCloud dataObject, MediaControllerCompat mediaControllerCompat) {
        super(dataObject);
        this.mediaControllerCompat = mediaControllerCompat;
    }

    @Override
    public SoundCloudListClassicCell2 getViewCell(Context context, ViewGroup viewGroup) {
        return new SoundCloudListClassicCell2(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<SoundCloudListClassicCell2> GBRecyclerViewHolder, SoundCloudListClassicCell2.SoundCloudClassicCell2UIParameters uiParameters) {
        GBRecyclerViewHolder.getView().initUI(uiParameters);

    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<SoundCloudListClassicCell2> GBRecyclerViewHolder, GBBaseRecyclerAdapter recyclerAdapter, SoundCloudListClassicCell2.SoundCloudClassicCell2UIParameters uiParameters, int position, int columnPosition) {

        GBRecyclerViewHolder.getView().getTitle().setText(getObjectData().getTitle());

        // The info block is filled only when shown. Hidden cells keep stale text, but it is never
        // displayed.
        if (uiParameters.mShowInfos) {
            GBRecyclerViewHolder.getView().getPlayCount().setText(String.valueOf(getObjectData().getPlaybackCount()));
            // The like count comes from the track's favoritings count.
            GBRecyclerViewHolder.getView().getLikeCount().setText(String.valueOf(getObjectData().getNbFavoritings()));
            // The duration value is formatted as a timer string by `Utils.milliSecondsToTimer`.
            GBRecyclerViewHolder.getView().getDuration().setText(Utils.milliSecondsToTimer(getObjectData().getDuration()));
            GBRecyclerViewHolder.getView().getAgo().setText(getObjectData().getAgoString());
            GBRecyclerViewHolder.getView().getInfosContainer().setVisibility(View.VISIBLE);
        } else {
            GBRecyclerViewHolder.getView().getInfosContainer().setVisibility(View.GONE);
        }

        // When thumbnails are off no image load is started, and the icon is removed from layout
        // with GONE.
        if (uiParameters.mShowThumb) {
            // Loads the 300-size cover with the section's default bitmap as placeholder.
            DataManager.instance().loadItemImage(getObjectData().getCover300(), GBRecyclerViewHolder.getView().getIcon(), uiParameters.mDefaultBitmap);
            GBRecyclerViewHolder.getView().getIcon().setVisibility(View.VISIBLE);
        }else {
            GBRecyclerViewHolder.getView().getIcon().setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the icon's space in the layout, so the rows stay
        // aligned whether or not a track is playing.
        GBRecyclerViewHolder.getView().getIsPlayingIcon().setVisibility(GBRecyclerViewHolder.getView().isSongCurrentlyPlayed(getObjectData(), mediaControllerCompat) ?  View.VISIBLE :  View.INVISIBLE);
        // The second border flag is set only at position 0 and the fourth only at the last
        // position, while the other two are always set.
        GBRecyclerViewHolder.getView().showBorders(true, position == 0, true, position == recyclerAdapter.getGBItemsCount() - 1);
        // Only the last row has no divider.
        GBRecyclerViewHolder.getView().showDivider(position == (recyclerAdapter.getGBItemsCount() - 1) ? false : true);
    }

    @Override
    public SoundCloudListClassicCell2.SoundCloudClassicCell2UIParameters getUIParameters(String sectionId) {
        return new SoundCloudListClassicCell2.SoundCloudClassicCell2UIParameters().generateParameters(sectionId);
    }
}
