/*
 * Shows the user entry of the slate menu: a rounded photo and a title inside a horizontal
 * container. The constructors inflate the login layout. initUI binds the three child views and
 * styles them, and the getters return null until it has run. Of the shared parameters only the
 * horizontal alignment is used. Padding and height come from login-specific dimensions.
 */
package com.obvizo.v2.core.roots.views.slate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.RoundedImageView;

public class SlateMenuELoginView extends RelativeLayout {


    private GBTextView viewTextTitle;
    private RoundedImageView viewImagePhoto;
    private LinearLayout viewContainer;


    public SlateMenuELoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.browsing_slate_login_layout, this, true);
    }

    public SlateMenuELoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.browsing_slate_login_layout, this, true);
    }

    public SlateMenuELoginView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.browsing_slate_login_layout, this, true);
    }

    /**
     * The alignment is set on the container rather than on the title, so the photo and the text
     * move together. CENTER_VERTICAL keeps them centred inside the padded row.
     */
    public void initUI(SlateBaseElementUIParams uiParams) {
        viewTextTitle = (GBTextView) findViewById(R.id.tv_browsing_element_title);
        viewImagePhoto = (RoundedImageView) findViewById(R.id.iv_browsing_element_user_photo);
        viewContainer = (LinearLayout) findViewById(R.id.layout_browsing_element_container);

        viewContainer.setGravity(uiParams.horizontalAlignGravity | Gravity.CENTER_VERTICAL);

        int padding = getResources().getDimensionPixelSize(R.dimen.browsing_slate_classic_login_padding);
        setPadding(0, padding, 0, padding);
        // cellHeight from the parameters is ignored here. The login row always uses its own
        // minimum-height dimension, whatever the mode or location.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.browsing_slate_classic_login_min_height));

        // A radius of 1.0f is passed to the rounded image view on every initUI call.
        viewImagePhoto.setImageRadius(1.0f);
    }


    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    public ImageView getViewImagePhoto() {
        return viewImagePhoto;
    }

    public LinearLayout getViewContainer() {
        return viewContainer;
    }
}
