/*
 * Classic photo list cell: each constructor lets the CommonCell2 superclass build its frame, then
 * inflates the classic photo layout into the child with id cell_content, so that view must already
 * exist when the super constructor returns; the class adds no behaviour beyond this layout.
 */
package com.obvizo.v2.core.photos.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.cells.CommonCell2;

public class PhotoListClassicCell extends CommonCell2 {

	public PhotoListClassicCell(Context context) {
		super(context);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.photo_listclassic_cell, vg, true);
	}

	public PhotoListClassicCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.photo_listclassic_cell, vg, true);
	}
	
	public PhotoListClassicCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.photo_listclassic_cell, vg, true);
	}
}
