/*
 * Provides a Twitter list row that shows a tweet's text, age and author next to a thumbnail. The
 * constructors inflate the row content into a container supplied by CommonCell2, initUI applies
 * separator, fonts, colors and thumbnail mode once, and refresh binds one tweet each time the row
 * is reused. Whether photos are shown is decided in initUI and remembered for refresh: with photos
 * off, the thumbnail permanently shows a supplied bird icon instead of per-tweet images.
 */
package com.obvizo.v2.core.twitter.list.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBTwitter;
import com.obvizo.v2.data.SettingsConstants;

/**
 * The classic cells inside twitter classic list
 */
public class TwitterListClassicCell extends CommonCell2 {

    private TextView mLabel;
    private TextView mDate;
    private TextView mAuthor;
    /**
     * Public and assigned in initUI, so it is null before that call.
     */
    public  RoundedImageView mThumbnail;

    /**
     * Set in initUI and read by refresh to decide whether a per-tweet image is loaded.
     */
    private boolean  mShowPhoto;


    /**
     * The cell_content container is looked up after the superclass constructor has built the cell,
     * and the tweet layout is attached inside it; the other two constructors do the same.
     */
    public TwitterListClassicCell(Context context) {
        super(context);
        ViewGroup cellContainer = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.twitter_list_classic_cell, cellContainer, true);
    }

    public TwitterListClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewGroup cellContainer = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.twitter_list_classic_cell, cellContainer, true);
    }

    public TwitterListClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup cellContainer = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.twitter_list_classic_cell, cellContainer, true);
    }


    /**
     * Must run before refresh, since the text and image fields are only assigned here; the
     * separator settings are handed to CommonCell2 first.
     */
    public void initUI(Bitmap twitterClassicIcon, Typeface authorAndLabelTypeface, int labelSize, int textColor, Typeface dateTypeface, int dateSize, int dateColor, int cellBackgroundColor, int breakColor, SettingsConstants.SeparatorType breakType, int breakThickness, boolean showPhoto, boolean isLayoutDirectionRTL, float cornerRadius) {
        super.initUI(breakColor, breakType, breakThickness);

        mShowPhoto = showPhoto;

        Typeface mTypeface;

        mLabel = (TextView) findViewById(R.id.twitter_label);
        mDate = (TextView) findViewById(R.id.twitter_date);
        mAuthor = (TextView) findViewById(R.id.twitter_author);
        mThumbnail = (RoundedImageView) findViewById(R.id.twitter_thumbnail);

        // Force a minimum height to the cell (thumbnail plus its margins)
        RelativeLayout mRelativeLayout  = (RelativeLayout) findViewById(R.id.content_detail);
        // The minimum height is the thumbnail width plus a margin above and below, e.g. a 60 px
        // thumbnail with 8 px margins gives 76 px.
        mRelativeLayout.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.twitter_photo_thumb_w) + (getResources().getDimensionPixelOffset(R.dimen.twitter_photo_common_margin) * 2));

        if (!showPhoto) {
            // Change the thumbnail image dimensions in case we want to display the bird instead
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mThumbnail.getLayoutParams();
            // Existing layout params are changed in place to a square of the bird icon size;
            // refresh never loads images in this mode, so the icon stays.
            params.height = getContext().getResources().getDimensionPixelSize(R.dimen.twitter_classic_bird_icon_w);
            params.width = getContext().getResources().getDimensionPixelSize(R.dimen.twitter_classic_bird_icon_w);
            mThumbnail.setImageBitmap(twitterClassicIcon);
        } else {
            // ------------------------
            // Rounded Corner Thumbnail
            // ------------------------
            mThumbnail.setImageRadius(cornerRadius);
        }


        setBackgroundColor(cellBackgroundColor);

        mTypeface = authorAndLabelTypeface;

        // Author and label share one typeface, size and color; the date is styled separately
        // below.
        mAuthor.setTextColor(textColor);
        mAuthor.setTypeface(mTypeface);
        mAuthor.setTextSize(labelSize);

        mLabel.setTextColor(textColor);
        mLabel.setTypeface(mTypeface);
        mLabel.setTextSize(labelSize);

        mTypeface = dateTypeface;

        mDate.setTextColor(dateColor);
        mDate.setTypeface(mTypeface);
        mDate.setTextSize(dateSize);

        // Only the label is right-aligned for right-to-left layouts; author and date keep the
        // gravity from the layout.
        if (isLayoutDirectionRTL) {
            mLabel.setGravity(Gravity.RIGHT);
        }
    }


    /**
     * Binds one tweet to the already styled row; the age text comes from getAgoString.
     */
    public void refresh(GBTwitter item, Bitmap defaultBitmap) {
        mLabel.setText(item.getContent());
        mDate.setText(item.getAgoString());
        mAuthor.setText(item.getAuthorAccount());

        // Runs only when photos are enabled, passing defaultBitmap through to the loader.
        if (mShowPhoto)
            DataManager.instance().loadItemImage(item.getLargeThumbnail(), mThumbnail, defaultBitmap);

    }
}
