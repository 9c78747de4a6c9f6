/*
 * Binds a GBWidgetPodcast to a list cell. Each refreshCell first runs the base refresh and then
 * formats the sound's subtitle from the parent section id and the cell's infos content type.
 * Subclasses read the result through getStrText. getObjectData narrows the base item to
 * GBWidgetPodcast, so the bound item must be one.
 */
package com.obvizo.v2.core.widgets.content.podcast.indicators;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.content.podcast.data.GBWidgetPodcast;

/**
 * Base of the podcast widget indicators: the bound item is a GBWidgetPodcast, and each refresh
 * formats the sound's infos line (the widget's infos content type) for getStrText.
 */
public abstract class GBWidgetPodcastBaseIndicator extends WidgetBaseIndicator {

    /**
     * Cached subtitle from the last refreshCell; shared with subclasses only through getStrText.
     */
    private String mStrText;

    public GBWidgetPodcastBaseIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters,
                            int position, int columnPosition) {
        super.refreshCell(holder, adapter, uiParameters, position, columnPosition);
        // Runs after the base refresh, so the text always matches the item and parameters of the
        // latest bind. The item must carry a sound, because getGbSound() is dereferenced directly.
        mStrText = getObjectData().getGbSound().formatSubtitleWithInfosContentType(getObjectData().getParentWidgetSectionId(),
                uiParameters.mInfosContentType);
    }

    /**
     * Null until refreshCell has run once.
     */
    protected String getStrText() {
        return mStrText;
    }

    @Override
    public GBWidgetPodcast getObjectData() {
        // Casts the base item, so binding any item type other than GBWidgetPodcast throws
        // ClassCastException here.
        return (GBWidgetPodcast) super.getObjectData();
    }
}
