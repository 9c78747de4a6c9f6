/*
 * Shows the user's club card for one loyalty section, or a no-card notice. onCreateView builds
 * both views hidden and styles them from the section's settings. Each onResume asks LoyaltyManager
 * for the card with this fragment as listener. The answer arrives in onRequestSuccess, which fills
 * the card or reveals the notice, and failures surface as a toast.
 */
package com.obvizo.v2.core.loyalty.punch.fragments;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.loyalty.GBBaseModel;
import com.obvizo.v2.core.loyalty.data.GBClubCard;
import com.obvizo.v2.core.loyalty.data.LoyaltyManager;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.data.Settings;

import java.util.List;

/**
 * The user's club card of a loyalty section (its name, number, state, infos and advantage over its
 * picture, with the user's photo), or a notice when the user has none.
 */
public class LoyaltyClubCardFragment extends Fragment implements LoyaltyManager.GBLoyaltyApiListener {

    /**
     * Set in onCreate from the arguments; null when the fragment was built without them, and then
     * passed as null to every Settings lookup.
     */
    private String mSectionId;
    private View mCardView;
    private View mEmptyView;

    /**
     * Use this rather than the constructor so the section id lives in the arguments, which the
     * system restores when it rebuilds the fragment.
     */
    public static LoyaltyClubCardFragment newInstance(String sectionId) {
        LoyaltyClubCardFragment fragment = new LoyaltyClubCardFragment();
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSectionId = getArguments() != null ? getArguments().getString("sectionId") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loyalty_club_card_fragment, container, false);
        mCardView = view.findViewById(R.id.frameLoyaltyClubCard);
        mEmptyView = view.findViewById(R.id.layoutLoyaltyClubCardEmpty);
        // Both stay hidden until the first answer, so neither an empty card nor the notice flashes
        // before the data is known.
        mCardView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);

        // A transparent rectangle with 12 dp corners gives the outline; clipToOutline then crops
        // the card picture and texts to those corners.
        if (Settings.getGbsettingsSectionsClubCardIsRounded(mSectionId)) {
            mCardView.setBackground(UiUtils.createRectangleBackground(Color.TRANSPARENT, UiUtils.convertDpToPixel(12, getContext())));
            mCardView.setClipToOutline(true);
        }
        view.findViewById(R.id.viewLoyaltyClubCardGradient).setVisibility(Settings.getGbsettingsSectionsClubCardHideGradient(mSectionId) ? View.GONE : View.VISIBLE);
        ((GBTextView) view.findViewById(R.id.tvLoyaltyClubCardTitle)).setGBSettingsFont(Settings.getGbsettingsSectionsClubCardTitlefont(mSectionId));
        ((GBTextView) view.findViewById(R.id.tvLoyaltyClubCardSubtitle)).setGBSettingsFont(Settings.getGbsettingsSectionsClubCardSubtitlefont(mSectionId));
        ((GBTextView) view.findViewById(R.id.tvLoyaltyClubCardState)).setGBSettingsFont(Settings.getGbsettingsSectionsClubCardStatefont(mSectionId));
        ((GBTextView) view.findViewById(R.id.tvLoyaltyClubCardInfos)).setGBSettingsFont(Settings.getGbsettingsSectionsClubCardInfosfont(mSectionId));
        ((GBTextView) view.findViewById(R.id.tvLoyaltyClubCardGift)).setGBSettingsFont(Settings.getGbsettingsSectionsClubCardGiftfont(mSectionId));

        ((ImageView) view.findViewById(R.id.ivLoyaltyClubCardEmptyIcon)).setColorFilter(Settings.getGbsettingsSectionsClubCardNoCardIconColor(mSectionId), PorterDuff.Mode.MULTIPLY);
        TextView emptyText = (TextView) view.findViewById(R.id.tvLoyaltyClubCardEmptyText);
        emptyText.setTextColor(Settings.getGbsettingsSectionsClubCardNoCardTextColor(mSectionId));
        emptyText.setText(Languages.getNoClubCard());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asked on every resume, not once, so a card obtained or changed while the user was
        // elsewhere shows on return.
        LoyaltyManager.instance().getUserClubCard(this, true);
    }

    private void showClubCard(GBClubCard clubCard) {
        // The answer can come back after the view is destroyed; without this check the
        // findViewById calls below would run on a null view.
        View view = getView();
        if (view == null) {
            return;
        }
        // A null card means the user has none: the card is hidden and the notice shown, then the
        // method stops before reading any field.
        mCardView.setVisibility(clubCard != null ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(clubCard != null ? View.GONE : View.VISIBLE);
        if (clubCard == null) {
            return;
        }
        // Each field goes through setText, so an empty one, such as a card with no state,
        // collapses its line instead of leaving a gap.
        setText(view, R.id.tvLoyaltyClubCardTitle, clubCard.getTitle());
        setText(view, R.id.tvLoyaltyClubCardSubtitle, clubCard.getNumber());
        setText(view, R.id.tvLoyaltyClubCardState, clubCard.getState());
        setText(view, R.id.tvLoyaltyClubCardInfos, clubCard.getInfos());
        setText(view, R.id.tvLoyaltyClubCardGift, clubCard.getGift());

        ImageView image = (ImageView) view.findViewById(R.id.ivLoyaltyClubCardImage);
        // Without a valid URL no load starts and the view keeps whatever image it already has.
        if (Utils.isStringValid(clubCard.getImageUrl())) {
            DataManager.instance().loadItemImage(clubCard.getImageUrl(), image, null);
        }
        ImageView avatar = (ImageView) view.findViewById(R.id.ivLoyaltyClubCardAvatar);
        String pictureUrl = GBAppApiUser.instance().getProfilePictureUrl();
        // The photo appears only when the section allows it and the user has a valid profile
        // picture URL; otherwise the view is removed from the layout.
        if (Settings.getGbsettingsSectionsClubCardAllowAvatar(mSectionId) && Utils.isStringValid(pictureUrl)) {
            avatar.setVisibility(View.VISIBLE);
            DataManager.instance().loadItemImage(pictureUrl, avatar, null);
        } else {
            avatar.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the text first, then hides the view when Utils.isStringValid rejects it, so null or
     * invalid text takes no room.
     */
    private static void setText(View parent, int id, String text) {
        TextView textView = (TextView) parent.findViewById(id);
        textView.setText(text);
        textView.setVisibility(Utils.isStringValid(text) ? View.VISIBLE : View.GONE);
    }

    /* GBLoyaltyApiListener */
    @Override
    public void onRequestSuccess(LoyaltyManager.GBLoyaltyApiRequestType requestType, GBBaseModel gbObject, boolean fromCache) {
        // Only the club card request is made by this fragment, so the object is taken as a
        // GBClubCard; a null object leads to the no-card notice.
        showClubCard((GBClubCard) gbObject);
    }

    /**
     * This fragment requests no lists.
     */
    @Override
    public void onRequestListSuccess(LoyaltyManager.GBLoyaltyApiRequestType requestType, List<GBBaseModel> listGbObjects, boolean fromCache) {
    }

    @Override
    public void onRequestFailed(LoyaltyManager.GBLoyaltyApiRequestType requestType, String messageError) {
        // Skipped when the fragment is detached, since the toast needs a context.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), messageError, Toast.LENGTH_SHORT).show();
        }
    }
}
