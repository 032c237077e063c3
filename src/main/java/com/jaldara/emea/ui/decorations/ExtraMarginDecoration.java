/*
 * Adds fixed top, right, bottom and left margins around each RecyclerView item, optionally leaving
 * the last adapter item without them.
 */
package com.jaldara.emea.ui.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ExtraMarginDecoration extends RecyclerView.ItemDecoration {
    private final int mMarginTop;
    private final int mMarginRight;
    private final int mMarginBottom;
    private final int mMarginLeft;
    private final boolean skipLast;

    public ExtraMarginDecoration(int aTop, int aRight, int aBottom, int aLeft, boolean skipLast) {
        mMarginTop = aTop;
        mMarginRight = aRight;
        mMarginBottom = aBottom;
        mMarginLeft = aLeft;
        this.skipLast = skipLast;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        boolean isLastChild = (parent.getAdapter().getItemCount() - 1 == parent.getChildAdapterPosition(view));
        // Margins are skipped only when the view is last and skipLast is set, e.g. with 3 items
        // position 2 gets none. They are added to outRect's current values rather than replacing
        // them.
        if (!isLastChild || !skipLast) {
            outRect.top += mMarginTop;
            outRect.right += mMarginRight;
            outRect.bottom += mMarginBottom;
            outRect.left += mMarginLeft;
        }
    }
}
