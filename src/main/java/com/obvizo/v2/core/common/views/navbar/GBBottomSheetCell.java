/*
 * A horizontal row in the bottom-sheet action list that shows an icon and a title from a
 * GBNavbarElement. iniUI fills it from a configured element. iniUICancelButton uses a fixed cross
 * icon and the localised cancel text, and both methods give the row a pressed-state background.
 */
package com.obvizo.v2.core.common.views.navbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;

public class GBBottomSheetCell extends LinearLayout {

    public GBBottomSheetCell(Context context) {
        super(context);
        inflateViews();
    }

    public GBBottomSheetCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews();
    }

    public GBBottomSheetCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews();
    }

    /**
     * The orientation is set before inflating so the layout's views, attached to this row, are
     * placed side by side.
     */
    private void inflateViews() {
        this.setOrientation(HORIZONTAL);
        inflate(getContext(), R.layout.bottom_sheet_button, this);
    }

    /**
     * The bitmap is loaded only when the element has an icon, and tinted only when that image is
     * not flagged as coloured; without an icon, the image view keeps its inflated content.
     */
    public void iniUI(GBNavbarElement element) {


        ImageView icon = findViewById(com.facebook.R.id.icon);
        GBTextView title = findViewById(com.facebook.R.id.title);

        if (element.getIcon() != null) {
            icon.setImageBitmap(DataManager.instance().getSettingsBitmap(element.getIcon().getImageUrl()));
        }
        if (element.getIcon() != null && !element.getIcon().isColored()) {

            icon.setColorFilter(element.getIconColor());
        }

        title.setGBSettingsFont(element.getTitleFont());
        title.setText(element.getTitle());

        // A background colour of 0 counts as unset and falls back to white, so fully transparent
        // black is drawn as white. Navbar-type elements default to 0 in GBNavbarElement.
        if (element.getBackgroundColor() == 0) {
            setBackground(UiUtils.createButtonBackgroundWithPressedState(Color.WHITE, false));
        } else {
            setBackground(UiUtils.createButtonBackgroundWithPressedState(element.getBackgroundColor(), false));
        }
    }

    public void iniUICancelButton(GBNavbarElement element) {

        ImageView icon = findViewById(com.facebook.R.id.icon);
        GBTextView title = findViewById(com.facebook.R.id.title);

        // The cross is always tinted with the element's icon colour, which GBElementGenerator
        // takes from the toolbar icon colour setting.
        icon.setImageDrawable(this.getResources().getDrawable(R.drawable.cross));
        icon.setColorFilter(element.getIconColor());

        title.setGBSettingsFont(element.getTitleFont());
        title.setText(Languages.getCancel());

        if (element.getBackgroundColor() == 0) {
            setBackground(UiUtils.createButtonBackgroundWithPressedState(Color.WHITE,false));
        } else {
            setBackground(UiUtils.createButtonBackgroundWithPressedState(element.getBackgroundColor(),false));
        }


    }
}
