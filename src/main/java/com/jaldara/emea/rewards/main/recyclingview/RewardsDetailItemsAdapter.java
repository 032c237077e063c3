/*
 * Feeds a list of reward detail items to a RecyclerView, with one shared type factory choosing
 * each row's view type and building the matching view holder.
 */
package com.jaldara.emea.rewards.main.recyclingview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jaldara.emea.ui.widgets.lists.adapters.ClickableRecyclerAdapter;
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder;

import java.util.List;

public class RewardsDetailItemsAdapter extends ClickableRecyclerAdapter<BaseRecyclerViewHolder> {

    /**
     * Kept by reference, not copied, and read again on every count, type and bind call.
     */
    private final List<RewardsDetailItem> elements;
    private final RewardsTypeFactory typeFactory;

    public RewardsDetailItemsAdapter(List<RewardsDetailItem> elements, RewardsTypeFactory typeFactory) {
        this.elements = elements;
        this.typeFactory = typeFactory;
    }

    @Override
    protected void onItemClicked(int pos) {

    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return typeFactory.createViewHolder(parent, viewType, (itemView, clickPos) -> onItemClicked(clickPos));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        holder.bind(elements.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Each item reports its view type through the factory, and that value returns as viewType
        // in onCreateViewHolder, so the item and the factory must agree on it.
        return elements.get(position).type(typeFactory);
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }
}
