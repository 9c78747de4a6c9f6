/*
 * Classic-template coupon list. It fixes the list type to TEMPLATE_CLASSIC. After the base view is
 * created, it applies the section's margins from settings plus extra bottom padding.
 */
package com.obvizo.v2.core.couponing.list.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.couponing.list.adapters.CouponingListCouponsRecyclerAdapter;
import com.obvizo.v2.data.Settings;

public class CouponingListClassicFragment extends CouponingListBaseFragment
{
	public CouponingListClassicFragment()
	{
		// The base no-argument constructor sees this subclass and sets TEMPLATE_CLASSIC.
		super();
	}

	public CouponingListClassicFragment(String sectionId, int subsectionId)
	{
		super(CouponingListCouponsRecyclerAdapter.CouponingListType.TEMPLATE_CLASSIC, sectionId, subsectionId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);

		int margintop = Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
		int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
		int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
		int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);

		int additionalPadding = getResources().getDimensionPixelOffset(R.dimen.list_with_floating_button_additional_bottom_padding);
		// The padding is added on top of the configured bottom margin; with a margin of 16 and
		// padding of 56, the bottom margin becomes 72.
		marginBottom += additionalPadding;

		// The argument order is left, top, right, bottom, unlike the order the values were read
		// in.
		setTemplateMargins(marginLeft, margintop, marginRight, marginBottom);

		return view;
	}
}
