/*
 * Binds one product line of a previous-order receipt using the favourite item layout. Two
 * constructor flags, fixed for the holder's lifetime, decide what is interactive. The heart is
 * visible only when both flags are true. The add button and all three click listeners appear only
 * when reordering is enabled. The heart icon follows the item's isFavourite value and is never
 * changed by a tap here.
 */
package com.jaldara.emea.order.viewholders

import com.jaldara.emea.R
import com.jaldara.emea.databinding.ItemMenuOrderFavouriteBinding
import com.jaldara.emea.order.previous.PreviousOrderAdapter
import com.jaldara.emea.order_kmm.data.vo.PreviousOrderViewData
import com.jaldara.emea.order_kmm.data.vo.PreviousOrderViewData.ReceiptProductViewData
import com.jaldara.emea.ui.GlideApp
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.extensions.showIf

class ReceiptItemViewHolder(
    val binding: ItemMenuOrderFavouriteBinding,
    private var listener: PreviousOrderAdapter.OnClickListener?,
    private val favouriteProductsEnabled: Boolean,
    private val previousReorderingEnabled: Boolean
)
    : BaseRecyclerViewHolder<PreviousOrderViewData>(binding.root) {

    override fun bind(data: PreviousOrderViewData) {
        // This throws unless the adapter routes only receipt product items here.
        val itemData = data as ReceiptProductViewData

        binding.itemMenuOrder.apply {
            productItemName.setText(itemData.name.translation)
            productItemSize.setText(itemData.servingSize)
            // Visibility comes from the precomputed sizeVisible flag and not from the size text
            // itself.
            productItemSize.showIf { itemData.sizeVisible }
            // Visibility is keyed to the customisations list, while the text shown comes from
            // customisationLabel.
            productItemCustomisation.showIf { itemData.customisations.isNotEmpty() }
            productItemCustomisation.setText(itemData.customisationLabel)
            setHeartImg(itemData.isFavourite)
            // For example, favourites on with reordering off hides the heart, so the row has no
            // visible favourite control.
            productItemHeart.showIf { favouriteProductsEnabled && previousReorderingEnabled }

            GlideApp.with(productItemImage.context)
                .load(itemData.productImage)
                .into(productItemImage)

            // Because the flag never changes for this holder, a false value means no click
            // listener is ever attached and the row is display-only.
            if (previousReorderingEnabled) {
                productItemAdd.show()

                productItemAdd.setOnClickListener {
                    listener?.addToOrder(itemData)
                }

                productItemHeart.setOnClickListener {
                    // The icon stays as it was; it only changes when the row is bound again with a
                    // new isFavourite value.
                    listener?.makeFavourite(itemData)
                }

                rootWrapper.setOnClickListener {
                    listener?.goToProduct(itemData)
                }
            } else {
                productItemAdd.hide()
            }
        }
    }

    private fun setHeartImg(isFavourite: Boolean) {
        binding.itemMenuOrder.apply {
            // True selects the filled heart and false selects the unfilled one.
            val resource = if (isFavourite) R.drawable.ic_heart_selected else R.drawable.ic_heart_deselected
            GlideApp.with(productItemHeart.context)
                .load(resource)
                .into(productItemHeart)
        }
    }
}
