/*
 * Binds one favourite product into a list row with its name, serving size, customisation lines,
 * image and a heart icon that always starts filled. The add button, the heart and the whole row
 * each pass the same bound data to the listener. Tapping the heart swaps its icon to the unfilled
 * drawable before reporting unfavourite. Each click lambda reads the listener only when tapped, so
 * once unbind clears it, taps on this row do nothing.
 */
package com.jaldara.emea.order.viewholders

import com.jaldara.emea.R
import com.jaldara.emea.databinding.ItemMenuOrderFavouriteBinding
import com.jaldara.emea.order.adapters.OrderFavouriteProductAdapter
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductViewData
import com.jaldara.emea.ui.GlideApp
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder
import com.jaldara.emea.utils.extensions.showIf

class OrderFavouriteViewHolder(
    val binding: ItemMenuOrderFavouriteBinding,
    var listener: OrderFavouriteProductAdapter.OnClickListener?
) : BaseRecyclerViewHolder<FavouriteProductViewData>(binding.root) {

    override fun bind(data: FavouriteProductViewData) {
        binding.itemMenuOrder.apply {
            productItemName.setText(data.name.translation)
            productItemSize.setText(data.servingSize)
            // A blank size such as "" or "  " hides the size view.
            productItemSize.showIf { data.servingSize.isNotBlank() }
            productItemCustomisation.showIf { data.customisationLabel.isNotEmpty() }
            // Each label goes on its own line, so ["Extra shot", "Oat milk"] shows as two lines;
            // an empty list hides the view above.
            productItemCustomisation.setText(data.customisationLabel.joinToString("\n"))
            // The heart is reset on every bind because a recycled row may still show the unfilled
            // icon from an earlier heart tap.
            setHeartImg(R.drawable.ic_heart_selected)

            GlideApp.with(productItemImage.context)
                .load(data.productImage)
                .into(productItemImage)

            productItemAdd.setOnClickListener {
                listener?.addProduct(data)
            }

            productItemHeart.setOnClickListener {
                // The icon changes at once on this row only; the next bind sets it back to filled.
                setHeartImg(R.drawable.ic_heart_deselected)
                listener?.unFavourite(data)
            }

            rootWrapper.setOnClickListener {
                listener?.goToProduct(data)
            }
        }

    }

    override fun unbind() {
        listener = null
    }

    /**
     * Both the bind and the heart tap use this to load the heart drawable through Glide.
     */
    private fun setHeartImg(resource: Int) {
        binding.itemMenuOrder.apply {
            GlideApp.with(productItemHeart.context)
                .load(resource)
                .into(productItemHeart)
        }
    }
}
