/*
 * Shows a recycler list with one fixed "gone fishing" cell after an empty leading view, with no
 * data items behind it. The constructor turns search off, sets a blank first cell, then calls
 * addListData, which ignores its argument and registers one indicator. That indicator builds a
 * GoneFishingCell and styles it from parameters generated for the section id.
 */
package com.obvizo.v2.core.common.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.views.cells.GoneFishingCell;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter pour gérer l'affichage d'une unique cellule "gone fishing",
 * précédée d'une première cellule vide.
 */
public class GoneFishingRecyclerAdapter extends GBBaseRecyclerAdapter<Void> {

	public GoneFishingRecyclerAdapter(Activity activity, String sectionId) {
		super(activity, new GBBaseAdapterConfigs.Builder().setSearchEnabled(false)
                .setFirstCell(new View(activity))
                .build(), sectionId);

		// Passing null works because the override never reads listData; true asks for existing
		// indicators to be cleared first.
		addListData(null, true);
	}


	@Override
	public void addListData(List<Void> listData, boolean cleanListBefore) {
		List<GBRecyclerViewIndicator> listIndicatores=new ArrayList<GBRecyclerViewIndicator>();
		listIndicatores.add(new GoneFishingRecyclerIndicator());
		addGBListIndicators(listIndicatores, cleanListBefore);
	}

	public class GoneFishingRecyclerIndicator extends GBRecyclerViewIndicator<View, Object, CommonListCellBaseUIParameters>{

		/**
		 * Left empty because the cell has no per-item data; its styling is applied in initCell.
		 */
		@Override
		public void refreshCell(GBRecyclerViewHolder item, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters extraDatas, int position, int columnPosition) {

		}

		@Override
		public GoneFishingCell getViewCell(Context context, ViewGroup mParent) {
			return new GoneFishingCell(context);
		}

		/**
		 * The cast holds because getViewCell always creates a GoneFishingCell for this indicator.
		 */
		@Override
		public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters commonCellUIParameters) {
			((GoneFishingCell)holder.itemView).initUI(((GoneFishingCell)holder.itemView).getContext(), commonCellUIParameters.mCellBackgroundColor, commonCellUIParameters.mBorderColor, commonCellUIParameters.mSectionId);
		}

		@Override
		public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
			return new CommonListCellBaseUIParameters().generateParameters(sectionId);
		}

		@Override
		public Object getObjectData() {
			// There is no backing object, matching the adapter's Void item type.
			return null;
		}
	}

	@Override
	public GBRecyclerLayoutManagerType getLayoutManagerType() {
		return GBRecyclerLayoutManagerType.LINEAR_LAYOUT;
	}

	@Override
	public int getGBColumnsCount() {
		return 1;
	}
}
