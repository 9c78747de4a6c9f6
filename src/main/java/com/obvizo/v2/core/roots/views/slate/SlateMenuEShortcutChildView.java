/*
 * Builds one tappable shortcut inside the slate shortcut row. initUI stores the link and the
 * listener, then chooses which of two icon views is shown and whether the title is visible, based
 * on the element location and alignment. It then sets this view's margins and loads the icon
 * bitmap, tinted unless the icon is marked as coloured. The view registers itself as its own click
 * listener, and onClick forwards the stored link to the indicator listener. initUI reads
 * LinearLayout params from this view, so the view must already sit in a LinearLayout;
 * SlateMenuEShortcutView.addShortcutChild adds it before calling initUI.
 */
package com.obvizo.v2.core.roots.views.slate;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementShortcuts;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;

public class SlateMenuEShortcutChildView extends RelativeLayout implements View.OnClickListener
{
    private static final String TAG = SlateMenuEShortcutChildView.class.getSimpleName();

    /**
     * Set in initUI and passed back unchanged on click, so a tap reports the link this child was
     * built for.
     */
    private GBBaseBrowsingElementShortcuts.ElementShortcutLink elementShortcutLink;
    private GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener onElementIndicatorClickListener;
    
    private GBTextView viewTextTitle;
    private ImageView viewImageIconLeft;
    private ImageView viewImageIconTop;

    public SlateMenuEShortcutChildView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.browsing_slate_shortcut_child_layout, this, true);
    }

    public SlateMenuEShortcutChildView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.browsing_slate_shortcut_child_layout, this, true);
    }

    public SlateMenuEShortcutChildView(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.browsing_slate_shortcut_child_layout, this, true);
    }

    /**
     * Runs once per child right after it is attached to its parent. It binds the two icon views
     * and the title, and exactly one icon is left visible.
     */
    public void initUI(SlateMenuEShortcutView.SlateShortcutUIParams uiParams, GBBaseBrowsingElementShortcuts.ElementShortcutLink elementShortcutLink, GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener onElementIndicatorClickListener, GBBaseBrowsingElementItem.BrowsingElementLocation elementLocation)
    {
        this.elementShortcutLink = elementShortcutLink;
        this.onElementIndicatorClickListener = onElementIndicatorClickListener;
        
        viewImageIconTop = (ImageView) findViewById(R.id.iv_browsing_element_icon_top);
        viewImageIconLeft = (ImageView) findViewById(R.id.iv_browsing_element_icon_left);
        viewTextTitle = (GBTextView) findViewById(R.id.tv_browsing_element_title);
        ImageView viewImageIconDisplayed;

        // shortcutsTitleFont and shortcutsIconColor are only filled when the parameters were built
        // with a non-null shortcuts element. Otherwise they keep their defaults of null and 0.
        viewTextTitle.setGBSettingsFont(uiParams.shortcutsTitleFont);

        viewTextTitle.setText(elementShortcutLink.getTitle());
        
        // Only footer shortcuts show their title. In every other location the title is hidden and
        // the top icon alone is shown, so the title text set just above is never displayed there.
        if(elementLocation == GBBaseBrowsingElementItem.BrowsingElementLocation.FOOTER)
        {
            viewTextTitle.setVisibility(View.VISIBLE);

            // This is an exact equality test. Any footer alignment other than plain
            // CENTER_HORIZONTAL, LEFT included, puts the icon on the left of the text instead of
            // above it.
            if (uiParams.horizontalAlignGravity == Gravity.CENTER_HORIZONTAL)
            {
                viewImageIconTop.setVisibility(View.VISIBLE);
                viewImageIconLeft.setVisibility(View.GONE);
                viewImageIconDisplayed = viewImageIconTop;
            }
            else
            {
                viewImageIconTop.setVisibility(View.GONE);
                viewImageIconLeft.setVisibility(View.VISIBLE);
                viewImageIconDisplayed = viewImageIconLeft;
            }
        }
        else
        {
            viewImageIconTop.setVisibility(View.VISIBLE);
            viewImageIconLeft.setVisibility(View.GONE);
            viewTextTitle.setVisibility(View.GONE);
            viewImageIconDisplayed = viewImageIconTop;
        }

        final int rightMargin = getResources().getDimensionPixelSize(R.dimen.browsing_slate_shortcut_icon_margin);
        // This cast assumes the parent is a LinearLayout. getLayoutParams would return null if
        // this view were not yet added to a parent, which is why it is added first.
        LinearLayout.LayoutParams lpShortcut = (LinearLayout.LayoutParams) getLayoutParams();
        // With an icon margin of 16 px: a left-aligned shortcut with a title gets a right margin
        // of 16, and one without a title gets 4. Any other alignment sets 8 on both sides, which
        // spreads the shortcuts evenly around the centre.
        if (uiParams.horizontalAlignGravity == Gravity.LEFT)
        {
            if (Utils.isStringValid(elementShortcutLink.getTitle()))
            {
                lpShortcut.rightMargin = rightMargin;
            }
            else
            {
                lpShortcut.rightMargin = rightMargin / 4;
            }

            setLayoutParams(lpShortcut);
        }
        else
        {
            lpShortcut.rightMargin = lpShortcut.leftMargin = rightMargin / 2;
            setLayoutParams(lpShortcut);
        }

        final Bitmap coloredIcon;
        // A coloured icon is shown as loaded from the settings image. Any other icon is tinted
        // with shortcutsIconColor, which is 0 when the parameters had no shortcuts element.
        if (elementShortcutLink.getIcon().isColored())
        {
            coloredIcon = DataManager.instance().getSettingsBitmap(elementShortcutLink.getIcon().getImageUrl());
        }
        else
        {
            coloredIcon = UiUtils.createColoredBitmap(DataManager.instance().getSettingsBitmap(elementShortcutLink.getIcon().getImageUrl()), uiParams.shortcutsIconColor);
        }
        viewImageIconDisplayed.setImageBitmap(coloredIcon);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // The listener is only registered on this view, and the extra v == this test keeps clicks
        // from other sources out. A null listener makes the tap do nothing.
        if(v == this && onElementIndicatorClickListener != null)
        {
            onElementIndicatorClickListener.onClick(elementShortcutLink);
        }
    }

}
