/*
 * Binds one video search result to a classic video list cell. getUIParameters takes the section's
 * cell parameters but forces a wide thumbnail, and initCell applies them. refreshCell fills the
 * title, subtitle, thumbnail, duration, borders and divider. Null checks on the subtitle, icon and
 * duration views skip any part the cell does not have.
 */
package com.obvizo.v2.core.searchv4.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.videos.list.views.VideoListClassicCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class SearchResultsVideoIndicator extends GBRecyclerViewIndicator<VideoListClassicCell, GBVideo, VideoListClassicCell.VideoListClassicUIParameters> {

    public SearchResultsVideoIndicator(GBVideo dataObject) {
        super(dataObject);
    }

    @Override
    public VideoListClassicCell getViewCell(Context context, ViewGroup root) {
        return new VideoListClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<VideoListClassicCell> gbRecyclerViewHolder, VideoListClassicCell.VideoListClassicUIParameters uiParameters) {
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<VideoListClassicCell> holder, GBBaseRecyclerAdapter gbBaseRecyclerAdapter, VideoListClassicCell.VideoListClassicUIParameters uiParameters, int position, int columnPosition) {
        holder.getView().getTitle().setText(getObjectData().getTitle());

        // No flag decides whether the subtitle shows; it is filled whenever the cell has a
        // subtitle view.
        if (holder.getView().getSubtitle() != null)
            holder.getView().getSubtitle().setText(formatSubtitle(uiParameters.mSectionId));

        if (holder.getView().getIcon() != null) {
            DataManager.instance().loadItemImage(getObjectData().getThumbnail(), holder.getView().getIcon(), uiParameters.mDefaultBitmap);

            // Duration is handled only inside the icon branch, so a cell without an icon never
            // updates its duration view.
            if (holder.getView().getDuration() != null) {
                // A length of zero or less hides the duration with INVISIBLE, which keeps its
                // space in the layout.
                if (getObjectData().getLength() > 0) {
                    holder.getView().getDuration().setVisibility(View.VISIBLE);
                    holder.getView().getDuration().setText(getObjectData().getDuration());
                }
                else
                    holder.getView().getDuration().setVisibility(View.INVISIBLE);
            }
        }

        // Each border needs a positive margin on its side, and top and bottom are further limited
        // to the first and last rows. With margins of 8, 0, 8, 8 and 5 items, row 4 gets left,
        // right and bottom borders, and row 0 only left and right.
        boolean left = uiParameters.mMarginLeft > 0;
        boolean top =  uiParameters.mMarginTop > 0 && position == 0;
        boolean right = uiParameters.mMarginRight > 0;
        boolean bottom = uiParameters.mMarginBottom > 0 && position == (gbBaseRecyclerAdapter.getGBItemsCount() - 1);
        holder.getView().showBorders(left, top, right, bottom);

        // Every row except the last gets a divider.
        boolean displayDivider = (position != (gbBaseRecyclerAdapter.getGBItemsCount()-1));
        holder.getView().showDivider(displayDivider);
    }

    /**
     * Falls back to the video subtitle text from Languages when the section lookup returns null,
     * and turns "<br/>" into line breaks before the video replaces its tags.
     */
    private String formatSubtitle(String sectionId){
        String formatTemplate = Settings.getGbsettingsSectionsInfoscontenttype(sectionId, "[DATE]");

        if (formatTemplate == null) formatTemplate =  Languages.getVideoSubtitle();

        formatTemplate = formatTemplate.replace("<br/>", "\n");
        String formattedSubtitle = getObjectData().replaceTagsInString(formatTemplate);
        return formattedSubtitle;
    }

    @Override
    public VideoListClassicCell.VideoListClassicUIParameters getUIParameters(String sectionId) {
        VideoListClassicCell.VideoListClassicUIParameters uiParams = new VideoListClassicCell.VideoListClassicUIParameters().generateParameters(sectionId);
        // Overrides the section's own thumbnail format so video search results always use wide
        // thumbnails.
        uiParams.mThumbFormat = SettingsConstants.ThumbFormat.WIDE;
        return uiParams;
    }

}
