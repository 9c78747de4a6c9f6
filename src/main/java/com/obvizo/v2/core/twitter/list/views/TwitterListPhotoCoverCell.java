/*
 * Builds one profile header cell for a Twitter list: a cover picture, a profile picture, the name
 * and description, three count blocks and a follow button. Every constructor only inflates the
 * layout, so initUI must run before the other methods do anything useful, because it finds the
 * child views, styles them, starts both image loads and sets the overlay effect from the section
 * settings. After that, setOpacity fades the personal info block, and setTopMargin moves it. The
 * follow button's look comes from its selected state, which initUI sets to unselected.
 */
package com.obvizo.v2.core.twitter.list.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.sharing.TwitterSharer;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class TwitterListPhotoCoverCell extends RelativeLayout {

    private RoundedImageView profileImage;
    private ImageView backgroundCover;
    private TextView followButton;
    private LinearLayout personalInfoContainer;
    private RelativeLayout mMainContainer;
    private View overlayViewEffect;
    /**
     * Only ever set by setOpacity and read nowhere else in this class.
     */
    private boolean isFirstTime = true;
    /**
     * Last opacity passed to setOpacity, starting at 1 (fully opaque), so initUI applies a fade
     * that was requested before the views were found.
     */
    private float currentOpacity = 1;

    public TwitterListPhotoCoverCell(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.twiiter_list_photo_cover_cell, this, true);
    }

    public TwitterListPhotoCoverCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.twiiter_list_photo_cover_cell, this, true);
    }

    public TwitterListPhotoCoverCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.twiiter_list_photo_cover_cell, this, true);
    }

    /**
     * Looks up the child views, styles them from the arguments and applies the section's banner
     * color, blur and overlay effect. The follow button opens the follow URL built from userId and
     * screenName.
     */
    public void initUI(final Context context, String backgroundPic, String profilePic, String userName, int userNameColor,
            Typeface usernameTypeFace, int usernameSize, String userDescription, int userDesciptionColor, Typeface userDescriptionTypeFace,
            int userDescriptionSize, String nbTweets, String nbFollowers, String nbFollowing, int infosTextColor, Typeface infosTextTypeFace,
            int infosTextSize, final int followBorderColor, final int followBackgroundcolor, final int followTextColor, final int followingBackgroundColor,
            final int followingTextColor, float profileCornerRadius, int defaultBackgroundColor, final String screenName, final String userId,
            final String sectionId) {
        final int bannerBackgroundColor = Settings.getGbsettingsSectionsBannerBackgroundColor(sectionId);
        final SettingsConstants.EffectImage effectImage = Settings.getGbsettingsSectionsEffectImage(sectionId);
        final boolean isBlurEnabled = Settings.getGbsettingsSectionsBlurEnabled(sectionId);

        setClickable(true);
        // The cell takes its pressed and selected drawable state from its parent instead of from
        // its own touches.
        setDuplicateParentStateEnabled(true);
        backgroundCover = (ImageView) findViewById(R.id.twitter_list_photo_cover_cell_cover_pic);
        profileImage = (RoundedImageView) findViewById(R.id.twitter_list_photo_cover_cell_profile_pic);
        TextView username = (TextView) findViewById(R.id.twitter_list_photo_cover_cell_user_name);
        TextView description = (TextView) findViewById(R.id.twitter_list_photo_cover_cell_user_description);
        TextView tweetsNb = (TextView) findViewById(R.id.twitter_list_photo_cover_cell_tweets_nb);
        TextView tweetsString = (TextView) findViewById(R.id.twitter_list_photo_cover_cell_tweets_str);
        TextView followersNb = (TextView) findViewById(R.id.twitter_list_photo_cover_cell_followers_nb);
        TextView followersString = (TextView) findViewById(R.id.twitter_list_photo_cover_cell_followers_str);
        TextView followingNb = (TextView) findViewById(R.id.twitter_list_photo_cover_cell_following_nb);
        TextView followingString = (TextView) findViewById(R.id.twitter_list_photo_cover_cell_following_str);
        personalInfoContainer = (LinearLayout) findViewById(R.id.twitter_list_photo_cover_cell_perso_info_container);
        mMainContainer = (RelativeLayout) findViewById(R.id.twitter_list_photo_cover_cell_main_container);
        overlayViewEffect = findViewById(R.id.view_overlay_effect);
        // Clipping keeps the cover and overlay inside the main container's bounds.
        mMainContainer.setClipChildren(true);
        profileImage.setImageRadius(profileCornerRadius);

        followButton = (TextView) findViewById(R.id.twitter_list_photo_cover_cell_follow_button);
        followButton.setClickable(true);
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.doActionView(getContext(), TwitterSharer.getFollowUrlForActionView(userId, screenName));
            }
        });

        // Square size for the follow icon: button height minus padding on both sides, e.g. a 40 px
        // button with 8 px padding gives a 24 px icon.
        int iconBounds = getResources().getDimensionPixelSize(R.dimen.twitter_photo_follow_button_h) - 2
                * getResources().getDimensionPixelSize(R.dimen.common_padding);

        Bitmap followIconOff = DataManager.instance().getBitmapFromResources(R.drawable.twitter_follow_retina);
        Bitmap followIconOn = DataManager.instance().getBitmapFromResources(R.drawable.twitter_check_following_icon);

        // Both icons are recolored: the "follow" icon with the follow text color and the
        // "following" check with the following text color.
        Drawable offIcon = new BitmapDrawable(getResources(), UiUtils.createTexturedOrColoredBitmap(followIconOff, null, followTextColor));
        Drawable onIcon = new BitmapDrawable(getResources(), UiUtils.createTexturedOrColoredBitmap(followIconOn, null, followingTextColor));

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The follow icon is shown while the button is not selected, and the check icon is shown
        // when it is selected.
        stateListDrawable.addState(new int[] { -android.R.attr.state_selected }, offIcon);
        stateListDrawable.addState(new int[] { android.R.attr.state_selected }, onIcon);
        // Bounds must be set by hand because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws with the bounds the drawable already has.
        stateListDrawable.setBounds(0, 0, iconBounds, iconBounds);
        followButton.setCompoundDrawables(stateListDrawable, null, null, null);

        StateListDrawable backgroundStateListDrawable = new StateListDrawable();
        Drawable borderDrawable = getResources().getDrawable(R.drawable.follow_border);
        // Not selected: the border drawable is tinted by MULTIPLY with the follow text color.
        // Selected: a solid fill in the following background color.
        borderDrawable.setColorFilter(followTextColor, PorterDuff.Mode.MULTIPLY);
        backgroundStateListDrawable.addState(new int[] { -android.R.attr.state_selected }, borderDrawable);
        backgroundStateListDrawable.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(followingBackgroundColor));

        followButton.setBackground(backgroundStateListDrawable);
        followButton.setTextSize(16.0F);

        // Replaces the listener set just above and resolves the context from the clicked view
        // instead of from the cell.
        followButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtils.doActionView(v.getContext(), TwitterSharer.getFollowUrlForActionView(userId, screenName));
            }
        });

        username.setText(userName);
        username.setTextSize(usernameSize);
        username.setTextColor(userNameColor);
        username.setTypeface(usernameTypeFace);

        description.setText(userDescription);
        description.setTextSize(userDescriptionSize);
        description.setTextColor(userDesciptionColor);
        description.setTypeface(userDescriptionTypeFace);

        tweetsNb.setText(nbTweets);
        // Counts are drawn 8 units larger than their labels, e.g. an infos size of 12 gives 20 for
        // the numbers and 12 for "Tweets".
        tweetsNb.setTextSize(infosTextSize + 8);
        tweetsNb.setTextColor(infosTextColor);
        tweetsNb.setTypeface(infosTextTypeFace);

        tweetsString.setText(Languages.getTweetsString());
        tweetsString.setTextColor(infosTextColor);
        tweetsString.setTextSize(infosTextSize);
        tweetsString.setTypeface(infosTextTypeFace);

        followersNb.setText(nbFollowers);
        followersNb.setTextSize(infosTextSize + 8);
        followersNb.setTextColor(infosTextColor);
        followersNb.setTypeface(infosTextTypeFace);

        followersString.setText(Languages.getFollowers());
        followersString.setTextColor(infosTextColor);
        followersString.setTypeface(infosTextTypeFace);
        followersString.setTextSize(infosTextSize);

        followingNb.setText(nbFollowing);
        followingNb.setTextColor(infosTextColor);
        followingNb.setTextSize(infosTextSize + 8);
        followingNb.setTypeface(infosTextTypeFace);

        followingString.setText(Languages.getFollowing());
        followingString.setTextColor(infosTextColor);
        followingString.setTypeface(infosTextTypeFace);
        followingString.setTextSize(infosTextSize);

        // The three count blocks share the banner color with the cover, so that color shows behind
        // them and behind the cover until its image loads.
        findViewById(R.id.twitter_list_newphoto_cover_cell_tweets_container).setBackgroundColor(bannerBackgroundColor);
        findViewById(R.id.twitter_list_newphoto_cover_cell_followers_container).setBackgroundColor(bannerBackgroundColor);
        findViewById(R.id.twitter_list_newphoto_cover_cell_following_container).setBackgroundColor(bannerBackgroundColor);
        backgroundCover.setBackgroundColor(bannerBackgroundColor);

        // The cover is loaded with the section's blur setting. The profile picture uses the plain
        // overload.
        DataManager.instance().loadItemImage(backgroundPic, backgroundCover, null, false, true, isBlurEnabled);
        DataManager.instance().loadItemImage(profilePic, profileImage, null);
        followButton.setText(Languages.getFollow().toUpperCase());
        followButton.setTextColor(followTextColor);
        // Starts the button unselected and applies any opacity stored by an earlier setOpacity
        // call.
        setFollowButtonLayout(false, currentOpacity);
        // The cover is never narrower than the screen width in pixels.
        backgroundCover.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);

        // OPACITY lays a flat color over the cover and GRADIENT lays a gradient drawable. Any
        // other value hides the overlay and drops its background.
        switch (effectImage) {
            case OPACITY:
                overlayViewEffect.setBackgroundColor(getResources().getColor(R.color.overlay_effect_opacity_color));
                overlayViewEffect.setVisibility(View.VISIBLE);
                break;

            case GRADIENT:
                overlayViewEffect.setBackgroundResource(R.drawable.twitter_list_photo_cover_gradient);
                overlayViewEffect.setVisibility(View.VISIBLE);
                break;
            default:
                overlayViewEffect.setBackground(null);
                overlayViewEffect.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Changes the top margin of the personal info block inside its RelativeLayout parent. It needs
     * initUI to have run, because the container is only found there.
     */
    public void setTopMargin(int topMargin) {
        RelativeLayout.LayoutParams lpContainer = (RelativeLayout.LayoutParams) getPersonalInfoContainer().getLayoutParams();
        lpContainer.topMargin = topMargin;
        getPersonalInfoContainer().setLayoutParams(lpContainer);
    }

    /**
     * Sets the button's selected state, which chooses between the two icons and backgrounds, and
     * fades only the personal info block, not the cover.
     */
    private void setFollowButtonLayout(boolean state, float opacity) {
        followButton.setSelected(state);
        personalInfoContainer.setAlpha(opacity);
    }

    /**
     * Always stores the value. Once initUI has found the views, it also fades the info block right
     * away and keeps the button's current selected state. Before that, initUI applies the stored
     * value.
     */
    public void setOpacity(float opacity) {
        currentOpacity = opacity;
        if (followButton != null) {
            if (isFirstTime && profileImage.getDrawable().getIntrinsicHeight() > 0 && profileImage.getDrawable().getIntrinsicWidth() > 0)
                isFirstTime = false;
            setFollowButtonLayout(followButton.isSelected(), opacity);
        } else
            isFirstTime = true;
    }

    /**
     * @return the personalInfoContainer
     */
    public View getPersonalInfoContainer() {
        return personalInfoContainer;
    }

    /**
     * @return the backgroundCover
     */
    public View getBackgroundCover() {
        return backgroundCover;
    }

    /**
     * @return the main container
     */
    public View getMainContainer() {
        return mMainContainer;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
