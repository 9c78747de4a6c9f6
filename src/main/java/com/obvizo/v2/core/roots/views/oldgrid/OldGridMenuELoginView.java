/*
 * A RelativeLayout that inflates a login layout in every constructor. In initUI it binds the
 * profile photo and profile name views and styles them from the given UI parameters. Callers then
 * reach those views through the getters to set the user's photo and name. The getters return null
 * before initUI.
 */
package com.obvizo.v2.core.roots.views.oldgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.RoundedImageView;

public class OldGridMenuELoginView extends RelativeLayout {

    private static final String TAG = OldGridMenuELoginView.class.getSimpleName();

    private LinearLayout viewRootContainer;

    private RoundedImageView viewImageProfile;
    private GBTextView viewTextProfileName;

    public OldGridMenuELoginView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.browsing_oldgrid_login_layout, this, true);
    }

    public OldGridMenuELoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.browsing_oldgrid_login_layout, this, true);
    }

    public OldGridMenuELoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.browsing_oldgrid_login_layout, this, true);
    }

    /**
     * uiParams must be non-null because its mTitleFont is read and applied to the name text. The
     * views are looked up again on each call, so calling this twice simply rebinds and restyles
     * the same views.
     */
    public void initUI(OldGridBaseElementUIParams uiParams) {
        viewRootContainer = (LinearLayout)findViewById(R.id.layout_browsing_element_container);
        viewImageProfile = (RoundedImageView)findViewById(R.id.iv_browsing_element_user_photo);
        viewTextProfileName = (GBTextView)findViewById(R.id.tv_browsing_element_user_name);

        viewImageProfile.setImageRadius(1.0f);
        viewTextProfileName.setGBSettingsFont(uiParams.mTitleFont);
    }

    public RoundedImageView getViewImageProfile() {
        return viewImageProfile;
    }

    public GBTextView getViewTextProfileName() {
        return viewTextProfileName;
    }
}
