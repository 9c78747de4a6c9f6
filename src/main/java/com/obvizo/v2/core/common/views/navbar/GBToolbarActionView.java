/*
 * An icon-only toolbar action that, after initElementView, shows an element's icon and opens the
 * element's link navigation when tapped. The element is kept so the click handler can read its
 * link later. Callers may replace the listener or icon afterwards, as NavigationToolbar does for
 * the 'more' and search buttons.
 */
package com.obvizo.v2.core.common.views.navbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.links.GBLinkNavigationController;

public class GBToolbarActionView extends FrameLayout implements View.OnClickListener {

    private GBNavbarElement mElement;
    private ImageView mImageView;

    public GBToolbarActionView(Context context) {
        super(context);
        inflateUI();
    }

    public GBToolbarActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateUI();
    }

    public GBToolbarActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateUI();
    }

    private void inflateUI() {

        // The icon ImageView is looked up once in the inflated layout and reused by
        // initElementView and setIconDrawable.
        mImageView = LayoutInflater.from(getContext())
                .inflate(com.obvizo.empb.R.layout.toolbar_action_view, this, true)
                .findViewById(R.id.icon);
    }

    /**
     * Must be called before any click, since onClick reads mElement. Without an icon, only a
     * colour filter is set, which then tints any drawable given later through setIconDrawable.
     */
    public void initElementView(GBNavbarElement pElement) {
        mElement = pElement;

        if (mElement.getIcon() != null) {
            Drawable drawable = DataManager.instance().getSettingsDrawable(mElement.getIcon().getImageUrl());
            if (!mElement.getIcon().isColored()) {
                drawable = UiUtils.createIconDrawableColorWithPressedState(drawable, mElement.getIconColor());
            }
            setIconDrawable(drawable);
        } else {
            mImageView.setColorFilter(mElement.getIconColor());

        }

        // Because this registers the view as its own listener, a later setOnClickListener call
        // replaces the link-opening behaviour.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GBLinkNavigationController.openLinkNavigation(v.getContext(), mElement.getLinkNavigation(), false);
    }

    public void setIconDrawable(Drawable pDrawable) {
        mImageView.setImageDrawable(pDrawable);
    }

}
