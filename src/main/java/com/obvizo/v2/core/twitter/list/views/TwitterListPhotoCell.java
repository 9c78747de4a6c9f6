/*
 * Provides a Twitter photo-list row showing a tweet's text, age, author and its large thumbnail.
 * The constructors inflate the row into CommonCell2's content container, initUI styles it once,
 * and refresh binds a tweet each time the row is reused. Unlike the classic row, every refresh
 * loads the tweet's thumbnail.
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
 * The cells inside twitter photo list
 */
public class TwitterListPhotoCell extends CommonCell2 {

    private TextView mLabel;
    private TextView mDate;
    private TextView mAuthor;
    private RoundedImageView mThumbnail;

    /**
     * The tweet layout is attached inside the cell_content container found after the superclass
     * constructor runs; all three constructors do the same.
     */
    public TwitterListPhotoCell(Context context) {
        super(context);
        ViewGroup cellContainer = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.twitter_list_photo_cell, cellContainer, true);
    }

    public TwitterListPhotoCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewGroup cellContainer = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.twitter_list_photo_cell, cellContainer, true);
    }

    public TwitterListPhotoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup cellContainer = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.twitter_list_photo_cell, cellContainer, true);
    }


    /**
     * Must run before refresh, which relies on the text and thumbnail fields assigned here; the
     * separator settings are handed to CommonCell2 first.
     */
    public void initUI(Typeface authorAndLabelTypeface, int labelSize, int textColor, Typeface dateTypeface, int dateSize, int dateColor, int cellBackgroundColor, int breakColor, SettingsConstants.SeparatorType breakType, int breakThickness, boolean isLayoutDirectionRTL, float cornerRadius) {
        super.initUI(breakColor, breakType, breakThickness);
        Typeface mTypeface;

        mLabel = (TextView) findViewById(R.id.twitter_label);
        mDate = (TextView) findViewById(R.id.twitter_date);
        mAuthor = (TextView) findViewById(R.id.twitter_author);
        mThumbnail = (RoundedImageView) findViewById(R.id.twitter_thumbnail);
        // The thumbnail corner radius is fixed at 1.0f here.
        mThumbnail.setImageRadius(1.0f);

        // Force a minimum height to the cell (thumbnail plus its margins)
        RelativeLayout mRelativeLayout  = (RelativeLayout) findViewById(R.id.content_detail);
        // The minimum height is the thumbnail width plus a margin above and below, e.g. 60 px plus
        // two 8 px margins gives 76 px.
        mRelativeLayout.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.twitter_photo_thumb_w) + (getResources().getDimensionPixelOffset(R.dimen.twitter_photo_common_margin) * 2));

        setBackgroundColor(cellBackgroundColor);

        mTypeface = authorAndLabelTypeface;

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
        // layout's gravity.
        if (isLayoutDirectionRTL) {
            mLabel.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Binds one tweet using getNewAgoString for the age text, then always starts a thumbnail load
     * with defaultBitmap passed through.
     */
    public void refresh(GBTwitter item, Bitmap defaultBitmap) {
        mLabel.setText(item.getContent());
        mDate.setText(item.getNewAgoString());
        mAuthor.setText(item.getAuthorAccount());

        DataManager.instance().loadItemImage(item.getLargeThumbnail(), mThumbnail, defaultBitmap);
    }

}
