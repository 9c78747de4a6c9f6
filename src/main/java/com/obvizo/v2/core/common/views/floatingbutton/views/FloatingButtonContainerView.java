package com.obvizo.v2.core.common.views.floatingbutton.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.views.GBRecyclerView;
import com.obvizo.v2.core.common.views.floatingbutton.indicators.FloatingSecondaryButtonIndicator;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonSecondaryContainerView.FloatingButtonSecondaryUIParameters;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonView.FloatingButtonType;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonView.FloatingButtonUIParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * This View represents the Main all secondary floating buttons displayed by the entire layout, alongside of the dark background. Must be added
 * as a child of a Layout.
 * </p>
 * By default, the floating button all its secondary button are hidden, but when the button is clicked, a dimmed background is displayed along of
 * the secondary buttons that may be added.
 *
 * By default, this top level container needs the following resources : <br>
 * - layout "floating_buttons_container.xml"<br>
 *
 */
public class FloatingButtonContainerView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = FloatingButtonContainerView.class.getSimpleName();

    private GBRecyclerView recyclerView;
    private ViewGroup viewBackgroundLayout;
    private ViewGroup viewButtonsContainer;
    private FloatingButtonView viewMainFloatingButton;
    private boolean isMenuOpened = false;

    private OnClickListener onMainFloatingButtonListener;

    private FloatingButtonUIParameters mMainFloatButtonUIParameters;

    //ADAPTER
    private FloatingButtonsRecyclerAdapter mRecyclerAdapter;


	// region [CONSTRUCTORS]
    //-----------------------------------------------------------------

    public FloatingButtonContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public FloatingButtonContainerView(Context context) {
        super(context);
        inflateLayout();
    }

    public FloatingButtonContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
    }

    //-----------------------------------------------------------------
    //endregion [CONSTRUCTORS]

    //region [UI INFLATION]
    //-----------------------------------------------------------------------

    /**
     * Inflates the layout f the current component.
     */
    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.floating_buttons_container, this, true);
        viewBackgroundLayout = (ViewGroup) findViewById(R.id.layout_floating_background);
        viewButtonsContainer = (ViewGroup) findViewById(R.id.layout_floating_buttons_container);
        recyclerView = (GBRecyclerView) findViewById(R.id.list_recyclerview);
        viewMainFloatingButton = (FloatingButtonView) findViewById(R.id.btn_main_floating_button);
    }

    //-----------------------------------------------------------------------
    //endregion [UI INFLATION]

    //region [PUBLIC METHODS]
    //-----------------------------------------------------------------------

    /**
     * <p>
     *     Initialize the ssection Uid and the UI for the container and the main floating button.
     * </p>
     * @param sectionUid Section Uid
     * @param mainButtonUI UI Parameters for the Main Floating button.
     */
    public void initUI(String sectionUid, FloatingButtonUIParameters mainButtonUI) {
        // The default dim color is opaque black at about 70% alpha (0xB3 is 179 of 255).
        initUI(sectionUid, Color.parseColor("#B3000000"), mainButtonUI);
    }


    /**
     * <p>
     *     Initialize the section Uid and the UI for the container and the main floating button.
     * </p>
     * @param sectionUid Section Uid
     * @param colorBgBackgroundLayout Color to use when the menu is opened.
     * @param mainButtonUI UI Parameters for the Main Floating button.
     */
    public void initUI(String sectionUid, int colorBgBackgroundLayout, FloatingButtonUIParameters mainButtonUI) {

        // Must be stored before closeMenu runs below, since closeMenu reads the icon and color
        // from it.
        this.mMainFloatButtonUIParameters = mainButtonUI;

        viewBackgroundLayout.setBackgroundColor(colorBgBackgroundLayout);
        viewMainFloatingButton.initUI(FloatingButtonType.FLOATING_NORMAL_SIZE, mainButtonUI);
        viewMainFloatingButton.setOnClickListener(this);
        // The adapter is created only once, so the sectionUid from the first call stays in effect
        // on later calls.
        if (mRecyclerAdapter == null) {
            mRecyclerAdapter = new FloatingButtonsRecyclerAdapter(getContext(),
                    (new GBBaseAdapterConfigs.Builder()).setSearchEnabled(false).setUseFirstCell(false).setLayoutManagerOrientation(LinearLayout.VERTICAL).build(),
                    sectionUid);
            recyclerView.setGBAdapter(mRecyclerAdapter);
        }
        // Re-initializing drops every secondary button added before; callers must add them again
        // after initUI.
        mRecyclerAdapter.resetContent();
        recyclerView.setVisibility(INVISIBLE);
        // Always starts collapsed, so isMenuOpened is false after each initUI.
        closeMenu();
    }

    /**
     * Set the listener that will be notified when a secondary button is clicked.
     */
    public void setOnMenuClickListener(GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener listener) {
        // Requires initUI to have run first, because the adapter is created there and is null
        // until then.
        mRecyclerAdapter.setOnClickRecyclerAdapterViewListener(listener);
    }

    /**
     * Add a secondary button to the current layout.
     * @param btnUI UI Parameters for the secondary button to be displayed.
     * @return A simple editor that will add and insert the secondary buttons in one call, while keeping the current layout consistent.
     */
    public FloatingSecondaryEditor addSecondaryFloatingButton(FloatingButtonSecondaryUIParameters btnUI) {
        // Each call returns a new editor holding only this button; nothing is shown until
        // cleanAndCommit is called, and that replaces all existing buttons.
        return new FloatingSecondaryEditor(mRecyclerAdapter).addSecondaryFloatingButton(btnUI);
    }

    //-----------------------------------------------------------------------
    //endregion [PUBLIC METHODS]


    //region [LISTENER]
    //-----------------------------------------------------------------------

    /**
     * Called when a view has been clicked.
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Only the main button is routed here; clicks on secondary buttons go through the adapter
        // listener.
        if (v == viewMainFloatingButton) {
            if (onMainFloatingButtonListener != null) {
                onMainFloatingButtonListener.onClick(v);
            }
            // The caller's listener fires even when there are no secondary buttons; the menu
            // toggles only when at least one exists.
            if (isMenuExpandable()) {
                toggleMenuVisibility();
            }
        }
    }

    //-----------------------------------------------------------------------
    //endregion [LISTENER]

    //region [MENU VISIBILITY]
    //-----------------------------------------------------------------------

    /**
     * <p>
     *     Toggle the current visibility of the menu, expanding or collapsing it.
     * </p>
     * Calls the following methods
     * <ul>
     * <li>{@link FloatingButtonContainerView#openMenu()}</li>
     * <li>{@link FloatingButtonContainerView#closeMenu()}</li>
     * </ul>
     */
    public void toggleMenuVisibility() {
        if (isMenuOpened) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    /**
     * <p>
     *     Call this method to open the container of secondary floating buttons.
     * </p>
     */
    public void openMenu() {
        //PREPARE MAIN BUTTON
        viewMainFloatingButton.getViewImageIcon().setImageResource(R.drawable.cross);
        // The cross icon gets the same tint as the main icon so the two look alike when swapped.
        viewMainFloatingButton.getViewImageIcon().setColorFilter(mMainFloatButtonUIParameters.mIconColor);

        //SHOW RECYCLER
        recyclerView.setVisibility(VISIBLE);

        //SHOW BACKGROUND LAYOUT
        viewBackgroundLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_faster));
        viewBackgroundLayout.setVisibility(VISIBLE);
        // Tapping the dim background closes the menu; closeMenu removes this listener again.
        viewBackgroundLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });


        //UPDATE VALUES
        isMenuOpened = true;
        // Focus is requested so the back key handler can tell the menu is open.
        requestFocus();

        //ANIMATE CHILDS
        recyclerView.showRecyclerChildsWithAnim(R.anim.pop_in, true);
    }

    /**
     * <p>
     *     Call this method to hide the container of secondary floating buttons.
     * </p>
     */
    public void closeMenu() {

        //PREPARE MAIN BUTTON
        viewMainFloatingButton.getViewImageIcon().setImageDrawable(mMainFloatButtonUIParameters.mIcon);
        viewMainFloatingButton.getViewImageIcon().setColorFilter(mMainFloatButtonUIParameters.mIconColor);

        //HIDE RECYCLER
        recyclerView.hideRecyclerChildsWithAnim(R.anim.pop_out);
        // Visibility is set right away, so the child exit animation may not be visible.
        recyclerView.setVisibility(INVISIBLE);

        //HIDE BACKGROUND LAYOUT
        viewBackgroundLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_out));
        // Set right after the fade-out starts; the animation still draws while the view is
        // invisible.
        viewBackgroundLayout.setVisibility(INVISIBLE);
        // Removing the listener keeps the hidden background from catching taps.
        viewBackgroundLayout.setOnClickListener(null);

        //UPDATE VALUES
        clearFocus();
        // This is only a flag; if initUI has not run, mMainFloatButtonUIParameters is null and
        // closeMenu fails before reaching it.
        isMenuOpened = false;
    }

    /**
     * @return True if we should notify the recycler that the menu should be opened, false otherwise.
     */
    private boolean isMenuExpandable() {
        // An empty adapter means the main button acts as a plain button.
        return (mRecyclerAdapter.getGBItemsCount() > 0);
    }

    public void setOnMainFloatingButtonListener(OnClickListener onMainFloatingButtonListener) {
        this.onMainFloatingButtonListener = onMainFloatingButtonListener;
    }


    //-----------------------------------------------------------------------
    //endregion [MENU VISIBILITY]


    //region [KEY PRESSED]
    //-----------------------------------------------------------------------

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Back is handled before the IME so it can close the menu first. A press is tracked on the
        // first ACTION_DOWN and acted on at the matching ACTION_UP.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            KeyEvent.DispatcherState state = getKeyDispatcherState();
            if (state != null) {
                if (isMenuOpened && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
                    state.startTracking(event, this);
                    // Consuming the down event keeps it from other handlers while the menu is
                    // open.
                    return true;
                } else if ((event.getAction() == KeyEvent.ACTION_UP) && !event.isCanceled() && state.isTracking(event)) {
                    // The menu closes only while this view holds focus. The back press is consumed
                    // either way.
                    if (hasFocus()) {
                        closeMenu();
                    }
                    return true;
                }
            }
        }
        // Keys other than back, repeats and untracked events fall through to the default handling.
        return super.dispatchKeyEventPreIme(event);
    }

    //-----------------------------------------------------------------------
    //endregion [KEY PRESSED]


    //region [ADAPTER]
    //-------------------------------------------------------------------------------

    private class FloatingButtonsRecyclerAdapter extends GBBaseRecyclerAdapter<FloatingSecondaryButtonIndicator> {

        public FloatingButtonsRecyclerAdapter(Context context, GBBaseAdapterConfigs mConfigs, String sectionUid) {
            super(context, mConfigs, sectionUid);
        }

        @Override
        public int getGBColumnsCount() {
            // One column, so the buttons stack vertically in a single list.
            return 1;
        }

        @Override
        public GBRecyclerLayoutManagerType getLayoutManagerType() {
            return GBRecyclerLayoutManagerType.LINEAR_LAYOUT;
        }

        @Override
        public void addListData(List<FloatingSecondaryButtonIndicator> buttonIndicators, boolean _flagCleanListBefore) {
            // The list is copied so the caller's list can change later without touching the
            // adapter.
            addGBListIndicators(
                    new ArrayList(buttonIndicators),
                    _flagCleanListBefore
            );
        }
    }

    //-------------------------------------------------------------------------------
    //endregion [ADAPTER]


    //region [EDITOR]
    //---------------------------------------------------------------------------------------------------------------------------


    /**
     * <p>
     *     Custom Editor that use the current recycler adapter of the container, to simplify the secondary button additions.
     * </p>
     *
     * To start using the current editor, just call the following line of code.
     * <code>
     *         floatingButtons.addSecondaryFloatingButton(secondaryUIParameters).cleanAndCommit();
     * </code>
     */
    public class FloatingSecondaryEditor {

        /**
         * Builds a batch of secondary buttons that is applied to the adapter in one call.
         */
        private FloatingButtonsRecyclerAdapter adapter;
        private List<FloatingSecondaryButtonIndicator> listItems = new ArrayList<>();

        protected FloatingSecondaryEditor(FloatingButtonsRecyclerAdapter adapter) {
            this.adapter = adapter;
        }

        public FloatingSecondaryEditor addSecondaryFloatingButton(FloatingButtonSecondaryUIParameters btnUI) {
            listItems.add(new FloatingSecondaryButtonIndicator(btnUI));
            return this;
        }

        public void cleanAndCommit() {
            // The true flag clears the adapter first, so a commit replaces the whole menu. The
            // list is copied, then cleared, so the editor can be reused for a new batch.
            adapter.addListData(new ArrayList(listItems), true);
            listItems.clear();
        }
    }



    //---------------------------------------------------------------------------------------------------------------------------
    //endregion [EDITOR]
}
