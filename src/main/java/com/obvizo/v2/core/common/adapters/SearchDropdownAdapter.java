/*
 * Spinner adapter over a list of strings that inflates a custom dropdown layout for each row. Row
 * 0 is drawn in the given text color and every later row in black. Any entry equal to the
 * localized "all" tab text is displayed as the placeholder instead. The arrow image in each row is
 * tinted with the text color.
 */
package com.obvizo.v2.core.common.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.data.languages.Languages;

import java.util.List;

public class SearchDropdownAdapter extends ArrayAdapter<String>{

    private int mTextColor;
    private LayoutInflater mInflater;
    private String mPlaceholder;

    public SearchDropdownAdapter(Context context, int textViewResourceId, List<String> objects, int textColor, String pPlaceholder) {
        super(context, textViewResourceId, objects);
        this.mTextColor = textColor;
        this.mInflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        this.mPlaceholder = pPlaceholder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mySpinner = convertView;

        if (mySpinner == null)
            mySpinner = mInflater.inflate( R.layout.search_custom_dropdown, parent, false );

        TextView dropDownTextView = (TextView)mySpinner.findViewById(R.id.spinner_dropdown_text);
        // Only position 0 takes the configured color, e.g. with three entries rows 1 and 2 are
        // black.
        if (position > 0) {
            dropDownTextView.setTextColor(Color.BLACK);
        }
        else {

            dropDownTextView.setTextColor(mTextColor);
        }
        String displayText = getItem(position);

        // Only the displayed text is swapped; the list still holds the original "all" value, so
        // the selection reports that value.
        if(displayText.equals(Languages.getTabText("all"))){
            displayText = mPlaceholder;
        }

        dropDownTextView.setText(displayText);

        ImageView arrow = (ImageView)mySpinner.findViewById(R.id.spinner_dropdown_image);
        // MULTIPLY combines the tint with the image's own pixels, so white areas take the text
        // color and darker areas stay dark.
        arrow.setColorFilter(mTextColor, PorterDuff.Mode.MULTIPLY);

        return mySpinner;
    }
}
