package com.obvizo.v2.core.roots.views.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBRecyclerView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.adapters.SwipeMenuRecyclerAdapter;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.AbsRootMenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe root menu: a header, a scrolling body and a footer. Floating header or footer indicators
 * go into the body recycler view, so they scroll with the body.
 */
public class SwipeRootMenuView extends AbsRootMenuView {

    private static final String TAG = SwipeRootMenuView.class.getSimpleName();

    /**
     * The UI params for all the elements of the swipe menu (header, footer ...)
     */
    private SwipeBaseElementUIParams mUIParams;

    /**
     * The recycler view used to display the menu items
     */
    private GBRecyclerView mRecycleViewBody;
    
    /**
     * The adpater attached to the recycler view above
     */
    private SwipeMenuRecyclerAdapter mGBRecyclerAdapter;

    /**
     * The view used to set the background
     */
    private ViewGroup mViewBackground;
    
    /**
     * The view used to set the background image
     */
    private ImageView mViewBackgroundImage;

    /**
     * The view containing all the (header, body, footer) of this root menu
     */
    private ViewGroup mViewMenuContainer;

    /**
     * THe view containing the header indicators of this root menu
     */
    private LinearLayout mViewHeaderContainer;
    
    /**
     * The view containing the recycler view of the menu item indicators
     */
    private ViewGroup mViewBodyContainer;
    
    /**
     * THe view used for the footer of this root menu
     */
    private LinearLayout mViewFooterContainer;

    
    /**
     * Constructor method
     * @param context
     */
    public SwipeRootMenuView(Context context) {
        super(context);
    }

    /**
     * Constructor method with attributes
     * @param context
     * @param attrs
     */
    public SwipeRootMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor Method
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public SwipeRootMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /*
     * Initialize the root menu ui (non-Javadoc)
     * @see com.obvizo.v2.core.roots.views.AbsRootMenuView#initUI()
     */
    @Override
    protected void initUI() {
        // The UI params must be generated before anything below reads mUIParams, so this line has
        // to stay first.
        mUIParams = new SwipeBaseElementUIParams().generateParameters(getGBBrowsingModeType(), GBBaseBrowsingElementItem.BrowsingElementLocation.ROOT);
        
        // Inflate the layout and get the different components
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_root_swipe_menu, this, true);
        
        mViewBackgroundImage = (ImageView) findViewById(R.id.root_menu_background_image);
        mViewBackground = (ViewGroup) findViewById(R.id.root_menu_background);
        mViewMenuContainer = (ViewGroup) findViewById(R.id.root_menu_content_container);
        mViewHeaderContainer = (LinearLayout) findViewById(R.id.root_menu_header_container);
        mViewBodyContainer = (ViewGroup) findViewById(R.id.root_menu_body_container);
        mViewFooterContainer = (LinearLayout) findViewById(R.id.root_menu_footer_container);
        mRecycleViewBody = (GBRecyclerView) findViewById(R.id.root_menu_recyclerview);

        // getRecyclerViewAdapter() creates the adapter lazily, so the view and
        // onRefreshUIElements() share this one instance.
        mRecycleViewBody.setGBAdapter(getRecyclerViewAdapter());
        
        // Initialize all the ui params (Background, separators, icons ..etc)
        mViewBackground.setBackgroundColor(mUIParams.mBackgroundcolor);
        mViewHeaderContainer.setBackgroundColor(mUIParams.mHeaderBackgroundcolor);
        mViewFooterContainer.setBackgroundColor(mUIParams.mFooterBackgroundcolor);
        // The background image is only set when a URL is present. Otherwise the image view keeps
        // its default content and the background color shows.
        if(mUIParams.mBackgroundimage != null && Utils.isStringNonNull(mUIParams.mBackgroundimage.getImageUrl())){
            mViewBackgroundImage.setImageBitmap(DataManager.instance().getSettingsBitmap(mUIParams.mBackgroundimage.getImageUrl()));
        }

        // Set the right height depending on the aligning of the body (top, center ..etc)
        // !!! Use MATCH_PARENT to have a solution for the scrolling
        // !!! Use WRAP_CONTENT to have a solution for the vertical aligning of the body 
        if(mUIParams.mBodyVerticalAlignGravity == Gravity.TOP){
            // TOP alignment fills the height so a long list can scroll. Other alignments wrap the
            // content, so the container's gravity can center or bottom-align a short list.
            ViewGroup.LayoutParams lpRecyclerView = mRecycleViewBody.getLayoutParams();
            lpRecyclerView.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mRecycleViewBody.setLayoutParams(lpRecyclerView);
        }else{
            ViewGroup.LayoutParams lpRecyclerView = mRecycleViewBody.getLayoutParams();
            lpRecyclerView.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mRecycleViewBody.setLayoutParams(lpRecyclerView);
        }

        // Update the visibility for each part of the menu
        mViewHeaderContainer.setVisibility(mUIParams.mHeaderEnabled ? View.VISIBLE : View.GONE);
        mViewFooterContainer.setVisibility(mUIParams.mFooterEnabled ? View.VISIBLE : View.GONE);

        // Update the width of the menu depending on the swipe percentage width
        ViewGroup.LayoutParams lpMenu = getLayoutParams();
        // The width is a fraction of the screen width. For example, a 1080 px screen with a 0.8
        // percentage gives Math.round(864.0) = 864 px. This assumes layout params are already
        // attached, otherwise getLayoutParams() returns null.
        lpMenu.width = Math.round(UiUtils.getScreenWidth(getContext()) * BrowsingSettings.getGbsettingsRootBrowsingWidthPercentage(getGBBrowsingModeType()));
        setLayoutParams(lpMenu);
    }

    /**
     * Generate the right recycler view adapter
     * @return The adapter used to bind all the menu items (NORMAL LIST MODE)
     */
    protected SwipeMenuRecyclerAdapter getRecyclerViewAdapter() {
        // Created once and reused. The configs give a vertical list (orientation 1) with no search
        // and no first cell.
        if(mGBRecyclerAdapter == null){
            mGBRecyclerAdapter = new SwipeMenuRecyclerAdapter(getContext(), new GBBaseAdapterConfigs.Builder()
                .setFirstCell(null)
                .setLayoutManagerOrientation(1)
                .setSearchEnabled(false)
                .setUseFirstCell(false)
                .build(), "");
        }

        return mGBRecyclerAdapter;
    }

    @Override
    public void onShowMenu() {
        refreshUIElements();
    }

    @Override
    public void onHiddingMenu() {
        refreshUIElements();
    }

    @Override
    protected void onAddingIndicators(List<GBBaseBrowsingElementIndicator> listHeaderIndicators, List<GBBaseBrowsingElementIndicator> listBodyIndicators, List<GBBaseBrowsingElementIndicator> listFooterIndicators, List<GBBaseBrowsingElementIndicator> listRootIndicators) {
        // Order in the recycler is floating header, then body, then floating footer.
        List<GBBaseBrowsingElementIndicator> listRecyclerIndicators = new ArrayList<>();

        // Check if the header must be enabled
        if(mUIParams.mHeaderEnabled){
            // Floating the header means, adding header indicators with body indicators on the same recyclerview
            // That will make the header scroll with the body of the menu (headers at the head of the recycler view)
            if(mUIParams.mHeaderFloating){
                listRecyclerIndicators.addAll(listHeaderIndicators);
                // The header visibility set in initUI() is overridden here depending on floating
                // mode.
                mViewHeaderContainer.setVisibility(View.GONE);
            }else{
                mViewHeaderContainer.setVisibility(View.VISIBLE);
                // Add the header indicators static views
                for(GBBaseBrowsingElementIndicator gbBaseBrowsingElementIndicator : listHeaderIndicators){
                    // Static header views are appended and never removed first, so calling this
                    // again adds duplicates.
                    mViewHeaderContainer.addView(gbBaseBrowsingElementIndicator.getStaticView(getContext()));
                }
            }
        }else{
            mViewHeaderContainer.setVisibility(View.GONE);
        }
        listRecyclerIndicators.addAll(listBodyIndicators);
        
        // Check if the footer must be enabled
        if (mUIParams.mFooterEnabled) {
            // Floating the footer means, adding footer indicators with body indicators on the same recyclerview
            // That will make the footer scroll with the body of the menu (footers at the end of the recycler view)
            if(mUIParams.mFooterFloating){
                // This mirrors the header logic for the footer, placing floating footers after the
                // body items.
                listRecyclerIndicators.addAll(listFooterIndicators);
                mViewFooterContainer.setVisibility(View.GONE);
            }else{
                mViewFooterContainer.setVisibility(View.VISIBLE);
                // Add the footer indicators static views
                for (GBBaseBrowsingElementIndicator gbBaseBrowsingElementIndicator : listFooterIndicators) {
                    mViewFooterContainer.addView(gbBaseBrowsingElementIndicator.getStaticView(getContext()));
                }
            }
            // An enabled footer with no indicators is hidden. The header has no such check, so an
            // empty fixed header stays visible.
            if (listFooterIndicators.isEmpty()) {
                mViewFooterContainer.setVisibility(View.GONE);
            }
        }else{
            mViewFooterContainer.setVisibility(View.GONE);
        }

        // Add all the body indicators to the adapter of the recycler view
        getRecyclerViewAdapter().addListData(listRecyclerIndicators, true);

        // Update the recycler view adapter
        refreshUIElements();
    }

    @Override
    protected void onRefreshUIElements() {
        // getRecyclerViewAdapter() never returns null here, because it creates the adapter on
        // demand.
        if(getRecyclerViewAdapter() != null){
            getRecyclerViewAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected BrowsingSettings.GBBrowsingModeType getGBBrowsingModeType() {
        return BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SWIPE;
    }

}
