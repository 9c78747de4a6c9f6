/*
 * Fills one link row of the little-swipe menu from its parsed element and the menu's UI
 * parameters. getViewCell creates the row view, initCell hands it the parameters, and refreshCell
 * repaints it on each bind. Invalid elements are hidden and collapsed. For the rest, the menu
 * width picks title visibility and padding, then font, icon tint and background come from either
 * the element's own overridable values or the shared parameters, split by whether the row sits in
 * the body or the footer. The selected state decides which of each normal/selected pair of colors
 * is used.
 */
package com.obvizo.v2.core.roots.indicators.little_swipe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.little_swipe.LittleSwipeBrowsingElementClassicLink;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.little_swipe.LittleSwipeBaseElementUIParams;
import com.obvizo.v2.core.roots.views.little_swipe.LittleSwipeMenuEClassicLinkView;

public class LittleSwipeBrowsingEClassicLinkIndicator extends GBBaseBrowsingElementIndicator<LittleSwipeMenuEClassicLinkView, LittleSwipeBrowsingElementClassicLink, LittleSwipeBaseElementUIParams> {


    /***
     * Construct the element indicator :
     *
     * @param objectData the data that you have previously parsed in the browsing
     * @see GBRecyclerViewIndicator#GBRecyclerViewIndicator()
     */
    public LittleSwipeBrowsingEClassicLinkIndicator(LittleSwipeBrowsingElementClassicLink objectData) {
        // Registers the element with the little-swipe browsing mode in the base indicator.
        super(objectData, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_LITTLE_SWIPE);
    }

    @Override
    public LittleSwipeMenuEClassicLinkView getViewCell(Context context, ViewGroup parent) {
        return new LittleSwipeMenuEClassicLinkView(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<LittleSwipeMenuEClassicLinkView> gbRecyclerViewHolder, LittleSwipeBaseElementUIParams uiParameters) {
        // Setup from the shared parameters; per-item state is applied in refreshCell.
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<LittleSwipeMenuEClassicLinkView> viewHolder, GBBaseRecyclerAdapter adapter, LittleSwipeBaseElementUIParams uiParameters, int position, int columnPosition) {
        // The base refresh runs before this class's own styling, so anything set below overrides
        // it.
        super.refreshCell(viewHolder,adapter,uiParameters, position, columnPosition);

        // Invalid elements fall to the else branch, which hides and collapses the row.
        if (getObjectData().isValidToDisplay()) {
            viewHolder.getView().setVisibility(View.VISIBLE);

            // Adapt the container height to its new size
            ViewGroup.LayoutParams lpCell = viewHolder.getView().getLayoutParams();
            // Layout params can be null on a view not yet attached to a parent, and then the
            // height is left as is. WRAP_CONTENT undoes a 0 height set earlier if this view was
            // collapsed for an invalid element.
            if (lpCell != null) {
                lpCell.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewHolder.getView().setLayoutParams(lpCell);
            }

            // Defaults are the side padding plus the small vertical padding; only the SMALL width
            // case swaps in the large vertical padding.
            int sidePadding = viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_little_swipe_classic_link_padding_right_left);
            int vertPadding = viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_little_swipe_classic_link_padding_top_bottom_small);

            // Example: with mWidth SMALL the title is GONE and the info container gets the large
            // top/bottom padding, so the row shows the icon alone; MEDIUM, LARGE and any other
            // value show the title with the small padding.
            switch (uiParameters.mWidth) {
                case SMALL:
                    // no title
                    viewHolder.getView().getViewTextTitle().setVisibility(View.GONE);

                    // padding
                    vertPadding = viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_little_swipe_classic_link_padding_top_bottom_large);
                    viewHolder.getView().getViewInfosContainer().setPadding(sidePadding,vertPadding,sidePadding,vertPadding);

                    break;
                case MEDIUM:
                    // title
                    viewHolder.getView().getViewTextTitle().setVisibility(View.VISIBLE);
                    viewHolder.getView().getViewInfosContainer().setPadding(sidePadding,vertPadding,sidePadding,vertPadding);
                    break;
                case LARGE:
                    // title
                    viewHolder.getView().getViewTextTitle().setVisibility(View.VISIBLE);
                    viewHolder.getView().getViewInfosContainer().setPadding(sidePadding,vertPadding,sidePadding,vertPadding);
                    break;
                default:
                    viewHolder.getView().getViewTextTitle().setVisibility(View.VISIBLE);
                    viewHolder.getView().getViewInfosContainer().setPadding(sidePadding,vertPadding,sidePadding,vertPadding);
                    break;
            }
            ImageView ivIcon = viewHolder.getView().getViewImageIcon();
            GBTextView tvTitle = viewHolder.getView().getViewTextTitle();

            // Read after the width switch, which is what set the title's visibility; moving this
            // above the switch would use the visibility left by the previous bind.
            boolean showTitle = tvTitle.getVisibility() == View.VISIBLE;
            // The icon bitmap comes from the settings bitmaps in DataManager, looked up by the
            // icon's image URL.
            ivIcon.setImageBitmap(DataManager.instance().getSettingsBitmap(getObjectData().getIcon().getImageUrl()));



                    // Overridable elements use their own font and icon colors; other elements use
                    // the shared uiParameters values.
                    if (getObjectData().isOverridable()) {
                        if (showTitle) {
                            tvTitle.setGBSettingsFont(getObjectData().getOverridableTitlefont());
                        }

                        // A colored icon is drawn untouched, clearing any tint a previous bind
                        // left; a monochrome one is multiplied by the selected or normal color, so
                        // white pixels take that color and transparent ones stay clear.
                        if (getObjectData().getIcon().isColored()) {
                            ivIcon.clearColorFilter();
                        } else {
                            ivIcon.setColorFilter(isSelectedItem() ? getObjectData().getOverridableIconSelectedColor() : getObjectData().getOverridableIconNormalColor(), PorterDuff.Mode.MULTIPLY);
                        }
                    } else {
                        if (showTitle) {
                            tvTitle.setGBSettingsFont(uiParameters.mOverridableTitleFont);
                        }

                        if (getObjectData().getIcon().isColored()) {
                            ivIcon.clearColorFilter();
                        } else {
                            ivIcon.setColorFilter(isSelectedItem() ? uiParameters.mOverridableIconSelectedcolor : uiParameters.mOverridableIconNormalcolor, PorterDuff.Mode.MULTIPLY);
                        }
                    }

            // Text and selected coloring are skipped when the SMALL width has hidden the title.
            if (showTitle) {
                tvTitle.setText(getObjectData().getTitleText());
                tvTitle.useSelectedColor(isSelectedItem());
            }

            // Only BODY and FOOTER rows get a background here; other locations keep whatever the
            // view already has.
            switch (getObjectData().getBrowsingElementLocation()) {
                case BODY:
                    // The separator is drawn under a body row unless its color is transparent or
                    // the row ends its group.
                    if (uiParameters.mBodySeparatorColor != Color.TRANSPARENT && !isTheLastInTheGroup()) {
                        View bottomDivider = viewHolder.getView().getViewBottomDivider();
                        // set the background
                        bottomDivider.setBackgroundColor(uiParameters.mBodySeparatorColor);
                        // set it visible
                        bottomDivider.setVisibility(View.VISIBLE);
                    }

                    if (getObjectData().isOverridable()) {
                        viewHolder.getView().setBackgroundColor(isSelectedItem() ? getObjectData().getOverridableSelectedBackgroundColor() : getObjectData().getOverridableBackgroundColor());
                    } else {
                        // Non-overridable body rows are transparent unless selected.
                        viewHolder.getView().setBackgroundColor(isSelectedItem() ? uiParameters.mOverridableSelectedBackgroundcolor : Color.TRANSPARENT);

                        // When a valid selected-background image is configured, the selected row
                        // shows it and other rows clear it with a null bitmap.
                        if (uiParameters.mSelectedBackgroundimage != null && uiParameters.mSelectedBackgroundimage.isValid()) {

                            ImageView containerView = viewHolder.getView().getViewImageBackground();
                            containerView.setImageBitmap(isSelectedItem() ? DataManager.instance().getSettingsBitmap(uiParameters.mSelectedBackgroundimage.getImageUrl()) : null);
                        }
                    }
                    break;
                case FOOTER:
                    if (getObjectData().isOverridable()) {
                        // A transparent override falls back to the footer background color.
                        // Example: an overridable selected color of transparent with an unselected
                        // color of red gives the footer color when selected and red otherwise.
                        int backgroundColor = getObjectData().getOverridableSelectedBackgroundColor() == Color.TRANSPARENT ? uiParameters.mFooterBackgroundcolor : getObjectData().getOverridableSelectedBackgroundColor();
                        int nonActiveBackgroundColor = getObjectData().getOverridableBackgroundColor() == Color.TRANSPARENT ? uiParameters.mFooterBackgroundcolor : getObjectData().getOverridableBackgroundColor();

                        viewHolder.getView().setBackgroundColor(isSelectedItem() ? backgroundColor : nonActiveBackgroundColor);
                    } else {
                        viewHolder.getView().setBackgroundColor(isSelectedItem() ? uiParameters.mFooterBackgroundcolor : uiParameters.mFooterBackgroundcolor);

                        if (uiParameters.mSelectedBackgroundimage != null && uiParameters.mSelectedBackgroundimage.isValid()) {

                            ImageView containerView = viewHolder.getView().getViewImageBackground();
                            containerView.setImageBitmap(isSelectedItem() ? DataManager.instance().getSettingsBitmap(uiParameters.mSelectedBackgroundimage.getImageUrl()) : null);
                        }
                    }
                    break;
            }

        } else {
            // Invalid elements are both hidden and given a height of 0 so the row takes no space
            // in the list; the visible branch restores WRAP_CONTENT.
            viewHolder.getView().setVisibility(View.GONE);

            // Adapt the container height to 0
            ViewGroup.LayoutParams lpCell = viewHolder.getView().getLayoutParams();
            if (lpCell != null) {
                lpCell.height = 0;
                viewHolder.getView().setLayoutParams(lpCell);
            }
        }
    }

    @Override
    public LittleSwipeBaseElementUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType modeType) {
        // Built fresh from the mode and this element's location in the menu.
        return new LittleSwipeBaseElementUIParams().generateParameters(modeType, getObjectData().getBrowsingElementLocation());
    }
}
