/*
 * Shows a fixed list of store detail items in a RecyclerView. getItemViewType maps each item's
 * subclass to a view holder's LAYOUT_ID, the type factory builds a holder for that id and receives
 * the click listener, and onBindViewHolder gives that holder the item at its position. The adapter
 * keeps the list as passed and never changes it.
 */
package com.jaldara.emea.features.stores.storedetails

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaldara.emea.features.stores.storedetails.data.ClickableStoreDetail
import com.jaldara.emea.features.stores.storedetails.data.StoreDetailsTypeFactory
import com.jaldara.emea.features.stores.storedetails.data.viewmodels.StoreDetailData
import com.jaldara.emea.features.stores.storedetails.viewholders.StoreAddressViewHolder
import com.jaldara.emea.features.stores.storedetails.viewholders.StoreHoursViewHolder
import com.jaldara.emea.features.stores.storedetails.viewholders.StorePhoneNumberViewHolder
import com.jaldara.emea.features.stores.storedetails.viewholders.amenities.StoreAmenitiesViewHolder
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder

class StoreDetailsAdapter(
    private val storeDetailsItems: List<StoreDetailData>,
    private val storeDetailsTypeFactory: StoreDetailsTypeFactory,
    private val onStoreItemClickListener: OnStoreItemClickListener
) : RecyclerView.Adapter<BaseRecyclerViewHolder<StoreDetailData>>() {

    /**
     * Receives a clicked detail that carries its own intent action and data, so the caller can act
     * on it without knowing which row type it came from.
     */
    fun interface OnStoreItemClickListener {
        fun onStoreItemClick(storeClickable: ClickableStoreDetail)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder<StoreDetailData> {
        return storeDetailsTypeFactory.createViewHolder(parent, viewType, onStoreItemClickListener)
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder<StoreDetailData>, position: Int) {
        holder.bind(storeDetailsItems[position])
    }

    /**
     * The when is exhaustive over the sealed subclasses, so a new subclass will not compile here
     * until it gets a layout id, and that id has to be one the factory can build.
     */
    override fun getItemViewType(position: Int): Int =
        when (storeDetailsItems[position]) {
            is StoreDetailData.StoreAddressViewData -> StoreAddressViewHolder.LAYOUT_ID
            is StoreDetailData.StoreAmenities -> StoreAmenitiesViewHolder.LAYOUT_ID
            is StoreDetailData.StoreHours -> StoreHoursViewHolder.LAYOUT_ID
            is StoreDetailData.StorePhoneNumber -> StorePhoneNumberViewHolder.LAYOUT_ID
        }

    override fun getItemCount(): Int = storeDetailsItems.count()
}
