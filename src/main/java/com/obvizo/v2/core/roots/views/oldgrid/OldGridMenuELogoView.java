/*
 * A RelativeLayout that inflates a logo layout and, in initUI, binds a logo image and a logo title
 * that callers fill through the getters. On short screens, when the oldgrid icon count is anything
 * other than 4, it caps the logo image's height so the logo takes less vertical room.
 */
package com.obvizo.v2.core.roots.views.oldgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.roots.BrowsingSettings;

public class OldGridMenuELogoView extends RelativeLayout {

    private GBTextView viewTextLogo;
    private ImageView viewImageLogo;

    public OldGridMenuELogoView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_oldgrid_logo_layout, this, true);
    }

    public OldGridMenuELogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_oldgrid_logo_layout, this, true);
    }

    public OldGridMenuELogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_oldgrid_logo_layout, this, true);
    }

    /**
     * uiParams is not read here. The method only binds the two views and applies the small-screen
     * rule.
     */
    public void initUI(OldGridBaseElementUIParams uiParams) {
        viewImageLogo = (ImageView)findViewById(R.id.iv_browsing_element_image_logo);
        viewTextLogo = (GBTextView)findViewById(R.id.tv_browsing_element_logo_title);
        // This is the same small-configuration test that OldGridRootMenuView uses for its header
        // margin: the icon count must not be 4 and the screen height must be below the threshold
        // dimension. For example, with 6 icons and a screen shorter than the threshold, the logo
        // is capped; with 4 icons it never is, whatever the height.
        if (BrowsingSettings.getGBSettingsRootBrowsingNbicons(BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID) != 4
                && UiUtils.getScreenHeight(this.getContext()) < this.getResources().getDimensionPixelSize(R.dimen.browsing_old_grid_small_config_thresold)) {
            // setMaxHeight limits the drawn image only when adjustViewBounds is enabled on this
            // ImageView.
            this.viewImageLogo.setMaxHeight(this.getResources().getDimensionPixelOffset(R.dimen.browsing_old_grid_logo_height_small_config));
        }
    }

    public GBTextView getViewTextLogo() {
        return viewTextLogo;
    }

    public ImageView getViewImageLogo() {
        return viewImageLogo;
    }
}
