package com.jaldara.emea.ui.widgets.lists.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base view holder offering two publicly available methods to bind and unbind the data of an item.
 */
public class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Initializes base object for each {@link RecyclerView.ViewHolder} implementation.
     *
     * @param itemView {@link RecyclerView.ViewHolder#ViewHolder(View)}
     */
    public BaseRecyclerViewHolder(@NonNull View itemView) {
        // Both hooks default to no-ops, so a holder overrides only what it uses. unbind runs from
        // UnbindingRecyclerViewAdapter.onViewRecycled, while bind must be called by the adapter.
        super(itemView);
    }

    /**
     * Binds data to {@link #itemView}. Subclasses override it; the default implementation does nothing.
     *
     * @param data object containing data for the view holder binding.
     */
    public void bind(T data) {}

    /**
     * Reverses the `bind` method by stripping down its data and listeners. Called during view recycling.
     */
    public void unbind() {}

}
