/*
 * Replaces the place's native views with one web view of HTML. The base onCreateView still
 * inflates getLayoutId and sets up the map, then calls this bindPlace. It fills the section's
 * template, or DEFAULT_TEMPLATE when the section sets none, with the place's tags. None of the
 * base class's image, title, text or button binding runs here.
 */
package com.obvizo.v2.core.maps.detail.fragments;

import android.view.View;
import android.webkit.WebView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.data.Settings;

/**
 * Place page of the HTML content template: under the map, the section's HTML template with the place's tags
 * ([TITLE], [ADDRESS], [PHONE], [CONTENT], ...) filled in, in a web view.
 */
public class MapsDetailGridFragment extends MapsDetailFragment {

    /**
     * Used when the section's HTML template is not a valid string: the title as a heading, the
     * address as a paragraph, then the content.
     */
    private static final String DEFAULT_TEMPLATE = "<h1>[TITLE]</h1><p>[ADDRESS]</p>[CONTENT]";

    public MapsDetailGridFragment() {
    }

    public MapsDetailGridFragment(String sectionId, GBMaps place, boolean showMap) {
        super(sectionId, place, showMap);
    }

    @Override
    protected int getLayoutId() {
        // This layout must hold map_detail_map as well as map_detail_web, since the inherited
        // onCreateView looks the map view up.
        return R.layout.maps_detail_grid_fragment;
    }

    @Override
    protected void bindPlace(View v) {
        String template = Settings.getGbsettingsSectionDetailHtmltemplate(mSectionId);
        // The bracketed tags are filled from the place. The result is loaded as text/html in
        // UTF-8, with no base URL and no history URL.
        String html = mPlace.replaceTagsInString(Utils.isStringValid(template) ? template : DEFAULT_TEMPLATE);
        ((WebView) v.findViewById(R.id.map_detail_web)).loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
