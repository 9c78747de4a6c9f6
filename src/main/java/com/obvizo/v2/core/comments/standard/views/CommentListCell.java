/*
 * A list row that shows a comment's author, formatted date and body, with an optional author
 * avatar. Each constructor inflates the comment layout into the base cell's content container.
 * initUI must run before refresh, because it looks up and styles the child views that refresh
 * later writes into. Styling comes from CommentsListCellUIParameters, which reads per-section
 * settings. The date line is built by substituting the locale-formatted date and time into a
 * configured pattern.
 */
package com.obvizo.v2.core.comments.standard.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.models.content.GBComment;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class CommentListCell extends CommonCell2 {

    private GBTextView mAuthor;
    private GBTextView mDate;
    private GBTextView mBody;
    private AuthorDefaultAvatarView mAuthorAvatar;

    /********************** Constructor ***********************/

    public CommentListCell(Context context) {
        super(context);

        // The comment layout is attached inside the base cell's cell_content container, so that
        // container must already exist when super returns.
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.comment_list_cell, viewGroup, true);

    }

    public CommentListCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.comment_list_cell, viewGroup, true);

    }

    public CommentListCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.comment_list_cell, viewGroup, true);

    }

    /********************** Methods ***********************/

    public void initUI(CommentsListCellUIParameters commentsListCellUIParameters){

        super.initUI(commentsListCellUIParameters.mBorderColor, commentsListCellUIParameters.mDividerType,
                commentsListCellUIParameters.mDividerColor);

        // The child views are found here rather than in the constructor, so refresh dereferences
        // null fields if it is called before initUI.
        mAuthorAvatar = (AuthorDefaultAvatarView) findViewById(R.id.comment_author_avatar);

        // Finding views
        mAuthor = (GBTextView) findViewById(R.id.comment_author);
        mDate = (GBTextView) findViewById(R.id.comment_date);
        mBody = (GBTextView) findViewById(R.id.comment_body);

        setBackgroundColor(commentsListCellUIParameters.mListBackgroundColor);

        // UI for texts
        mAuthor.setGBSettingsFont(commentsListCellUIParameters.mAuthorFont);
        mDate.setGBSettingsFont(commentsListCellUIParameters.mDateFont);
        mBody.setGBSettingsFont(commentsListCellUIParameters.mTextFont);

        // Setting default content RTL
        if (commentsListCellUIParameters.mIsRtl) {
            mAuthor.setGravity(Gravity.RIGHT);
            mDate.setGravity(Gravity.RIGHT);
            mBody.setGravity(Gravity.RIGHT);
        }

        // Show the author avatar only when the section settings allow it
        if(commentsListCellUIParameters.mShowThumb){
            mAuthorAvatar.setVisibility(View.VISIBLE);
        } else {
            mAuthorAvatar.setVisibility(View.GONE);
        }

        // Setting the padding
        Resources res = getResources();
        int topPadding = res.getDimensionPixelOffset(R.dimen.comment_cell_padding_top);
        int bottomPadding = res.getDimensionPixelOffset(R.dimen.comment_cell_padding_bottom);
        setCustomPadding(0, topPadding, 0, bottomPadding);

        showDivider(true);
    }

    public void refresh(GBComment blogPostComment, CommentsListCellUIParameters commentsListCellUIParameters) {
        mAuthor.setText(blogPostComment.getAuthor());

        // The [DATE] and [HOUR] tokens are replaced with the short localized date and time. For
        // example, "[DATE] at [HOUR]" could become "3/5/21 at 4:07 PM" in a US locale. If parsing
        // fails, both tokens become empty strings.
        mDate.setText(commentsListCellUIParameters.mCommentPattern.replace("[DATE]", formatDate(blogPostComment.getDate(), true)).replace("[HOUR]", formatDate(blogPostComment.getDate(), false)));

        mBody.setText(blogPostComment.getContent());

        // The avatar is only filled when thumbnails are enabled; otherwise initUI has already set
        // it to GONE.
        if(commentsListCellUIParameters.mShowThumb){
            mAuthorAvatar.setAvatarUI(blogPostComment.getAuthorAvatarUrl(), blogPostComment.getAuthor());
        }
    }

    /**
     * Returns the short date (isDate true) or the short time of the timestamp in the default
     * locale. Every "Z" is removed before the string is parsed against the configured formats. Any
     * failure, including a null date or an unparsable string, leaves the result empty.
     */
    private String formatDate(String date, boolean isDate) {
        String text = "";

        try {
            Date d = Utils.parseDate(date.replace("Z", ""), CommonConstants.FORMATERS);
            if (d != null) {
                if (isDate) {
                    text = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(d);
                } else {
                    text = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(d);
                }
            }
        } catch (Exception e) {
            // nothing to do
        }

        return text;
    }

    /**
     * Per-section styling for comment rows, filled from Settings by generateParameters. initUI
     * also reads the inherited fields: border, divider, RTL and thumbnail flag.
     */
    public static class CommentsListCellUIParameters extends CommonListCellBaseUIParameters {

        public String mCommentPattern;
        public int mListBackgroundColor;
        public GBSettingsFont mAuthorFont;
        public GBSettingsFont mTextFont;
        public GBSettingsFont mDateFont;

        @Override
        public CommonListCellBaseUIParameters generateParameters(String sectionID) {
            // The base call fills the inherited fields first. mShowThumb is then set from the
            // comments-specific setting, replacing any value the base call gave it.
            super.generateParameters(sectionID);

            this.mCommentPattern = Settings.getGbsettingsSectionCommentsDate(sectionID);
            this.mListBackgroundColor = Settings.getGbsettingsSectionCommentsListbackgroundcolor(sectionID);
            float listBgColorOpacity = Settings.getGbsettingsSectionCommentsListbackgroundopacity(sectionID);
            // The opacity is merged into the colour, so mListBackgroundColor ends up holding the
            // combined value rather than the raw setting.
            this.mListBackgroundColor = UiUtils.addOpacity(mListBackgroundColor, listBgColorOpacity);
            this.mAuthorFont = Settings.getGbsettingsSectionCommentsAuthorfont(sectionID);
            this.mDateFont = Settings.getGbsettingsSectionCommentsDatefont(sectionID);
            this.mTextFont = Settings.getGbsettingsSectionCommentsTextfont(sectionID);
            this.mShowThumb = Settings.getGbsettingsSectionCommentsShowthumb(sectionID);

            return this;
        }
    }

}
