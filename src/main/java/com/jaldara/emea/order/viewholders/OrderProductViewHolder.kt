/*
 * Binds one order menu product row with its name, sold-out state and image, and reports taps on
 * the root as goToProduct. A sold-out product gets a disabled name, a disabled overlay image and a
 * sold-out warning label, while an in-stock product hides the overlay and the label. The tap
 * lambda reads the listener only when clicked, so after unbind it does nothing.
 */
package com.jaldara.emea.order.viewholders

import com.jaldara.emea.R
import com.jaldara.emea.databinding.ItemMenuOrderFeaturedDetailBinding
import com.jaldara.emea.order.adapters.OrderProductAdapter
import com.jaldara.emea.order_kmm.data.vo.OrderMenuProduct
import com.jaldara.emea.ui.GlideApp
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.extensions.showIf

class OrderProductViewHolder(
    val binding: ItemMenuOrderFeaturedDetailBinding,
    private var _listener: OrderProductAdapter.OnClickListener?
) :
    BaseRecyclerViewHolder<OrderMenuProduct>(binding.root) {
    override fun bind(data: OrderMenuProduct) {
        with(binding) {
            // The tap is wired whatever the stock state, so sold-out rows still open the product.
            orderFeaturedRoot.setOnClickListener {
                _listener?.goToProduct(data)
            }

            categoryName.setText(data.name.translation)
            categoryName.isEnabled = !data.outOfStock
            featureCategoryImgDisabled.showIf { data.outOfStock }
            // Both branches set the label explicitly, so a recycled row never keeps the sold-out
            // text from an earlier product.
            if (!data.outOfStock) {
                productWarningLabel.hide()
            } else {
                productWarningLabel.show()
                productWarningLabel.setText(R.string.Order_ReviewOrder_ProductList_SoldOut_Error_Label)
            }
            data.imageUrl?.let {
                GlideApp.with(featureCategoryImg.context)
                    .load(it)
                    .centerCrop()
                    .into(featureCategoryImg)
            } ?: run {
                // With no image URL, resource 0 clears the view so the previous product's picture
                // is not left behind.
                featureCategoryImg.setImageResource(0)
            }
        }
    }

    override fun unbind() {
        _listener = null
    }
}
