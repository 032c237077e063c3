/*
 * Fills one list row from a NearbyStoreViewData: name, optional distance, open-until text, error
 * label, favourite icon, info button and selection check. Clicks on the row itself go through
 * ClickableRecyclerViewHolder with the optional viewHolderClickListener. The info and favourite
 * buttons hand the bound store to their own listeners instead. Subclasses change isMop to reveal
 * the error label.
 */
package com.jaldara.emea.features.stores.bottomsheets.viewholders

import com.jaldara.emea.R
import com.jaldara.emea.databinding.ItemStoreWithErrorBinding
import com.jaldara.emea.features.stores.listeners.StoreFavouriteListener
import com.jaldara.emea.features.stores.listeners.StoreInfoListener
import com.jaldara.emea.stores_kmm.data.vo.NearbyStoreViewData
import com.jaldara.emea.ui.OnSingleClickListener.Companion.setOnSingleClickListener
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.ui.widgets.lists.adapters.ClickableRecyclerAdapter
import com.jaldara.emea.ui.widgets.lists.viewholders.ClickableRecyclerViewHolder
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.StoreUtil
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.extensions.showIf

open class StoreItemViewHolder(
    private val binding: ItemStoreWithErrorBinding,
    private var viewHolderClickListener: ClickableRecyclerAdapter.ViewHolderClickListener? = null,
    private val infoButtonClickListener: StoreInfoListener,
    private val favouriteListener: StoreFavouriteListener,
    private val supportsFavoriteStores: Boolean
) : ClickableRecyclerViewHolder<NearbyStoreViewData>(binding.root, viewHolderClickListener) {

    override fun bind(nearbyStore: NearbyStoreViewData) {
        super.bind(nearbyStore)

        binding.run {
            val context = itemView.context

            itemStoreTitle.text = nearbyStore.name

            // Distance is optional, so with no value the label is hidden and formatDistance is
            // never called with null.
            if (nearbyStore.distance != null) {
                itemStoreDistance.text = context.getString(R.string.Stores_Selection_DistanceToStore_Label,
                    FormatUtils.formatDistance(context, nearbyStore.distance!!))
                itemStoreDistance.show()
            } else {
                itemStoreDistance.hide()
            }

            StoreUtil.setOpenUntilText(context, nearbyStore.today, itemStoreOpenUntil)
            // In this base class isMop is false, so the error label stays hidden unless a subclass
            // overrides it.
            itemStoreError.showIf { isMop }

            if (supportsFavoriteStores) {
                imageFavourite.show()
                // The handler is re-attached on every bind, so a click reports the store now in
                // this row rather than one from an earlier position.
                imageFavourite.setOnSingleClickListener {
                    favouriteListener.onFavouriteButtonClick(nearbyStore)
                }
                // Selected state is rewritten on every bind, so a reused row never keeps the
                // previous store's favourite mark.
                imageFavourite.isSelected = nearbyStore.isFavourite
            } else {
                imageFavourite.hide()
            }

            buttonInformation.setOnSingleClickListener {
                infoButtonClickListener.onInfoButtonClick(nearbyStore)
            }

            // The checkbox is set from the data each time for the same reuse reason.
            selection.isChecked = nearbyStore.selected
        }
    }

    // Subclasses override this to show the error label.
    open val isMop: Boolean
        get() = false
}
