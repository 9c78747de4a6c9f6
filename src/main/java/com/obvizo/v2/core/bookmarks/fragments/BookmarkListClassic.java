/*
 * Shows the user's bookmarked items, taken from DataManager's favorites map, in a ListView. The
 * empty-state panel, cell borders and round edit button are all styled from per-section Settings.
 * Tapping a row opens BookmarkDetailActivity with every bookmarked item id and the tapped
 * position. The adapter reports delete taps back through onDeleteTap. A downloaded item asks first
 * whether to remove the bookmark or only the file; any other item is removed at once, its row
 * fades out, and the rows below slide into their new places. After every change mFavoritesMap is
 * fetched again and refreshLayoutComponents brings visibility in line; banner ads arrive through
 * the AdsManagerListener callbacks.
 */
package com.obvizo.v2.core.bookmarks.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.bookmarks.activities.BookmarkDetailActivity;
import com.obvizo.v2.core.bookmarks.adapters.BookmarkListClassicAdapter;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.downloads.GBDownloadManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.data.ads.GBNativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as its adapter's remove listener, so delete taps come back to onDeleteTap, and as the
 * banner manager's listener, so ad results land in mAdView.
 */
public class BookmarkListClassic extends SimpleNavbarFragment implements BookmarkListClassicAdapter.BookmarkRemoveItemListener, AdsManagerListener {

    private static final String TAG = BookmarkListClassic.class.getSimpleName();

    /**
     * Keys are the bookmarked items; the String values are never read here. The key order decides
     * the ids sent to the detail screen, so the tapped row matches the right id only while the
     * adapter lists items in this same order.
     */
    private Map<GBItem, String> mFavoritesMap;
    private BookmarkListClassicAdapter mAdapter;
    /**
     * Maps an adapter item id to the pixel top its row had before a deletion reloaded the data;
     * filled and cleared within one animateOtherViews pass.
     */
    HashMap<Long, Integer> mItemIdTopMap = new HashMap<Long, Integer>();

    private ImageButton mEditButton;
    private ListView favoritesList;
    private RelativeLayout emptyContainer;

    /**
     * Created on the first onResume and only refreshed after that.
     */
    private AdsBannerManager bannerManager;

    public BookmarkListClassic() {
        // The favorites are loaded at construction so that getFavoritesList works before any view
        // exists.
        mFavoritesMap = DataManager.instance().getFavorites();
    }

    public BookmarkListClassic(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
        mFavoritesMap = DataManager.instance().getFavorites();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // The layout is attached into the parent's content container, so findViewById on v below
        // searches the whole fragment view.
        inflater.inflate(R.layout.bookmark_list_classic_fragment, getContentView(), true);

        int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
        // The navbar height is added so content starts below the navbar; for example, a section
        // margin of 10 with a 56 px navbar gives 66.
        int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionId, true) + getResources().getDimensionPixelOffset(R.dimen.navbar_height);
        int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
        int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);

        // Add the background color around empty text and icon
        emptyContainer = (RelativeLayout) v.findViewById(R.id.bookmarks_empty);
        float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId);
        emptyContainer.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId), opacity));
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp1.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        emptyContainer.setLayoutParams(lp1);

        // Color the cell borders
        int borderColor = Settings.getGbsettingsSectionsBordercolor(mSectionId);
        v.findViewById(R.id.cell_border_top).setBackgroundColor(borderColor);
        v.findViewById(R.id.cell_border_left).setBackgroundColor(borderColor);
        v.findViewById(R.id.cell_border_right).setBackgroundColor(borderColor);
        v.findViewById(R.id.cell_border_bottom).setBackgroundColor(borderColor);

        // Customize the text and icon in the empty container
        GBTextView tv = (GBTextView) v.findViewById(R.id.bookmark_nocontent_text);
        tv.setGBSettingsFont(Settings.getGbsettingsSectionsSubtitlefont(mSectionId));
        tv.setText(Settings.getGbsettingsSectionsEmptytext(mSectionId));
        ImageView noContentIcon = (ImageView) v.findViewById(R.id.bookmark_nocontent_icon);
        noContentIcon.setColorFilter(Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId));

        favoritesList = (ListView) v.findViewById(R.id.boorkmarks_list);
        UiUtils.reinitListView(favoritesList);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The list takes only horizontal margins. The vertical spacing goes into padding instead,
        // and the bottom padding also reserves room for the floating edit button.
        lp2.setMargins(marginLeft, 0, marginRight, 0);
        favoritesList.setLayoutParams(lp2);
        favoritesList.setPadding(0, marginTop, 0, getResources().getDimensionPixelOffset(R.dimen.floatingbutton_list_bottom_padding) + marginBottom);
        mEditButton = (ImageButton) v.findViewById(R.id.edit_button);

        mFavoritesMap = DataManager.instance().getFavorites();
        // This fragment is passed both as the first argument and as the BookmarkRemoveItemListener
        // that receives onDeleteTap.
        mAdapter = new BookmarkListClassicAdapter(this, getActivity(), mSectionId, this);
        favoritesList.setAdapter(mAdapter);
        favoritesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Activity currentActivity = getActivity();

                // Prepare intent
                Intent i = new Intent(currentActivity, BookmarkDetailActivity.class);

                // The id list is rebuilt from the current key set at tap time, so it reflects any
                // deletions made since the view was created.
                ArrayList<GBItem> itemsList = new ArrayList<GBItem>(mFavoritesMap.keySet());
                ArrayList<String> ids = new ArrayList<String>();
                Iterator<GBItem> it = itemsList.iterator();
                while (it.hasNext()) {
                    GBItem itemf = it.next();
                    ids.add(itemf.getId());
                }

                i.putStringArrayListExtra("items_ids", ids);
                // This is the row index, so tapping the third row sends 2, which indexes into
                // items_ids.
                i.putExtra("selectedItem", position);
                i.putExtra("sectionIndex", mSectionId);


                currentActivity = getActivity();
                GBLog.w(TAG, currentActivity.getClass().getName());
                currentActivity.startActivity(i);
                // The lateral slide transition is applied right after the activity starts, which
                // makes it replace the default transition.
                getActivity().overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
            }
        });

        customizeFloatingButton();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched again on every resume so bookmarks added or removed on other screens show up
        // here.
        mFavoritesMap = DataManager.instance().getFavorites();

        refreshLayoutComponents();

        BookmarkListClassicAdapter adapter = (BookmarkListClassicAdapter) favoritesList.getAdapter();
        adapter.notifyDataSetChanged();

        // On the first resume the manager loads a banner; on later resumes the existing one is
        // refreshed against the current activity.
        if (bannerManager == null)
            bannerManager = new AdsBannerManager(getActivity(), this, false, mSectionId);
        else
            bannerManager.refreshBanner(getActivity());
    }

    /**
     * An empty map hides the list (INVISIBLE, so it keeps its layout) and shows the empty panel.
     * The edit button disappears entirely when there are no bookmarks. Its selected state mirrors
     * edit mode, which switches its icon to the cross.
     */
    private void refreshLayoutComponents() {
        favoritesList.setVisibility(mFavoritesMap.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        emptyContainer.setVisibility(mFavoritesMap.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        mEditButton.setVisibility(mFavoritesMap.size() > 0 ? View.VISIBLE : View.GONE);
        mEditButton.setSelected(mAdapter.isEditMode());
    }

    public List<GBItem> getFavoritesList() {
        // Returns a new list, so callers cannot change the favorites key set through it.
        return new ArrayList<GBItem>(mFavoritesMap.keySet());
    }

    @Override
    public void onAdExists(View v) {
        // Any earlier banner is removed first so only one ad view is shown.
        mAdView.removeAllViews();
        mAdView.addView(v);
        mAdView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed() {
        mAdView.setVisibility(View.GONE);
    }

    /**
     * Native ads are ignored in this list.
     */
    @Override
    public void onAdExists(GBNativeAd ad) {
    }

    @Override
    public void onDeleteTap(final GBItem itemToUnbookmark, final View viewToDelete) {
        // Items that are downloaded or still downloading need a choice between removing the
        // bookmark and removing the file, so they get a dialog instead of an immediate delete.
        if (GBDownloadManager.instance().isItemDownloadedOrDownloading(itemToUnbookmark)) {
            AlertDialog alert = buildAlertDialogToRemovePodcast(getActivity(), itemToUnbookmark, viewToDelete).create();
            // The dismiss listener runs on every way out of the dialog, including cancel and the
            // file-only button, which do not animate the row. This keeps the list and empty state
            // current in every case.
            alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    mFavoritesMap = DataManager.instance().getFavorites();
                    mAdapter.notifyDataSetChanged();
                    refreshLayoutComponents();
                }
            });
            alert.show();
        } else {
            // The bookmark is deleted right away, but the adapter is only told after the fade
            // ends, so the row stays in place while it fades.
            DataManager.instance().deleteFavorite(itemToUnbookmark);
            animateAlphaDeletion(viewToDelete);
        }
    }

    /**
     * The builder is returned without being created so the caller can attach a dismiss listener to
     * the dialog before showing it.
     */
    private AlertDialog.Builder buildAlertDialogToRemovePodcast(Context c, final GBItem itemToUnbookmark, final View viewToDelete) {
        // Create an alert dialog builder using the context passed as parameter
        final AlertDialog.Builder adb = new AlertDialog.Builder(c);

        // Set attributes for the alert dialog
        adb.setCancelable(true);
        adb.setMessage(Languages.getRemoveFileOrFavorite());

        // Button for deleting both the favorite and the file
        adb.setNegativeButton(Languages.getFavorites(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Remove the item from the favorites
                DataManager.instance().deleteFavorite(itemToUnbookmark);

                // Delete the file from the downloads directory
                GBDownloadManager.instance().deleteItemFromDownloadsDirectory(itemToUnbookmark);

                animateAlphaDeletion(viewToDelete);

                dialog.dismiss();
            }
        });

        // Button for deleting only the file and not the favorite
        adb.setPositiveButton(Languages.getFileInCache(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Delete the file from the downloads directory
                GBDownloadManager.instance().deleteItemFromDownloadsDirectory(itemToUnbookmark);

                dialog.dismiss();
            }
        });

        return adb;
    }

    /**
     * The list stays disabled for the whole fade-and-slide so no tap hits a row that is moving or
     * about to vanish. It is enabled again in animateOtherViews.
     */
    private void animateAlphaDeletion(final View v) {
        // Disable touch events on list
        favoritesList.setEnabled(false);


        // Animate the cell
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        // 150 ms matches the slide duration used in moveView.
        anim.setDuration(150);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animateOtherViews(favoritesList, v);
            }
        });
        v.startAnimation(anim);
    }

    /**
     * Records each row's top, reloads the data, then in a one-shot pre-draw pass shifts every row
     * back to its old top with translationY. Each row then animates to zero, which makes the list
     * appear to close the gap smoothly.
     */
    private void animateOtherViews(final ListView listview, final View viewToRemove) {
        final int firstVisiblePosition = listview.getFirstVisiblePosition();
        for (int i = 0; i < listview.getChildCount(); ++i) {
            View child = listview.getChildAt(i);
            int position = firstVisiblePosition + i;
            long itemId = mAdapter.getItemId(position);
            // The removed row is skipped, so its id gets no recorded top.
            if (child != viewToRemove) {
                mItemIdTopMap.put(itemId, child.getTop());
            }
        }
        final ViewTreeObserver observer = listview.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                // The listener removes itself first so it runs only for the layout that follows
                // this reload.
                observer.removeOnPreDrawListener(this);
                boolean firstAnimation = true;
                int firstVisiblePosition = listview.getFirstVisiblePosition();
                for (int i = 0; i < listview.getChildCount(); ++i) {
                    final View child = listview.getChildAt(i);
                    int position = firstVisiblePosition + i;
                    long itemId = mAdapter.getItemId(position);
                    Integer startTop = mItemIdTopMap.get(itemId);
                    int top = child.getTop();
                    // This row was not visible before, for example one scrolled in from below. It
                    // gets a start one row away: below its new top for any child after the first,
                    // above it for the first. With height 100, divider 1, top 300 and i 3,
                    // startTop is 401.
                    if (startTop == null) {
                        int childHeight = child.getHeight() + listview.getDividerHeight();
                        startTop = top + (i > 0 ? childHeight : -childHeight);
                    }
                    // A positive delta means the row used to sit lower. A row that moved from top
                    // 202 to 101 gets delta 101, and its translationY animates from 101 to 0.
                    int delta = startTop - top;
                    if (delta != 0) {

                        Runnable endAction = null;
                        // Only the first moving row carries the action that re-enables the list;
                        // every slide lasts 150 ms, so they all end together.
                        if (firstAnimation) {
                            endAction = new Runnable() {

                                @Override
                                public void run() {
                                    // If no row moves (delta is 0 for every child, e.g. the last
                                    // item was removed), this never runs and the list is
                                    // re-enabled after the loop instead.
                                    favoritesList.setEnabled(true);
                                }
                            };
                            firstAnimation = false;
                        }

                        moveView(child, 0, 0, delta, 0, endAction);
                    }
                }
                // When no row moved, for example after removing the last row, no end action
                // exists, so the list is enabled again here.
                if (firstAnimation) {
                    favoritesList.setEnabled(true);
                }
                // Cleared so the next deletion starts from an empty map.
                mItemIdTopMap.clear();

                // Returning true lets this frame draw with the starting translations already
                // applied.
                return true;
            }
        });

        // Reload data so now we know what views to animate
        mFavoritesMap = DataManager.instance().getFavorites();
        mAdapter.notifyDataSetChanged();
        refreshLayoutComponents();
    }

    /**
     * Animates each axis that changes with its own ObjectAnimator. The end action is attached to
     * the X animator if X moves, otherwise to Y, and it is nulled after X so it runs at most once.
     * Calls from this class move only Y.
     */
    private void moveView(View view, float startX, float endX, float startY, float endY, Runnable endAction) {
        view.animate().setDuration(150);
        if (startX != endX) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, startX, endX);
            anim.setDuration(150);
            anim.start();
            setAnimatorEndAction(anim, endAction);
            endAction = null;
        }
        if (startY != endY) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, startY, endY);
            anim.setDuration(150);
            anim.start();
            setAnimatorEndAction(anim, endAction);
        }
    }

    /**
     * A null end action adds no listener.
     */
    private void setAnimatorEndAction(Animator animator, final Runnable endAction) {
        if (endAction != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    endAction.run();
                }
            });
        }
    }

    /**
     * Gives the edit button an oval background in the section color and a state-list icon: the
     * tinted cross when selected, the tinted write icon otherwise.
     */
    private void customizeFloatingButton() {
        ShapeDrawable sd = new ShapeDrawable();
        sd.setShape(new OvalShape());
        sd.getPaint().setColor(Settings.getGbsettingsSectionsSeebuttonbackgroundcolor(mSectionId));
        mEditButton.setBackground(sd);

        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(getResources(), UiUtils.createColoredBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.cross), Settings.getGbsettingsSectionsSeebuttoniconcolor(mSectionId))));
        // The empty state set matches any state, so it must be added after the selected entry;
        // StateListDrawable uses the first match.
        sld.addState(new int[]{}, new BitmapDrawable(getResources(), UiUtils.createColoredBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.write_button), Settings.getGbsettingsSectionsSeebuttoniconcolor(mSectionId))));
        mEditButton.setImageDrawable(sld);

        mEditButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles edit mode and redraws the rows. refreshLayoutComponents then updates the
                // button's selected state, which swaps its icon.
                mAdapter.toggleEditMode();
                mAdapter.notifyDataSetChanged();
                refreshLayoutComponents();
            }
        });
    }
}
