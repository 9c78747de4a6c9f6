/*
 * Binds one photo to a card with an image, title, relative date and an action toolbar, and handles
 * that toolbar's share, comment and favorite buttons. initCell registers this indicator as the
 * cell's toolbar listener, so button taps come back to notifyToolbarButtonClicked, which uses the
 * activity and section id kept from the constructor. refreshCell reads the toolbar's index from
 * the adapter, so it needs a PhotoListInstagramRecyclerAdapter. Favorite state is kept in
 * DataManager and read back both when binding and after every favorite tap.
 */
package com.obvizo.v2.core.photos.list.indicators;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.comments.standard.activities.CommentListActivity;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.views.toolbars.AbstractToolbar;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.photos.list.adapters.PhotoListInstagramRecyclerAdapter;
import com.obvizo.v2.core.photos.list.views.PhotoListInstagramCell;
import com.obvizo.v2.core.photos.list.views.PhotoListInstagramCell.PhotoListInstagramCellUIParams;

public class PhotoListInstagramIndicator extends GBRecyclerViewIndicator<PhotoListInstagramCell, GBPhoto, PhotoListInstagramCellUIParams> implements AbstractToolbar.CommonToolbarListener {

    /**
     * Activity used to start sharing and to open the comment list.
     */
    Activity mActivity;
    /**
     * Section the photo belongs to, passed on to sharing, comments, favorites and stats tracking.
     */
    String mSectionId;

    public PhotoListInstagramIndicator(GBPhoto gbPhoto, Activity activity, String sectionId) {
        super(gbPhoto);
        mActivity = activity;
        mSectionId = sectionId;
    }

    @Override
    public PhotoListInstagramCell getViewCell(Context context, ViewGroup parent) {
        return new PhotoListInstagramCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<PhotoListInstagramCell> gbRecyclerViewHolder, PhotoListInstagramCellUIParams uiParameters) {
        gbRecyclerViewHolder.getView().initUI(uiParameters, this);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<PhotoListInstagramCell> viewHolder, GBBaseRecyclerAdapter adapter, PhotoListInstagramCellUIParams uiParameters, int position, int columnPosition) {
        // Every card except the first gets a top gap, so the card at position 0 sits flush at the
        // top.
        viewHolder.getView().showTopSpace(position != 0);
        viewHolder.getView().showBorders(true, true, true, true);

        DataManager.instance().loadItemImage(getObjectData().getPhotoImage().getUrl(), viewHolder.getView().getIconView(), uiParameters.mDefaultBitmap, false, true, false);

        // A null or empty title hides the title view. The date below is set with no such check.
        if(getObjectData().getTitle() == null || getObjectData().getTitle().length() == 0) {
            viewHolder.getView().getTitleView().setVisibility(View.GONE);
        } else {
            viewHolder.getView().getTitleView().setVisibility(View.VISIBLE);
            viewHolder.getView().getTitleView().setText(getObjectData().getTitle());
        }

        viewHolder.getView().getDateView().setText(getObjectData().getAgoString());

        // The favorite button's selected state mirrors DataManager, not any flag kept in the cell.
        viewHolder.getView().getToolbarView().setFavoriteSelected(DataManager.instance().isFavorite(getObjectData()));

        // Only the card at the adapter's toolbar index shows its toolbar. Any other adapter type
        // makes this cast throw ClassCastException.
        if(position == ((PhotoListInstagramRecyclerAdapter) adapter).getToolbarShownAtIndex()) {
            viewHolder.getView().showToolbar(true);
        } else {
            viewHolder.getView().hideToolbar(false);
        }
    }

    @Override
    public PhotoListInstagramCellUIParams getUIParameters(String sectionId) {
        return new PhotoListInstagramCellUIParams().generateParameters(sectionId);
    }

    @Override
    public void notifyToolbarButtonClicked(CommonToolbarItem i) {
        switch (i.getType()) {
            case SHARE:
                IntentUtils.share(mActivity, getObjectData().getContent(), getObjectData().getUrl(), getObjectData().getId(), mSectionId);
                break;
            case COMMENT:
                CommentListActivity.startActivity(mActivity, mSectionId, getObjectData().getCommentsUrl(), getObjectData().getCommentsPostUrl(), getObjectData().getId(), getObjectData().getTitle());
                break;
            case FAVORITE:
                // A selected button means the photo counts as a favorite already, so the tap
                // removes it. Otherwise the tap adds it and tracks the favorite together with the
                // photo URL.
                if (i.isSelected()) {
                    DataManager.instance().deleteFavorite(getObjectData());
                }
                else {
                    DataManager.instance().addFavorite(getObjectData(), mSectionId);
                    StatsManager.getInstance().trackItemFavorite(getObjectData(), mSectionId, getObjectData().getUrlPhoto());
                }
                // The button state is re-read from DataManager instead of being flipped, so it
                // matches what was actually stored.
                i.setSelected(DataManager.instance().isFavorite(getObjectData()));
                break;
        }
    }


}
