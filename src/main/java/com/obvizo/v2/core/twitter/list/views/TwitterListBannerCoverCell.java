/*
 * Builds the header cell shown at the top of a Twitter list: the constructors inflate a fixed
 * layout, and initUI fills it with the profile picture, user name, tweet, follower and following
 * counts, a follow button and a banner background. Styling comes partly from the caller's
 * arguments and partly from per-section settings read with sectionId. The follow button opens a
 * follow link through an intent. getTopViewSpacing exposes a child frame that is only captured
 * inside initUI, so initUI must run before callers use it.
 */
package com.obvizo.v2.core.twitter.list.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBTwitterPageInfos;
import com.obvizo.v2.core.data.sharing.TwitterSharer;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * The top views inside twitter banner list
 */
public class TwitterListBannerCoverCell extends RelativeLayout {

    /**
     * Assigned only in initUI, so these stay null until that method has run.
     */
    private FrameLayout          topViewSpacing;
    private RelativeLayout       viewBannerContainer;
    private TextView             followButton;

    public TwitterListBannerCoverCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflater(context);
    }

    public TwitterListBannerCoverCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initInflater(context);
    }

    public TwitterListBannerCoverCell(Context context) {
        super(context);
        initInflater(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this cell; every
     * constructor calls this, which is what lets the findViewById calls in initUI succeed.
     */
    private void initInflater(Context context) {
        LayoutInflater.from(context).inflate(R.layout.twitter_list_banner_cover_cell, this, true);
    }

    /**
     * Looks up the inflated children, then styles them in one pass; each call builds new drawables
     * and replaces the follow button's click listener, so calling it again restyles the cell from
     * scratch.
     */
    public void initUI(final Context context, int borderColor, String profilePic, float cornerRadius, String userName, int usernameColor, Typeface usernameTypeface, int usernameFontSize, String nbTweets, String nbFollowers, String nbFollowing, int infosColor, Typeface infosTypeface, int infosFontSize, int followBorderColor, int followBGColor, int followTextColor, int followingBGColor, int followingTextColor, final String screenName, final String userId, final String sectionId, GBTwitterPageInfos pageInfos)
    {
        setClickable(true);
        // The cell's drawable state is copied from its parent rather than from its own presses.
        setDuplicateParentStateEnabled(true);

        // These four per-section settings decide the plain background color, whether the banner
        // image is loaded, whether it is blurred and which overlay effect is drawn.
        final boolean showBannerImage = Settings.getGbsettingsSectionsShowBannerBackgroundImage(sectionId);
        final int    backgroundColor = Settings.getGbsettingsSectionsBannerBackgroundColor(sectionId);
        final SettingsConstants.EffectImage effectImage = Settings.getGbsettingsSectionsEffectImage(sectionId);
        final boolean blurEnabled = Settings.getGbsettingsSectionsBlurEnabled(sectionId);

        final RoundedImageView imageView = (RoundedImageView) findViewById(R.id.profile_pic);

        final TextView usernameTextView = (TextView) findViewById(R.id.user_name);

        final TextView tweetsNbTextView = (TextView) findViewById(R.id.tweets_nb);
        final TextView tweetsStrTextView = (TextView) findViewById(R.id.tweets_str);

        final TextView followersNbTextView = (TextView) findViewById(R.id.followers_nb);
        final TextView followersStrTextView = (TextView) findViewById(R.id.followers_str);

        final TextView followingNbTextView = (TextView) findViewById(R.id.following_nb);
        final TextView followingStrTextView = (TextView) findViewById(R.id.following_str);

        final ImageView backgroundImage = (ImageView) findViewById(R.id.image_background);
        final View overlayViewEffect = findViewById(R.id.view_overlay_effect);

        topViewSpacing = (FrameLayout) findViewById(R.id.layout_top_spacing);

        viewBannerContainer = (RelativeLayout) findViewById(R.id.twitter_banner_container);

        // This color shows wherever the banner image is hidden or not yet loaded.
        setBackgroundColor(backgroundColor);

        followButton = (TextView) findViewById(R.id.follow_button);

        // The icon side is the button height less the padding on both sides, e.g. a 40 px button
        // with 8 px padding gives a 24 px square icon.
        int drawableBoundInt = getResources().getDimensionPixelSize(R.dimen.twitter_photo_follow_button_h)
                - (getResources().getDimensionPixelSize(R.dimen.common_padding) * 2);

        // Both icons are tinted from bitmap resources: the add icon with the follow text color,
        // the check icon with the following text color.
        Drawable drawableAdd = new BitmapDrawable(getResources(), UiUtils.createTexturedOrColoredBitmap(DataManager.instance().getBitmapFromResources(R.drawable.twitter_follow_retina), null, followTextColor));
        Drawable drawableCheck = new BitmapDrawable(getResources(), UiUtils.createTexturedOrColoredBitmap(DataManager.instance().getBitmapFromResources(R.drawable.twitter_check_following_icon), null, followingTextColor));

        // The left icon switches on the button's selected state: add icon when not selected, check
        // icon when selected.
        StateListDrawable buttonStateIconDrawable = new StateListDrawable();
        buttonStateIconDrawable.addState(new int[]{-android.R.attr.state_selected}, drawableAdd);
        buttonStateIconDrawable.addState(new int[]{android.R.attr.state_selected}, drawableCheck);
        // setCompoundDrawables uses the drawable's current bounds rather than its intrinsic size,
        // so the bounds must be set before it is attached.
        buttonStateIconDrawable.setBounds(0, 0, drawableBoundInt, drawableBoundInt);
        followButton.setCompoundDrawables(buttonStateIconDrawable, null, null, null);

        StateListDrawable buttonStateDrawable = new StateListDrawable();

        Drawable borderHollow = getResources().getDrawable(R.drawable.follow_border);

        // Background follows the same selected state: hollow border when not selected, a solid
        // followingBGColor fill when selected.
        buttonStateDrawable.addState(new int[]{-android.R.attr.state_selected}, borderHollow);
        buttonStateDrawable.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(followingBGColor));
        followButton.setBackground(buttonStateDrawable);

        // Fixed at 16 sp, independent of infosFontSize.
        followButton.setTextSize(16.0f);
        followButton.setClickable(true);
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the follow URL from userId and screenName and hands it to IntentUtils to
                // open as a view action.
                IntentUtils.doActionView(getContext(), TwitterSharer.getFollowUrlForActionView(userId, screenName));
            }
        });

        usernameTextView.setText(userName);
        usernameTextView.setTextSize(usernameFontSize);
        usernameTextView.setTextColor(usernameColor);

        // mTypeface only carries the caller's typeface; the user name gets usernameTypeface and
        // every count and caption below gets infosTypeface.
        Typeface mTypeface = null;
        mTypeface = usernameTypeface;
        usernameTextView.setTypeface(mTypeface);

        tweetsNbTextView.setText(nbTweets);
        // Counts are drawn 5 sp larger than their captions, e.g. infosFontSize 12 gives 17 sp
        // numbers over 12 sp captions.
        tweetsNbTextView.setTextSize(infosFontSize + 5);
        tweetsNbTextView.setTextColor(infosColor);
        mTypeface = infosTypeface;
        tweetsNbTextView.setTypeface(mTypeface);

        // Captions come from Languages, so they follow the app's current language rather than the
        // caller's strings.
        tweetsStrTextView.setText(Languages.getTweetsString());
        tweetsStrTextView.setTextSize(infosFontSize);
        tweetsStrTextView.setTextColor(infosColor);
        mTypeface = infosTypeface;
        tweetsStrTextView.setTypeface(mTypeface);

        followersNbTextView.setText(nbFollowers);
        followersNbTextView.setTextSize(infosFontSize + 5);
        followersNbTextView.setTextColor(infosColor);
        mTypeface = infosTypeface;
        followersNbTextView.setTypeface(mTypeface);

        followersStrTextView.setText(Languages.getFollowers());
        followersStrTextView.setTextSize(infosFontSize);
        followersStrTextView.setTextColor(infosColor);
        mTypeface = infosTypeface;
        followersStrTextView.setTypeface(mTypeface);

        followingNbTextView.setText(nbFollowing);
        followingNbTextView.setTextColor(infosColor);
        followingNbTextView.setTextSize(infosFontSize + 5);
        mTypeface = infosTypeface;
        followingNbTextView.setTypeface(mTypeface);

        followingStrTextView.setText(Languages.getFollowing());
        followingStrTextView.setTextSize(infosFontSize);
        followingStrTextView.setTextColor(infosColor);
        mTypeface = infosTypeface;
        followingStrTextView.setTypeface(mTypeface);

        // The radius is set before the image load starts so the loaded picture is drawn with the
        // requested corners.
        imageView.setImageRadius(cornerRadius);
        DataManager.instance().loadItemImage(profilePic, imageView, null);

        int bannerSpacing = getResources().getDimensionPixelSize(R.dimen.twitter_banner_padding_cover);

        // No bottom padding, so the container's content sits flush with the cell's lower edge.
        viewBannerContainer.setPadding(bannerSpacing, bannerSpacing, bannerSpacing, 0);

        // The label is the localized follow string uppercased.
        followButton.setText(Languages.getFollow().toUpperCase());
        followButton.setTextColor(followTextColor);

        // pageInfos is only read in this branch; when the setting is off the image view is removed
        // from layout and the plain background color shows instead.
        if (showBannerImage) {
            backgroundImage.setVisibility(View.VISIBLE);
            DataManager
                    .instance()
                    .loadItemImage(pageInfos.getBannerImage(),
                            backgroundImage, null, false, true, blurEnabled);

        } else {
            backgroundImage.setVisibility(View.GONE);
        }

        // Picks the overlay drawn over the banner from the section's effect setting.
        switch (effectImage) {
            case OPACITY:
                overlayViewEffect.setBackgroundColor(getResources().getColor(R.color.overlay_effect_opacity_color));
                overlayViewEffect.setVisibility(View.VISIBLE);
                break;

            case GRADIENT:
                overlayViewEffect.setBackgroundResource(R.drawable.twitter_list_photo_cover_gradient);
                overlayViewEffect.setVisibility(View.VISIBLE);
                break;

            // Any other effect clears the overlay's background and removes it from layout.
            default:
                overlayViewEffect.setBackground(null);
                overlayViewEffect.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns the frame captured by the most recent initUI call, or null if initUI has not run.
     */
    public FrameLayout getTopViewSpacing() {
        return topViewSpacing;
    }


    /**
     * Passes every touch event straight to the RelativeLayout dispatch unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


}
