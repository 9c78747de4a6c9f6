/*
 * Builds a grid or list of cells, one per target section of a node section. onCreate reads the
 * colour flag from the arguments, the section's template token and a copy of its targets.
 * onCreateView then lets SimpleNavbarFragment build the page, tints its content view and calls
 * buildContent, where a subclass arranges cells from createCell with inflateList, addRow and
 * createSeparator. Every cell setting is looked up by section id, template token and target id, so
 * the same target can look different under another template.
 */
package com.obvizo.v2.core.nodes.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the node sections: one cell per section of the node's "targets" (its title, its icon, on
 * the background that the object named after the template gives it in "sectionParams", a colour
 * for the colour templates or else an image); a cell opens its section. Subclasses lay the cells
 * out.
 */
public abstract class NodeListBaseFragment extends SimpleNavbarFragment {

    /**
     * Read from the "useColor" argument; false when the arguments are missing.
     */
    protected boolean mUseColor;
    /**
     * Key under which this section's template settings are read.
     */
    protected String mTemplateToken;
    /**
     * One cell per entry, in the order the settings give.
     */
    protected List<String> mTargets;

    public NodeListBaseFragment() {
        super();
    }

    public NodeListBaseFragment(String sectionId, boolean useColor) {
        // useColor is stored in the arguments bundle, and onCreate reads it back from there.
        super(sectionId, -1);
        getArguments().putBoolean("useColor", useColor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUseColor = getArguments() != null && getArguments().getBoolean("useColor");
        mTemplateToken = Settings.getGbsettingsSectionsTemplateString(mSectionId);
        // Arrays.asList returns a fixed-size list; the ArrayList copy can be changed.
        mTargets = new ArrayList<>(Arrays.asList(Settings.getGbsettingsSectionsTargets(mSectionId)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The content background combines the template's list colour with its list opacity.
        getContentView().setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsTemplatetokenListbackgroundcolor(mSectionId, mTemplateToken),
                Settings.getGbsettingsSectionsTemplatetokenListbackgroundopacity(mSectionId, mTemplateToken)));
        // This runs after super.onCreateView, so getContentView already exists and the template
        // fields are already set by onCreate.
        buildContent(inflater, getContentView());
        return v;
    }

    /** Puts the cells of the targets in the content view. */
    protected abstract void buildContent(LayoutInflater inflater, ViewGroup content);

    /** Adds to the content view a scrolling column under the navbar, and returns it. */
    protected LinearLayout inflateList(LayoutInflater inflater, ViewGroup content) {
        // The layout is attached to content, so the lookup below finds the container inside it.
        inflater.inflate(R.layout.node_list_fragment, content, true);
        LinearLayout list = (LinearLayout) content.findViewById(R.id.node_list_container);
        // The top padding equals the navbar height, so the first row does not start under the
        // navbar; the other sides get no padding.
        list.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.navbar_height), 0, 0);
        return list;
    }

    /** Adds a row of these cells, sharing the width, of this height in pixels. */
    protected void addRow(LinearLayout list, int height, View... cells) {
        LinearLayout row = new LinearLayout(getActivity());
        for (View cell : cells) {
            // Zero width with weight 1 shares the row evenly; for example, three cells in a 1080
            // px row get 360 px each.
            row.addView(cell, new LinearLayout.LayoutParams(0, height, 1f));
        }
        // The row spans the list's width at the given height.
        list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }

    /** The cell of the section targetId; a row cell puts the icon before the title, else above it. */
    protected View createCell(final String targetId, boolean row) {
        // Inflated without a parent, so the root's XML layout params are dropped and addRow
        // supplies them.
        View cell = LayoutInflater.from(getActivity()).inflate(R.layout.node_list_cell, null, false);
        ImageView background = (ImageView) cell.findViewById(R.id.node_cell_background);
        LinearLayout content = (LinearLayout) cell.findViewById(R.id.node_cell_content);
        ImageView icon = (ImageView) cell.findViewById(R.id.node_cell_icon);
        TextView title = (TextView) cell.findViewById(R.id.node_cell_title);

        String imageUrl = Settings.getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundimageImageUrl(mSectionId, mTemplateToken, targetId);
        // The image is used only outside colour mode and when its URL is valid. Otherwise the cell
        // gets its colour at its opacity, even when the template also sets an image.
        if (!mUseColor && Utils.isStringValid(imageUrl)) {
            background.setImageBitmap(DataManager.instance().getSettingsBitmap(imageUrl));
        } else {
            background.setImageDrawable(new ColorDrawable(UiUtils.addOpacity(
                    Settings.getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundcolor(mSectionId, mTemplateToken, targetId),
                    Settings.getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundopacity(mSectionId, mTemplateToken, targetId))));
        }

        content.setOrientation(row ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // Row cells are centred vertically and aligned left; other cells follow the template's
        // title alignment.
        content.setGravity(row ? Gravity.CENTER_VERTICAL | Gravity.LEFT : getTitleGravity());

        String iconUrl = Settings.getGbsettingsSectionsIconImageImageUrl(targetId);
        Bitmap iconBitmap = Utils.isStringValid(iconUrl) ? DataManager.instance().getSettingsBitmap(iconUrl) : null;
        // The icon is hidden when there is no bitmap or when the template turns icons off.
        if (iconBitmap != null && Settings.getGbsettingsSectionsTemplatetokenShowicon(mSectionId, mTemplateToken, true)) {
            // Icons not marked as coloured are tinted with the target's icon colour; coloured
            // icons keep their own colours.
            if (!Settings.getGbsettingsSectionsIconImageIscolored(targetId)) {
                iconBitmap = UiUtils.createColoredBitmap(iconBitmap,
                        Settings.getGbsettingsSectionsTemplatetokenSectionparamsIconcolor(mSectionId, mTemplateToken, targetId));
            }
            icon.setImageDrawable(new BitmapDrawable(getResources(), iconBitmap));
        } else {
            icon.setVisibility(View.GONE);
        }

        if (Settings.getGbsettingsSectionsTemplatetokenShowtitle(mSectionId, mTemplateToken)) {
            GBSettingsFont font = Settings.getGbsettingsSectionsTemplatetokenTitlefont(mSectionId, mTemplateToken);
            title.setText(Settings.getGbsettingsSectionsTitle(targetId));
            // The typeface and size come from the template's title font; setTextSize with one
            // argument takes sp.
            title.setTypeface(font.getTypeFace());
            title.setTextSize(font.getSize());
            title.setTextColor(Settings.getGbsettingsSectionsTemplatetokenSectionparamsTitlecolor(mSectionId, mTemplateToken, targetId));
        } else {
            title.setVisibility(View.GONE);
        }

        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigates to the target section, with this section as the context.
                GBLinksManager.instance().navigateToSection(GBLinkContextBundle.createSectionContext(getActivity(), null, mSectionId), targetId, null);
            }
        });
        return cell;
    }

    /** The place of the titles in the cells, from the template's "titleAlign". */
    protected int getTitleGravity() {
        // Vertical alignment gives TOP or CENTER_VERTICAL, else BOTTOM; horizontal gives RIGHT or
        // CENTER_HORIZONTAL, else LEFT. For example, CENTER with RIGHT gives
        // CENTER_VERTICAL|RIGHT.
        SettingsConstants.VerticalAlign vertical = Settings.getGbsettingsSectionsTemplatetokenTitleverticalalign(mSectionId, mTemplateToken);
        SettingsConstants.HorizontalAlign horizontal = Settings.getGbsettingsSectionsTemplatetokenTitlehorizontalalign(mSectionId, mTemplateToken);
        return (vertical == SettingsConstants.VerticalAlign.TOP ? Gravity.TOP : vertical == SettingsConstants.VerticalAlign.CENTER ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM)
                | (horizontal == SettingsConstants.HorizontalAlign.RIGHT ? Gravity.RIGHT : horizontal == SettingsConstants.HorizontalAlign.CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT);
    }

    /** A separator line of the template's colour. */
    protected View createSeparator() {
        View separator = new View(getActivity());
        // Full width and 1 px high, whatever the screen density.
        separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        separator.setBackgroundColor(Settings.getGbsettingsSectionsTemplatetokenSeparatorcolor(mSectionId, mTemplateToken,
                Settings.getGbsettingsSectionsSeparatorcolor(mSectionId)));
        return separator;
    }
}
