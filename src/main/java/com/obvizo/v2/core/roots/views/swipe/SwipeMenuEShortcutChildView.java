/*
 * Draws one shortcut icon in a swipe-menu shortcut row and reports taps on it. initUI stores the
 * link and the listener, creates the icon ImageView once, and picks horizontal spacing from the
 * alignment of the element's menu section, its position and whether it is last in the row. It then
 * loads the icon bitmap from DataManager's settings images and tints it when the icon is not
 * marked as colored. onClick passes the stored link to the listener.
 */
package com.obvizo.v2.core.roots.views.swipe;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementShortcuts;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;

/**
 * Built in code, not inflated; all of its content is created in initUI.
 */
public class SwipeMenuEShortcutChildView extends LinearLayout  implements View.OnClickListener {

    /*************************************************************************************************/
    /********************************************* CONSTANTS *****************************************/
    /*************************************************************************************************/
    /**
     * Tag for logging
     */
    private static final String TAG = SwipeMenuEShortcutChildView.class.getSimpleName();

    /*************************************************************************************************/
    /********************************************* ATTRIBUTES ****************************************/
    /*************************************************************************************************/

    /** Views attributes that'll be used to display data */
    private ImageView                                                viewImageIcon;

    /** Keep tracks of the associated shortcut's link */
    private GBBaseBrowsingElementShortcuts.ElementShortcutLink       elementShortcutLink;
    /**
     * May be null; onClick checks for that before forwarding.
     */
    private GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener onElementIndicatorClickListener;

    /*************************************************************************************************/
    /********************************************* CONSTRUCTOR ***************************************/
    /*************************************************************************************************/

    public SwipeMenuEShortcutChildView(Context context) {
        super(context);
    }

    public SwipeMenuEShortcutChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuEShortcutChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initUI(SwipeMenuEShortcutView.SwipeShortcutUIParams uiParams,
                       GBBaseBrowsingElementShortcuts.ElementShortcutLink elementShortcutLink,
                       GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener onElementIndicatorClickListener,
                       GBBaseBrowsingElementItem.BrowsingElementLocation elementLocation, int itemPosition, boolean isLastItem) {
        // Keep track of the shortcut's link
        this.elementShortcutLink = elementShortcutLink;
        // Both values are replaced on every initUI call, so a reused view reports its newest link.
        this.onElementIndicatorClickListener = onElementIndicatorClickListener;

        // Instantiate an ImageView child if null
        if( viewImageIcon == null )
        {
            // Created only once, so calling initUI again reuses the same icon instead of adding a
            // second one.
            viewImageIcon = new ImageView(getContext());
            // addView without params gives the child LinearLayout default layout params, which
            // makes the cast below valid.
            addView(viewImageIcon);
        }

        // Get alignment parameters according to shortcut location in the menu
        int horizontalAlignment;
        // ROOT, BODY and any other location use the body alignment.
        switch (elementLocation) {
            case HEADER:
                horizontalAlignment = uiParams.mHeaderHorizontalAlignGravity;
                break;
            case FOOTER:
                horizontalAlignment = uiParams.mFooterHorizontalAlignGravity;
                break;
            default:
                horizontalAlignment = uiParams.mBodyHorizontalAlignGravity;
                break;
        }

        // Define padding for alignment
        int sidesPadding = 0;
        // Only an exact CENTER_HORIZONTAL value gets the centered padding. Gravity.CENTER, for
        // example, also holds the vertical bits, so it is not equal here and gets the left-aligned
        // padding.
        if( horizontalAlignment == Gravity.CENTER_HORIZONTAL )
            sidesPadding = getResources().getDimensionPixelSize(R.dimen.browsing_swipe_shortcut_align_centered_sides_padding);
        else
            sidesPadding = getResources().getDimensionPixelSize(R.dimen.browsing_swipe_shortcut_align_left_sides_padding);

        // Apply padding and dimensions parameters
        LinearLayout.LayoutParams lpChildView = (LinearLayout.LayoutParams) viewImageIcon.getLayoutParams();
        // The icon is always square, with width and height both set from the same dimension.
        lpChildView.height = lpChildView.width = getResources().getDimensionPixelSize(R.dimen.browsing_swipe_shortcut_child_icon_size);
        lpChildView.rightMargin = isLastItem ? 0 : sidesPadding;
        // The padding goes only between neighbors: with three icons and padding p, the first gets
        // left 0/right p, the middle p/p, and the last p/0. Icons are then 2p apart and the row's
        // outer edges stay flush.
        lpChildView.leftMargin = itemPosition == 0 ? 0 : sidesPadding;

        // Setting the params again applies the new size and margins.
        viewImageIcon.setLayoutParams(lpChildView);

        // Apply icon bitmap by checking if its colored
        Bitmap bitmap = DataManager.instance().getSettingsBitmap(elementShortcutLink.getIcon().getImageUrl());

        // If the icon is not colored, apply a mask with the desired icon color
        if( !elementShortcutLink.getIcon().isColored() )
            bitmap = UiUtils.createColoredBitmap(bitmap, uiParams.shortcutsIconColor);

        viewImageIcon.setImageBitmap(bitmap);

        // The listener is on the whole child view, not on the ImageView, which matches the v ==
        // this test in onClick.
        setOnClickListener(this);
    }


    /*************************************************************************************************/
    /******************************************* LISTENERS *******************************************/
    /*************************************************************************************************/

    @Override
    public void onClick(View v) {
        // Sends the link this view was initialized with, so the receiver knows which shortcut was
        // tapped.
        if( v == this && onElementIndicatorClickListener != null )
            onElementIndicatorClickListener.onClick(this.elementShortcutLink);
    }

}
