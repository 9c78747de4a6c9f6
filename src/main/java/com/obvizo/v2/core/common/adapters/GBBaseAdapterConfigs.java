package com.obvizo.v2.core.common.adapters;

import android.view.View;

import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;

/**
 * <b>GBBaseAdapterConfigs class.</b>
 * This is a class that you use to generate a configuration for your adapter. <br>
 * You need to instance a new {@link GBBaseAdapterConfigs.Builder} and then build it with its
 * 'build()' method.
 * <br><br>
 * Example of use:
 * <br>{@code }
 * <br>//Creation of a new configuration for an adapter
 * <br>Builder configsBuilder = new Builder()
 * <br>                                  .setLayoutManagerOrientation(StaggeredGridLayoutManager.VERTICAL);
 * <br>//Building our Configuration object
 * <br>mConfigs = configsBuilder.build();
 *
 */
public class GBBaseAdapterConfigs {

    /**
     * Fields are protected, but the constructor is private, so instances come only from the
     * Builder.
     */
    protected boolean useFirstCell, searchEnabled;
    protected int layoutManagerOrientation, customFirstCellHeight;
    protected View searchView, firstCell;

    /**
     * The defaults are vertical orientation (1), a first cell, no search, and a custom first cell
     * height of -1.
     */
    private GBBaseAdapterConfigs() {
        // vertical orientation
        this.layoutManagerOrientation = 1;
        this.useFirstCell = true;
        this.searchEnabled = false;
        this.customFirstCellHeight = -1;
    }

    /**
     * @return 0 if the first cell is used, -1 otherwise
     */
    public int getUseFirstCellPosition() {
        return useFirstCell ? 0 : -1;
    }

    /**
     * Resolves the position of the searchView, right after the first cell position.
     * Only the searchEnabled flag is checked, the searchView itself may still be null.
     * @return The position of the searchView if search is enabled, -1 otherwise
     */
    public int getSearchViewPosition() {
        // Search sits right after the first cell. With a first cell it is at 0 + 1 = 1; without
        // one it is at -1 + 1 = 0.
        return searchEnabled ? getUseFirstCellPosition() + 1 : -1;
    }

    /**
     * Check if the searchView is enabled/initialized
     *
     * @return true if the searchView exists and that the flag 'searchEnabled' is true
     */
    public boolean isSearchEnabled() {
        return searchEnabled && searchView != null;
    }

    /**
     * This setter is protected, like the orientation setter, so callers outside the package set it
     * through the Builder.
     */
    protected void setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
    }

    public View getSearchView() {
        return searchView;
    }

    public void setSearchView(View searchView) {
        this.searchView = searchView;
    }

    public View getFirstCell() {
        return firstCell;
    }

    public void setFirstCell(View firstCell) {
        this.firstCell = firstCell;
    }

    public boolean isUseFirstCell() {
        return useFirstCell;
    }

    public void setUseFirstCell(boolean useFirstCell) {
        this.useFirstCell = useFirstCell;
    }

    public int getLayoutManagerOrientation() {
        return layoutManagerOrientation;
    }

    protected void setLayoutManagerOrientation(int layoutManagerOrientation) {
        this.layoutManagerOrientation = layoutManagerOrientation;
    }

    public int getCustomFirstCellHeight() {
        return customFirstCellHeight;
    }

    public void setCustomFirstCellHeight(int customFirstCellHeight) {
        this.customFirstCellHeight = customFirstCellHeight;
    }


    /**
     * Builder Class for GBBaseAdapterConfigs
     */
    public static class Builder {

        /**
         * Every setter writes straight into this single instance. build() returns that same object
         * each time, so setters called after build() change configs already handed out.
         */
        private GBBaseAdapterConfigs instanceBuilt;

        public Builder(){
            instanceBuilt = new GBBaseAdapterConfigs();
        }

        /**
         * Only the first cell, search flag and search view are copied from the fragment. All other
         * values keep the constructor defaults.
         */
        public Builder(SearchMulticatListFragment fragment){
            instanceBuilt = new GBBaseAdapterConfigs();
            setFirstCell(fragment.getFirstCell())
                    .setSearchEnabled(fragment.isSearchEnabled())
                    .setSearchView(fragment.getSearchLL());
        }


        public Builder setSearchEnabled(boolean searchEnabled) {
            instanceBuilt.setSearchEnabled(searchEnabled);
            return this;
        }

        public Builder setSearchView(View searchView) {
            instanceBuilt.setSearchView(searchView);
            return this;
        }

        public Builder setFirstCell(View firstCell) {
            instanceBuilt.setFirstCell(firstCell);
            return this;
        }

        public Builder setUseFirstCell(boolean useFirstCell){
            instanceBuilt.setUseFirstCell(useFirstCell);
            return this;
        }

        public Builder setLayoutManagerOrientation(int layoutManagerOrientation){
            instanceBuilt.setLayoutManagerOrientation(layoutManagerOrientation);
            return this;
        }

        public Builder setCustomFirstCellHeight(int customFirstCellHeight){
            instanceBuilt.setCustomFirstCellHeight(customFirstCellHeight);
            return this;
        }

        /**
         * No consistency check is made here. Search can be enabled with a null search view, in
         * which case isSearchEnabled() is false while getSearchViewPosition() still returns a
         * position.
         */
        public GBBaseAdapterConfigs build() {
            return instanceBuilt;
        }
    }
}
