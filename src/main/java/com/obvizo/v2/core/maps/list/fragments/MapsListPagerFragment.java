/*
 * Shows a section's map and its list pages side by side inside one horizontal container, and
 * slides between them by scrolling that container by exactly one screen width. The list side is a
 * ViewPager whose adapter reports each subsection's items through mMapsListListener, and those
 * items are cached per subsection. The cache feeds the map child fragment when the selected page
 * changes. A floating button animates the slide when the section allows the list view; otherwise
 * the fragment opens straight on the map. While the map is shown, the category selector is hidden
 * and the under-navbar area is shrunk to the navbar's height; both are restored when the list
 * comes back.
 */
package com.obvizo.v2.core.maps.list.fragments;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.maps.list.adapters.MapsListPagerAdapter;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

public class MapsListPagerFragment extends SimpleNavbarPagerFragment {

    private static final String TAG = MapsListPagerFragment.class.getSimpleName();
    private int                             mDeviceWidth;
    private LinearLayout                    mFragmentContainer;
    private MapListFragment                 mMapListFragment;

    private SettingsConstants.TemplateType mTemplateType;
    /**
     * Cache of the last items reported per subsection index, so that switching pages can redraw
     * markers without asking the adapter again.
     */
    private SparseArray<List<GBItem>>      mMapsListItemsBySubsection = new SparseArray<>();
    /**
     * Holds the under-navbar height from before it was shrunk; null means it is not currently
     * shrunk and there is nothing to restore.
     */
    private Integer                        mUnderNavbarDefaultHeight;

    /**
     * Empty constructor for dynamic instantiating
     */
    public MapsListPagerFragment() {
    }
    /**
     * Constructor for programmatically creating the fragment
     */
    public MapsListPagerFragment(String pSectionId, int pSubsectionIndex, SettingsConstants.TemplateType template) {
        super(pSectionId, pSubsectionIndex);
        mTemplateType = template;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GBLog.i(TAG, "onCreateView");
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The fragment layout is inflated into the parent's content view, so the base view
        // returned by super is the root used for every lookup below.
        inflater.inflate(R.layout.maps_list_pager_fragment, getContentView(), true);
        mFragmentContainer    = (LinearLayout) v.findViewById(R.id.horizontal_scroll_content);
        FrameLayout mapContainer         = (FrameLayout) v.findViewById(R.id.map_container);
        mDeviceWidth          = getResources().getDisplayMetrics().widthPixels;
        mPager                = (ViewPager) v.findViewById(R.id.multicat_pager);
        FragmentStatePagerAdapter adapter = new MapsListPagerAdapter(getChildFragmentManager(), mSectionId, mTemplateType, mMapsListListener);
        mPager.setAdapter(adapter);
        // Giving the map exactly the screen width is what makes a scroll of mDeviceWidth show the
        // map alone and a scroll of 0 show the list alone.
        mapContainer.setLayoutParams(new LinearLayout.LayoutParams(mDeviceWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        mMapListFragment = new MapListFragment(mSectionId);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The tag includes this instance's hash code, so several of these fragments can each hold
        // their own map child without tag clashes.
        ft.add(mapContainer.getId(), mMapListFragment, "map" + hashCode());
        ft.commit();
        final ImageButton mapButton           = (ImageButton) v.findViewById(R.id.map_button);
        // When the list view is allowed, the button is shown. Its selected state means the map is
        // showing, and each click flips that state together with the slide. When the list is not
        // allowed, the container is moved to the map and no button handler is attached.
        if (Settings.getGbsettingsSectionsDisplaylist(mSectionId)) {
            customizeFloatingButton(mapButton);
            mapButton.setVisibility(View.VISIBLE);
            boolean displayListFirst = Settings.getGbsettingsSectionsDisplaylistfirst(mSectionId);
            if (!displayListFirst) {
                scrollToMapWithoutAnim();
                mapButton.setSelected(true);
            }
            mapButton .setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    toggleMapAndList();
                    v.setSelected(!v.isSelected());
                }
            });
        } else {
            scrollToMapWithoutAnim();

        }
        initPagerBehaviour();
        return v;
    }

    private void customizeFloatingButton(final ImageButton mapButton) {

        ShapeDrawable sd = new ShapeDrawable();
        sd.setShape(new OvalShape());
        sd.getPaint().setColor(Settings.getGbsettingsSectionsMapbuttonbackgroundcolor(mSectionId));
        mapButton.setBackground(sd);
        StateListDrawable sld = new StateListDrawable();
        // The selected entry must be added before the empty state set, because a StateListDrawable
        // picks the first match and an empty set matches every state.
        sld.addState(new int[] { android.R.attr.state_selected }, new BitmapDrawable(
                getResources(), UiUtils.createColoredBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.maps_list_icon),
                Settings.getGbsettingsSectionsMapbuttoniconcolor(mSectionId))));
        sld.addState(new int[] { }, new BitmapDrawable(getResources(),
                UiUtils.createColoredBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.user_pager_map_icon),
                Settings.getGbsettingsSectionsMapbuttoniconcolor(mSectionId))));
        mapButton.setImageDrawable(sld);
    }

    @Override protected void initPagerBehaviour() {
        super.initPagerBehaviour();
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // After the inherited selection update, the map is redrawn with the newly selected
                // subsection's cached items.
                setSelection(position);
                refreshMarkersOnMap(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void toggleMapAndList() {
        Animation ani;
        // A nonzero scroll offset means the map is showing, so this branch slides back to the
        // list. The categories are restored only after the animation ends, and only when there is
        // more than one subsection.
        if (mFragmentContainer.getScrollX() != 0) {
            ani = new ScrollAnim(mFragmentContainer.getScrollX(), 0);
            if(Settings.getGbsettingsSectionsSubsectionsCount(mSectionId)>1) {
                ani.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        showOrHideCategorie(true);
                    }
                });
            }
        } else {
            // Going to the map hides the categories right away, before the slide, again only when
            // there is more than one subsection.
            ani = new ScrollAnim(0, mDeviceWidth);
            if (Settings.getGbsettingsSectionsSubsectionsCount(mSectionId)>1) {
                showOrHideCategorie(false);
            }
        }
        // The slide takes 300 ms and slows down near its end.
        ani.setDuration(300);
        ani.setInterpolator(new DecelerateInterpolator());
        ani.setStartOffset(0);
        mFragmentContainer.startAnimation(ani);
    }

    private void showOrHideCategorie(boolean toVisible) {
        // Only the selector that matches the current category template changes visibility; any
        // other template value leaves all of them as they are.
        switch (mCategoryTemplate) {
            case CIRCLEBAND:
                mCircleBand.setVisibility(toVisible ? View.VISIBLE : View.GONE);
                break;
            case PAGER:
                mCategoryPagerIndicator.setVisibility(toVisible ? View.VISIBLE : View.GONE);
                break;
            case DROPDOWN:
                mCategorieDropdown.setVisibility(toVisible ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
        if (!toVisible) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mUnderNavbar.getLayoutParams();
            // The original height is saved only the first time, so repeated hides keep the real
            // default instead of the already shrunk value.
            if (mUnderNavbarDefaultHeight == null) mUnderNavbarDefaultHeight = params.height;
            params.height = mNavbar.getHeight();
            mUnderNavbar.setLayoutParams(params);
        } else if (mUnderNavbarDefaultHeight != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mUnderNavbar.getLayoutParams();
            params.height = mUnderNavbarDefaultHeight;
            mUnderNavbarDefaultHeight = null;
            mUnderNavbar.setLayoutParams(params);
        }
    }

    private void scrollToMapWithoutAnim() {
        // The jump is instant, but hiding the categories is delayed by 1200 ms on the main looper.
        mFragmentContainer.scrollTo(mDeviceWidth, 0);
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                showOrHideCategorie(false);
            }
        },1200);
    }

    /**
     * Animates the container's horizontal scroll rather than transforming the view.
     */
    private class  ScrollAnim extends Animation {

        private int mInitialX;
        private int mTargetedX;

        public ScrollAnim(int initialX, int targetedX) {
            this.mInitialX = initialX;
            this.mTargetedX = targetedX;
        }
        @Override protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear mix between the start and the target. For example, with 0 to 1080 and an
            // interpolated time of 0.5, the scroll goes to 540.
            int newScrollX = (int)(mInitialX + (mTargetedX - mInitialX) * interpolatedTime);
            mFragmentContainer.scrollTo(newScrollX, 0);
        }
    }

    private MapsListPagerAdapter.MapsListListener mMapsListListener = new MapsListPagerAdapter.MapsListListener() {
        @Override
        public void refreshMapPlaces(ArrayList<GBItem> pointsList, int subsectionIndex) {
            // A subsection index of -1 is cached under key 0 and is always pushed to the map. Any
            // other index is pushed only when it is the current pager page, so off-screen pages
            // just fill the cache.
            int index = subsectionIndex == -1 ? 0 : subsectionIndex;
            mMapsListItemsBySubsection.put(index, pointsList);
            if(subsectionIndex == -1 || mPager.getCurrentItem() == subsectionIndex) mMapListFragment.refreshMapPoints(pointsList, subsectionIndex);
        }
    };

    private void refreshMarkersOnMap(int subsectionIndex) {
        // If the page has not reported items yet, SparseArray.get returns null, and that null is
        // what the map fragment receives.
        mMapListFragment.refreshMapPoints(mMapsListItemsBySubsection.get(subsectionIndex), subsectionIndex);
    }
}
