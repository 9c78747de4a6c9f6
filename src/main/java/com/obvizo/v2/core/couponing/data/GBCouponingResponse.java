/*
 * Carries the outcome of one couponing request: the HTTP code is fixed at construction, and the
 * payload is filled in afterwards through package-private setters, so only classes of this package
 * can fill it in. A caller first checks is2XX, then reads either the coupon list with its paging
 * fields or the single response object, depending on what it asked for.
 */
package com.obvizo.v2.core.couponing.data;

import com.obvizo.v2.core.data.models.couponing.GBCoupon;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of a couponing request: its HTTP code (-1 without an answer or with an unreadable
 * one) and what it held: a list of coupons (with the next page, -1 for none, and the content url
 * that gave it) or one object (a coupon, or the categories).
 */
public class GBCouponingResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Final and set only by the constructor, so a response never changes its status after it is
	 * built.
	 */
	private final int httpResponseCode;
	private List<GBCoupon> responseListObjects;
	private Serializable responseObject;
	private String contentUrl;
	/**
	 * Until the setters run, a response reads as a single first page with no next page.
	 */
	private int nextPage = -1;
	private boolean firstPage = true;

	public GBCouponingResponse(int httpResponseCode) {
		this.httpResponseCode = httpResponseCode;
	}

	public int getHttpResponseCode() {
		return httpResponseCode;
	}

	/**
	 * A code of -1 gives false here, so a request with no answer or an unreadable one counts as
	 * not successful; for example 204 gives true and 300 gives false.
	 */
	public boolean is2XX() {
		return httpResponseCode >= 200 && httpResponseCode < 300;
	}

	public List<GBCoupon> getResponseListObjects() {
		return responseListObjects;
	}

	void setResponseListObjects(List<GBCoupon> responseListObjects) {
		this.responseListObjects = responseListObjects;
	}

	/**
	 * Typed as Object, so callers must check the runtime type before casting, as the coupon
	 * details page does with instanceof GBCoupon.
	 */
	public Object getResponseObject() {
		return responseObject;
	}

	void setResponseObject(Serializable responseObject) {
		this.responseObject = responseObject;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public int getNextPage() {
		return nextPage;
	}

	void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}

	/** True when the list is the first page of its request. */
	public boolean isFirstPage() {
		return firstPage;
	}

	void setFirstPage(boolean firstPage) {
		this.firstPage = firstPage;
	}
}
