/*
 * Holds the logic shared by the subsection bands. initUI builds one item per subsection through
 * the subclass's createItem, wires the taps and shows every item unselected. selectSubsection then
 * moves the single selected state and scrolls the chosen item toward the centre. Items are kept
 * both in the container and in mItems, in subsection order, so one index is valid for both.
 * Selections do nothing until initUI has run.
 */
package com.obvizo.v2.core.common.views.categories;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal band holding one item per subsection of a section; a tap on an item selects it and
 * tells the listener. Subclasses make the items and draw their selected state.
 */
public abstract class SubsectionBand extends HorizontalScrollView {

    /**
     * Same order and size as the container's children, so an index into it is a subsection index.
     */
    private final List<View> mItems = new ArrayList<>();
    private LinearLayout mItemsContainer;
    protected String mSectionId;
    private RootActivity.SubsectionChangeListener mListener;
    /**
     * -1 means nothing is selected yet.
     */
    private int mSelectedIndex = -1;

    public SubsectionBand(Context context) {
        super(context);
    }

    public SubsectionBand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubsectionBand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initUI(Context context, String sectionId, RootActivity.SubsectionChangeListener listener) {
        mSectionId = sectionId;
        mListener = listener;
        setHorizontalScrollBarEnabled(false);
        // Clearing views and items first lets initUI run again without doubling the items.
        removeAllViews();
        mItems.clear();
        mItemsContainer = new LinearLayout(context);
        mItemsContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(mItemsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // The count is read on every pass; zero subsections leaves an empty container.
        for (int i = 0; i < Settings.getGbsettingsSectionsSubsectionsCount(sectionId); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int index = i;
            View item = createItem(context, i);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSubsection(index);
                    if (mListener != null) {
                        mListener.notifyChangeSubsection(index);
                    }
                }
            });
            mItemsContainer.addView(item);
            mItems.add(item);
            // Each item starts out in its unselected look.
            setItemSelected(item, i, false);
        }
    }

    public boolean hasBeenInitialized() {
        // True once initUI has run, since the container is only created there.
        return mItemsContainer != null;
    }

    /**
     * Shows the subsection as selected, without telling the listener.
     */
    public void selectSubsection(int index) {
        // Out-of-range indexes are ignored, and so is any call made before initUI, because mItems
        // is still empty then.
        if (index < 0 || index >= mItems.size()) {
            return;
        }
        // The bounds check skips deselecting a stale index left over after initUI rebuilt a
        // shorter list.
        if (mSelectedIndex >= 0 && mSelectedIndex < mItems.size()) {
            setItemSelected(mItems.get(mSelectedIndex), mSelectedIndex, false);
        }
        mSelectedIndex = index;
        final View item = mItems.get(index);
        setItemSelected(item, index, true);
        // Posted so the scroll runs after layout, when the item's left edge and width are known.
        // For example, an item at left 400 and width 100 in a 300 px band scrolls to 400 - (300 -
        // 100) / 2 = 300, which centres it.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(item.getLeft() - (getWidth() - item.getWidth()) / 2, 0);
            }
        });
    }

    protected abstract View createItem(Context context, int subsectionIndex);

    protected abstract void setItemSelected(View item, int subsectionIndex, boolean selected);
}
