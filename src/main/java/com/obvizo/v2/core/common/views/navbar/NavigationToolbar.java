/*
 * A horizontal strip of toolbar actions for one section, built by initUI from the section's
 * ordered navbar element ids. Module-specific buttons are added first. Configured elements then
 * fill the strip up to three views, and further entries are collected behind a 'more' button.
 * Tapping 'more' builds a bottom-sheet dialog with one row per collected element plus a cancel
 * row; tapping a row opens its link and closes the dialog.
 */
package com.obvizo.v2.core.common.views.navbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBBottomSheetDialog;
import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.users.search.activities.UsersSearchActivity;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

public class NavigationToolbar extends LinearLayout {

    private String mSectionId;
    /**
     * Elements shown only in the action sheet, in settings order; cleared on each build and read
     * each time the sheet opens.
     */
    private List<GBNavbarElement> mActionSheetElements = new ArrayList<>();

    public NavigationToolbar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void initUI(String pSectionId) {
        mSectionId = pSectionId;
        createActionButtons();
    }

    private void createActionButtons() {
        mActionSheetElements.clear();

        String[] elementsIds = Settings.getGbsettingsSectionsNavbarElementsOrder(mSectionId);
        int nbElements = elementsIds.length;

        // Add specific buttons depending on current module
        addSpecificButtons();
        // Specific buttons take up slots, because the loop below places each element by the
        // current child count.
        int nbSpecificButtons = getChildCount();

        for (int i = 0; i < nbElements; i++) {
            int nbViewsToolbar = getChildCount();
            String id = elementsIds[i];

            GBNavbarElement.ElementType elementType;
            // The type only picks the element's default colours and font; where the element goes
            // is decided by the child count below.
            if (isActionSheetElement(nbViewsToolbar, nbElements + nbSpecificButtons)) {
                elementType = GBNavbarElement.ElementType.ACTION_SHEET;
            } else {
                elementType = GBNavbarElement.ElementType.NAVBAR;
            }
            GBNavbarElement element = new GBNavbarElement(Settings.getGbsettingsSectionNavbarElements(mSectionId, id),
                    mSectionId, elementType);

            // Example with four ids and no specific buttons: ids 0 and 1 become buttons. Id 2 sees
            // two children and is not last, so a 'more' button is added and id 2 goes to the
            // sheet, and id 3 then sees three children and also goes to the sheet. With exactly
            // three ids, the third is added directly.
            if (nbViewsToolbar < 2) {

                // Fewer than two action buttons, we add it directly
                addActionToToolbar(element, false);

            } else if (nbViewsToolbar == 2) {

                // Two action buttons, we add it only if it's the last element, otherwise a "more" button opens the action sheet
                if (i == elementsIds.length - 1) {
                    addActionToToolbar(element, false);
                } else {
                    GBNavbarElement elementOther = GBElementGenerator.generateNavbarOtherElement(mSectionId);
                    addActionToToolbar(elementOther, true);
                    mActionSheetElements.add(element);
                }
            } else {
                // Third action button or more, we add it to action sheet
                mActionSheetElements.add(element);
            }

        }
    }

    /**
     * For index 2, true unless 2 is also the last index: with nbElements 3 it gives false, with 4
     * it gives true.
     */
    private boolean isActionSheetElement(int elementIndex, int nbElements) {
        return (elementIndex >= 2) && (elementIndex != 2 || elementIndex != nbElements - 1);
    }

    /**
     * pIsOther replaces the view's link listener with one that opens the action sheet; the
     * generated 'more' element has no link navigation set.
     */
    private void addActionToToolbar(GBNavbarElement pElement, boolean pIsOther) {
        GBToolbarActionView actionView = new GBToolbarActionView(getContext());
        actionView.initElementView(pElement);
        if (pIsOther) {
            actionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openActionSheet();
                }
            });
        }

        addViewToToolbar(actionView);
    }

    private void addViewToToolbar(View pView) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Every toolbar view gets the same right margin and fills the toolbar height.
        layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.navbar_action_button_padding);
        addView(pView, layoutParams);
    }

    private View generateBottomSheetView(final GBNavbarElement pElement) {
        GBBottomSheetCell actionView = new GBBottomSheetCell(getContext());
        actionView.iniUI(pElement);

        return actionView;
    }

    private View generateBottomSheetCancelButton() {
        GBNavbarElement element = GBElementGenerator.generateActionSheetCancelElement(mSectionId);
        final GBBottomSheetCell actionSheetCancelCell = new GBBottomSheetCell(getContext());
        actionSheetCancelCell.iniUICancelButton(element);
        return actionSheetCancelCell;
    }

    /**
     * Rows are rebuilt on every open, so the sheet always reflects the current
     * mActionSheetElements.
     */
    private void openActionSheet() {
        // Init cancel button
        View cancelView = generateBottomSheetCancelButton();

        final List<View> views = new ArrayList<>();

        final GBBottomSheetDialog dialog = new GBBottomSheetDialog(getContext());

        // Each row captures its own element and the dialog, so a tap opens that element's link and
        // then dismisses the sheet.
        for (final GBNavbarElement actionSheetElement : mActionSheetElements) {

            View view = generateBottomSheetView(actionSheetElement);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GBLinkNavigationController.openLinkNavigation(v.getContext(), actionSheetElement.getLinkNavigation(), false);
                    dialog.dismiss();
                }
            });

            views.add(view);
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.initUI(views, cancelView);
        dialog.show();

    }

    /**
     * Only USERLIST sections get an extra button; every other module type adds nothing.
     */
    private void addSpecificButtons() {
        SettingsConstants.ModuleType moduleType = Settings.getGbsettingsSectionsType(mSectionId);
        switch (moduleType) {
            case USERLIST:
                addUsersSearchButton();
                break;
            default:
                break;
        }
    }

    private void addUsersSearchButton() {
        // Added only when search is enabled for the section. An empty JSON object gives a navbar
        // element with no icon, so its colour is the section's button icon colour, which then
        // tints the search drawable.
        if (Settings.getGbsettingsSectionsSearchenabled(mSectionId)) {
            GBToolbarActionView view = new GBToolbarActionView(getContext());
            GBNavbarElement element = new GBNavbarElement(JsonNodeFactory.instance.objectNode(), mSectionId, GBNavbarElement.ElementType.NAVBAR);
            view.initElementView(element);
            view.setIconDrawable(UiUtils.createIconDrawableColorWithPressedState(getResources().getDrawable(R.drawable.search_advanced),
                    element.getIconColor()));
            // Replaces the link listener set by initElementView; the search screen starts only
            // from an Activity context, so the transition animation can be applied to that
            // activity.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getContext() instanceof Activity) {
                        v.getContext().startActivity(new Intent(v.getContext(), UsersSearchActivity.class).putExtra("sectionId", mSectionId));
                        ((Activity) v.getContext()).overridePendingTransition(R.anim.activity_forward_enter_lateral_animation,
                                R.anim.activity_forward_exit_lateral_animation);
                    }
                }
            });

            addViewToToolbar(view);
        }
    }

}
