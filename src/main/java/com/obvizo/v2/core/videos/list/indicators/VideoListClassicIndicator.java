/*
 * Binds one video to a classic list row. It fills the title, an optional subtitle, and a thumbnail
 * with a duration badge, shares a line limit between title and subtitle, and picks borders and a
 * divider from the row's position. The adapter gets a cell from getViewCell, sets it up once with
 * initCell using the parameters from getUIParameters, then calls refreshCell on each bind with the
 * adapter, position and column. UI parameters are generated per section id, and their flags and
 * margins decide which parts show.
 */
package com.obvizo.v2.core.videos.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.videos.list.views.VideoListClassicCell;

public class VideoListClassicIndicator extends GBRecyclerViewIndicator<VideoListClassicCell, GBVideo, VideoListClassicCell.VideoListClassicUIParameters> {

    public VideoListClassicIndicator(GBVideo dataObject) {
        super(dataObject);
    }

    @Override
    public VideoListClassicCell getViewCell(Context context, ViewGroup parent) {
        return new VideoListClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<VideoListClassicCell> anIntHolder, VideoListClassicCell.VideoListClassicUIParameters uIParams) {
        anIntHolder.getView().initUI(uIParams);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<VideoListClassicCell> anIntHolder, GBBaseRecyclerAdapter adapter, VideoListClassicCell.VideoListClassicUIParameters uiParameters, int position, int columnPosition) {
        anIntHolder.getView().getTitle().setText(getObjectData().getTitle());

        // When mShowInfos is false the subtitle is hidden with GONE, which also keeps it out of
        // the line-limit rules further down.
        if (uiParameters.mShowInfos) {
            CharSequence cs = getObjectData().formatSubtitle(uiParameters.mSectionId);
            anIntHolder.getView().getSubtitle().setText(cs);
        } else {
            anIntHolder.getView().getSubtitle().setVisibility(View.GONE);
        }

        // The thumbnail and duration are handled only when the cell has an icon view, and the
        // duration badge has its own null check inside.
        if (anIntHolder.getView().getIcon() != null) {
            DataManager.instance().loadItemImage(getObjectData().getThumbnail(), anIntHolder.getView().getIcon(), uiParameters.mDefaultBitmap);

            if (anIntHolder.getView().getDuration() != null) {
                // A length of 0 or less hides the badge with INVISIBLE so it keeps its layout
                // space; otherwise the formatted duration text is shown.
                if (getObjectData().getLength() > 0) {
                    anIntHolder.getView().getDuration().setVisibility(View.VISIBLE);
                    anIntHolder.getView().getDuration().setText(getObjectData().getDuration());
                }else{
                    anIntHolder.getView().getDuration().setVisibility(View.INVISIBLE);
                }
            }
        }

        // The limiter observes the whole cell, always has a rule for the title, and caps the total
        // at 4 lines.
        TextLinesLimiterHandler.TextLinesLimiterBuilder builder = new TextLinesLimiterHandler.TextLinesLimiterBuilder()
                .setObservedView(anIntHolder.getView())
                .addRule(anIntHolder.getView().getTitle(), 0, 3)
                .setMaxLines(4);

        // Subtitle text.
        if (anIntHolder.getView().getSubtitle().getVisibility() != View.GONE)
            builder.addRule(anIntHolder.getView().getSubtitle(), 1, 3);

        // The subtitle rule is added only when the subtitle is not GONE, so build() sees either
        // one rule or two.
        builder.build();

        // Left and right borders depend only on a positive margin, while top is drawn just for the
        // first row and bottom just for the last. With 5 items and positive margins, row 0 gets
        // top, row 4 gets bottom, and rows 1 to 3 get neither.
        anIntHolder.getView().showBorders(uiParameters.mMarginLeft > 0, uiParameters.mMarginTop > 0 && position == 0, uiParameters.mMarginRight > 0, uiParameters.mMarginBottom > 0 && position == adapter.getGBItemsCount() - 1);
        // Every row but the last gets a divider, so with 5 items rows 0 to 3 show one and row 4
        // does not.
        anIntHolder.getView().showDivider(!(position == adapter.getGBItemsCount() - 1));
    }

    @Override
    public VideoListClassicCell.VideoListClassicUIParameters getUIParameters(String sectionId) {
        return new VideoListClassicCell.VideoListClassicUIParameters().generateParameters(sectionId);
    }
}
