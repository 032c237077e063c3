/*
 * Shows a store's phone number in the store details list and passes taps on the whole row, with
 * the StorePhoneNumber item, to the optional click listener. Items of any other StoreDetailData
 * subtype are ignored, so the previous text and click handler stay in place.
 */
package com.jaldara.emea.features.stores.storedetails.viewholders

import com.jaldara.emea.R
import com.jaldara.emea.databinding.StorePhoneBinding
import com.jaldara.emea.features.stores.storedetails.StoreDetailsAdapter
import com.jaldara.emea.features.stores.storedetails.data.viewmodels.StoreDetailData
import com.jaldara.emea.ui.OnSingleClickListener
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder

class StorePhoneNumberViewHolder(
    private val binding: StorePhoneBinding,
    private val onStoreItemClickListener: StoreDetailsAdapter.OnStoreItemClickListener?
) : BaseRecyclerViewHolder<StoreDetailData>(binding.root) {

    override fun bind(storePhoneNumber: StoreDetailData) {
        super.bind(storePhoneNumber)
        if (storePhoneNumber is StoreDetailData.StorePhoneNumber) {
            binding.phoneNumber.text = storePhoneNumber.phoneNumber

            // The handler is set on every bind. With a null listener, a tap does nothing.
            OnSingleClickListener.setOnSingleClickListener(itemView) {
                onStoreItemClickListener?.onStoreItemClick(storePhoneNumber)
            }
        }
    }

    companion object {
        /**
         * The layout resource ID doubles as this row's view type in the factory.
         */
        val LAYOUT_ID = R.layout.store_phone
    }
}
