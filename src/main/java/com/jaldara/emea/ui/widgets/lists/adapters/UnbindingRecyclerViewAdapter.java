package com.jaldara.emea.ui.widgets.lists.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder;

/**
 * A base view adapter calling the unbind implementation for each {@link BaseRecyclerViewHolder} view holder object of the
 * list which has been recycled.
 */
public abstract class UnbindingRecyclerViewAdapter<V extends BaseRecyclerViewHolder> extends RecyclerView.Adapter<V> {

    /**
     * Get rid of view related listeners and state data during view recycling.
     */
    @Override
    public void onViewRecycled(@NonNull V holder) {
        // RecyclerView calls this before a holder is reused for another item. Overrides must call
        // super, or their holders are never unbound.
        holder.unbind();
    }

}
