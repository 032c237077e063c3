/*
 * Binds one store row for ordering by extending the shared store item view holder. The base bind
 * fills the common fields first, then the store's ordering state picks between the opening-time
 * label and an error label. The class also overrides isMop to return true.
 */
package com.jaldara.emea.features.stores

import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.vo.NearbyStore
import com.jaldara.emea.databinding.ItemStoreWithErrorBinding
import com.jaldara.emea.features.stores.bottomsheets.viewholders.StoreItemViewHolder
import com.jaldara.emea.features.stores.listeners.StoreFavouriteListener
import com.jaldara.emea.features.stores.listeners.StoreInfoListener
import com.jaldara.emea.stores_kmm.data.vo.NearbyStoreViewData
import com.jaldara.emea.ui.widgets.lists.adapters.ClickableRecyclerAdapter
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.hideInvisible
import com.jaldara.emea.utils.extensions.show

class MOPStoreItemViewHolder(
    val binding: ItemStoreWithErrorBinding,
    viewHolderClickListener: ClickableRecyclerAdapter.ViewHolderClickListener,
    infoButtonClickListener: StoreInfoListener,
    storeFavouriteListener: StoreFavouriteListener,
    supportsFavoriteStores: Boolean
) : StoreItemViewHolder(
    binding,
    viewHolderClickListener,
    infoButtonClickListener,
    storeFavouriteListener,
    supportsFavoriteStores
) {
    override fun bind(data: NearbyStoreViewData) {
        // The base binding runs first, so the state handling below has the last say over these two
        // views.
        super.bind(data)
        when (data.mopState) {
            NearbyStore.MopState.OPEN -> {
                binding.itemStoreOpenUntil.show()
                binding.itemStoreError.hide()
            }
            // CLOSED and UNAVAILABLE differ only in which error string is shown.
            NearbyStore.MopState.CLOSED -> {
                binding.itemStoreOpenUntil.hideInvisible()
                binding.itemStoreError.show()
                binding.itemStoreError.text =
                    binding.itemStoreError.context.getString(R.string.Stores_List_StoreItem_StoreClosed_Error_Label)
            }
            NearbyStore.MopState.UNAVAILABLE -> {
                binding.itemStoreOpenUntil.hideInvisible()
                binding.itemStoreError.show()
                binding.itemStoreError.setText(
                    binding.itemStoreError.context
                        .getString(R.string.Stores_List_StoreItem_OrderingUnavailable_Error_Label)
                )
            }
            else -> Unit
        }
    }

    override val isMop: Boolean get() = true
}
