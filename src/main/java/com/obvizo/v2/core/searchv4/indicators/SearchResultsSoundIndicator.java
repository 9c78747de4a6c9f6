/*
 * Reuses the classic sound list cell binding for search results and then replaces the subtitle.
 * With infos enabled, the subtitle shows the section template filled from the sound; otherwise it
 * is hidden.
 */
package com.obvizo.v2.core.searchv4.indicators;

import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.sounds.list.indicators.SoundListClassicIndicator;
import com.obvizo.v2.core.sounds.list.views.SoundListClassicCell;
import com.obvizo.v2.data.Settings;

public class SearchResultsSoundIndicator extends SoundListClassicIndicator {

    public SearchResultsSoundIndicator(GBSound dataObject, MediaControllerCompat controller) {
        super(dataObject, controller);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<SoundListClassicCell> holder, GBBaseRecyclerAdapter gbBaseRecyclerAdapter, SoundListClassicCell.SoundListClassicUIParameters uiParameters, int position, int columnPosition) {
        // The base binding runs first, so the subtitle text and visibility set below override
        // whatever it wrote.
        super.refreshCell(holder, gbBaseRecyclerAdapter, uiParameters, position, columnPosition);

        // Show infos
        if (uiParameters.mShowInfos) {
            holder.getView().getSubtitle().setText(formatSubtitle(uiParameters.mSectionId));
            holder.getView().getSubtitle().setVisibility(View.VISIBLE);
        } else {
            holder.getView().getSubtitle().setVisibility(View.GONE);
        }
    }

    /**
     * Falls back to the sound subtitle text from Languages when the section lookup returns null,
     * then lets the sound replace its tags in the template.
     */
    private String formatSubtitle(String sectionId){
        String formatTemplate = Settings.getGbsettingsSectionsInfoscontenttype(sectionId, "[DATE]");
        if (formatTemplate == null) formatTemplate =  Languages.getSoundSubtitle();
        String formattedSubtitle = getObjectData().replaceTagsInString(formatTemplate);
        return formattedSubtitle;
    }

}
