/*
 * Shared screen of the punch-card templates. It builds the reward line and the validation button,
 * requests the user's punch card on every resume and hands the card to the subclass's
 * refreshPunches to draw. Pressing the button posts a punch through LoyaltyManager with this
 * fragment as listener. Both answers come back to onRequestSuccess and are told apart by their
 * type: a card redraws, a gift detail opens the result overlay.
 */
package com.obvizo.v2.core.loyalty.punch.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.loyalty.GBBaseModel;
import com.obvizo.v2.core.data.models.loyalty.GBGiftDetail;
import com.obvizo.v2.core.loyalty.data.GBPunchCard;
import com.obvizo.v2.core.loyalty.data.LoyaltyManager;
import com.obvizo.v2.core.loyalty.views.BaseLoyaltyOverlayDialog;
import com.obvizo.v2.data.Settings;

import java.util.List;

/**
 * The user's punch card of a loyalty section: the card drawn by the subclass, the reward of a full
 * card and the button that adds a punch. The card is loaded each time the fragment resumes; a punch
 * that completes the card shows the gift won.
 */
public abstract class LoyaltyListPunchBaseFragment extends Fragment implements LoyaltyManager.GBLoyaltyApiListener {

    /**
     * Protected so subclasses can read their section's settings; set in onCreate from the
     * arguments.
     */
    protected String mSectionId;

    /**
     * Null until onCreateView runs; onRequestSuccess uses that to ignore answers that arrive
     * before the view exists.
     */
    private ViewGroup mCardContainer;
    private GBTextView mTvReward;

    public LoyaltyListPunchBaseFragment() {
        super();
    }

    /**
     * Stores the id in the arguments rather than a field, so it is still there when the system
     * recreates the fragment through the empty constructor.
     */
    public LoyaltyListPunchBaseFragment(String sectionId) {
        super();
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSectionId = getArguments() != null ? getArguments().getString("sectionId") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loyalty_punch_fragment, container, false);
        mCardContainer = (ViewGroup) view.findViewById(R.id.layoutLoyaltyPunchCardContainer);
        mTvReward = (GBTextView) view.findViewById(R.id.tvLoyaltyPunchReward);
        mTvReward.setGBSettingsFont(Settings.getGbsettingsSectionsRewardsGiftfont(mSectionId));

        Button btnValidate = (Button) view.findViewById(R.id.btnLoyaltyPunchValidate);
        // The background is built by UiUtils with a pressed state; text color and label come from
        // the section settings and the language strings.
        btnValidate.setBackground(UiUtils.createButtonBackgroundWithPressedState(Settings.getGbsettingsSectionsValidationbuttonBackgroundcolor(mSectionId), true));
        btnValidate.setTextColor(Settings.getGbsettingsSectionsValidationbuttonColor(mSectionId));
        btnValidate.setText(Languages.getConfirm());
        btnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends one punch request; the reply arrives in onRequestSuccess or
                // onRequestFailed.
                LoyaltyManager.instance().postPunch(getActivity(), mSectionId, LoyaltyListPunchBaseFragment.this);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so the card reflects punches added while the screen was away.
        LoyaltyManager.instance().getUserPunchCard(mSectionId, this);
    }

    /** Draws the card in the container: its punches, obtained or not. */
    protected abstract void refreshPunches(ViewGroup cardContainer, GBPunchCard punchCard);

    /* GBLoyaltyApiListener */
    @Override
    public void onRequestSuccess(LoyaltyManager.GBLoyaltyApiRequestType requestType, GBBaseModel gbObject, boolean fromCache) {
        if (mCardContainer == null) {
            return;
        }
        // The card and the gift detail are the two models this listener handles; any other object
        // is ignored.
        if (gbObject instanceof GBPunchCard) {
            GBPunchCard punchCard = (GBPunchCard) gbObject;
            // The reward line is set before the subclass redraws the punches from the same card.
            mTvReward.setText(punchCard.getReward());
            refreshPunches(mCardContainer, punchCard);
        } else if (gbObject instanceof GBGiftDetail) {
            // The reward text of the gift detail becomes the overlay message.
            showResult(((GBGiftDetail) gbObject).getReward().getReward());
        }
    }

    @Override
    public void onRequestListSuccess(LoyaltyManager.GBLoyaltyApiRequestType requestType, List<GBBaseModel> listGbObjects, boolean fromCache) {
    }

    @Override
    public void onRequestFailed(LoyaltyManager.GBLoyaltyApiRequestType requestType, String messageError) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), messageError, Toast.LENGTH_SHORT).show();
        }
    }

    /** The result action screen: a check icon over the gift won, closed by its button. */
    private void showResult(final String message) {
        // A dialog needs a live activity window, so with no activity or a finishing one the result
        // is dropped instead of shown.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        BaseLoyaltyOverlayDialog dialog = new BaseLoyaltyOverlayDialog(getActivity()) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                // super.onCreate must run first: it sets the layout and the center container that
                // setCenterContent fills.
                super.onCreate(savedInstanceState);
                LinearLayout content = new LinearLayout(getContext());
                content.setOrientation(LinearLayout.VERTICAL);
                content.setGravity(Gravity.CENTER_HORIZONTAL);
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(R.drawable.loyalty_punch_overlay_check_icon);
                // getSectionId returns the id passed to initUI, which has already run because
                // onCreate happens during show().
                icon.setColorFilter(Settings.getGbsettingsSectionsActionscreensResultIconcolor(getSectionId()), PorterDuff.Mode.MULTIPLY);
                content.addView(icon);
                GBTextView text = new GBTextView(getContext());
                text.setGBSettingsFont(Settings.getGbsettingsSectionsActionscreensResultTextfont(getSectionId()));
                text.setGravity(Gravity.CENTER);
                text.setText(message);
                content.addView(text);
                setCenterContent(content);
            }
        };
        // No finish listener is given, so closing the overlay only dismisses it.
        dialog.initUI(getActivity(), mSectionId, Settings.getGbsettingsSectionsActionscreensResultBackgroundcolor(mSectionId), null);
        dialog.show();
    }
}
