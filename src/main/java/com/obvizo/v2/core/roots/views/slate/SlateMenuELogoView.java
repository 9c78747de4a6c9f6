/*
 * Shows the logo entry of the slate menu: an image and a title in a shared container. The
 * constructors inflate the logo layout. initUI binds the children and applies alignment, padding
 * and minimum height from the parameters, and the getters return null before that call.
 */
package com.obvizo.v2.core.roots.views.slate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;

public class SlateMenuELogoView extends RelativeLayout {


    private GBTextView viewTextLogo;
    private ImageView viewImageLogo;
    private LinearLayout viewsContainer;


    public SlateMenuELogoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_slate_logo_layout, this, true);
    }

    public SlateMenuELogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_slate_logo_layout, this, true);
    }

    public SlateMenuELogoView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_slate_logo_layout, this, true);
    }

    /**
     * The container lookup is kept in a field, but no getter exposes it. Only the image and the
     * text view are handed out.
     */
    public void initUI(SlateBaseElementUIParams uiParams) {
        viewImageLogo = (ImageView) findViewById(R.id.iv_browsing_element_image_logo);
        viewTextLogo = (GBTextView) findViewById(R.id.tv_browsing_element_logo_title);
        viewsContainer = (LinearLayout) findViewById(R.id.layout_browsing_element_container);

        // Only the horizontal alignment is set on the container. Unlike the link, login and
        // shortcut rows, no CENTER_VERTICAL flag is added.
        viewsContainer.setGravity(uiParams.horizontalAlignGravity);

        int padding = getResources().getDimensionPixelSize(R.dimen.browsing_default_element_padding);
        setPadding(0, padding, 0, padding);
        // Vertical padding is applied first, then cellHeight as the minimum height.
        setMinimumHeight(uiParams.cellHeight);
    }

    public GBTextView getViewTextLogo() {
        return viewTextLogo;
    }

    public ImageView getViewImageLogo() {
        return viewImageLogo;
    }
}
