/*
 * Builds the view holder for each row type of the store details list, using layout resource IDs as
 * the view type numbers. Each branch inflates that holder's generated binding against the parent
 * without attaching it, since RecyclerView attaches item views itself. The shared
 * StoreDetailsViewModel goes only to the address holder, which uses it for the user's location.
 * The click listener goes only to the address and phone holders, so taps on hours and amenities
 * rows reach no listener. A type that matches no LAYOUT_ID throws IllegalArgumentException.
 */
package com.jaldara.emea.features.stores.storedetails.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jaldara.emea.databinding.StoreAddressBinding
import com.jaldara.emea.databinding.StoreAmenitiesBinding
import com.jaldara.emea.databinding.StoreHoursBinding
import com.jaldara.emea.databinding.StorePhoneBinding
import com.jaldara.emea.features.stores.storedetails.StoreDetailsAdapter
import com.jaldara.emea.features.stores.storedetails.data.StoreDetailsTypeFactory
import com.jaldara.emea.features.stores.storedetails.data.viewmodels.StoreDetailData
import com.jaldara.emea.features.stores.storedetails.viewholders.amenities.StoreAmenitiesViewHolder
import com.jaldara.emea.stores_kmm.viewmodels.StoreDetailsViewModel
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder

class StoreDetailsTypeFactoryImpl(
    private val viewModel: StoreDetailsViewModel
) : StoreDetailsTypeFactory {

    override fun createViewHolder(
        parent: ViewGroup,
        type: Int,
        onStoreItemClickListener: StoreDetailsAdapter.OnStoreItemClickListener?
    ): BaseRecyclerViewHolder<StoreDetailData> {
        // The inflater comes from the parent's context, so the rows inflate with that context's
        // theme.
        val inflater = LayoutInflater.from(parent.context)

        // Each type is compared with a holder's LAYOUT_ID constant, such as R.layout.store_hours.
        // Whatever supplies the type must therefore use these same constants, or the else branch
        // throws.
        return when (type) {
            StoreAddressViewHolder.LAYOUT_ID -> {
                StoreAddressViewHolder(
                    viewModel,
                    StoreAddressBinding.inflate(inflater, parent, false),
                    onStoreItemClickListener
                )
            }
            StorePhoneNumberViewHolder.LAYOUT_ID -> {
                StorePhoneNumberViewHolder(
                    StorePhoneBinding.inflate(inflater, parent, false),
                    onStoreItemClickListener
                )
            }
            StoreHoursViewHolder.LAYOUT_ID -> {
                StoreHoursViewHolder(
                    StoreHoursBinding.inflate(inflater, parent, false)
                )
            }
            StoreAmenitiesViewHolder.LAYOUT_ID -> {
                StoreAmenitiesViewHolder(
                    StoreAmenitiesBinding.inflate(inflater, parent, false)
                )
            }
            else -> throw IllegalArgumentException("Unknown layout type: $type")
        }
    }
}
