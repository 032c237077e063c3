/*
 * Builds the view holder for one store detail view type, where type is the layout id returned by
 * StoreDetailsAdapter.getItemViewType; the click listener may be null.
 */
package com.jaldara.emea.features.stores.storedetails.data

import android.view.ViewGroup
import com.jaldara.emea.features.stores.storedetails.StoreDetailsAdapter
import com.jaldara.emea.features.stores.storedetails.data.viewmodels.StoreDetailData
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder

interface StoreDetailsTypeFactory {

    fun createViewHolder(
        parent: ViewGroup,
        type: Int,
        onStoreItemClickListener: StoreDetailsAdapter.OnStoreItemClickListener?
    ): BaseRecyclerViewHolder<StoreDetailData>
}
