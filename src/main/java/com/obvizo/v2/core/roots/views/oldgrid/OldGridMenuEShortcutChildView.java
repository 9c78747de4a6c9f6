/*
 * One tappable shortcut entry. initUI stores a shortcut link and a click listener, then fills the
 * title with the link's text in the params' shortcut font. It loads the link's icon bitmap and
 * tints it with the params' icon color unless the icon is marked as already colored. The view
 * registers itself as its own click listener and, when tapped, hands the stored link to the
 * indicator listener. OldGridMenuEShortcutView creates one of these per link and calls initUI
 * right after construction.
 */
package com.obvizo.v2.core.roots.views.oldgrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementShortcuts;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;

public class OldGridMenuEShortcutChildView  extends LinearLayout implements View.OnClickListener {

    private static final String TAG = OldGridMenuEShortcutChildView.class.getSimpleName();

    /**
     * Kept so onClick can report which link was tapped.
     */
    private GBBaseBrowsingElementShortcuts.ElementShortcutLink elementShortcutLink;
    private GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener onElementIndicatorClickListener;
    private ImageView viewImageIcon;
    private GBTextView viewTextTitle;


    public OldGridMenuEShortcutChildView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.browsing_oldgrid_shortcut_child_layout, this, true);
    }

    public OldGridMenuEShortcutChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.browsing_oldgrid_shortcut_child_layout, this, true);
    }

    public OldGridMenuEShortcutChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.browsing_oldgrid_shortcut_child_layout, this, true);
    }

    /**
     * uiParams, elementShortcutLink and the link's icon are all dereferenced, so none may be null.
     * The listener may be null, and then taps do nothing.
     */
    public void initUI(OldGridMenuEShortcutView.OldGridShortcutUIParams uiParams, GBBaseBrowsingElementShortcuts.ElementShortcutLink elementShortcutLink, GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener onElementIndicatorClickListener, GBBaseBrowsingElementItem.BrowsingElementLocation elementLocation) {
        this.elementShortcutLink = elementShortcutLink;
        this.onElementIndicatorClickListener = onElementIndicatorClickListener;
        this.viewImageIcon = (ImageView)findViewById(R.id.browsing_element_icon);
        this.viewTextTitle = (GBTextView)findViewById(R.id.browsing_element_title);
        this.viewTextTitle.setGBSettingsFont(uiParams.shortcutsTitleFont);
        this.viewTextTitle.setText(elementShortcutLink.getTitle());
        Bitmap bmp;
        // Icons flagged as colored are shown as loaded. All others go through
        // UiUtils.createColoredBitmap with shortcutsIconColor, so they take the configured color.
        if (elementShortcutLink.getIcon().isColored()) {
            bmp = DataManager.instance().getSettingsBitmap(elementShortcutLink.getIcon().getImageUrl());
        } else {
            bmp = UiUtils.createColoredBitmap( DataManager.instance().getSettingsBitmap(elementShortcutLink.getIcon().getImageUrl()), uiParams.shortcutsIconColor);
        }
        this.viewImageIcon.setImageBitmap( bmp );
        // The click listener is registered last, after the link and listener fields are set, so a
        // tap always finds both in place.
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The v == this check forwards only clicks on this view itself. The null check lets
        // callers pass no listener at all.
        if (v == this && onElementIndicatorClickListener != null) {
            onElementIndicatorClickListener.onClick(elementShortcutLink);
        }
    }
}
