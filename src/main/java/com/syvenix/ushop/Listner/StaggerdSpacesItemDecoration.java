/*
 * Spaces RecyclerView items evenly: every item gets the same gap on its left, right and bottom,
 * and only the item at adapter position 0 also gets it on top.
 */
package com.syvenix.ushop.Listner;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class StaggerdSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;


    public StaggerdSpacesItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = mSpace;
        outRect.right = mSpace;
        outRect.bottom = mSpace;
        // Only the first item gets a top gap, so between stacked items the gap comes from the
        // upper item's bottom offset alone; e.g. with space 8, item 0 has 8 above and 8 below.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = mSpace;
        }
    }

}
