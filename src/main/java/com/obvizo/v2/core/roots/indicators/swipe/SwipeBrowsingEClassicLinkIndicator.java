/*
 * Binds a classic link browsing element to a swipe-menu cell. getViewCell creates the view,
 * initCell passes it the UI parameters, and refreshCell restyles it on every bind. The restyling
 * depends on where the element sits (header, body or footer), on whether the element carries its
 * own overridable styling, and on whether it is the selected item. getUIParameters builds a fresh
 * SwipeBaseElementUIParams from the browsing mode and the element's location; that is the
 * parameter type initCell and refreshCell receive.
 */
package com.obvizo.v2.core.roots.indicators.swipe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementClassicLink;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.swipe.SwipeBaseElementUIParams;
import com.obvizo.v2.core.roots.views.swipe.SwipeMenuEClassicLinkView;

public class SwipeBrowsingEClassicLinkIndicator extends GBBaseBrowsingElementIndicator<SwipeMenuEClassicLinkView, SwipeBrowsingElementClassicLink, SwipeBaseElementUIParams> {

    public SwipeBrowsingEClassicLinkIndicator(SwipeBrowsingElementClassicLink objectData)
    {
        // The mode is fixed to swipe for this indicator, whatever element is passed in.
        super(objectData, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SWIPE);
    }

    @Override
    public SwipeMenuEClassicLinkView getViewCell(Context context, ViewGroup parent) {
        return new SwipeMenuEClassicLinkView(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<SwipeMenuEClassicLinkView> gbRecyclerViewHolder, SwipeBaseElementUIParams uiParameters) {
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<SwipeMenuEClassicLinkView> viewHolder,
                            GBBaseRecyclerAdapter adapter,
                            SwipeBaseElementUIParams uiParameters,
                            int position,
                            int columnPosition) {
        // The base refresh runs first, so everything set below is applied after it.
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);

        // An element that is not valid to display keeps its cell and only has its content
        // collapsed (see the else branch). VISIBLE is restored explicitly here because a recycled
        // holder may have been collapsed on an earlier bind.
        if (getObjectData().isValidToDisplay()) {
            viewHolder.getView().setVisibility(View.VISIBLE);
            viewHolder.getView().getViewLayoutContent().setVisibility(View.VISIBLE);

            // The height is forced back to WRAP_CONTENT because a reused view may carry another
            // height. Layout params can be null before the view has been attached, hence the
            // check.
            final ViewGroup.LayoutParams lpCell = viewHolder.getView().getLayoutParams();
            if (lpCell != null) {
                lpCell.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewHolder.getView().setLayoutParams(lpCell);
            }

            // Zero is the body fallback background; header and footer replace it with their
            // configured colour. It is also the fallback used when an overridable colour is 0.
            int normalBackgroundCell = 0;

            // Both paddings start at the default element padding. The location switch may replace
            // either one.
            int hp = viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_default_element_padding);
            int vp = viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_default_element_padding);

            // Body alignment is the starting value, so it also applies to any location the switch
            // does not handle.
            int horizontalAlign = uiParameters.mBodyHorizontalAlignGravity;

            switch (getObjectData().getBrowsingElementLocation()) {
                case HEADER:
                    horizontalAlign = uiParameters.mHeaderHorizontalAlignGravity;
                    // The configured left margin applies only when content is not centred.
                    // Example: header alignment LEFT with mHeaderMarginLeft 40 gives hp 40;
                    // CENTER_HORIZONTAL keeps the default padding.
                    hp = horizontalAlign != Gravity.CENTER_HORIZONTAL ? uiParameters.mHeaderMarginLeft : hp;
                    normalBackgroundCell = uiParameters.mHeaderBackgroundcolor;
                    // Header cells drop the minimum height and hide the background image, so they
                    // shrink to their content and use a wider top/bottom margin.
                    viewHolder.getView().getViewLayoutContent().setMinimumHeight(0);
                    viewHolder.getView().getViewImageBackground().setVisibility(View.GONE);
                    vp = viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_swipe_footer_header_topbottom_margins);
                    break;
                case BODY:
                    hp = horizontalAlign != Gravity.CENTER_HORIZONTAL ? uiParameters.mBodyMarginLeft : hp;
                    horizontalAlign = uiParameters.mBodyHorizontalAlignGravity;
                    // Body cells get a fixed minimum height, and the background image is sized to
                    // that same height so it spans the whole cell.
                    viewHolder.getView().getViewLayoutContent().setMinimumHeight(uiParameters.mBodyCellheight);
                    viewHolder.getView().getViewImageBackground().setVisibility(View.VISIBLE);
                    final ViewGroup.LayoutParams lpImageBg = viewHolder.getView().getViewImageBackground().getLayoutParams();
                    lpImageBg.height = uiParameters.mBodyCellheight;
                    viewHolder.getView().getViewImageBackground().setLayoutParams(lpImageBg);
                    break;
                case FOOTER:
                    horizontalAlign = uiParameters.mFooterHorizontalAlignGravity;
                    hp = horizontalAlign != Gravity.CENTER_HORIZONTAL ? uiParameters.mFooterMarginLeft : hp;
                    normalBackgroundCell = uiParameters.mFooterBackgroundcolor;
                    viewHolder.getView().getViewLayoutContent().setMinimumHeight(0);
                    viewHolder.getView().getViewImageBackground().setVisibility(View.GONE);
                    vp = viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_swipe_footer_header_topbottom_margins);
                    break;
                default:
                    break;
            }

            // Left padding is hp; top, right and bottom all use vp.
            viewHolder.getView().getViewInfosContainer().setPadding(hp,
                    vp,
                    vp,
                    vp);
            // The horizontal part of the gravity comes from the location; content is always
            // centred vertically.
            viewHolder.getView().getViewInfosContainer().setGravity(horizontalAlign | Gravity.CENTER_VERTICAL);
            viewHolder.getView().getViewTextTitle().setGravity(horizontalAlign);

            final ImageView ivIcon = viewHolder.getView().getViewImageIcon();
            final GBSettingsImage iconSettings = getObjectData().getIcon();
            // The icon bitmap is looked up through DataManager by its settings URL on every
            // refresh.
            ivIcon.setImageBitmap(DataManager.instance().getSettingsBitmap(iconSettings.getImageUrl()));

            final GBTextView tvTitle = viewHolder.getView().getViewTextTitle();
            // The shared title font is applied first; overridable elements replace it just below.
            tvTitle.setGBSettingsFont(uiParameters.mOverridableTitleFont);

            if (getObjectData().isOverridable()) {

                tvTitle.setGBSettingsFont(getObjectData().getOverridableTitlefont());

                // Non-coloured icons are tinted with MULTIPLY using the selected or normal colour.
                // Coloured icons get white, which under MULTIPLY leaves pixels unchanged and
                // replaces any tint left over from an earlier bind.
                if (!iconSettings.isColored()) {
                    ivIcon.setColorFilter(isSelectedItem() ? getObjectData().getOverridableIconSelectedColor() : getObjectData().getOverridableIconNormalColor(), PorterDuff.Mode.MULTIPLY);
                } else {
                    ivIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }

                ivIcon.setVisibility(getObjectData().isOverridableShowicon() ? View.VISIBLE : View.GONE);
                final int overridableSelectedBackgroundColor = isSelectedItem() ? getObjectData().getOverridableSelectedBackgroundColor() : getObjectData().getOverridableBackgroundColor();
                // A colour of 0 counts as unset and falls back to the location background.
                // Example: a selected header cell whose selected override is 0 gets
                // mHeaderBackgroundcolor.
                final int backgroundColor = overridableSelectedBackgroundColor == 0 ? normalBackgroundCell : overridableSelectedBackgroundColor;
                viewHolder.getView().setBackgroundColor(backgroundColor);

            } else {

                if (!iconSettings.isColored()) {
                    ivIcon.setColorFilter(isSelectedItem() ? uiParameters.mOverridableIconSelectedcolor : uiParameters.mOverridableIconNormalcolor, PorterDuff.Mode.MULTIPLY);
                } else {
                    ivIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }

                ivIcon.setVisibility(uiParameters.mOverridableShowIcon ? View.VISIBLE : View.GONE);
                // Selected cells use the shared selected background; unselected cells use the
                // location colour, which is 0 in the body.
                viewHolder.getView().setBackgroundColor(isSelectedItem() ? uiParameters.mOverridableSelectedBackgroundcolor : normalBackgroundCell);

                // The background image is changed only when a valid selected image is configured.
                // Unselected cells get null, which clears an image left from an earlier selected
                // bind.
                if (uiParameters.mSelectedBackgroundimage != null && uiParameters.mSelectedBackgroundimage.isValid()) {
                    viewHolder.getView().getViewImageBackground().setImageBitmap(isSelectedItem() ? DataManager.instance().getSettingsBitmap(uiParameters.mSelectedBackgroundimage.getImageUrl()) : null);
                }
            }

            tvTitle.setText(getObjectData().getTitleText());
            // The title colour follows the selection state on every bind.
            tvTitle.useSelectedColor(isSelectedItem());

        } else {
            // Only the content is hidden and the root cell stays in place; requestLayout makes the
            // collapse get measured.
            viewHolder.getView().getViewLayoutContent().setVisibility(View.GONE);
            viewHolder.getView().requestLayout();
        }
    }

    @Override
    public SwipeBaseElementUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType gbBrowsingModeType) {
        // Builds new parameters on every call, from the mode and the element's current location.
        return new SwipeBaseElementUIParams().generateParameters(gbBrowsingModeType, getObjectData().getBrowsingElementLocation());
    }
}
