/*
 * Binds one `GBSound` to a `SoundListClassicCell` in a recycler list, and marks the playing song
 * through the media controller given at construction. `refreshCell` sets the title and an optional
 * subtitle. It then builds a line limiter over the cell whose rules depend on whether the subtitle
 * is shown, and finally loads the thumbnail and sets position-based borders. `initCell` and
 * `getUIParameters` supply and apply the section's UI parameters.
 */
package com.obvizo.v2.core.sounds.list.indicators;

import android.content.Context;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.sounds.list.views.SoundListClassicCell;

/**
 * Indicator used to present the Songs in a Classic Sounds List
 */

public class SoundListClassicIndicator extends GBRecyclerViewIndicator<SoundListClassicCell, GBSound, SoundListClassicCell.SoundListClassicUIParameters> {

    //region members
    private MediaControllerCompat mMediaControllerCompat;

    //endregion

    //region constructors
    public SoundListClassicIndicator(GBSound dataObject, MediaControllerCompat mediaControllerCompat) {
        super(dataObject);
        // Used on each refresh to ask the cell whether this song is the one playing.
        mMediaControllerCompat = mediaControllerCompat;
    }
    //endregion

    @Override
    public SoundListClassicCell getViewCell(Context context, ViewGroup viewGroup) {
        return new SoundListClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<SoundListClassicCell> GBRecyclerViewHolder, SoundListClassicCell.SoundListClassicUIParameters uiParameters) {
        GBRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<SoundListClassicCell> GBRecyclerViewHolder, GBBaseRecyclerAdapter recyclerAdapter, SoundListClassicCell.SoundListClassicUIParameters uiParameters, int position, int columnPosition) {

        GBRecyclerViewHolder.getView().getTitle().setText(getObjectData().getTitle());

        if (uiParameters.mShowInfos) {
            // The subtitle text is formatted by the sound for the section named in the UI
            // parameters.
            GBRecyclerViewHolder.getView().getSubtitle().setText(getObjectData().formatSubtitle(uiParameters.mSectionId));
            GBRecyclerViewHolder.getView().getSubtitle().setVisibility(View.VISIBLE);
        } else {
            GBRecyclerViewHolder.getView().getSubtitle().setVisibility(View.GONE);
        }

        // The limiter observes the whole cell, with a rule on the title and a cap of 4 lines.
        TextLinesLimiterHandler.TextLinesLimiterBuilder limiterBuilder = new TextLinesLimiterHandler.TextLinesLimiterBuilder()
                .setObservedView(GBRecyclerViewHolder.getView())
                .addRule(GBRecyclerViewHolder.getView().getTitle(), 0, 3)
                .setMaxLines(4);
        // This check reads the visibility set just above, so it must follow the `mShowInfos`
        // branch. The subtitle gets its own rule only when infos are shown.
        if (GBRecyclerViewHolder.getView().getSubtitle().getVisibility()!= View.GONE) {
            limiterBuilder.addRule(GBRecyclerViewHolder.getView().getSubtitle(), 1, 2);
        }
        limiterBuilder.build();

        // Unlike the SoundCloud track cell, the thumbnail here is always loaded, picking the
        // extra-large thumbnail for the screen density.
        DataManager.instance().loadItemImage(getObjectData().getXLargeThumbnailByDensity(), GBRecyclerViewHolder.getView().getIcon(), uiParameters.mDefaultBitmap);
        // INVISIBLE keeps the icon's space when the song is not playing, so the layout does not
        // shift.
        GBRecyclerViewHolder.getView().getIsPlayingIcon().setVisibility(GBRecyclerViewHolder.getView().isSongCurrentlyPlayed(getObjectData(), mMediaControllerCompat) ?  View.VISIBLE :  View.INVISIBLE);
        // With one item, position 0 is both first and last, so the second and fourth border flags
        // are both set.
        GBRecyclerViewHolder.getView().showBorders(true, position == 0, true, position == recyclerAdapter.getGBItemsCount() - 1);
        // The divider is hidden only on the last row.
        GBRecyclerViewHolder.getView().showDivider(position == (recyclerAdapter.getGBItemsCount() - 1) ? false : true);
    }

    @Override
    public SoundListClassicCell.SoundListClassicUIParameters getUIParameters(String sectionId) {
        return new SoundListClassicCell.SoundListClassicUIParameters().generateParameters(sectionId);
    }



}
