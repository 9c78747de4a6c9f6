/*
 * Builds the rows of a completion list, one plain TextView per string in the supplied list. The
 * constructor reads the section's title settings once into fields. getView applies the color,
 * size, padding, tinted arrow and RTL alignment only when it creates a new row. A recycled row
 * keeps that styling and only receives new text.
 */
package com.obvizo.v2.core.common.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;

import java.util.List;

public class SearchCompletionListAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    private Typeface mTitleTypeface;
    private int mTitleSize;
    private int mTitleColor;
    private boolean mIsRtl = false;

    public SearchCompletionListAdapter(List<String> list, Context context, String sectionId) {
        super();
        items = list;
        this.context = context;
        mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionId));
        mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionId);
        mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(sectionId);
        mIsRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Styling runs only for fresh views; a recycled convertView is reused as is and must be a
        // TextView built here, because the text is set through a cast further down.
        if (convertView == null) {
            TextView completionCell = new TextView(context);

            completionCell.setTextColor(mTitleColor);
            completionCell.setTextSize(mTitleSize);

            int padding = context.getResources().getDimensionPixelSize(R.dimen.common_padding);
            // Vertical padding is twice the horizontal one, so with a 10 px common_padding the
            // text sits 10 px from the sides and 20 px from top and bottom.
            completionCell.setPadding(padding, padding*2, padding, padding*2);

            // The cast requires search_arrow to resolve to a bitmap drawable; any other drawable
            // type would throw a ClassCastException here.
            BitmapDrawable arrowDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.search_arrow);
            Bitmap arrow = UiUtils.createColoredBitmap(arrowDrawable.getBitmap(), mTitleColor);
            BitmapDrawable coloredArrowDrawable = new BitmapDrawable(context.getResources(), arrow);
            int size = context.getResources().getDimensionPixelSize(R.dimen.search_edit_drawable_size);
            // setCompoundDrawables uses the drawable's bounds as given, so they must be set first;
            // a 30 px size gives a 20 x 30 arrow.
            coloredArrowDrawable.setBounds(0, 0, (int) (size/1.5f), size);
            completionCell.setCompoundDrawables(null, null, coloredArrowDrawable, null);

            if(mIsRtl){
                completionCell.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }

            convertView = completionCell;
        }
        ((TextView) convertView).setText(items.get(position));

        return convertView;
    }

}
