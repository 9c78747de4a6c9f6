/*
 * Adds a full-screen map layer and a round floating toggle button on top of the search result list
 * for map-type searches. The map lives in a child MapListFragment inside a RelativeLayout
 * container. Showing and hiding scroll that container instead of changing its visibility: an
 * offset of 0 means the map covers the list, and an offset of minus the screen height means it has
 * slid out of view. Each search response first updates the list through the parent class, then
 * feeds the accumulated items to the map. The button's selected state mirrors whether the map is
 * shown.
 */
package com.obvizo.v2.core.searchv4.fragments;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.GBSearchResponseData;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.maps.list.fragments.MapListFragment;
import com.obvizo.v2.data.Settings;

public class SearchMapResultFragment extends SearchResultFragment {
    /**
     * Tag under which the child map fragment is added, built from the parent class name plus a
     * suffix.
     */
    private static final String TAG_MAP_FRAGENT = SearchResultFragment.class.getName() + "MapFragment";

    private ViewGroup mFragmentLayout;
    private RelativeLayout mMapContainer;
    private ImageButton mImageButton;

    private MapListFragment mMapListFragment;
    /**
     * Screen height in pixels, read in onCreate before any view exists; it is the scroll distance
     * that hides the map.
     */
    private int mDeviceHeight;
    // All items received since the last fresh search, so the map matches the whole list.
    private final List<GBItem> mMapItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceHeight = UiUtils.getScreenHeight(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built once and the cached layout is returned on later calls, so the map
        // fragment and button are never added twice.
        if (mFragmentLayout == null) {
            mFragmentLayout = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

            mMapContainer = new RelativeLayout(getContext());
            mMapContainer.setId(R.id.map_container);
            mFragmentLayout.addView(mMapContainer);
            // addView has already given the container default layout parameters from its parent,
            // so this is non-null. They are widened to fill the parent so the map covers the whole
            // list.
            ViewGroup.LayoutParams lpContainer = mMapContainer.getLayoutParams();
            lpContainer.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lpContainer.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mMapContainer.setLayoutParams(lpContainer);

            // Using the child fragment manager ties the map fragment's lifecycle to this fragment.
            mMapListFragment = new MapListFragment(mSectionId);
            final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(mMapContainer.getId(), mMapListFragment, TAG_MAP_FRAGENT);
            ft.commit();

            mImageButton = new ImageButton(getContext());
            // Added after the map container so it draws above it. The cast below requires the
            // parent's inflated root to be a RelativeLayout.
            mFragmentLayout.addView(mImageButton);
            final RelativeLayout.LayoutParams lpImageButton = (RelativeLayout.LayoutParams) mImageButton.getLayoutParams();
            lpImageButton.height = lpImageButton.width = getResources()
                    .getDimensionPixelSize(R.dimen.floating_button_normal_size);
            lpImageButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lpImageButton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lpImageButton.rightMargin = lpImageButton.bottomMargin = getResources()
                    .getDimensionPixelSize(R.dimen.floating_button_normal_margins);
            mImageButton.setLayoutParams(lpImageButton);

            final int padding = UiUtils.convertDpToPixel(10);
            mImageButton.setPadding(padding, padding, padding, padding);
            mImageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The button stays hidden until a response brings at least one item. The map starts
            // slid out without animation; this call must come after mImageButton exists because
            // changeMapVisibility sets its selected state.
            mImageButton.setVisibility(View.GONE);
            changeMapVisibility(false, false);
            customizeFloatingButton(mImageButton);

            mImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleMapVisibility();
                }
            });
        }
        return mFragmentLayout;
    }

    @Override
    public void onAPIResponse(GBSearchResponseData gbSearchResponseData, boolean isLoadMore) {
        // The parent updates the list first. A fresh search (isLoadMore false) restarts the map's
        // item set, while a load-more appends to it, so a 20-item first page followed by a 10-item
        // second page leaves 30 points on the map. A response with no item list leaves the map
        // untouched.
        super.onAPIResponse(gbSearchResponseData, isLoadMore);
        if (gbSearchResponseData != null && gbSearchResponseData.getListItems() != null) {
            if (!isLoadMore) {
                mMapItems.clear();
            }
            mMapItems.addAll(gbSearchResponseData.getListItems());
            if (!mMapItems.isEmpty()) {
                // A copy is passed, so later clearing or appending here does not change the list
                // the map holds.
                mMapListFragment.refreshMapPoints(new ArrayList<>(mMapItems), -1);
                mMapContainer.setVisibility(View.VISIBLE);
                mImageButton.setVisibility(View.VISIBLE);
            } else {
                mMapContainer.setVisibility(View.GONE);
                mImageButton.setVisibility(View.GONE);
            }
        }
    }

    private void toggleMapVisibility() {
        // A zero offset means the map is showing, so a click hides it; any other offset shows it.
        final int currentScrollY = mMapContainer.getScrollY();
        changeMapVisibility(currentScrollY == 0 ? false : true, true);
    }

    private void changeMapVisibility(boolean isVisible, boolean withAnim) {
        // Acts only when the requested state differs from the current one, so a repeated request
        // does nothing, including leaving the button state alone.
        boolean currentVisibilityState = mMapContainer.getScrollY() == 0;
        if (currentVisibilityState != isVisible) {
            if (withAnim) {
                Animation ani;
                if (isVisible) {
                    // Showing animates from wherever the container currently sits, which may be
                    // partway through a slide; hiding always starts from 0.
                    ani = new ScrollAnim(mMapContainer.getScrollY(), 0);
                } else {
                    ani = new ScrollAnim(0, -mDeviceHeight);
                }
                ani.setDuration(300);
                ani.setInterpolator(new DecelerateInterpolator());
                ani.setStartOffset(0);
                mMapContainer.startAnimation(ani);
            } else {
                if (isVisible) {
                    mMapContainer.scrollTo(0, 0);
                } else {
                    mMapContainer.scrollTo(0, -mDeviceHeight);
                }
            }
            // The selected state shows the list icon while the map is visible and the map icon
            // otherwise.
            mImageButton.setSelected(isVisible);
        }
    }

    /**
     * Sets an oval background in the section's map button colour. The image is a state list
     * holding the list icon for the selected state and the map icon for every other state, both
     * tinted with the section's icon colour. The empty state set must come last because a
     * StateListDrawable uses the first entry that matches.
     */
    private void customizeFloatingButton(ImageButton mapButton) {
        ShapeDrawable sd = new ShapeDrawable();

        sd.setShape(new OvalShape());

        sd.getPaint().setColor(Settings.getGbsettingsSectionsMapbuttonbackgroundcolor(mSectionId));

        mapButton.setBackground(sd);

        final StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[] { android.R.attr.state_selected },
                new BitmapDrawable(getResources(), UiUtils.createColoredBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.maps_list_icon), Settings.getGbsettingsSectionsMapbuttoniconcolor(mSectionId))));
        sld.addState(new int[] {},
                new BitmapDrawable(getResources(), UiUtils.createColoredBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.user_pager_map_icon), Settings.getGbsettingsSectionsMapbuttoniconcolor(mSectionId))));

        mapButton.setImageDrawable(sld);
    }

    /**
     * Drives the container's real scroll offset instead of transforming the view, so the slid
     * position stays in place after the animation ends.
     */
    private class ScrollAnim extends Animation {
        private int mInitialY;
        private int mTargetedY;

        public ScrollAnim(int initialY, int targetedY) {
            super();
            mInitialY = initialY;
            mTargetedY = targetedY;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Interpolates linearly between the two offsets. Hiding on a 1920-pixel screen gives
            // -960 at fraction 0.5 and -1920 at fraction 1.
            int newScrollY = (int) (mInitialY + (mTargetedY - mInitialY) * interpolatedTime);
            mMapContainer.scrollTo(0, newScrollY);
        }
    }
}
