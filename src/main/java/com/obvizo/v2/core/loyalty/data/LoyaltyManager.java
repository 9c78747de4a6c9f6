/*
 * Talks to the loyalty API through one shared instance. Each request type maps to a path and to
 * GET or POST, and every request builds its parameters with the webzine and user ids, runs through
 * call(), and comes back as an Answer. call() also fills the shared caches (the gifts list, the
 * club card and the 410 flag) on whichever thread runs it. Two methods call it directly and block.
 * The others run it in a LoyaltyTask, which may show a shared progress dialog, then hands the
 * Answer to deliver() on the UI thread, where it becomes listener callbacks.
 */
package com.obvizo.v2.core.loyalty.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.data.geoloc.GBGeolocManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.loyalty.GBBaseModel;
import com.obvizo.v2.core.data.models.loyalty.GBGiftDetail;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.data.Settings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests of the loyalty API (base url + "/apiv3/loyalty/..."): the user's gifts, punch card and
 * club card, punching and redeeming. It keeps the last gifts and club card received, which the
 * screens show at once before their own request answers. An HTTP 410 answer means the loyalty addon
 * is deactivated.
 */
public class LoyaltyManager {

    private static final String TAG = LoyaltyManager.class.getSimpleName();

    /**
     * Every answer's status code is compared with this in call().
     */
    private static final int HTTP_GONE = 410;

    /**
     * Each constant carries the path appended to "/apiv3/loyalty/" and whether call() sends the
     * request as POST rather than GET.
     */
    public enum GBLoyaltyApiRequestType {
        GET_REWARDLIST_GEOTARGET("getRewardListGeoTarget", false),
        GET_USERREWARD_LIST("getUserRewardList", false),
        GET_USER_CLUBCARD("getUserClubCard", false),
        GET_USER_PUNCHCARD("getUserPunchCard", false),
        POST_PUNCH("punch", true),
        POST_REDEEM_GIFT("redeemGift", true);

        private final String mPath;
        private final boolean mIsPost;

        GBLoyaltyApiRequestType(String path, boolean isPost) {
            mPath = path;
            mIsPost = isPost;
        }
    }

    public interface GBLoyaltyApiListener {
        /**
         * fromCache true means the list came from the cached gifts before the request ran; a
         * second call with false follows when the request answers.
         */
        void onRequestListSuccess(GBLoyaltyApiRequestType requestType, List<GBBaseModel> listGbObjects, boolean fromCache);

        /** gbObject is null for a club card request when the user has no card. */
        void onRequestSuccess(GBLoyaltyApiRequestType requestType, GBBaseModel gbObject, boolean fromCache);

        /**
         * messageError is the backend's "message" when the error answer held one; otherwise it is
         * Languages.getSomethingWrongHappened().
         */
        void onRequestFailed(GBLoyaltyApiRequestType requestType, String messageError);
    }

    /**
     * Created lazily under the class lock by instance() and never replaced.
     */
    private static LoyaltyManager sInstance;

    /**
     * These fields are written on background threads in call() and read on the UI thread, hence
     * volatile; the gifts list is always replaced as a whole, never changed in place.
     */
    private volatile boolean mAddonDeactivated;
    private volatile List<GBGiftDetail> mGifts;
    private volatile GBClubCard mClubCard;
    /**
     * Tells a club card that was never loaded apart from a loaded answer with no card, where
     * mClubCard stays null.
     */
    private volatile boolean mClubCardLoaded;
    /**
     * Only the tasks' UI-thread callbacks touch this, and all requests share the one dialog.
     */
    private ProgressDialog mProgressDialog;

    public static synchronized LoyaltyManager instance() {
        if (sInstance == null) {
            sInstance = new LoyaltyManager();
        }
        return sInstance;
    }

    /** True when the last loyalty request was answered HTTP 410. */
    public boolean isAddonDeactivated() {
        return mAddonDeactivated;
    }

    /**
     * Blocking, for the launch task: the user's gifts, among which the backend adds those of the
     * rewards targeted at the last known position.
     */
    public void getRewardListGeoTargetAPI(Context context) {
        Map<String, String> params = createParams(Settings.getLoyaltyCardPunchSectionId());
        Location location = GBGeolocManager.getInstance().getLastLocation();
        // With no known position the request is sent without lat and lng.
        if (location != null) {
            params.put("lat", String.valueOf(location.getLatitude()));
            params.put("lng", String.valueOf(location.getLongitude()));
        }
        // The Answer is discarded; what matters is that call() refreshes mGifts and the 410 flag.
        call(GBLoyaltyApiRequestType.GET_REWARDLIST_GEOTARGET, params);
    }

    /** Blocking, for the launch task: loads the user's club card. */
    public void getUserClubCardDetailsAPI() {
        // Fills mClubCard and mClubCardLoaded, so a later getUserClubCard with useCache can answer
        // at once.
        call(GBLoyaltyApiRequestType.GET_USER_CLUBCARD, createParams(Settings.getLoyaltyCardPunchSectionId()));
    }

    public void getUserRewardList(Activity activity, GBLoyaltyApiListener listener, boolean useCache, boolean onlyNotRedeemed) {
        getUserRewardList(activity, listener, useCache, onlyNotRedeemed, false);
    }

    /**
     * The user's gifts, all of them or only those not redeemed yet. With useCache the last gifts
     * received are given first (fromCache true); the progress dialog shows only when none are.
     */
    public void getUserRewardList(Activity activity, GBLoyaltyApiListener listener, boolean useCache, boolean onlyNotRedeemed, boolean showProgress) {
        // With the cache, the listener is called synchronously, before the task starts, and then
        // again with the fresh list when it returns; both lists pass through the same filter.
        boolean cached = useCache && mGifts != null;
        if (cached && listener != null) {
            listener.onRequestListSuccess(GBLoyaltyApiRequestType.GET_USERREWARD_LIST, filterGifts(mGifts, onlyNotRedeemed), true);
        }
        // Passing no activity is what turns the dialog off, so no dialog covers gifts that are
        // already shown.
        new LoyaltyTask(GBLoyaltyApiRequestType.GET_USERREWARD_LIST, createParams(Settings.getLoyaltyCardPunchSectionId()), listener,
                onlyNotRedeemed, showProgress && !cached ? activity : null).execute();
    }

    /** The user's club card; with useCache the one loaded before is given first. */
    public void getUserClubCard(GBLoyaltyApiListener listener, boolean useCache) {
        // A cached null card is delivered too, meaning the user has no card.
        if (useCache && mClubCardLoaded) {
            listener.onRequestSuccess(GBLoyaltyApiRequestType.GET_USER_CLUBCARD, mClubCard, true);
        }
        new LoyaltyTask(GBLoyaltyApiRequestType.GET_USER_CLUBCARD, createParams(Settings.getLoyaltyCardPunchSectionId()), listener, false, null).execute();
    }

    public void getUserPunchCard(String sectionId, GBLoyaltyApiListener listener) {
        new LoyaltyTask(GBLoyaltyApiRequestType.GET_USER_PUNCHCARD, createParams(sectionId), listener, false, null).execute();
    }

    /**
     * Adds a punch to the user's card: the listener gets the new punch card, then the gift when the
     * punch completed the card.
     */
    public void postPunch(Activity activity, String sectionId, GBLoyaltyApiListener listener) {
        // The activity hosts the progress dialog during the punch.
        new LoyaltyTask(GBLoyaltyApiRequestType.POST_PUNCH, createParams(sectionId), listener, false, activity).execute();
    }

    /** Redeems a gift: the listener gets the gift with its redemption date. */
    public void postRedeemGift(Activity activity, String sectionId, String giftId, GBLoyaltyApiListener listener) {
        Map<String, String> params = createParams(sectionId);
        // gift_id is added on top of the common parameters.
        params.put("gift_id", giftId);
        new LoyaltyTask(GBLoyaltyApiRequestType.POST_REDEEM_GIFT, params, listener, false, activity).execute();
    }

    /** The gift of this id among the last gifts received, null if unknown. */
    public GBGiftDetail getGiftFromCache(String giftId) {
        // The list is read once into a local, so a concurrent replacement of mGifts cannot change
        // it mid-loop.
        List<GBGiftDetail> gifts = mGifts;
        if (gifts != null && giftId != null) {
            for (GBGiftDetail gift : gifts) {
                // equals is called on the id being searched for, so a gift with a null id never
                // matches.
                if (giftId.equals(gift.getId())) {
                    return gift;
                }
            }
        }
        return null;
    }

    private static Map<String, String> createParams(String sectionId) {
        Map<String, String> params = new HashMap<String, String>();
        // Every request carries the webzine and user ids; section_id is left out when null rather
        // than sent empty.
        params.put("webzine_id", Settings.getWebzineid());
        params.put("user_id", GBAppApiUser.instance().getGBUserId());
        if (sectionId != null) {
            params.put("section_id", sectionId);
        }
        return params;
    }

    private static List<GBBaseModel> filterGifts(List<GBGiftDetail> gifts, boolean onlyNotRedeemed) {
        List<GBBaseModel> result = new ArrayList<GBBaseModel>();
        for (GBGiftDetail gift : gifts) {
            // A gift counts as redeemed when its redemption date is a valid string. Given one gift
            // without a date and one with, onlyNotRedeemed keeps only the first; otherwise both
            // are kept, in order. The result is a new list, so the cached list itself is never
            // handed to listeners.
            if (!onlyNotRedeemed || !Utils.isStringValid(gift.getRedeemedOn())) {
                result.add(gift);
            }
        }
        return result;
    }

    /** What a request brought: the object (punch or club card), a gift, the gifts list. */
    private static class Answer {
        /**
         * ok stays false unless the whole answer was read, and message may stay null.
         */
        boolean ok;
        String message;
        GBBaseModel object;
        GBGiftDetail gift;
        List<GBGiftDetail> gifts;
    }

    /** Blocking request; stores what the answer holds in the manager's caches. */
    private Answer call(GBLoyaltyApiRequestType type, Map<String, String> params) {
        Answer answer = new Answer();
        String url = GBApplication.getAppBaseUrl() + "/apiv3/loyalty/" + type.mPath;
        HttpResult result = type.mIsPost ? GBNetworkManager.instance().post(url, params, -1) : GBNetworkManager.instance().get(url, params);
        // Set on every answer, so any later answer that is not 410 clears the flag.
        mAddonDeactivated = result.getHTTPCode() == HTTP_GONE;
        try {
            // A missing body gives a null json. A body that is not JSON throws into the catch,
            // leaving ok false and no message.
            JSONObject json = result.getDownloadStream() == null ? null : new JSONObject(Utils.getTextFromStream(result.getDownloadStream()));
            // Error answers carry no data, only the backend's "message" when the body was JSON.
            if (!result.is2XX() || json == null) {
                answer.message = json != null ? json.optString("message", null) : null;
                return answer;
            }
            // A "gifts" array replaces the whole cached list. It is read before "gift", so a
            // single gift in the same answer is merged into the new list.
            JSONArray gifts = json.optJSONArray("gifts");
            if (gifts != null) {
                List<GBGiftDetail> list = new ArrayList<GBGiftDetail>();
                // getJSONObject throws on an entry that is not an object, sending the whole answer
                // into the catch; mGifts is assigned only after the loop, so the cache is
                // untouched in that case.
                for (int i = 0; i < gifts.length(); i++) {
                    list.add(new GBGiftDetail(gifts.getJSONObject(i)));
                }
                answer.gifts = list;
                mGifts = list;
            }
            JSONObject gift = json.optJSONObject("gift");
            if (gift != null) {
                answer.gift = new GBGiftDetail(gift);
                storeGift(answer.gift);
            }
            JSONObject punchCard = json.optJSONObject("punchCard");
            if (punchCard != null) {
                // The punch card only reaches answer.object and is not cached.
                answer.object = new GBPunchCard(punchCard);
            }
            // For a club card request the object is set even when the card is absent, so the
            // listener learns "no card" from a null; this also overrides a punch card in the same
            // answer.
            if (type == GBLoyaltyApiRequestType.GET_USER_CLUBCARD) {
                JSONObject clubCard = json.optJSONObject("clubCard");
                mClubCard = clubCard != null ? new GBClubCard(clubCard) : null;
                mClubCardLoaded = true;
                answer.object = mClubCard;
            }
            answer.ok = true;
        } catch (Exception e) {
            GBLog.e(TAG, "Loyalty answer unreadable: " + type, e);
        }
        return answer;
    }

    /** Puts a gift in the cached gifts, in place of the one of the same id if any. */
    private synchronized void storeGift(GBGiftDetail gift) {
        // Works on a copy and swaps the reference at the end, so a reader holding the old list
        // never sees it change; synchronized keeps two concurrent stores from losing one another's
        // gift.
        List<GBGiftDetail> gifts = mGifts != null ? new ArrayList<GBGiftDetail>(mGifts) : new ArrayList<GBGiftDetail>();
        GBGiftDetail old = getGiftFromCache(gift.getId());
        // old comes from mGifts, so the copy holds that same object and indexOf finds it; an
        // unknown id gives null, then -1, and the gift is appended.
        int index = gifts.indexOf(old);
        if (index >= 0) {
            gifts.set(index, gift);
        } else {
            gifts.add(gift);
        }
        mGifts = gifts;
    }

    private void deliver(GBLoyaltyApiRequestType type, Answer answer, GBLoyaltyApiListener listener, boolean onlyNotRedeemed) {
        // With no listener the answer is dropped, although call() has already updated the caches.
        if (listener == null) {
            return;
        }
        if (!answer.ok) {
            listener.onRequestFailed(type, answer.message != null ? answer.message : Languages.getSomethingWrongHappened());
            return;
        }
        // Callbacks come in this order: object, then gift, then list. A punch that completes the
        // card gives two onRequestSuccess calls, the punch card and then the gift; a club card
        // request always gives one, possibly with null.
        if (answer.object != null || type == GBLoyaltyApiRequestType.GET_USER_CLUBCARD) {
            listener.onRequestSuccess(type, answer.object, false);
        }
        if (answer.gift != null) {
            listener.onRequestSuccess(type, answer.gift, false);
        }
        if (answer.gifts != null) {
            listener.onRequestListSuccess(type, filterGifts(answer.gifts, onlyNotRedeemed), false);
        }
    }

    private void startProgressDialog(Activity activity) {
        // If a dialog is already open, a second request reuses it, and the first request to finish
        // closes it for both. No dialog is opened over a finishing activity.
        if (mProgressDialog == null && !activity.isFinishing()) {
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setMessage(Languages.getPullToRefreshLoading());
            // Cancelling only hides the dialog; the request goes on and the listener is still
            // called.
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }
    }

    private void stopProgressDialog() {
        // dismiss can throw once the activity's window is gone; the error is logged and the field
        // is cleared anyway, so the next request can open a new dialog.
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            GBLog.e(TAG, "Progress dialog not dismissed", e);
        }
        mProgressDialog = null;
    }

    /** One request off the UI thread, its answer given to the listener on the UI thread. */
    private class LoyaltyTask extends AsyncTask<Void, Void, Answer> {

        private final GBLoyaltyApiRequestType mType;
        private final Map<String, String> mParams;
        private final GBLoyaltyApiListener mListener;
        private final boolean mOnlyNotRedeemed;
        private final Activity mProgressActivity;

        LoyaltyTask(GBLoyaltyApiRequestType type, Map<String, String> params, GBLoyaltyApiListener listener, boolean onlyNotRedeemed, Activity progressActivity) {
            mType = type;
            mParams = params;
            mListener = listener;
            mOnlyNotRedeemed = onlyNotRedeemed;
            mProgressActivity = progressActivity;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so the dialog is up before
            // the request starts.
            if (mProgressActivity != null) {
                startProgressDialog(mProgressActivity);
            }
        }

        @Override
        protected Answer doInBackground(Void... voids) {
            // Only this step runs off the UI thread, and the caches are written here.
            return call(mType, mParams);
        }

        @Override
        protected void onPostExecute(Answer answer) {
            // Only tasks that asked for a dialog close it, so a task without one cannot close
            // another task's dialog.
            if (mProgressActivity != null) {
                stopProgressDialog();
            }
            deliver(mType, answer, mListener, mOnlyNotRedeemed);
        }
    }
}
