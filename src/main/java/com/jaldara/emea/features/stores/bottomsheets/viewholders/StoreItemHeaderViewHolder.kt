/*
 * Shows the section header row of the nearby-stores list, which carries a NearbyStore only because
 * the base holder is typed on it.
 */
package com.jaldara.emea.features.stores.bottomsheets.viewholders

import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.vo.NearbyStore
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder

class StoreItemHeaderViewHolder(
    private val itemStoreHeaderBinding: ViewBinding
) : BaseRecyclerViewHolder<NearbyStore>(itemStoreHeaderBinding.root) {

    override fun bind(store: NearbyStore) {
        super.bind(store)

        // The title is the same nearby-stores string on every bind, and none of the bound store's
        // fields are read here.
        itemStoreHeaderBinding.root.findViewById<TextView>(R.id.title)
            .text = (itemView.context.getString(R.string.Stores_List_Nearby_Title))
    }
}
