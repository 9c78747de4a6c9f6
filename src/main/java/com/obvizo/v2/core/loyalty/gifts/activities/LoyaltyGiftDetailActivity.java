/*
 * Shows one of the user's gifts, found by id among the gifts LoyaltyManager has cached, and lets
 * the user redeem it. onCreate builds and styles the views from the section's settings and shows
 * the cached gift if there is one. It asks for the gift list again when the gift is unknown or a
 * reload was requested. Each answer is handled by reading the cache again or taking the redeemed
 * gift, then calling showGift, which fills the views and hides those with nothing to show.
 * Redeeming goes through a confirmation dialog whose positive click posts the request.
 */
package com.obvizo.v2.core.loyalty.gifts.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.obvizo.empb.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.activities.GBNavbarActivity;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.loyalty.GBBaseModel;
import com.obvizo.v2.core.data.models.loyalty.GBGiftDetail;
import com.obvizo.v2.core.data.models.loyalty.GBReward;
import com.obvizo.v2.core.loyalty.data.LoyaltyManager;
import com.obvizo.v2.core.loyalty.gifts.views.GiftRedeemConfirmationDialog;
import com.obvizo.v2.data.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Detail of one of the user's gifts (the "giftId" extra): its picture, icon, text and expiry or
 * redemption date, and a button that redeems it after a confirmation.
 */
public class LoyaltyGiftDetailActivity extends GBNavbarActivity implements LoyaltyManager.GBLoyaltyApiListener, GiftRedeemConfirmationDialog.OnGiftRedeemClick {

	private static final String EXTRA_GIFT_ID = "giftId";
	private static final String EXTRA_RELOAD_GIFTS = "reloadGifts";

	private String mGiftId;
	private GBGiftDetail mGift;

	private ImageView mIvImage;
	private ImageView mIvIcon;
	private GBTextView mTvTitle;
	private GBTextView mTvInfos;
	private Button mBtnRedeem;

	/**
	 * @param reloadGifts true to ask the API for the user's gifts before showing this one (a gift
	 *                    opened from a notification may not be known yet)
	 */
	public static void startActivity(Context context, String sectionId, String giftId, boolean reloadGifts) {
		// The section id goes under the literal key "sectionId". The forward slide is applied only
		// when the context is an Activity; from another context the default transition is used.
		Intent intent = new Intent(context, LoyaltyGiftDetailActivity.class);
		intent.putExtra("sectionId", sectionId);
		intent.putExtra(EXTRA_GIFT_ID, giftId);
		intent.putExtra(EXTRA_RELOAD_GIFTS, reloadGifts);
		context.startActivity(intent);
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
		}
	}

	/**
	 * From the gift list the gift is already cached, so no reload is requested.
	 */
	public static void startActivityFromList(Context context, String sectionId, String giftId) {
		startActivity(context, sectionId, giftId, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This id, not mGift, is what the cache is searched with after every list answer and what
		// a redeem is posted with.
		mGiftId = getIntent().getStringExtra(EXTRA_GIFT_ID);

		getLayoutInflater().inflate(R.layout.loyalty_gift_detail_activity, mContent, true);
		View background = findViewById(R.id.frameLoyaltyGiftDetailBackground);
		background.setBackgroundColor(Settings.getGbsettingsSectionsRewardsDetailListbackgroundcolor(mSectionId));
		background.setAlpha(Settings.getGbsettingsSectionsRewardsDetailListbackgroundopacity(mSectionId));

		mIvImage = (ImageView) findViewById(R.id.ivLoyaltyGiftDetailImage);
		mIvIcon = (ImageView) findViewById(R.id.ivLoyaltyGiftDetailIcon);
		mTvTitle = (GBTextView) findViewById(R.id.tvLoyaltyGiftDetailTitle);
		mTvInfos = (GBTextView) findViewById(R.id.tvLoyaltyGiftDetailInfos);
		mBtnRedeem = (Button) findViewById(R.id.btnLoyaltyGiftDetailRedeem);
		mTvTitle.setGBSettingsFont(Settings.getGbsettingsSectionsRewardsDetailTitlefont(mSectionId));
		mTvInfos.setGBSettingsFont(Settings.getGbsettingsSectionsRewardsDetailInfosfont(mSectionId));
		findViewById(R.id.viewLoyaltyGiftDetailSeparator).setBackgroundColor(Settings.getGbsettingsSectionsRewardsDetailSeparatorcolor(mSectionId));
		mBtnRedeem.setBackground(UiUtils.createButtonBackgroundWithPressedState(Settings.getGbsettingsSectionsRewardsDetailRedeembuttonBackgroundcolor(mSectionId), true));
		mBtnRedeem.setTextColor(Settings.getGbsettingsSectionsRewardsDetailRedeembuttonTextcolor(mSectionId));
		mBtnRedeem.setText(Settings.getGbsettingsSectionsRewardsDetailRedeembuttonText(mSectionId));
		mBtnRedeem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This activity is passed as the dialog's listener, so onPositiveClick and
				// onNegativeClick below receive the user's choice.
				new GiftRedeemConfirmationDialog(LoyaltyGiftDetailActivity.this)
						.initUI(LoyaltyGiftDetailActivity.this, mSectionId, LoyaltyGiftDetailActivity.this)
						.show();
			}
		});

		mNavBar.setTitle(Languages.getMyGifts(), false);
		mNavBar.addLeftButton(CommonNavbarButton.createBackButton(this, mSectionId), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// The cache is checked first so a known gift shows at once.
		mGift = LoyaltyManager.instance().getGiftFromCache(mGiftId);
		showGift();
		// The progress dialog shows only when the gift is unknown, because a known gift is already
		// on screen. useCache is false because the cached list was just searched.
		if (mGift == null || getIntent().getBooleanExtra(EXTRA_RELOAD_GIFTS, false)) {
			LoyaltyManager.instance().getUserRewardList(this, this, false, false, mGift == null);
		}
	}

	private void showGift() {
		// INVISIBLE rather than GONE keeps the layout's size while there is no gift, for example
		// during the first load.
		findViewById(R.id.layoutLoyaltyGiftDetailContent).setVisibility(mGift != null ? View.VISIBLE : View.INVISIBLE);
		if (mGift == null) {
			return;
		}
		GBReward reward = mGift.getReward();
		mTvTitle.setText(reward.getReward());

		// The date pattern comes from the language settings.
		SimpleDateFormat dateFormat = new SimpleDateFormat(Languages.getGB_DATETXT2());
		boolean redeemed = Utils.isStringValid(mGift.getRedeemedOn());
		// A redeemed gift shows its redemption date and any other gift its expiry date; a missing
		// date, or one that Utils.parseDate returns null for, hides the line.
		String dateText = redeemed ? mGift.getRedeemedOn() : reward.getWillExpireAt();
		Date date = Utils.isStringValid(dateText) ? Utils.parseDate(dateText, CommonConstants.FORMATERS) : null;
		if (date != null) {
			String template = redeemed ? Languages.getRedeemedOnDate() : Languages.getExpiresOnDate();
			// For example, "Expires on [DATE]" becomes "Expires on " followed by the formatted
			// date.
			mTvInfos.setText(template.replace("[DATE]", dateFormat.format(date)));
			mTvInfos.setVisibility(View.VISIBLE);
		} else {
			mTvInfos.setVisibility(View.GONE);
		}
		// The button shows only for a gift not yet redeemed; after a redeem whose answer carries
		// the redemption date, the next showGift hides it.
		mBtnRedeem.setVisibility(redeemed ? View.GONE : View.VISIBLE);

		if (reward.isIconEnabled() && reward.getIconUrl() != null) {
			// A relative icon path is joined to the app base url, so "/icons/a.png" becomes the
			// base url plus "/icons/a.png"; a url starting with "http" is kept as is.
			String iconUrl = reward.getIconUrl().startsWith("http") ? reward.getIconUrl() : GBApplication.getAppBaseUrl() + reward.getIconUrl();
			mIvIcon.setVisibility(View.VISIBLE);
			DataManager.instance().loadItemImage(iconUrl, mIvIcon, null);
			if (reward.isIconColored()) {
				// The filter is cleared explicitly because showGift runs again on the same view
				// after a reload or redeem, and an earlier tint would otherwise remain.
				mIvIcon.setColorFilter(null);
			} else {
				// MULTIPLY tints the icon's light pixels with the settings colour.
				mIvIcon.setColorFilter(Settings.getGbsettingsSectionsRewardsDetailIconcolor(mSectionId), PorterDuff.Mode.MULTIPLY);
			}
		} else {
			mIvIcon.setVisibility(View.GONE);
		}

		if (Utils.isStringValid(reward.getDetailBackgroundImageUrl())) {
			mIvImage.setVisibility(View.VISIBLE);
			DataManager.instance().loadItemImage(reward.getDetailBackgroundImageUrl(), mIvImage, null);
		} else {
			mIvImage.setVisibility(View.GONE);
		}
	}

	/* GiftRedeemConfirmationDialog.OnGiftRedeemClick */
	@Override
	public void onPositiveClick() {
		// Posts with mGiftId. This activity hosts the progress dialog, and the result arrives in
		// onRequestSuccess or onRequestFailed.
		LoyaltyManager.instance().postRedeemGift(this, mSectionId, mGiftId, this);
	}

	/**
	 * Cancel needs nothing: the gift stays as it is.
	 */
	@Override
	public void onNegativeClick() {
	}

	/* GBLoyaltyApiListener */
	@Override
	public void onRequestListSuccess(LoyaltyManager.GBLoyaltyApiRequestType requestType, List<GBBaseModel> listGbObjects, boolean fromCache) {
		// The list argument is not read, because call() has already stored the fresh gifts in the
		// cache; if the id is still missing, the backend's list does not hold it.
		mGift = LoyaltyManager.instance().getGiftFromCache(mGiftId);
		showGift();
		if (mGift == null) {
			Toast.makeText(this, Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRequestSuccess(LoyaltyManager.GBLoyaltyApiRequestType requestType, GBBaseModel gbObject, boolean fromCache) {
		// Only the gift from a redeem answer is taken; other objects are ignored.
		if (requestType == LoyaltyManager.GBLoyaltyApiRequestType.POST_REDEEM_GIFT && gbObject instanceof GBGiftDetail) {
			mGift = (GBGiftDetail) gbObject;
			showGift();
			Toast.makeText(this, Languages.getSuccessTitle(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRequestFailed(LoyaltyManager.GBLoyaltyApiRequestType requestType, String messageError) {
		// A failed first load leaves the content invisible, with only this message shown.
		Toast.makeText(this, messageError, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void finish() {
		// The back slide runs on every finish, as the counterpart of the forward slide in
		// startActivity.
		super.finish();
		overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
	}
}
