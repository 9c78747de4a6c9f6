/*
 * initUI places the given rows full width in a vertical LinearLayout and sets that layout as the
 * dialog's content. Each call replaces the previous content.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Sheet coming up from the bottom of the screen with a column of rows, the cancel row last.
 */
public class GBBottomSheetDialog extends BottomSheetDialog {

    public GBBottomSheetDialog(Context context) {
        super(context);
    }

    public void initUI(List<View> views, View cancelView) {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        for (View view : views) {
            content.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The cancel row is added after the loop, so it is always the last row, even when the list
        // is empty.
        content.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }
}
