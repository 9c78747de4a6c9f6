/*
 * Shows one bookmarked item as a list cell. initUI runs once per cell: it finds the views, picking
 * the left or right thumbnail slot, sizes the thumbnail, styles the text and wires the delete
 * button. refresh rebinds the cell to an item, setting title, subtitle, thumbnail and type badge;
 * for video, sound, event and maps items it shows download state from GBDownloadManager. While a
 * download progresses, refreshProgressBarWithDownloadReference polls every 800 ms on the cell's
 * Timer and posts view updates through the activity's UI thread. mPollGeneration, bumped by each
 * refresh, ties every poll and posted update to the binding that started it, so a rebound cell
 * ignores work for its former item.
 */
package com.obvizo.v2.core.bookmarks.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.bookmarks.adapters.BookmarkListClassicAdapter;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.downloads.GBDownloadManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.Timer;
import java.util.TimerTask;

public class BookmarkListClassicCell extends CommonCell2
{
    protected boolean mShowThumb, mShowInfos;
    protected int mCesureOffset;
    
    protected TextView mTitle;
    protected TextView mSubtitle;
    public ImageView mIcon;
    public ViewGroup mIconContainer;
    public ImageView mIconLogo;
    public ImageView mIconDownloadLogo;
    
    private ProgressBar mProgressBar;
    private ViewGroup mProgressContainer;
    private TextView mPercentTextview;
    
    private ImageView mDeleteIcon;
    private View mOverlay;
    
    /**
     * One Timer, and so one background thread, per cell, created with the cell. Every poll chain
     * of this cell runs on it.
     */
    private Timer mTimer = new Timer("progress");
    /**
     * Needed because timer tasks run off the UI thread and must post view changes through
     * runOnUiThread.
     */
    private Activity mCurrentActivity;
    
    private String mInfosContentType;
    private GBItem mItem;
    private boolean mIsEditMode = false;
    /**
     * Volatile because refresh increments it on the thread that binds the cell, while timer tasks
     * read it on the timer thread.
     */
    private volatile int mPollGeneration = 0;
    
    public BookmarkListClassicCell(Context context)
    {
        super(context);
        // Inflates into the container inherited from CommonCell2 rather than into the cell itself.
        LayoutInflater.from(context).inflate(R.layout.bookmark_list_classic_cell, mContent, true);
    }

    public BookmarkListClassicCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bookmark_list_classic_cell, mContent, true);
    }

    public BookmarkListClassicCell(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.bookmark_list_classic_cell, mContent, true);
    }
    
    public void initUI(final Activity activity, boolean showInfos, boolean showThumb, final Typeface titleTypeface, int titleSize, int titleColor, Typeface subtitleTypeface, int subtitleSize, int subtitleColor, int backgroundColor, SettingsConstants.ThumbFormat thumbFormat, SettingsConstants.ThumbPosition thumbPosition, int cesureOffset, int borderColor, SettingsConstants.SeparatorType divider, int separatorColor, boolean isRightToLeft, final BookmarkListClassicAdapter.BookmarkRemoveItemListener listener, String sectionId)
    {
        super.initUI(borderColor, divider, separatorColor);
        
        addCommonPadding();
        
        mCurrentActivity = activity;
        
        mTitle    = (TextView) findViewById(R.id.bookmark_title);
        mSubtitle = (TextView) findViewById(R.id.bookmark_infos);
        // Any thumbPosition other than LEFT selects the right-side views. The same choice is
        // repeated for the container, logo and download badge.
        mIcon     = thumbPosition == SettingsConstants.ThumbPosition.LEFT ? (ImageView) findViewById(R.id.bookmark_icon_left_image) : (ImageView) findViewById(R.id.bookmark_icon_right_image);
        mIconContainer = thumbPosition == SettingsConstants.ThumbPosition.LEFT ? (ViewGroup) findViewById(R.id.bookmark_icon_left_container) : (ViewGroup) findViewById(R.id.bookmark_icon_right_container);
        mIconLogo = thumbPosition == SettingsConstants.ThumbPosition.LEFT ? (ImageView) findViewById(R.id.bookmark_icon_left_logo) : (ImageView) findViewById(R.id.bookmark_icon_right_logo);
        mOverlay = findViewById(R.id.bookmark_overlay);
        mIconDownloadLogo = thumbPosition == SettingsConstants.ThumbPosition.LEFT ? (ImageView) findViewById(R.id.bookmark_icon_left_logo_download) : (ImageView) findViewById(R.id.bookmark_icon_right_logo_download);

        mProgressContainer = (ViewGroup)findViewById(R.id.download_progress_container);
        mPercentTextview = (TextView)findViewById(R.id.download_progress_percent);
        TextView mDownloadText = (TextView)findViewById(R.id.download_progress_text);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        
        mDeleteIcon = (ImageView) findViewById(R.id.bookmark_delete_button);
        // The listener receives mItem as it is at tap time, that is, the item from the latest
        // refresh. Before any refresh it is null.
        mDeleteIcon.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                listener.onDeleteTap(mItem, BookmarkListClassicCell.this);
            }
        });

        mShowInfos      = showInfos;
        mCesureOffset   = cesureOffset;

        setBackgroundColor(backgroundColor);

        ViewGroup.LayoutParams p = mIconContainer.getLayoutParams();
        // Only SQUARE and WIDE override the container size; any other format keeps the size from
        // the layout.
        switch(thumbFormat)
        {
            case SQUARE:
                p.width  = getResources().getDimensionPixelSize(R.dimen.bookmark_classic_icon_square_w);
                p.height = getResources().getDimensionPixelSize(R.dimen.bookmark_classic_icon_square_h);
                break;
            case WIDE:
                p.width  = getResources().getDimensionPixelSize(R.dimen.bookmark_classic_icon_rectangle_w);
                p.height = getResources().getDimensionPixelSize(R.dimen.bookmark_classic_icon_rectangle_h);
                break;
            default:
                break;
        }
        mIconContainer.setLayoutParams(p);

        mShowThumb = showThumb;

        mTitle.setTextColor(titleColor);
        mTitle.setTypeface(titleTypeface);
        // TextView.setTextSize with a plain number is interpreted in scaled pixels (sp).
        mTitle.setTextSize(titleSize);
        
        mSubtitle.setTextColor(subtitleColor);
        mSubtitle.setTypeface(subtitleTypeface);
        mSubtitle.setTextSize(subtitleSize);
        
        // Without an else branch, left-to-right cells keep whatever gravity the layout defines.
        if(isRightToLeft)
        {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }
        
        // The subtitle template is read once per initUI for the section and reused by every
        // refresh.
        mInfosContentType = Settings.getGbsettingsSectionsInfosContentType(sectionId);
        mDownloadText.setText(Languages.getDownloadInProgress());
    }
    
    /**
     * Rebinds the cell to a bookmark. Photos always show their thumb even when thumbnails are off.
     * Articles and photos skip download state, so their progress views and download badge are
     * hidden.
     */
    public void refresh(GBItem bookmark, Bitmap defaultIcon, boolean editMode)
    {
        mIsEditMode = editMode;
        // Incrementing the generation before anything else invalidates pending timer tasks and
        // posted runnables from the previous binding. If a chain captured 3 and this makes it 4,
        // the next task sees 3 != 4 and stops.
        mPollGeneration++;
        String thumbnail = null;
        mItem = bookmark;
        mTitle.setText(bookmark.getTitle());
        
        // The overlay follows edit mode here, but for downloadable items manageDownloadUIWithItem
        // may force it visible while a download is queued.
        mOverlay.setVisibility(mIsEditMode ? View.VISIBLE : View.INVISIBLE);
        mDeleteIcon.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
        // GONE removes the thumbnail's space from the row, unlike the INVISIBLE used for the other
        // views.
        mIconContainer.setVisibility((mShowThumb || bookmark instanceof GBPhoto) ? View.VISIBLE : View.GONE);
        if (bookmark instanceof GBArticle){
            GBArticle b = (GBArticle)bookmark;
            thumbnail = b.getThumbnail();
            mIconLogo.setImageDrawable(null);
            mProgressContainer.setVisibility(View.INVISIBLE);
            mIconDownloadLogo.setVisibility(View.INVISIBLE);
        }
        else if (bookmark instanceof GBPhoto){
            GBPhoto b = (GBPhoto)bookmark;
            thumbnail = b.getPhotoImage().getUrl();
            mIconLogo.setImageResource(R.drawable.fav_photo);
            mProgressContainer.setVisibility(View.INVISIBLE);
            mIconDownloadLogo.setVisibility(View.INVISIBLE);
        }
        else if (bookmark instanceof GBVideo){
            GBVideo b = (GBVideo)bookmark;
            thumbnail = b.getThumbnail();
            mIconLogo.setImageResource(R.drawable.video_camera_retina);
            manageDownloadUIWithItem(bookmark);
        }
        else if (bookmark instanceof GBSound){
            GBSound b = (GBSound)bookmark;
            thumbnail = b.getSmallThumbnail();
            mIconLogo.setImageResource(R.drawable.sound_micro);
            manageDownloadUIWithItem(bookmark);
        }
        else if (bookmark instanceof GBEvent){
            GBEvent b = (GBEvent)bookmark;
            thumbnail = b.getThumbnail();
            manageDownloadUIWithItem(bookmark);
        }
        else if (bookmark instanceof GBMaps){
            thumbnail = ((GBMaps) bookmark).getThumbnail();
            manageDownloadUIWithItem(bookmark);
        }
        
        if (mShowInfos)
        {
            // With a valid template, its tags are filled from the bookmark. With an empty or
            // invalid one, the posted-on string is shown instead.
            String s = Utils.isStringValid(mInfosContentType) ? bookmark.replaceTagsInString(mInfosContentType) : bookmark.getPostedOnString();
            
            mSubtitle.setText(s);
            mSubtitle.setVisibility(View.VISIBLE);
        }
        else
            mSubtitle.setVisibility(View.GONE);

        DataManager.instance().loadItemImage(thumbnail, mIcon, defaultIcon);
    }
    
    private void manageDownloadUIWithItem(GBItem item)
    {
        // A reference of -1 means the item is not in the download queue, so no polling starts.
        long ref = GBDownloadManager.instance().getReferenceOfItemIfInQueue(item);
        if(ref != -1)
        {
            mProgressContainer.setVisibility(View.VISIBLE);
            // A queued download forces the overlay on even outside edit mode. Polling starts
            // immediately on the calling thread.
            mOverlay.setVisibility(View.VISIBLE);
            refreshProgressBarWithDownloadReference(ref);
        }
        else
        {
            mProgressContainer.setVisibility(View.INVISIBLE);
            mOverlay.setVisibility(mIsEditMode ? View.VISIBLE : View.INVISIBLE);
        }

        // The badge tracks whether the item is downloaded or downloading, regardless of whether it
        // has a queue reference.
        if (GBDownloadManager.instance().isItemDownloadedOrDownloading(item))
            mIconDownloadLogo.setVisibility(View.VISIBLE);
        else
            mIconDownloadLogo.setVisibility(View.INVISIBLE);
    }
    
    /**
     * The first call runs on the thread that called refresh. Later calls run on the timer thread,
     * each scheduled by the previous poll.
     */
    private void refreshProgressBarWithDownloadReference(long reference)
    {
        final long ref = reference;
        // Captures the generation current when this poll starts. Each runnable and the follow-up
        // task compare against it before touching views.
        final int gen = mPollGeneration;
        int progress = GBDownloadManager.instance().getDownloadProgress(ref);
        // A progress of 100 hides the progress views and the overlay and schedules nothing, so the
        // chain ends here.
        if(progress == 100)
        {
            mCurrentActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (gen != mPollGeneration)
                        return;
                    mProgressContainer.setVisibility(View.INVISIBLE);
                    mOverlay.setVisibility(View.INVISIBLE);
                }
            });
            mTimer.purge();
        }
        else if(progress == -2)
        {
            mCurrentActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (gen != mPollGeneration)
                        return;
                    mProgressContainer.setVisibility(View.INVISIBLE);
                    mOverlay.setVisibility(mIsEditMode ? View.VISIBLE : View.INVISIBLE);
                }
            });
            mTimer.purge();
        }
        else if(progress != -1)
        {
            final int p = progress;
            mProgressBar.setProgress(progress);
            mCurrentActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (gen != mPollGeneration)
                        return;
                    // The percentage is rendered from the captured value, so 42 shows as "42%".
                    mPercentTextview.setText(p+"%");
                }
            });
            // Each poll schedules at most one follow-up, so one chain runs per refresh; a later
            // refresh of the cell ends the earlier chain.
            mTimer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    mTimer.purge();
                    // Checked before recursing, so a chain from a stale binding stops without
                    // querying the download manager again.
                    if (gen != mPollGeneration)
                        return;
                    refreshProgressBarWithDownloadReference(ref);
                }
            }, 800);
        }
    }
}
