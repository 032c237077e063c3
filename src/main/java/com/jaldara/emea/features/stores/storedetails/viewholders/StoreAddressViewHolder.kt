/*
 * Fills the store-address row of the store details list from a StoreDetailData item and reports
 * taps to an optional listener. Only StoreAddressViewData items are drawn; any other subtype
 * leaves the views as they were. The distance label is filled in the callback passed to the view
 * model's getUserLocation. The row and its share icon send different payloads to the same
 * listener.
 */
package com.jaldara.emea.features.stores.storedetails.viewholders

import com.jaldara.emea.R
import com.jaldara.emea.databinding.StoreAddressBinding
import com.jaldara.emea.features.stores.storedetails.StoreDetailsAdapter
import com.jaldara.emea.features.stores.storedetails.data.viewmodels.StoreDetailData
import com.jaldara.emea.stores_kmm.viewmodels.StoreDetailsViewModel
import com.jaldara.emea.ui.OnSingleClickListener
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.extensions.show

class StoreAddressViewHolder(
    private val viewModel: StoreDetailsViewModel,
    private val binding: StoreAddressBinding,
    private val onStoreItemClickListener: StoreDetailsAdapter.OnStoreItemClickListener?
) : BaseRecyclerViewHolder<StoreDetailData>(binding.root) {

    override fun bind(storeAddress: StoreDetailData) {
        super.bind(storeAddress)
        if (storeAddress is StoreDetailData.StoreAddressViewData) {
            binding.street.text = storeAddress.streetAddressLine1
            binding.city.text = "${storeAddress.streetAddressLine2} ${storeAddress.postalCode} ${storeAddress.city}"

            // The distance view is set and shown only inside this callback. If the callback does
            // not run, the text and visibility left from an earlier bind stay as they were.
            viewModel.getUserLocation {
                val distance = FormatUtils.formatDistance(
                    itemView.context,
                    storeAddress.location,
                    it
                )
                binding.distance.text = itemView.context.getString(
                    R.string.Stores_Selection_DistanceToStore_Label, distance
                )
                binding.distance.show()
            }

            OnSingleClickListener.setOnSingleClickListener(itemView) {
                onStoreItemClickListener?.onStoreItemClick(storeAddress)
            }

            // The share icon passes storeLink rather than the whole item, so the listener gets a
            // different argument than it does for a tap on the row.
            OnSingleClickListener.setOnSingleClickListener(binding.shareIcon) {
                onStoreItemClickListener?.onStoreItemClick(
                    storeAddress.storeLink
                )
            }
        }
    }

    companion object {
        /**
         * The layout resource ID also serves as the view type that StoreDetailsTypeFactoryImpl
         * matches on.
         */
        val LAYOUT_ID = R.layout.store_address
    }
}
