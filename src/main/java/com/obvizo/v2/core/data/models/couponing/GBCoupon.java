/*
 * Reads one coupon of the couponing API from JSON into immutable fields and turns them into
 * display text: a validation mode, a share URL, and an infos line built from a settings template
 * with dates reformatted. The categories and sort of the list request are copied in, so the coupon
 * carries the context needed to page through the same list. Missing values are marked with -1 for
 * numbers, null for optional strings and "" for the fields that must be displayable.
 */
package com.obvizo.v2.core.data.models.couponing;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.links.GBLinkGenerator;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A coupon of the couponing API: {"id", "title", "shopName", "thumbnail", "category", "distance"
 * (meters from the user, none if unknown), "validUntil", "redeemedOn" (dates), "validationProcessMode"
 * ("redeem" or "promoCode"), "shareUrl", "description", "promoCode"}. It keeps the categories
 * and the sort of the list request that brought it, to page through that list from its detail.
 */
public class GBCoupon implements Serializable {

    private static final long serialVersionUID = 1L;

    /** How the shop validates the coupon. */
    public enum ValidationProcessModeType {
        REDEEM, PROMO_CODE, UNKNOWN
    }

    private final long id;
    private final String title;
    private final String shopName;
    private final String thumbnail;
    private final String category;
    private final int distanceMeters;
    private final String validUntil;
    private final String redeemedOn;
    private final String validationProcessMode;
    private final String shareUrl;
    private final String description;
    private final String promoCode;
    private final ArrayList<String> listCategories;
    private final String sortRequested;

    public GBCoupon(JSONObject json, List<String> listCategories, String sortRequested) {
        // -1 marks a missing id, and distance -1 marks an unknown one; isCorrectlyGenerated and
        // getInfosText test for these markers.
        id = json.optLong("id", -1);
        title = json.optString("title", "");
        shopName = json.optString("shopName", null);
        thumbnail = json.optString("thumbnail", null);
        category = json.optString("category", "");
        distanceMeters = json.optInt("distance", -1);
        validUntil = json.optString("validUntil", null);
        redeemedOn = json.optString("redeemedOn", null);
        validationProcessMode = json.optString("validationProcessMode", "");
        shareUrl = json.optString("shareUrl", null);
        description = json.optString("description", "");
        promoCode = json.optString("promoCode", null);
        // The list is copied, so later changes to the caller's list don't reach the coupon, and
        // the ArrayList copy keeps the field Serializable.
        this.listCategories = listCategories == null ? null : new ArrayList<String>(listCategories);
        this.sortRequested = sortRequested;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShopName() {
        return shopName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /** -1 when unknown. */
    public int getDistanceMeters() {
        return distanceMeters;
    }

    public String getDescription() {
        return description;
    }

    /** The code to give the shop, for a promo code coupon once redeemed; null otherwise. */
    public String getPromoCode() {
        return promoCode;
    }

    public List<String> getListCategories() {
        return listCategories;
    }

    public String getSortRequested() {
        return sortRequested;
    }

    /** False when the API gave the coupon without an id or a title. */
    public boolean isCorrectlyGenerated() {
        // The title defaults to "", so an empty title means the API gave none or an empty one, and
        // the coupon counts as incomplete.
        return id >= 0 && !title.isEmpty();
    }

    public ValidationProcessModeType getValidationProcessModeType() {
        // A switch on a String throws on null, which is why validationProcessMode defaults to ""
        // in the constructor; any other text gives UNKNOWN.
        switch (validationProcessMode) {
            case "redeem": return ValidationProcessModeType.REDEEM;
            case "promoCode": return ValidationProcessModeType.PROMO_CODE;
            default: return ValidationProcessModeType.UNKNOWN;
        }
    }

    /** The coupon's own share url, or else the app's link to it in the section. */
    public String getCouponShareUrl(String sectionId) {
        // When the coupon has no usable share URL, the link is built from the section id and the
        // coupon's id.
        return Utils.isStringValid(shareUrl) ? shareUrl : GBLinkGenerator.generateItemLink(sectionId, String.valueOf(id));
    }

    /**
     * The infos line of the settings' template: [TITLE], [SHOP], [CATEGORY], [DISTANCE] and
     * [EXPIRATION] replaced by the coupon's values; null without a template.
     * @param removeUnknownValues replace a value the coupon lacks by "" rather than keep its tag
     */
    public String getInfosText(String template, boolean removeUnknownValues) {
        if (template == null) {
            return null;
        }
        // A null value marks a field the coupon lacks: the shop when missing, the distance when
        // -1, and the expiration when absent or unreadable by formatDate.
        String[][] values = {{"[TITLE]", title}, {"[SHOP]", shopName}, {"[CATEGORY]", category},
                {"[DISTANCE]", distanceMeters >= 0 ? Utils.getDistanceString(distanceMeters) : null},
                {"[EXPIRATION]", formatDate(validUntil)}};
        String text = template;
        for (String[] value : values) {
            // For example, "[SHOP] - [DISTANCE]" with no shop and 300 m keeps "[SHOP] - " before
            // the distance text when removeUnknownValues is false, and gives " - " before it when
            // true.
            if (value[1] != null || removeUnknownValues) {
                text = text.replace(value[0], value[1] != null ? value[1] : "");
            }
        }
        // trim removes only the outer spaces left by emptied tags; separators between tags stay.
        return text.trim();
    }

    /** "Redeemed on [DATE]" in the app's language, null if the coupon wasn't redeemed. */
    public String getInfosRedeemedOnText() {
        String date = formatDate(redeemedOn);
        // The language string's [DATE] tag is replaced by the reformatted date.
        return date == null ? null : Languages.getRedeemedOnDate().replace("[DATE]", date);
    }

    private static String formatDate(String date) {
        // Tries the formats in CommonConstants.FORMATERS, then prints the date with the
        // day-month-year output formatter. A null input, or a null result from Utils.parseDate,
        // gives null, which callers treat as "no date".
        Date parsed = date == null ? null : Utils.parseDate(date, CommonConstants.FORMATERS);
        return parsed == null ? null : CommonConstants.DATE_OUTPUT_FORMATTER_ddMMyyyy.getDateFormat().format(parsed);
    }
}
