/*
 * Binds the amenities section of the store details list. For amenity data it builds a vertical
 * list of feature rows. When there are features, it also sets that list's height explicitly from
 * the row count. Any other kind of detail data is ignored.
 */
package com.jaldara.emea.features.stores.storedetails.viewholders.amenities

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldara.emea.R
import com.jaldara.emea.databinding.StoreAmenitiesBinding
import com.jaldara.emea.features.stores.storedetails.data.viewmodels.StoreDetailData
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder
import timber.log.Timber

class StoreAmenitiesViewHolder(
    private val binding: StoreAmenitiesBinding
) : BaseRecyclerViewHolder<StoreDetailData>(binding.root) {

    override fun bind(storeAmenities: StoreDetailData) {
        // Any other StoreDetailData subtype returns early and leaves the view as it was.
        if (storeAmenities !is StoreDetailData.StoreAmenities) return
        val storeFeatures = storeAmenities.storeFeatures

        // A new layout manager and adapter are set on every bind, so a recycled holder shows only
        // the current store's features.
        binding.amenitiesContainer.layoutManager = LinearLayoutManager(itemView.context)
        binding.amenitiesContainer.adapter = AmenitiesAdapter(storeFeatures)
        if (storeFeatures.isNotEmpty()) {
            val layoutParams = binding.amenitiesContainer.layoutParams as ConstraintLayout.LayoutParams
            // The height is one row more than the feature count: for example, 3 features with a
            // 40px row dimension give (3+1) × 40 = 160px. With no features the height is left
            // unchanged.
            layoutParams.height = (storeFeatures.size+1) * itemView.context.resources.getDimensionPixelOffset(R.dimen.amenity_item_height)
            Timber.d("bind: height = %d", layoutParams.height)
            binding.amenitiesContainer.layoutParams = layoutParams
        }
    }

    companion object {
        val LAYOUT_ID = R.layout.store_amenities
    }
}
