/*
 * Binds a category row with its name and image, and sends a tap on the row to the listener's
 * goToCategory with the bound data.
 */
package com.jaldara.emea.order.viewholders

import com.jaldara.emea.databinding.ItemMenuOrderCategorySimpleBinding
import com.jaldara.emea.order.adapters.OrderListAdapter
import com.jaldara.emea.order_kmm.data.vo.OrderMenuViewData
import com.jaldara.emea.ui.GlideApp
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder

class OrderCategorySimpleViewHolder(
    val binding: ItemMenuOrderCategorySimpleBinding,
    var listener: OrderListAdapter.OnClickListener?
): BaseRecyclerViewHolder<OrderMenuViewData>(binding.root) {

    override fun bind(data: OrderMenuViewData) {
        with(binding) {
            orderItemRoot.setOnClickListener { listener?.goToCategory(data) }

            categoryName.text = data.name.translation
            // An empty url counts as missing. Glide is cleared and the drawable removed, so a
            // recycled row shows no earlier image.
            data.imageUrl?.ifEmpty { null }?.let { url ->
                GlideApp.with(categoryItemImage.context).load(url).into(categoryItemImage)
            } ?: run {
                GlideApp.with(categoryItemImage.context).clear(categoryItemImage)
                categoryItemImage.setImageDrawable(null)
            }
        }
    }

    override fun unbind() {
        // The tap handler reads listener when it fires, so taps after unbind do nothing.
        listener = null
    }
}
