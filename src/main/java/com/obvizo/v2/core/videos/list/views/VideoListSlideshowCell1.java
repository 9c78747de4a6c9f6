/*
 * Slideshow cell that pages through a list of items in a 16:9 pager and shows one dot per item.
 * initUI must be called first: it sizes the pager to the screen width, wires page changes to
 * setSelection, creates the adapter for the section, and reads the dot sizes and colours. refresh
 * then rebuilds the dots for a new item list and feeds it to the adapter. setSelection recolours
 * the dots whenever the page changes; currentIndex is the state they share, and a tap on the pager
 * reports it to the listener.
 */
package com.obvizo.v2.core.videos.list.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.CustomViewPager;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.videos.list.adapters.VideosListSlideShowCellAdapter;
import com.obvizo.v2.data.Settings;

import java.util.List;

public class VideoListSlideshowCell1 extends CommonCell2 implements CustomViewPager.OnPagerListener{
	
	/**
	 * Receives the index of the page that was selected when the pager was tapped.
	 */
	public interface SlideshowListener{
		public void onClickItem(int pItemIndex);
	}
	
	/*** Adapter ***/
	private VideosListSlideShowCellAdapter pageAdapter;
	
	
	/*** Listener ***/
	private SlideshowListener listener; 
	
	/*** Layout ***/
	private CustomViewPager			pager;
	private ViewGroup			mContainer;
	TextView					mTitle;
	
	/**
	 * Width and height of each dot in pixels, read in initUI.
	 */
	private int					mDotDiameter;
	/**
	 * Right margin placed after every dot, including the last.
	 */
	private int					mDotSpacing;
	
	/**
	 * Colour of the dot at currentIndex; every other dot uses mOffColor.
	 */
	private int					mOnColor;
	private int					mOffColor;
	
	/*** Data ***/
	public int currentIndex = 0;
	
	public static class VideoListSlideshowCell1UIParameters extends CommonListCellBaseUIParameters{
	    @Override
	    public VideoListSlideshowCell1UIParameters generateParameters(
	            String pSectionId) {
	        super.generateParameters(pSectionId);
	        return this;
	    }
	}

	public VideoListSlideshowCell1(Context context) {
		super(context);
		
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.article_list_slideshow_cell_1, viewGroup, true);
	}
	
	public VideoListSlideshowCell1(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.article_list_slideshow_cell_1, viewGroup, true);
	}
	
	public VideoListSlideshowCell1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.article_list_slideshow_cell_1, viewGroup, true);
	}

    public void initUI(VideoListSlideshowCell1UIParameters cellUIParameters, SlideshowListener pListener) {
        // The base initUI runs first, before this cell's views are looked up.
        super.initUI(cellUIParameters);

        Resources resources = GBApplication.getAppResources();
        
        mDotSpacing = resources.getDimensionPixelOffset(R.dimen.article_detail_pager_spacing);
        mDotDiameter = resources.getDimensionPixelOffset(R.dimen.article_detail_pager_diameter);
        
        // pager
        pager = (CustomViewPager) findViewById(R.id.slideshow_viewpager);
        int width = resources.getDisplayMetrics().widthPixels;
        float hf = 0.5625f;// 9/16 aspect ratio
        float heightFloat = width*hf;
        // Full screen width with a 9/16 height, truncated: 1080 px wide gives 607.5, so 607 px.
        int height = (int) heightFloat;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        pager.setLayoutParams(params);
        pager.setOnPagerListener(this);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Keeps the dots and currentIndex in step with the page the user swiped to.
				setSelection(position);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
        
        /*** Listener ***/
        listener = pListener;

        // adapter
        pageAdapter = new VideosListSlideShowCellAdapter(cellUIParameters.mSectionId);
        // The adapter is created once per initUI call and only filled later by refresh.
        pager.setAdapter(pageAdapter);
        
        /*
         * Dots
         */
        mOnColor = Settings.getGbsettingsSectionsPagercolor(cellUIParameters.mSectionId);
        mOffColor = Settings.getGbsettingsSectionsPageroffcolor(cellUIParameters.mSectionId);
        // Only the off colour gets the section's opacity; the on colour is used as read.
        mOffColor = UiUtils.addOpacity(mOffColor, Settings.getGbsettingsSectionsPageropacity(cellUIParameters.mSectionId));

        // setSelection casts every child to an ImageView holding a ShapeDrawable, so this
        // container must hold only the dots that refresh adds.
        mContainer = (LinearLayout) findViewById(R.id.pager_container);
    }
	
	public void refresh(List<GBItem> pItems){
		// Clearing first keeps exactly one dot per item when refresh is called repeatedly.
		mContainer.removeAllViews();
        for (int i = 0; i < pItems.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mDotDiameter, mDotDiameter);
            // Example: 3 items with a 10 px diameter and 6 px spacing take 3 * (10 + 6) = 48 px.
            params.setMargins(0, 0, mDotSpacing, 0);
            ImageView image = new ImageView(getContext());
            image.setLayoutParams(params);
            
            // Each dot gets its own ShapeDrawable so its paint colour can be changed
            // independently.
            ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
            drawable.setIntrinsicHeight(mDotDiameter);
            drawable.setIntrinsicWidth(mDotDiameter);
            image.setImageDrawable(drawable);
            
            mContainer.addView(image);
        }        
         
        // Runs after the dots are rebuilt so the new dots get coloured. currentIndex is not reset,
        // so if it lies past the new list's end, no dot is highlighted.
        setSelection(currentIndex); 
        pageAdapter.refresh(pItems);
        // The dots are already rebuilt before the adapter receives the new items and is told its
        // data changed.
        pageAdapter.notifyDataSetChanged();
	}

    /**
     * @return the pager
     */
    public CustomViewPager getPager() {
        return pager;
    }

    /**
     * @return the mContainer
     */
    public ViewGroup getmContainer() {
        return mContainer;
    }

    /**
     * @return the mTitle
     */
    public TextView getmTitle() {
        return mTitle;
    }

    /**
     * @return the pageAdapter
     */
    public VideosListSlideShowCellAdapter getPageAdapter() {
        return pageAdapter;
    }
	
	public void setSelection(int newIndex){
		currentIndex = newIndex;
        
        // Every dot is recoloured, not just the old and new ones, so a full pass also fixes
        // freshly built dots.
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            ImageView image = (ImageView)mContainer.getChildAt(i);
            ShapeDrawable drawable = (ShapeDrawable)image.getDrawable();
            int color = (i == currentIndex) ? mOnColor : mOffColor;
            drawable.getPaint().setColor(color);
            // Changing a paint colour does not trigger a redraw, so each view is invalidated.
            image.invalidate();
        }
	}
	
	@Override
	public void onPagerClick() {
	    // initUI must have set the listener. The index is the last selected page, which starts at
	    // 0.
	    listener.onClickItem(currentIndex);
	}

	@Override
	public void onScroll(float duration) {
		
	}

	@Override
	public void onFling(float velocity) {
		
	}
	

}
