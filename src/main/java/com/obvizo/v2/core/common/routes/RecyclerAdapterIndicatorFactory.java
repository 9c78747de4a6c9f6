/*
 * Lets sections flagged in OpenPublicConfigs swap the list indicators of a recycler adapter. Each
 * original indicator is passed to OpenPublicListIndicatorsFactory. Its replacement, or the
 * original when none is returned, goes into a new list in the same order.
 */
package com.obvizo.v2.core.common.routes;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.openpublic.routes.OpenPublicConfigs;
import com.obvizo.v2.openpublic.routes.OpenPublicListIndicatorsFactory;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapterIndicatorFactory {

    public static List<GBRecyclerViewIndicator> overrideListIndicators(String sectionId, List<GBRecyclerViewIndicator> originalListIndicators, GBBaseRecyclerAdapter baseRecyclerAdapter) {
        // For sections that aren't overridden, the caller's own list instance is returned
        // unchanged, not a copy.
        List<GBRecyclerViewIndicator> overridedListIndicators = originalListIndicators;

        if (OpenPublicConfigs.isSectionOverridden(sectionId)) {
            overridedListIndicators = new ArrayList<>();

            for (GBRecyclerViewIndicator viewIndicator : originalListIndicators) {
                GBRecyclerViewIndicator overriddenViewIndicator = OpenPublicListIndicatorsFactory.overrideIndicator(sectionId, viewIndicator, baseRecyclerAdapter);
                
                // A null from the factory means no override for this indicator, so the original
                // keeps its position.
                if (overriddenViewIndicator == null) {
                    overriddenViewIndicator =  viewIndicator;
                }

                overridedListIndicators.add(overriddenViewIndicator);
            }
        }

        return overridedListIndicators;
    }
    
}
