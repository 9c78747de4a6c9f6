/*
 * Shows one gallery photo with an info panel, and toggles a full-screen mode. The mode's state is
 * the visibility flag of the photo navbar in the host SearchDetailActivity. onClickImage flips
 * that flag; refreshUI then shows or hides this page's texts from it, and the activity is asked to
 * refresh the other pages. checkBackground paints the screen background black while the navbar is
 * hidden. Under any other activity getNavbar returns null and none of this happens.
 */
package com.obvizo.v2.core.photos.detail.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.navbar.CommonNavbar;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.searchv4.activities.SearchDetailActivity;
import com.obvizo.v2.data.Settings;

/**
 * Gallery page of a photo: the picture on the whole page, its title, date and text at the bottom. Touching the
 * picture switches to full screen (navbar and texts hidden, black background) and back; the pages beside follow
 * through refreshUI.
 */
public class PhotoDetailFragment extends Fragment {

    private String mSectionId;
    private GBPhoto mPhoto;
    /**
     * Null until onCreateView, which is why refreshUI checks it before use.
     */
    private View mInfos;

    public PhotoDetailFragment() {
    }

    /**
     * The values go through the arguments bundle, so that they survive recreation.
     */
    public PhotoDetailFragment(String sectionId, GBPhoto photo) {
        Bundle arguments = new Bundle();
        arguments.putString("sectionId", sectionId);
        arguments.putParcelable("photo", photo);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSectionId = getArguments().getString("sectionId");
        mPhoto = getArguments().getParcelable("photo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.photo_detail_fragment, container, false);
        ImageView image = (ImageView) v.findViewById(R.id.photo_detail_image);
        // The photo is loaded together with the section's default thumbnail bitmap.
        DataManager.instance().loadItemImage(mPhoto.getUrlPhoto(), image,
                DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(mSectionId)));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickImage();
            }
        });

        mInfos = v.findViewById(R.id.photo_detail_infos);
        // The panel background is the section's detail list colour merged with its opacity
        // setting.
        mInfos.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsDetailListbackgroundColor(mSectionId),
                Settings.getGbsettingsSectionsDetailListbackgroundOpacity(mSectionId)));
        setText(v, R.id.photo_title, mPhoto.getTitle()).setGBSettingsFont(Settings.getGbsettingsSectionDetailTitlefont(mSectionId));
        // The subtitle is formatted from the section's infos content type, with null passed as the
        // second argument.
        setText(v, R.id.photo_date, mPhoto.formatSubtitleWithInfosContentType(Settings.getGbsettingsSectionsInfoscontenttype(mSectionId, null)))
                .setGBSettingsFont(Settings.getGbsettingsSectionDetailSubtitlefont(mSectionId));
        // Html is parsed only for valid content; otherwise null goes to setText, which then hides
        // the text view.
        setText(v, R.id.photo_detail_text, Utils.isStringValid(mPhoto.getContent()) ? Html.fromHtml(mPhoto.getContent()) : null)
                .setGBSettingsFont(Settings.getGbsettingsSectionDetailTextfont(mSectionId));
        refreshUI();
        return v;
    }

    /**
     * Returns the view so that each caller sets its font in the same statement.
     */
    private static GBTextView setText(View root, int id, CharSequence text) {
        GBTextView view = (GBTextView) root.findViewById(id);
        view.setText(text);
        // Null or empty text hides the view, so an empty title, date or text takes no room in the
        // panel.
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        return view;
    }

    private CommonNavbar getNavbar() {
        // Only SearchDetailActivity provides the photo navbar; under any other host null turns
        // full screen off.
        return getActivity() instanceof SearchDetailActivity ? ((SearchDetailActivity) getActivity()).getDetailPhotoNavbar() : null;
    }

    /** Enters or leaves full screen. */
    public void onClickImage() {
        CommonNavbar navbar = getNavbar();
        if (navbar == null) {
            return;
        }
        // Visible means normal mode and hidden means full screen, so the flip goes from the
        // navbar's current flag.
        boolean show = !navbar.getIsVisible();
        navbar.setIsVisible(show);
        navbar.setVisibility(show ? View.VISIBLE : View.GONE);
        SearchDetailActivity activity = (SearchDetailActivity) getActivity();
        // This page is refreshed first, then the activity for the pages beside it.
        refreshUI();
        // The screen refreshes the pages beside and the background of this one
        activity.refreshUI();
        // Leaving full screen brings back the activity's own background, undoing the black that
        // checkBackground sets.
        if (show) {
            activity.restoreBackground();
        }
    }

    /** Shows the texts out of full screen, hides them in it. */
    public void refreshUI() {
        CommonNavbar navbar = getNavbar();
        if (mInfos != null && navbar != null) {
            // Without the navbar or a view, the panel keeps its current visibility.
            mInfos.setVisibility(navbar.getIsVisible() ? View.VISIBLE : View.GONE);
        }
    }

    /** In full screen the screen's background turns black. */
    public void checkBackground() {
        CommonNavbar navbar = getNavbar();
        if (navbar != null && !navbar.getIsVisible()) {
            // The background is looked up by id in the activity's layout; nothing happens when it
            // is absent.
            ImageView background = (ImageView) getActivity().findViewById(R.id.main_background);
            if (background != null) {
                background.setImageDrawable(new ColorDrawable(Color.BLACK));
            }
        }
    }
}
