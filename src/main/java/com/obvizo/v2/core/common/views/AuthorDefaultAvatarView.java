/*
 * Stacks a rounded picture view over an initials label that fills the same frame, so the initials
 * show until a picture is loaded over them. setAvatarUI rebuilds both each time it is called,
 * which lets the view be reused for another author.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;

/**
 * Round avatar of an author: the author's picture when there is one, else the initials of the
 * author's name on a disc of a colour drawn from the name.
 */
public class AuthorDefaultAvatarView extends FrameLayout {

    private final TextView mInitials;
    private final RoundedImageView mPicture;

    public AuthorDefaultAvatarView(Context context) {
        this(context, null);
    }

    public AuthorDefaultAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthorDefaultAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInitials = new TextView(context);
        mInitials.setGravity(Gravity.CENTER);
        mInitials.setTextColor(Color.WHITE);
        mInitials.setSingleLine(true);
        addView(mInitials, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPicture = new RoundedImageView(context);
        mPicture.setImageRadius(1);
        addView(mPicture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param avatarUrl  the author's picture, may be null
     * @param authorName the author's name, whose initials show until (or instead of) the picture
     */
    public void setAvatarUI(String avatarUrl, String authorName) {
        // A null name is treated as empty, so it yields no initials.
        String name = authorName == null ? "" : authorName.trim();
        StringBuilder initials = new StringBuilder();
        // Only the first two words each give a letter, upper-cased by code point so that
        // characters outside the BMP stay whole. For example, "ada king lovelace" gives "AK".
        for (String word : name.split("\\s+")) {
            if (!word.isEmpty() && initials.length() < 2) {
                initials.appendCodePoint(Character.toUpperCase(word.codePointAt(0)));
            }
        }
        mInitials.setText(initials);
        // The sign bit is cleared before the modulo, so the hue stays within 0..359. A given name
        // always gives the same colour, at a fixed saturation of 0.5 and value of 0.75.
        float[] hsv = {(name.hashCode() & 0x7fffffff) % 360, 0.5f, 0.75f};
        mInitials.setBackground(UiUtils.createOvalBackground(Color.HSVToColor(hsv)));
        // The previous picture is cleared first, so a reused view never shows the last author's
        // picture while the new one loads, or when there is none.
        mPicture.setImageDrawable(null);
        if (Utils.isStringValid(avatarUrl)) {
            DataManager.instance().loadItemImage(avatarUrl, mPicture, null);
        }
    }

    /** Size of the initials, in sp. */
    public void setTextSize(float size) {
        mInitials.setTextSize(size);
    }
}
