package com.welmerel.commonlib.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing (in px) between the cells of a grid with spanCount columns; with includeEdge the
 * outer edges get the same spacing, without it only the gaps between cells do.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spacing, int spanCount, boolean includeEdge) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position, such as one being removed, keeps the offsets
        // RecyclerView passed in.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The column is derived from the position alone, so every item has to take exactly one
        // column.
        int column = position % spanCount;
        if (includeEdge) {
            // With spacing 30 and 3 columns, the left/right offsets are 30/10, 20/20 and 10/30, so
            // every gap and both edges are 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // With spacing 30 and 3 columns, they are 0/20, 10/10 and 20/0: the gaps between cells
            // are 30 and the edges are 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
