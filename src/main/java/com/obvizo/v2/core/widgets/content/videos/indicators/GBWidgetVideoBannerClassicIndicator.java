/*
 * Binds a video to a classic banner cell inside a recycler-based widget. getViewCell creates a
 * WVideoBannerClassicCell, and initCell passes the shared UI parameters to that cell. refreshCell
 * fills in the title, subtitle, duration, thumbnail and padding from the video that getObjectData
 * returns. getUIParameters builds plain WidgetCommonBaseUIParameters through the banner variant of
 * the settings generator, keyed by section and widget id.
 */
package com.obvizo.v2.core.widgets.content.videos.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoBannerClassicCell;

public class GBWidgetVideoBannerClassicIndicator extends
		WidgetBaseIndicator {

	public GBWidgetVideoBannerClassicIndicator(GBWidgetItem widget) {
		super(widget);
	}

	@Override
	public void refreshCell(GBRecyclerViewHolder gbRecyclerViewHolder,
			GBBaseRecyclerAdapter gbBaseRecyclerAdapter,
			CommonListCellBaseUIParameters commonParam, int currentItemInColumn,
			int numberOfColumns) {
		super.refreshCell(gbRecyclerViewHolder, gbBaseRecyclerAdapter,
				commonParam, currentItemInColumn, numberOfColumns);
		// The holder's itemView must be the cell made by getViewCell; any other view makes this
		// cast throw.
		WVideoBannerClassicCell cell = (WVideoBannerClassicCell) gbRecyclerViewHolder.itemView;

		GBVideo video = getObjectData().getVideo();

		cell.mTitle.setText(video.getTitle());

		// The subtitle format is chosen by the widget's info content type setting, which is looked
		// up by widget id.
		String subtitle = video
				.formatSubtitleWithInfosContentType(WidgetsSettings
						.getGbsettingsWidgetsInfoContentType(widgetItem
								.getWidgetId()));
		// The subtitle is shown only when infos are enabled and the formatted string passes
		// Utils.isStringNonNull. Otherwise it is set to GONE, which removes it from layout.
		if (commonParam.mShowInfos && Utils.isStringNonNull(subtitle)) {
			cell.mSubtitle.setVisibility(View.VISIBLE);
			cell.mSubtitle.setText(subtitle);
		} else {
			cell.mSubtitle.setVisibility(View.GONE);
		}

		// A length of 0 or below hides the duration label, so a zero-length video shows no
		// duration text.
		if (video.getLength() > 0) {
			cell.mDuration.setVisibility(View.VISIBLE);
			cell.mDuration.setText(video.getDuration());
		} else {
			cell.mDuration.setVisibility(View.GONE);
		}

		// When thumbnails are off, no image load is started and mImage is not touched by this
		// method.
		if (commonParam.mShowThumb) {
			DataManager.instance().loadItemImage(
					video.getMediumThumbnailByDensity(), cell.mImage,
					commonParam.mDefaultBitmap);
		}

		int margin = cell
				.getResources()
				.getDimensionPixelSize(
						R.dimen.widget_common_banner_classic_margin_bt_items);
		// The top padding equals the margin only when the widget shows a top border. For example,
		// a margin of 8 px gives 8, 8, 8, 8 with the border and 0, 8, 8, 8 without it; paddingTop
		// is passed as the first value.
		int paddingTop = (widgetItem.showBorderTop()) ? margin : 0;
		cell.setWidgetPadding(paddingTop, margin, margin, margin);
		

	}

	@Override
	public View getViewCell(final Context context, ViewGroup arg1) {
		return new WVideoBannerClassicCell(context);
	}

	@Override
	public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder,
			CommonListCellBaseUIParameters commonParam) {
		WVideoBannerClassicCell cell = (WVideoBannerClassicCell) gbRecyclerViewHolder.itemView;
		cell.initUI((WidgetCommonBaseUIParameters) commonParam);
	}

	@Override
	public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
		// A plain base parameter object is enough here, because the classic cell reads only base
		// fields.
		WidgetCommonBaseUIParameters mWidgetClassicCellUIParams = new WidgetCommonBaseUIParameters();
		return mWidgetClassicCellUIParams.generateWidgetBannerParameters(
				sectionId, widgetItem.getWidgetId());
	}

	@Override
	public GBWidgetVideo getObjectData() {
		// Narrows the stored object to GBWidgetVideo. Any other data type throws
		// ClassCastException here.
		return (GBWidgetVideo) super.getObjectData();
	}

}
