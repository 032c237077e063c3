/*
 * Shows a list of feature strings in a RecyclerView, one row per string. Each row inflates the
 * amenity item layout and puts its string into the caption.
 */
package com.jaldara.emea.features.stores.storedetails.viewholders.amenities

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaldara.emea.databinding.StoreAmenitiesItemBinding

class AmenitiesAdapter (
    private val storeFeatures: List<String>
) : RecyclerView.Adapter<AmenitiesAdapter.AmenityViewHolder>()
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmenityViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Passing false keeps the inflated row out of the parent, because RecyclerView attaches
        // rows itself.
        val view = StoreAmenitiesItemBinding.inflate(inflater, parent, false)
        return AmenityViewHolder(view)
    }

    override fun onBindViewHolder(holder: AmenitiesAdapter.AmenityViewHolder, position: Int) {
        holder.bind(storeFeatures[position])
    }

    override fun getItemCount(): Int {
        // An empty list yields zero rows, so nothing is bound.
        return storeFeatures.count()
    }

    inner class AmenityViewHolder (var binding: StoreAmenitiesItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(storeFeature: String) {
            binding.caption.text = storeFeature
        }
    }

}
