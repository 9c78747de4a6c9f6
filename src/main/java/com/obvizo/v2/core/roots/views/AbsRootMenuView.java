/*
 * Gives every root menu layout one setup path. initMenuUI stores the listener, lets the subclass
 * inflate its views, then gets the four location lists for the subclass's mode. Each list is
 * recorded in the shared id map before all four go to onAddingIndicators. Selection and refresh
 * work only through that map, so an indicator that is not in it is never highlighted or redrawn.
 */
package com.obvizo.v2.core.roots.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.indicators.BrowsingIndicatorsManager;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The menu of a root activity: it builds the indicators of its mode's elements (root list, header,
 * body, footer), hands them to the subclass to lay out, forwards their clicks to the listener and
 * keeps the selected one highlighted.
 */
public abstract class AbsRootMenuView extends FrameLayout {

    /** The indicators of the menu by element id. */
    protected final Map<String, GBBaseBrowsingElementIndicator> mMapBrowsingIndicators = new LinkedHashMap<>();

    protected GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener onElementIndicatorClickListener;

    public AbsRootMenuView(Context context) {
        super(context);
    }

    public AbsRootMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsRootMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Builds the menu and its entries; a click on an entry goes to listener. */
    public void initMenuUI(GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener listener) {
        // Stored before any list is built, because register copies this listener onto each
        // indicator as it records it.
        onElementIndicatorClickListener = listener;
        // Runs before any indicator exists, so the subclass's containers are ready when
        // onAddingIndicators is called.
        initUI();
        BrowsingSettings.GBBrowsingModeType modeType = getGBBrowsingModeType();
        // Lists are recorded in the order header, body, footer, root. An id that appears again in
        // a later list replaces the earlier indicator in the map but keeps its first position;
        // both indicators stay in their lists.
        List<GBBaseBrowsingElementIndicator> header = register(BrowsingIndicatorsManager.getHeaderListIndicators(modeType));
        List<GBBaseBrowsingElementIndicator> body = register(BrowsingIndicatorsManager.getBodyListIndicators(modeType));
        List<GBBaseBrowsingElementIndicator> footer = register(BrowsingIndicatorsManager.getFooterListIndicators(modeType));
        List<GBBaseBrowsingElementIndicator> root = register(BrowsingIndicatorsManager.getRootListIndicators(modeType));
        onAddingIndicators(header, body, footer, root);
    }

    private List<GBBaseBrowsingElementIndicator> register(List<GBBaseBrowsingElementIndicator> indicators) {
        for (GBBaseBrowsingElementIndicator indicator : indicators) {
            // Keyed by the element id of the indicator's data, which is the value
            // selectElementIndicator matches against.
            mMapBrowsingIndicators.put(indicator.getObjectData().getElementId(), indicator);
            indicator.setOnElementIndicatorClickListener(onElementIndicatorClickListener);
        }
        return indicators;
    }

    /** Highlights the entry of the element, and only it; an id the menu doesn't show changes nothing. */
    public void selectElementIndicator(String elementId) {
        // For an unknown or null id the guard leaves the current highlight in place instead of
        // clearing every entry.
        if (mMapBrowsingIndicators.containsKey(elementId)) {
            for (Map.Entry<String, GBBaseBrowsingElementIndicator> entry : mMapBrowsingIndicators.entrySet()) {
                // Every entry is set, true for the match and false for the rest, so at most one
                // stays selected. With ids a, b, c and elementId b, only b ends up true.
                entry.getValue().setSelectedElement(entry.getKey().equals(elementId));
            }
            refreshUIElements();
        }
    }

    /** Shows again the entries (login state, selection). */
    public void refreshUIElements() {
        // Each indicator redraws its static view with this view's context; then the subclass hook
        // runs once.
        for (GBBaseBrowsingElementIndicator indicator : mMapBrowsingIndicators.values()) {
            indicator.refreshStaticView(getContext());
        }
        onRefreshUIElements();
    }

    /** Inflates the menu's own views; called first by initMenuUI. */
    protected abstract void initUI();

    public abstract void onShowMenu();

    public abstract void onHiddingMenu();

    /** Lays out the indicators of the header, body, footer and root list. */
    protected abstract void onAddingIndicators(List<GBBaseBrowsingElementIndicator> listHeaderIndicators,
                                               List<GBBaseBrowsingElementIndicator> listBodyIndicators,
                                               List<GBBaseBrowsingElementIndicator> listFooterIndicators,
                                               List<GBBaseBrowsingElementIndicator> listRootIndicators);

    protected abstract void onRefreshUIElements();

    protected abstract BrowsingSettings.GBBrowsingModeType getGBBrowsingModeType();
}
