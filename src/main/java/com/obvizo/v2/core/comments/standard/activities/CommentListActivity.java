/*
 * Shows a styled, pull-to-refresh list of comments for one content item, with a round button for
 * posting a new comment and a background strip under the navbar that shrinks, while an optional
 * navbar slides away, as the user scrolls. The static startActivity packs the URLs, item id and
 * title into the intent, and onCreate reads them back and builds every style from per-section
 * Settings. onResume asks DataManager for comments with this activity as the listener. Results
 * come back through itemsRetrieved or itemsNotRetrieved, which update the shared mComments list,
 * the load-more state and the empty placeholder. Posting goes through CommentPostActivity with
 * request code 0, and an OK result reloads the list in onActivityResult.
 */
package com.obvizo.v2.core.comments.standard.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.comments.standard.adapters.CommentListClassicRecyclerAdapter;
import com.obvizo.v2.core.common.activities.GBNavbarActivity;
import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBRecyclerView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBComment;
import com.obvizo.v2.core.data.sharing.FacebookManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The Class CommentListActivity.
 */
public class CommentListActivity extends GBNavbarActivity implements SwipeRefreshLayout.Callbacks, IDataManager.ItemsListener {

    private GBRecyclerView mCommentsList;
    private RelativeLayout mEmptyContainer;
    private String        commentsUrl, postCommentUrl, itemId, itemTitle;
    /**
     * Holds every page loaded so far. It is cleared on a refresh or on a result that is not a
     * load-more, and appended to otherwise, and the whole list is handed to the adapter after each
     * result.
     */
    private List<GBComment> mComments = new ArrayList<GBComment>(0);
    private CommentListClassicRecyclerAdapter mCommentListClassicRecyclerAdapter;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * URL of the next page, taken from the last result. When it is null, load-more is disabled,
     * and onLoadMore uses it as the request URL.
     */
    protected String         nextPage;

    /**
     * True only when the section's navbar effect is HIDE. Only then does the scroll listener move
     * and scale the navbar itself.
     */
    private boolean mNavbarDisparition;
    private ImageView mUnderNavBar;
    /**
     * Empty view given to the adapter as a first cell one navbar tall, so the first comment starts
     * below the navbar. It also serves as the scroll reference mUnderNavBarRef.
     */
    public  View mFirstCell;
    private View mUnderNavBarRef;
    private int mNavbarHeight;
    /**
     * Set on the first drag and never reset, so onScrolled ignores scroll callbacks that arrive
     * before the user has touched the list.
     */
    private boolean mUserScrolled;
    /**
     * Last scale applied to the navbar, used as the start value of the next scale animation. It
     * starts at 1, full height.
     */
    private float mPreviousScaleY = 1f;

    /**
     * Launches the list with the extras that onCreate reads back, sliding it up from the bottom
     * while the calling screen stays in place.
     */
    public static void startActivity(Activity from, String sectionId, String commentsUrl, String postCommentsUrl, String itemId, String itemTitle) {
        Intent intent = new Intent(from, CommentListActivity.class);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("commentsUrl", commentsUrl);
        intent.putExtra("postCommentUrl", postCommentsUrl);
        intent.putExtra("itemId", itemId);
        intent.putExtra("itemTitle", itemTitle);
        from.startActivity(intent);
        from.overridePendingTransition(R.anim.swipe_in_bottom_to_top, R.anim.stay_animation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the extras put in by startActivity; a missing key leaves the matching field
        // null.
        Bundle bundle = getIntent().getExtras();
        commentsUrl = bundle.getString("commentsUrl");
        postCommentUrl = bundle.getString("postCommentUrl");
        itemId = bundle.getString("itemId");
        itemTitle = bundle.getString("itemTitle");

        getLayoutInflater().inflate(R.layout.comment_list_activity, mContent, true);

        mNavBar.setTitle(Languages.getCommentsTitle(), true);

        // Check if navbar disparition
        mNavbarDisparition = Settings.getGbsettingsSectionsNavbarEffect(mSectionId) == SettingsConstants.NavbarEffect.HIDE;
        // Navbar height in pixels, the range that every scroll computation below is clamped to.
        mNavbarHeight = getResources().getDimensionPixelOffset(R.dimen.navbar_height);

        // Add close button
        mNavBar.addLeftButton(CommonNavbarButton.createCloseButton(this, mSectionId), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.swipe_out_top_to_bottom);
            }
        });

        // Per-section margins: left and right become padding on the swipe layout, top and bottom
        // become padding on the list, and all four become margins on the empty container.
        int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
        int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
        int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
        int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);

        //Apply style to empty container
        mEmptyContainer = (RelativeLayout)findViewById(R.id.comments_empty);

        int bgcolor = Settings.getGbsettingsSectionCommentsListbackgroundcolor(mSectionId);
        final float bgopacity = Settings.getGbsettingsSectionCommentsListbackgroundopacity(mSectionId);
        // The same translucent colour is used for the empty container and the whole content area,
        // so the placeholder matches the list background.
        bgcolor = UiUtils.addOpacity(bgcolor, bgopacity);
        mEmptyContainer.setBackgroundColor(bgcolor);
        //Add margins
        RelativeLayout.LayoutParams emptyContainerLayoutParams = (RelativeLayout.LayoutParams) mEmptyContainer.getLayoutParams();
        // The top margin adds the navbar height, so the placeholder starts below the navbar; for
        // example, with a 56 px navbar and a marginTop of 10, the top margin is 66.
        emptyContainerLayoutParams.setMargins(marginLeft, getResources().getDimensionPixelOffset(R.dimen.navbar_height) + marginTop, marginRight, marginBottom);
        mEmptyContainer.setLayoutParams(emptyContainerLayoutParams);

        //Apply style to no comments texts
        GBTextView noContentTitle = (GBTextView) findViewById(R.id.comment_nocontent_title);
        noContentTitle.setGBSettingsFont(Settings.getGbsettingsSectionCommentsAuthorfont(mSectionId));
        noContentTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.comments_empty_title_textsize));
        noContentTitle.setText(Languages.getNoComments());

        // Apply style to "no comment message"
        GBTextView noContentMessage = (GBTextView) findViewById(R.id.comment_nocontent_message);
        noContentMessage.setGBSettingsFont(Settings.getGbsettingsSectionCommentsTextfont(mSectionId));
        noContentMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.comments_empty_message_textsize));
        noContentMessage.setText(Languages.getFirstToComment());

        mContent.setBackgroundColor(bgcolor);

        //Apply style to new comment button
        final ImageButton newCommentButton = (ImageButton)findViewById(R.id.new_comment_button);

        //Make a circle
        ShapeDrawable sd = new ShapeDrawable();
        sd.setShape(new OvalShape());
        sd.getPaint().setColor(Settings.getGbsettingsSectionCommentsPostbarbackgroundcolor(mSectionId));
        newCommentButton.setBackground(sd);

        //Apply color to drawable icon
        StateListDrawable sld = new StateListDrawable();
        // An empty state set matches every state, so the tinted write icon is shown whatever state
        // the button is in.
        sld.addState(new int[] {}, new BitmapDrawable(getResources(), UiUtils.createColoredBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.write_button),Settings.getGbsettingsSectionCommentsPostbariconcolor(mSectionId))));
        newCommentButton.setImageDrawable(sld);

        // Without a valid post URL the button is removed from the layout entirely, not just
        // hidden.
        if (Utils.isStringValid(postCommentUrl)) {
            newCommentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 0 is the value onActivityResult checks before reloading.
                    startCommentPostActivity(postCommentUrl, itemId, itemTitle, mSectionId, 0);
                }
            });
        } else {
            newCommentButton.setVisibility(View.GONE);
        }


        //get reference of background image under navbar and set same background or default background
        mUnderNavBar = (ImageView) findViewById(R.id.under_navbar);
        String bgURL = Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId);
        // Uses the section background image URL, with the global background colour as the
        // fallback.
        mUnderNavBar.setImageDrawable(DataManager.getDefaultDrawable(bgURL, Settings.getGbsettingsBackgroundcolor()));
        // Scales the image uniformly so its width fills the screen; for example, a screen 1080 px
        // wide and an image 540 px wide give a scale of 2 on both axes.
        if (bgURL != null) {
            //Scale the background image to the screen width
            mUnderNavBar.setScaleType(ImageView.ScaleType.MATRIX);
            Matrix matrix = mUnderNavBar.getImageMatrix();
            float scaleWidth = ((float) getResources().getDisplayMetrics().widthPixels) / ((float) mUnderNavBar.getDrawable().getIntrinsicWidth());
            matrix.setScale(scaleWidth, scaleWidth);
            mUnderNavBar.setImageMatrix(matrix);
        }
        // The strip starts one navbar tall; the scroll listener then shrinks it between 0 and that
        // height.
        mUnderNavBar.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.navbar_height);

        mFirstCell = new View(this);
        mUnderNavBarRef = mFirstCell;

        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        // Sets up pull-to-refresh and load-more styling, with this activity receiving onRefresh
        // and onLoadMore.
        mSwipeLayout.initUI(mSectionId, SettingsConstants.CategoryTemplate.NONE, Settings.getGbsettingsNavbarPulltorefresh(), Settings.getGbsettingsLoadmoreTextcolor());
        mSwipeLayout.setCallbacks(this);

        mCommentsList = (GBRecyclerView)findViewById(R.id.list);

        mSwipeLayout.setPadding(marginLeft, 0, marginRight,  0);
        mCommentsList.setPadding(0, marginTop, 0,  marginBottom);

        // The first cell is given the navbar height, so the list content is pushed below the
        // navbar at rest; search is turned off.
        mCommentListClassicRecyclerAdapter = new CommentListClassicRecyclerAdapter(this, new GBBaseAdapterConfigs.Builder()
                .setFirstCell(mFirstCell)
                .setCustomFirstCellHeight(mNavbarHeight)
                .setSearchEnabled(false)
                .build(), mSectionId);

        mCommentsList.setAdapter(mCommentListClassicRecyclerAdapter);
        mCommentsList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                // Only a drag marks user scrolling; flings and programmatic scrolls that come
                // after the first drag are still handled because the flag stays set.
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mUserScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mUserScrolled) {

                    // Once the first cell is no longer shown, the strip collapses to 0
                    // (setUnderNavbarMargin clamps the negative value), and with the HIDE effect
                    // setNavbarMargin(0) moves the navbar fully off-screen.
                    if (!mUnderNavBarRef.isShown() ) {
                        // Collapse the background under the navbar when reference view is hidden
                        setUnderNavbarMargin(-mNavbarHeight);

                        if (mNavbarDisparition) {
                            setNavbarMargin(0);
                        }


                    } else {

                        // put it under the navbar again
                        int refBottom = mUnderNavBarRef.getBottom();

                        // Move the background ref bottom to the navbar border limit
                        int underNavBarBottom = refBottom;
                        if (underNavBarBottom > mNavbarHeight) {
                            underNavBarBottom = mNavbarHeight;
                        }
                        if (underNavBarBottom < 0) {
                            underNavBarBottom = 0;
                        }
                        setUnderNavbarMargin(underNavBarBottom);

                        if (mNavbarDisparition) {
                            // The navbar follows the same reference: in the example, 36 gives a
                            // top margin of -20, so 20 px of the navbar is hidden.
                            int navBarBottom = refBottom;

                            // The top must be 0 if the ref is above it
                            if (navBarBottom < 0) {
                                navBarBottom = 0;
                            }
                            if (navBarBottom > mNavbarHeight) {
                                navBarBottom = mNavbarHeight;
                            }

                            // Move the navbar
                            setNavbarMargin(navBarBottom);

                            // Scale the navbar
                            float scaleY = Math.abs((float) navBarBottom) / (float) mNavbarHeight;
                            if (scaleY > 1f) {
                                scaleY = 1f;
                            }
                            mNavBar.setAspectScaleAnim(mPreviousScaleY, scaleY);
                            mPreviousScaleY = scaleY;

                            // Check the navbar layout against the reference position
                            mNavBar.checkNavBarLayout(refBottom);
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0 comes from the post button, and only an OK result triggers the reload.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                //On a poster un commentaire -> on recharge la liste.
                DataManager.instance().getComments(this, commentsUrl, true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Counts started screens so that tracking stops only when the last one stops (see onStop),
        // and starts tracking if it is not already running.
        GBApplication.incrementCounter();
        if (!StatsManager.getInstance().getIfStatManagerIsTracking()) {
            StatsManager.getInstance().startTracking();
        }
        StatsManager.getInstance().startTrackingExternStats(this);
    }

    @Override
    public void onResume() {
        //Set track Page View
        StatsManager.getInstance().trackPageView("ListComment");
        // Requests comments on every resume. Visibility is set from the list as it is now, so on
        // the first resume the empty placeholder shows until results arrive.
        DataManager.instance().getComments(this, commentsUrl, false);

        if(mComments.isEmpty()){
            mSwipeLayout.setVisibility(View.INVISIBLE);
            //Show empty container
            mEmptyContainer.setVisibility(View.VISIBLE);
        } else {
            mSwipeLayout.setVisibility(View.VISIBLE);
            //Hide empty container
            mEmptyContainer.setVisibility(View.INVISIBLE);
        }
        FacebookManager.getInstance().activateInstallTracker(this);
        super.onResume();
    }

    @Override
    public void onStop() {
        GBApplication.decrementCounter();
        // A count of 0 means no started screen is left, so tracking stops.
        if (GBApplication.getCounterStateForBackground() == 0) {
            StatsManager.getInstance().stopTracking();
        }
        StatsManager.getInstance().stopTrackingExternStats(this);
        super.onStop();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.swipe_out_top_to_bottom);
    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer container) {
        // Three cases: a pull-to-refresh replaces the list, a load-more appends to it, and any
        // other result replaces it unless the container is marked as load-more. For example, a
        // refresh returning 10 items leaves exactly those 10.
        if(mSwipeLayout.isRefreshing()){
            mSwipeLayout.setRefreshing(false);
            mComments.clear();
        } else if(mSwipeLayout.isLoadingMore()){
            mSwipeLayout.setLoadingMore(false);
        }else if (!container.isLoadMore) {
            mComments.clear();
        }

        nextPage = container.nextPage;
        // A null next page turns off load-more, so onLoadMore is never asked to fetch a null URL
        // through the swipe layout.
        mSwipeLayout.setLoadMoreEnabled(nextPage != null);
        // The items are cast without checks and added to the end of the list.
        mComments.addAll((Collection<? extends GBComment>) (Collection) container.items);

        mCommentListClassicRecyclerAdapter.addListData(mComments, true);

        // The list and the placeholder are swapped according to whether any comment is loaded.
        mSwipeLayout.setVisibility(mComments.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        mEmptyContainer.setVisibility(mComments.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void itemsNotRetrieved() {
        // A failed request only stops the spinners; the list and nextPage stay as they were.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        } else if (mSwipeLayout.isLoadingMore()) {
            mSwipeLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from the first page URL, not from nextPage.
        DataManager.instance().getComments(this, commentsUrl, true);
    }

    @Override
    public void onLoadMore() {
        // Fetches the page after the last one received; the result is appended in itemsRetrieved
        // because isLoadingMore is set.
        DataManager.instance().getComments(this, nextPage, true);
    }

    /**
     * Sets the strip's height, not a margin, clamped to the range 0 to mNavbarHeight. For example,
     * -56 gives 0 and 80 gives 56 with a 56 px navbar.
     */
    protected void setUnderNavbarMargin(int navbarBottom) {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mUnderNavBar.getLayoutParams();
        if (navbarBottom < 0) {
            navbarBottom = 0;
        } else if (navbarBottom > mNavbarHeight) {
            navbarBottom = mNavbarHeight;
        }

        params.height = navbarBottom;
        mUnderNavBar.setLayoutParams(params);
    }

    protected void setNavbarMargin(int margin) {
        // Move navbar
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNavBar.getLayoutParams();
        // A value of 0 puts the navbar fully above the screen, and mNavbarHeight puts it fully in
        // place.
        params.topMargin = margin - mNavbarHeight;
        mNavBar.setLayoutParams(params);
    }

    /**
     * Start comment post activity.
     *
     * @param postCommentsUrl the post comment url
     * @param itemId the item id
     * @param itemTitle the item title
     * @param sectionId the section id
     * @param resultCode the request code
     */
    private void startCommentPostActivity(String postCommentsUrl, String itemId, String itemTitle, String sectionId, int resultCode ) {
        // The last parameter is passed to startActivityForResult as the request code, so results
        // come back to onActivityResult under that code.
        Intent intent = new Intent(this, CommentPostActivity.class);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("postCommentUrl", postCommentsUrl);
        intent.putExtra("itemId", itemId);
        intent.putExtra("itemTitle", itemTitle);
        startActivityForResult(intent, resultCode);
        overridePendingTransition(R.anim.swipe_in_bottom_to_top, R.anim.stay_animation);
    }

}
