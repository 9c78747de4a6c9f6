// Part of the backend stand-in (stubs/backend): the app's backend can't be had, this answers for it.
package com.obvizo.backend;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The commerce APIs (a change is POSTed: 405 otherwise), for the user of "user_id" (all but the
 * coupons and categories need one: 403 without), from commerce.json (the coupons, the punch cards,
 * rewards and club card; "enabled": false answers 410, the addon being off) and what the app sent:
 * <ul>
 * <li>/apiv3/couponing/: GET getCoupons (cat, lat, lng, page: the coupons the user has not redeemed,
 * 10 a page, {"items", "nextPage"}), getCoupon?id ({"item"}), getCategories, getFavoriteCoupons,
 * getRedeemedCoupons (with "redeemedOn" and the promo code); POST redeemCoupon (coupon_id; 409 when
 * redeemed already), addFavoriteCoupon, removeFavoriteCoupon.</li>
 * <li>/apiv3/loyalty/ (section_id): GET getUserPunchCard, getUserRewardList, getUserClubCard,
 * getRewardListGeoTarget (lat, lng: the user wins the rewards near there); POST punch (a full card
 * gives its reward as a gift and starts again), redeemGift (gift_id).</li>
 * <li>POST /apiv3/forms/send (section_id, data: the answers' JSON object, file_ID and filename_ID),
 * checked against the form's required fields in settings.json, and POST /apiv3/submit/send
 * (section_id, type of one of the section's services, author, text, file, filename): kept in the
 * store as "forms" and "submissions".</li>
 * </ul>
 */
class CommerceEndpoint implements Endpoint {

    static final String FORMS = "forms";
    static final String SUBMISSIONS = "submissions";
    private static final int PER_PAGE = 10;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

    /** By user: the redeemed coupons (id -> date), the favourite ones, the gifts; by user and section: the punches. */
    private final Map<String, Map<String, String>> mRedeemed = new HashMap<String, Map<String, String>>();
    private final Map<String, Set<String>> mFavourites = new HashMap<String, Set<String>>();
    private final Map<String, List<Map<String, Object>>> mGifts = new HashMap<String, List<Map<String, Object>>>();
    private final Map<String, Integer> mPunches = new HashMap<String, Integer>();
    private int mLastGiftId;

    @Override
    public String[] paths() {
        return new String[]{"/apiv3/couponing", "/apiv3/loyalty", "/apiv3/forms/send", "/apiv3/submit/send"};
    }

    @Override
    public synchronized void handle(Request request) throws IOException {
        String[] parts = request.path().split("/");
        String area = parts[2];
        String action = parts.length > 3 ? parts[3] : "";
        if (!action.startsWith("get") && !"POST".equals(request.method())) {
            request.respondStat(405, "POST expected");
        } else if (area.equals("forms") || area.equals("submit")) {
            send(request, area.equals("forms"));
        } else {
            commerce(request, area, action);
        }
    }

    private void commerce(Request request, String area, String action) throws IOException {
        Map<String, Object> config = object(request.backend().dataJson("commerce.json"), area);
        String user = request.param("user_id");
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("stat", "ok");
        if (config == null || Boolean.FALSE.equals(config.get("enabled"))) {
            request.respondStat(410, "The " + area + " addon is off");
        } else if ((user == null || user.isEmpty()) && !action.matches("getCoupons?|getCategories")) {
            request.respondStat(403, "Log in first");
        } else if (area.equals("couponing")) {
            couponing(request, action, config, user, answer);
        } else {
            loyalty(request, action, config, user, answer);
        }
    }

    private void couponing(Request request, String action, Map<String, Object> config, String user, Map<String, Object> answer) throws IOException {
        Map<String, String> redeemed = mRedeemed.computeIfAbsent(String.valueOf(user), k -> new LinkedHashMap<String, String>());
        Set<String> favourites = mFavourites.computeIfAbsent(String.valueOf(user), k -> new LinkedHashSet<String>());
        Map<String, Map<String, Object>> coupons = new LinkedHashMap<String, Map<String, Object>>();
        for (Map<String, Object> coupon : list(config.get("coupons"))) {
            coupons.put(id(coupon), coupon);
        }
        String id = request.param(action.startsWith("get") ? "id" : "coupon_id");
        Map<String, Object> coupon = id == null ? null : coupons.get(id);
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        switch (action) {
            case "getCoupons":
                String cat = request.param("cat");
                for (Map<String, Object> c : coupons.values()) {
                    if (!redeemed.containsKey(id(c)) && (cat == null || cat.equals("[ALL]") || cat.equals(c.get("category")))) {
                        items.add(shown(request, c, null));
                    }
                }
                int page = request.param("page") == null ? 1 : Integer.parseInt(request.param("page"));
                int from = Math.min(items.size(), (page - 1) * PER_PAGE);
                answer.put("items", new ArrayList<Map<String, Object>>(items.subList(from, Math.min(items.size(), from + PER_PAGE))));
                answer.put("nextPage", from + PER_PAGE < items.size() ? page + 1 : -1);
                break;
            case "getCategories":
                Set<Object> categories = new LinkedHashSet<Object>();
                for (Map<String, Object> c : coupons.values()) {
                    categories.add(c.get("category"));
                }
                answer.put("categories", new ArrayList<Object>(categories));
                break;
            case "getFavoriteCoupons":
            case "getRedeemedCoupons":
                boolean history = action.equals("getRedeemedCoupons");
                for (String couponId : history ? redeemed.keySet() : favourites) {
                    items.add(shown(request, coupons.get(couponId), history ? redeemed.get(couponId) : null));
                }
                answer.put("items", items);
                break;
            case "getCoupon":
            case "redeemCoupon":
            case "addFavoriteCoupon":
            case "removeFavoriteCoupon":
                if (coupon == null) {
                    request.respondStat(404, "No coupon " + id);
                    return;
                }
                if (action.equals("redeemCoupon")) {
                    if (redeemed.containsKey(id)) {
                        request.respondStat(409, "This coupon was redeemed already");
                        return;
                    }
                    redeemed.put(id, now());
                    favourites.remove(id);
                } else if (action.equals("addFavoriteCoupon")) {
                    favourites.add(id);
                } else if (action.equals("removeFavoriteCoupon")) {
                    favourites.remove(id);
                }
                answer.put("item", shown(request, coupon, redeemed.get(id)));
                break;
            default:
                request.respondStat(404, "No couponing action " + action);
                return;
        }
        request.respondJson(200, answer);
    }

    /** The coupon as the user sees it: its distance from lat/lng, its promo code only once redeemed. */
    private static Map<String, Object> shown(Request request, Map<String, Object> coupon, String redeemedOn) {
        Map<String, Object> shown = new LinkedHashMap<String, Object>(coupon);
        shown.remove("lat");
        shown.remove("lng");
        if (redeemedOn == null) {
            shown.remove("promoCode");
        } else {
            shown.put("redeemedOn", redeemedOn);
        }
        if (request.param("lat") != null && coupon.get("lat") != null) {
            shown.put("distance", Math.round(distance(request, coupon)));
        }
        return shown;
    }

    private void loyalty(Request request, String action, Map<String, Object> config, String user, Map<String, Object> answer) throws IOException {
        String section = request.param("section_id");
        Map<String, Object> card = object(object(config, "punchCards"), section);
        List<Map<String, Object>> gifts = mGifts.computeIfAbsent(user, k -> new ArrayList<Map<String, Object>>());
        switch (action) {
            case "getRewardListGeoTarget":
                for (Map<String, Object> reward : list(config.get("geoRewards"))) {
                    boolean won = false;
                    for (Map<String, Object> gift : gifts) {
                        won |= reward.get("id").equals(object(gift, "reward").get("id"));
                    }
                    if (!won && request.param("lat") != null && distance(request, reward) <= ((Number) reward.get("radiusMeters")).doubleValue()) {
                        gifts.add(gift(reward));
                    }
                }
                answer.put("gifts", gifts);
                break;
            case "getUserRewardList":
                answer.put("gifts", gifts);
                break;
            case "getUserClubCard":
                Map<String, Object> clubCard = new LinkedHashMap<String, Object>(object(config, "clubCard"));
                clubCard.put("id", user);
                clubCard.put("number", String.format("%010d", Math.abs((long) user.hashCode())));
                answer.put("clubCard", clubCard);
                break;
            case "getUserPunchCard":
            case "punch":
                if (card == null) {
                    request.respondStat(404, "No punch card in section " + section);
                    return;
                }
                String key = user + "/" + section;
                int punches = mPunches.getOrDefault(key, 0);
                int needed = ((Number) card.get("punchesNeeded")).intValue();
                if (action.equals("punch") && ++punches == needed) {
                    punches = 0;
                    Map<String, Object> gift = gift(object(card, "reward"));
                    gifts.add(gift);
                    answer.put("gift", gift);
                }
                mPunches.put(key, punches);
                Map<String, Object> punchCard = new LinkedHashMap<String, Object>();
                punchCard.put("id", section);
                punchCard.put("punches", punches);
                punchCard.put("punchesNeeded", needed);
                punchCard.put("reward", object(card, "reward").get("reward"));
                answer.put("punchCard", punchCard);
                break;
            case "redeemGift":
                Map<String, Object> gift = null;
                for (Map<String, Object> g : gifts) {
                    gift = g.get("id").equals(request.param("gift_id")) ? g : gift;
                }
                if (gift == null || gift.containsKey("redeemedOn")) {
                    request.respondStat(gift == null ? 404 : 409, gift == null ? "No such gift" : "This gift was redeemed already");
                    return;
                }
                gift.put("redeemedOn", now());
                answer.put("gift", gift);
                break;
            default:
                request.respondStat(404, "No loyalty action " + action);
                return;
        }
        request.respondJson(200, answer);
    }

    /** A new gift of the reward, valid for the reward's "validDays"; without them it never expires (null). */
    private Map<String, Object> gift(Map<String, Object> reward) {
        Map<String, Object> giftReward = new LinkedHashMap<String, Object>();
        giftReward.put("id", reward.get("id"));
        giftReward.put("reward", reward.get("reward"));
        Number validDays = (Number) reward.get("validDays");
        giftReward.put("willExpireAt", validDays == null ? null : OffsetDateTime.now(ZoneOffset.UTC).plusDays(validDays.longValue()).format(DATE));
        Map<String, Object> gift = new LinkedHashMap<String, Object>();
        gift.put("id", "g" + (++mLastGiftId));
        gift.put("reward", giftReward);
        return gift;
    }

    /** Keeps a form's answers or a submission, once checked against the section's settings. */
    private static void send(Request request, boolean form) throws IOException {
        Map<String, Object> section = object(object(object(request.backend().dataJson("settings.json"), "gbsettings"), "sections"), request.param("section_id"));
        String problem = section == null ? "No section " + request.param("section_id") : null;
        if (problem == null && form) {
            Map<String, Object> answers;
            try {
                answers = Json.parseObject(String.valueOf(request.param("data")));
            } catch (RuntimeException e) {
                answers = null;
            }
            Map<String, Object> fields = object(section, "fields");
            problem = answers == null ? "The answers are no JSON object" : null;
            for (String field : problem == null && fields != null ? fields.keySet() : Collections.<String>emptySet()) {
                Object answer = answers.get(field);
                if ("1".equals(String.valueOf(object(fields, field).get("required"))) && (answer == null || answer.toString().trim().isEmpty())
                        && request.param("file_" + field) == null) {
                    problem = "The field " + field + " is required";
                }
            }
        } else if (problem == null) {
            Set<Object> types = new LinkedHashSet<Object>();
            for (Map<String, Object> service : list(section.get("services"))) {
                types.add(service.get("type"));
            }
            String type = String.valueOf(request.param("type"));
            problem = !types.contains(type) ? "The section takes no " + type
                    : (type.equals("article") ? request.param("text") : request.param("file")) == null ? "Nothing to send" : null;
        }
        if (problem != null) {
            request.respondStat(400, problem);
            return;
        }
        request.backend().store().add(form ? FORMS : SUBMISSIONS, request.paramMap());
        request.respondStat(200, null);
    }

    /** Meters from the request's lat/lng to the place's. */
    private static double distance(Request request, Map<String, Object> place) {
        double lat1 = Math.toRadians(Double.parseDouble(request.param("lat")));
        double lat2 = Math.toRadians(((Number) place.get("lat")).doubleValue());
        double dLng = Math.toRadians(((Number) place.get("lng")).doubleValue() - Double.parseDouble(request.param("lng")));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    private static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).format(DATE);
    }

    private static String id(Map<String, Object> coupon) {
        return String.valueOf(coupon.get("id"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> object(Map<String, Object> json, String key) {
        Object value = json == null || key == null ? null : json.get(key);
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object value) {
        return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<Map<String, Object>>();
    }
}
