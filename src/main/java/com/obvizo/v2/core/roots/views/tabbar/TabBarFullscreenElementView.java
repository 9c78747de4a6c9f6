/*
 * Represents one row of the fullscreen tab bar menu, holding an icon, a title and a divider inside
 * an info container. Every constructor calls inflateUI, so the child views are found as soon as
 * the view exists and the getters work right away. initUI is a separate second step that takes the
 * tab bar UI params and applies the row padding and the separator drawable built from the params'
 * separator type and color.
 */
package com.obvizo.v2.core.roots.views.tabbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;

public class TabBarFullscreenElementView extends RelativeLayout {

    private ImageView viewImageIcon;
    private LinearLayout viewInfosContainer;
    private GBTextView viewTextTitle;
    private ImageView viewDivider;

    public TabBarFullscreenElementView(Context context) {
        super(context);
        inflateUI();
    }

    public TabBarFullscreenElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateUI();
    }

    public TabBarFullscreenElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateUI();
    }

    /**
     * Shared by all three constructors, so the fields are set whichever constructor the framework
     * or a caller uses. The divider is only reachable through its field, because no getter exposes
     * it.
     */
    private void inflateUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_tabbar_fullscreen_classic_link_layout, this, true);
        viewInfosContainer = (LinearLayout) findViewById(R.id.layout_browsing_element_container);
        viewImageIcon = (ImageView) findViewById(R.id.iv_browsing_element_icon);
        viewTextTitle = (GBTextView) findViewById(R.id.tv_browsing_element_title);
        viewDivider = (ImageView) findViewById(R.id.iv_divider);
    }

    /**
     * Requires a non-null uiParams. The container gets the default element padding on its left and
     * right sides and the separate top and bottom padding from resources on its other two sides.
     */
    public void initUI(TabBarBaseElementUIParams uiParams) {
        int defPadding = getResources().getDimensionPixelSize(R.dimen.browsing_default_element_padding);
        int topBottomPadding = getResources().getDimensionPixelSize(R.dimen.browsing_tabbar_othermenu_element_top_bottom_padding);
        viewInfosContainer.setPadding(defPadding, topBottomPadding, defPadding, topBottomPadding);

        // Init the separator
        Drawable divider = UiUtils.getListSeparator(getContext(), uiParams.otherSeparatorType, uiParams.otherSeparatorColor);
        // The divider gets a software layer before its drawable is set, so it is drawn without
        // hardware acceleration.
        viewDivider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        viewDivider.setImageDrawable(divider);
    }

    public LinearLayout getViewInfosContainer() {
        return viewInfosContainer;
    }

    public ImageView getViewImageIcon() {
        return viewImageIcon;
    }

    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }


}
