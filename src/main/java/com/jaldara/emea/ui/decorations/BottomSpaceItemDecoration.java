/*
 * Adds bottomSpace pixels below the last adapter item only, giving the end of the list extra room.
 */
package com.jaldara.emea.ui.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BottomSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int bottomSpace;

    public BottomSpaceItemDecoration(int space) {
        this.bottomSpace = space;
    }

    @Override
    public void getItemOffsets(
            @NonNull Rect outRect,
            @NonNull View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state
    ) {
        super.getItemOffsets(outRect, view, parent, state);
        final int recyclerSize = state.getItemCount();
        final int itemPosition = parent.getChildAdapterPosition(view);
        // An empty list is excluded, and a view with no adapter position (-1) never equals the
        // last index, e.g. 4 for 5 items.
        if (recyclerSize > 0 && itemPosition == recyclerSize - 1) {
            outRect.set(0, 0, 0, bottomSpace);
        }
    }
}
