package com.obvizo.v2.openpublic.routes;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;

/***
 * An advanced class to change the listView indicator of any section
 ***/
public class OpenPublicListIndicatorsFactory {

    /**
     * Returns the given indicator unchanged for every section. Callers always get back the same
     * object they passed in.
     */
    public static GBRecyclerViewIndicator overrideIndicator(String sectionID, GBRecyclerViewIndicator originalViewIndicator, GBBaseRecyclerAdapter baseRecyclerAdapter)
    {

        return originalViewIndicator;

    }
}
