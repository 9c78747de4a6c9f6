/*
 * Binds one comment to one list row. getViewCell creates a CommentListCell as the row view.
 * initCell styles that view once with the section parameters built by getUIParameters. refreshCell
 * then fills it with the held comment. Both binding methods act only when the holder's view is a
 * CommentListCell, and both cast the base parameters to CommentsListCellUIParameters, so the
 * parameters passed in must be that subtype.
 */
package com.obvizo.v2.core.comments.standard.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.comments.standard.views.CommentListCell;
import com.obvizo.v2.core.comments.standard.views.CommentListCell.CommentsListCellUIParameters;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBComment;

public class CommentRecyclerItemIndicator extends GBRecyclerViewIndicator<View, Object, CommonListCellBaseUIParameters> {

    /**
     * The comment this row shows; it is set once in the constructor and returned by getObjectData
     * for refreshCell.
     */
    private GBComment gbComment;

    public CommentRecyclerItemIndicator(GBComment gbComment) {
        this.gbComment = gbComment;
    }


    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new CommentListCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder viewHolder, CommonListCellBaseUIParameters cellUIParameters) {
        // A null holder, or a view of another type, is skipped silently and the row is left
        // unstyled.
        if(viewHolder != null && viewHolder.itemView instanceof CommentListCell){
            CommentListCell commentListCell = (CommentListCell) viewHolder.itemView;
            commentListCell.initUI((CommentsListCellUIParameters) cellUIParameters);
        }
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters cellUIParameters, int positionInArray, int positionInRow) {
        if(viewHolder != null && viewHolder.itemView instanceof CommentListCell){
            CommentListCell commentListCell = (CommentListCell) viewHolder.itemView;
            commentListCell.refresh(getObjectData(), (CommentsListCellUIParameters) cellUIParameters);
        }
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        // Builds a fresh parameter object from the section settings on each call.
        // generateParameters returns the same CommentsListCellUIParameters instance, so the casts
        // in initCell and refreshCell hold for these parameters.
        return new CommentsListCellUIParameters().generateParameters(sectionId);
    }

    @Override
    public GBComment getObjectData() {
        return gbComment;
    }
}
