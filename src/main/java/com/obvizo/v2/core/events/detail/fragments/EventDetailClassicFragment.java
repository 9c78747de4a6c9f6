/*
 * Fills an event's detail page from the GBEvent and the section's settings: the image with the
 * section's default thumbnail as fallback, then title, dates and HTML content in the section's
 * fonts, then one button per contact field. Subclasses change only getLayoutId, so every layout
 * must hold all the ids used here, with GBTextView for text and TextView for buttons. Buttons with
 * no value are hidden. The others get the section's button colors and a listener that reads the
 * event when clicked.
 */
package com.obvizo.v2.core.events.detail.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.data.Settings;

/**
 * Event page: picture, title, dates, address (opens a map app), phone, mail, web and shop buttons, and the text.
 * The banner and cover templates lay out the same views differently.
 */
public class EventDetailClassicFragment extends Fragment {

    protected String mSectionId;
    protected GBEvent mEvent;
    /** An ad banner sits under the page: the text keeps room for it. */
    protected boolean mHasAdView;

    /**
     * Leaves every field unset; onCreateView needs mEvent and mSectionId, so they must be set
     * before the view is created.
     */
    public EventDetailClassicFragment() {
    }

    public EventDetailClassicFragment(String sectionId, GBEvent event, boolean hasAdView) {
        mSectionId = sectionId;
        mEvent = event;
        mHasAdView = hasAdView;
    }

    /**
     * The banner and cover pages override this to use their own layout with the same ids.
     */
    protected int getLayoutId() {
        return R.layout.event_detail_classic_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);

        DataManager.instance().loadItemImage(mEvent.getLargeThumbnail(), (ImageView) v.findViewById(R.id.event_detail_image),
                DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(mSectionId)));
        setText(v, R.id.event_detail_title, mEvent.getTitle()).setGBSettingsFont(Settings.getGbsettingsSectionDetailTitlefont(mSectionId));
        setText(v, R.id.event_detail_dates, mEvent.getDates()).setGBSettingsFont(Settings.getGbsettingsSectionDetailSubtitlefont(mSectionId));
        // Null content is shown as empty text; otherwise the HTML is rendered as styled text.
        GBTextView content = setText(v, R.id.event_detail_content, mEvent.getContent() == null ? "" : Html.fromHtml(mEvent.getContent()));
        content.setGBSettingsFont(Settings.getGbsettingsSectionDetailTextfont(mSectionId));
        if (mHasAdView) {
            // Adds the difference between the navbar-plus-ad height and the navbar height to the
            // bottom padding. For example, 100 px against 56 px adds 44 px, so the last lines can
            // scroll clear of the banner.
            content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), content.getPaddingBottom()
                    + getResources().getDimensionPixelSize(R.dimen.navbar_plus_ad_view_height) - getResources().getDimensionPixelSize(R.dimen.navbar_height));
        }

        setAction(v, R.id.event_detail_address, mEvent.getAddress(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both coordinates must be valid to form a "lat,lng" center. Otherwise "0,0" is
                // used, and the encoded address in q= makes the map app search by text, as in
                // geo:0,0?q=1%20Main%20St.
                String where = Utils.isStringValid(mEvent.getLatitude()) && Utils.isStringValid(mEvent.getLongitude())
                        ? mEvent.getLatitude() + "," + mEvent.getLongitude() : "0,0";
                IntentUtils.doActionView(getActivity(), "geo:" + where + "?q=" + android.net.Uri.encode(mEvent.getAddress()));
            }
        });
        setAction(v, R.id.event_detail_phone, mEvent.getPhoneNumber(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials the number's URL form, not the text shown on the button.
                IntentUtils.dialNumber(getActivity(), mEvent.getPhoneNumberUrl());
            }
        });
        setAction(v, R.id.event_detail_email, mEvent.getEmail(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mail's subject is the event title and its body is empty.
                IntentUtils.sendMail(getActivity(), mEvent.getTitle(), "", mEvent.getEmail());
            }
        });
        setAction(v, R.id.event_detail_website, mEvent.getEventUrl(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.doActionView(getActivity(), mEvent.getEventUrl());
            }
        });
        setAction(v, R.id.event_detail_shop, mEvent.getShopUrl(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.doActionView(getActivity(), mEvent.getShopUrl());
            }
        });
        return v;
    }

    private static GBTextView setText(View root, int id, CharSequence text) {
        GBTextView view = (GBTextView) root.findViewById(id);
        view.setText(text);
        return view;
    }

    /** Shows the button with its value, or hides it when the event has none. */
    private void setAction(View root, int id, String value, View.OnClickListener listener) {
        TextView button = (TextView) root.findViewById(id);
        if (Utils.isStringValid(value)) {
            button.setText(value);
            button.setTextColor(Settings.getGbsettingsSectionDetailButtontextcolor(mSectionId));
            button.setBackgroundColor(Settings.getGbsettingsSectionDetailButtonbackgroundcolor(mSectionId));
            button.setOnClickListener(listener);
        } else {
            // GONE, not INVISIBLE, so a missing field leaves no gap in the layout.
            button.setVisibility(View.GONE);
        }
    }
}
