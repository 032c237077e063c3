package com.jaldara.emea.ui.widgets.lists.viewholders;

import android.view.View;

import androidx.annotation.NonNull;

import com.jaldara.emea.ui.widgets.lists.adapters.ClickableRecyclerAdapter;

/**
 * A simple UI based implementation of the view holder for an item that has no particular data to be bound. Just used as a simple click handling
 * view holder object.
 */
public class SimpleClickableViewHolder extends ClickableRecyclerViewHolder<Void> {
    /**
     * Typed on Void because the item carries no data. The listener is passed to
     * ClickableRecyclerViewHolder unchanged.
     */
    public SimpleClickableViewHolder(@NonNull View itemView, @NonNull ClickableRecyclerAdapter.ViewHolderClickListener viewHolderClickListener) {
        super(itemView, viewHolderClickListener);
    }
}
