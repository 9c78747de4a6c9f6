/*
 * Feeds a ViewPager with one fragment per coupon of a section, and each fragment shows its coupon
 * and runs the redeem flow. setListCoupons replaces the adapter's own list and rebuilds every
 * page. The adapter passes the section id and the coupon into each fragment through its arguments.
 * On redeem, a fragment sends a user with no valid session to login; otherwise it shows a
 * confirmation dialog, posts the redeem request with itself as the listener, and then shows the
 * result dialog, copying any promo code to the clipboard first.
 */
package com.obvizo.v2.core.couponing.details.adapters;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.couponing.data.GBCouponingApiManager;
import com.obvizo.v2.core.couponing.data.GBCouponingResponse;
import com.obvizo.v2.core.couponing.details.activities.CouponingDetailsActivity;
import com.obvizo.v2.core.couponing.views.CouponingConfirmationOverlayDialog;
import com.obvizo.v2.core.couponing.views.CouponingResponseOverlayDialog;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.core.users.login.activities.GBLoginActivity;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per coupon of the details screen; each page shows the coupon and redeems it.
 */
public class CouponingDetailsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Request code passed to the login activity when redeem is tapped with no valid user.
     */
    private static final int LOGIN_FOR_REDEEM_REQUEST_CODE = 3003;

    /**
     * The adapter's own copy: setListCoupons copies entries into it, so later changes to the
     * caller's list don't reach the pager until it is called again.
     */
    private final List<GBCoupon> mCoupons = new ArrayList<GBCoupon>();
    private String mSectionId;

    public CouponingDetailsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** Replaces the coupons shown; a null list empties the pager. */
    public void setListCoupons(Context context, String sectionId, List<GBCoupon> coupons) {
        mSectionId = sectionId;
        mCoupons.clear();
        if (coupons != null) {
            mCoupons.addAll(coupons);
        }
        // Combined with getItemPosition returning POSITION_NONE, this drops every existing page
        // and builds each one again from mCoupons.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment every time the pager asks, with the coupon serialized into its
        // arguments; position must be inside 0..getCount()-1 or get throws.
        return CouponDetailFragment.newInstance(mSectionId, mCoupons.get(position));
    }

    @Override
    public int getCount() {
        return mCoupons.size();
    }

    /** Pages are rebuilt whenever the coupons change. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public GBCoupon getItemData(int position) {
        // Unlike getItem, this returns null for an out-of-range position instead of throwing; with
        // 3 coupons, -1 and 3 both give null.
        return position >= 0 && position < mCoupons.size() ? mCoupons.get(position) : null;
    }

    /** The position of the coupon of this id, -1 if it is not in the pager. */
    public int getPostionOfCouponId(String couponId) {
        for (int i = 0; i < mCoupons.size(); i++) {
            // Ids are compared as text, so a coupon whose id is 42 matches the string "42"; the
            // first match wins if ids repeat.
            if (String.valueOf(mCoupons.get(i).getId()).equals(couponId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A coupon's page: picture, title, description, infos, shop and distance, styled by the
     * section's detail template (minimal or banner), and the redeem button.
     */
    public static class CouponDetailFragment extends Fragment implements GBCouponingApiManager.OnCouponingApiResponseListener {

        /**
         * Read back from the arguments in onCreate, so fragments must be created through
         * newInstance; one built with new has no arguments and fails there.
         */
        private String mSectionId;
        private GBCoupon mCoupon;
        /**
         * Kept so the confirmation callback can dismiss the dialog it belongs to; it is set to
         * null on cancel.
         */
        private Dialog mConfirmationDialog;

        public static CouponDetailFragment newInstance(String sectionId, GBCoupon coupon) {
            CouponDetailFragment fragment = new CouponDetailFragment();
            Bundle args = new Bundle();
            args.putString("sectionId", sectionId);
            args.putSerializable("coupon", coupon);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mSectionId = getArguments().getString("sectionId");
            mCoupon = (GBCoupon) getArguments().getSerializable("coupon");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.couponing_details_page, container, false);
            // One flag chooses between the minimal and the standard detail settings for every font
            // and button colour below.
            boolean minimal = Settings.getGbsettingsSectionsDetailTemplate(mSectionId) == SettingsConstants.TemplateType.COUPONING_DETAIL_MINIMAL;

            ImageView image = (ImageView) view.findViewById(R.id.ivCouponingDetailsPageImage);
            // The section's default thumbnail is passed as the fallback bitmap for the coupon
            // image.
            DataManager.instance().loadItemImage(mCoupon.getThumbnail(), image,
                    DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(mSectionId)));

            setText(view, R.id.tvCouponingDetailsPageTitle, mCoupon.getTitle(),
                    minimal ? Settings.getGbsettingsSectionsDetailMinimalTitleFont(mSectionId) : Settings.getGbsettingsSectionsDetailTitleFont(mSectionId));
            setText(view, R.id.tvCouponingDetailsPageDescription, mCoupon.getDescription(),
                    minimal ? Settings.getGbsettingsSectionsDetailMinimalSubtitleFont(mSectionId) : Settings.getGbsettingsSectionsDetailSubtitleFont(mSectionId));
            setText(view, R.id.tvCouponingDetailsPageInfos, mCoupon.getInfosText(Settings.getGbsettingsSectionsInfosContentType(mSectionId), true),
                    minimal ? Settings.getGbsettingsSectionsDetailMinimalInfosFont(mSectionId) : Settings.getGbsettingsSectionsDetailInfosFont(mSectionId));
            setText(view, R.id.tvCouponingDetailsPageShop, mCoupon.getShopName(),
                    minimal ? Settings.getGbsettingsSectionsDetailMinimalPlaceTitleFont(mSectionId) : Settings.getGbsettingsSectionsDetailPlaceTitleFont(mSectionId));
            // A negative distance gives null text, and setText then hides the distance row.
            setText(view, R.id.tvCouponingDetailsPageDistance, mCoupon.getDistanceMeters() >= 0 ? Utils.getDistanceString(mCoupon.getDistanceMeters()) : null,
                    minimal ? Settings.getGbsettingsSectionsDetailMinimalPlaceSubtitleFont(mSectionId) : Settings.getGbsettingsSectionsDetailPlaceSubtitleFont(mSectionId));

            Button redeem = (Button) view.findViewById(R.id.btnCouponingDetailsPageRedeem);
            redeem.setBackground(UiUtils.createButtonBackgroundWithPressedState(minimal ? Settings.getGbsettingsSectionsDetailMinimalValidationButtonBackgroundColor(mSectionId)
                    : Settings.getGbsettingsSectionsDetailValidationButtonBackgroundColor(mSectionId), true));
            redeem.setTextColor(minimal ? Settings.getGbsettingsSectionsDetailMinimalValidationButtonColor(mSectionId) : Settings.getGbsettingsSectionsDetailValidationButtonColor(mSectionId));
            redeem.setText(Languages.getRedeem());
            redeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRedeemClick();
                }
            });

            // Scroll offsets are forwarded only when the host is a CouponingDetailsActivity; in
            // any other host, scrolling is ignored.
            view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (getActivity() instanceof CouponingDetailsActivity) {
                        ((CouponingDetailsActivity) getActivity()).onScroll(oldScrollY, scrollY);
                    }
                }
            });
            return view;
        }

        /**
         * Applies the font before the text. The view is hidden whenever Utils.isStringValid
         * rejects the text, so a null title collapses its row instead of leaving a blank gap.
         */
        private static void setText(View parent, int id, String text, GBSettingsFont font) {
            GBTextView textView = (GBTextView) parent.findViewById(id);
            textView.setGBSettingsFont(font);
            textView.setText(text);
            textView.setVisibility(Utils.isStringValid(text) ? View.VISIBLE : View.GONE);
        }

        /** A logged in user confirms, then the coupon is redeemed. */
        private void onRedeemClick() {
            // Without a valid user, the login screen opens and the redeem stops; the user has to
            // tap again after logging in.
            if (!GBAppApiUser.instance().isValid()) {
                GBLoginActivity.startActivity(getActivity(), LOGIN_FOR_REDEEM_REQUEST_CODE);
                return;
            }
            mConfirmationDialog = CouponingConfirmationOverlayDialog.showDialog(getActivity(), mCoupon, mSectionId,
                    new CouponingConfirmationOverlayDialog.OnCouponingConfirmationListener() {
                        @Override
                        public void onClickYes() {
                            mConfirmationDialog.dismiss();
                            // The dialog is dismissed before the request is posted; this fragment
                            // receives the answer through onSuccessResponse or onFailedResponse.
                            GBCouponingApiManager.getInstance(getActivity()).postRedeemCoupon(mSectionId, String.valueOf(mCoupon.getId()), CouponDetailFragment.this);
                        }

                        @Override
                        public void onCancelled() {
                            mConfirmationDialog = null;
                        }
                    });
        }

        @Override
        public void onSuccessResponse(GBCouponingApiManager.RequestType requestedType, GBCouponingResponse gbCouponingResponse, boolean isFromCache) {
            // The answer can arrive after the fragment has left its activity; without this check,
            // the clipboard and dialog calls below would fail on a null activity.
            if (getActivity() == null) {
                return;
            }
            // Uses the coupon sent back by the server when there is one, so a promo code it
            // returns can be shown; otherwise it falls back to the page's own coupon.
            GBCoupon redeemed = gbCouponingResponse.getResponseObject() instanceof GBCoupon ? (GBCoupon) gbCouponingResponse.getResponseObject() : mCoupon;
            if (redeemed.getValidationProcessModeType() == GBCoupon.ValidationProcessModeType.PROMO_CODE && redeemed.getPromoCode() != null) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The coupon title is the clip's label, and the promo code is the copied text.
                clipboard.setPrimaryClip(ClipData.newPlainText(redeemed.getTitle(), redeemed.getPromoCode()));
            }
            CouponingResponseOverlayDialog.showDialog(getActivity(), redeemed, mSectionId);
        }

        @Override
        public void onFailedResponse(GBCouponingApiManager.RequestType requestedType, GBCouponingResponse gbCouponingResponse) {
            if (getActivity() != null) {
                // Every failure gives the same generic message, whatever the HTTP code in the
                // response.
                Toast.makeText(getActivity(), Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
