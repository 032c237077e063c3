/*
 * Binds one variant of OrderSummaryViewData to a row of the order summary list: the price
 * breakdown, the store, a product or the receipt text. Each subclass wraps a view-binding object
 * and passes its root up as the item view. Each bind checks the runtime type of the data first. On
 * a mismatch it logs an error and returns, so whatever chooses the holder must pair it with the
 * matching data variant.
 */
package com.jaldara.emea.order.previous

import android.view.View

import com.jaldara.emea.databinding.ItemOrderSummaryPriceSummaryBinding
import com.jaldara.emea.databinding.ItemOrderSummaryProductBinding
import com.jaldara.emea.databinding.ItemOrderSummaryReceiptLinesBinding
import com.jaldara.emea.databinding.ItemOrderSummaryStoreBinding
import com.jaldara.emea.order.R
import com.jaldara.emea.order_kmm.data.vo.OrderSummaryViewData
import com.jaldara.emea.ui.widgets.StarbucksPricingView
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.extensions.showIf

import java.util.Date

import timber.log.Timber

/**
 * The view passed here is always a binding root, so itemView.context in the subclasses is the
 * context of the inflated layout.
 */
sealed class OrderSummaryViewHolder(val view: View) : BaseRecyclerViewHolder<OrderSummaryViewData>(view) {
    class PriceSummaryVH(
        val binding: ItemOrderSummaryPriceSummaryBinding
    ) : OrderSummaryViewHolder(binding.root) {
        override fun bind(data: OrderSummaryViewData) {
            // The type check smart-casts data for the rest of the method. On a mismatch no view is
            // touched, so a recycled row keeps the content of its previous bind.
            if (data !is OrderSummaryViewData.PriceSummary) {
                Timber.e("Data could not be cast to OrderSummaryViewData.PriceSummary")
                return
            }
            val total = data.total
            val subtotal = data.subtotal
            val discount = data.discount
            val pointsEarned = data.pointsEarned
            val tax = data.tax
            val card = data.card

            // The tax label is read from resources through itemView.context on every bind, so it
            // follows the current configuration of the row's context.
            binding.pricingView.init(
                StarbucksPricingView.ViewData.from(total,
                    subtotal,
                    discount,
                    pointsEarned,
                    tax,
                    itemView.context.getString(R.string.Order_ReviewOrder_Payment_Tax_Label),
                    card,
                    data.taxes.mapNotNull {
                        // mapNotNull drops every tax entry for which Tax.from returns null. An
                        // empty taxes list gives the pricing view an empty list.
                        StarbucksPricingView.ViewData.Tax.from(
                            it.amount,
                            it.localTaxRateName,
                            itemView.context
                        )
                    },
                    context = itemView.context
                )
            )
        }
    }

    class StoreVH(
        val binding: ItemOrderSummaryStoreBinding
    ) : OrderSummaryViewHolder(binding.root) {
        override fun bind(data: OrderSummaryViewData) {
            if (data !is OrderSummaryViewData.Store) {
                Timber.e("Data could not be cast to OrderSummaryViewData.Store")
                return
            }
            with(binding) {
                storeName.text = data.name
                storeAddress.text = data.address
                // Date(Long) reads orderTime as milliseconds since the epoch, and the value is
                // then formatted as time followed by date.
                orderDate.text = FormatUtils.formatDate(Date(data.orderTime), FormatUtils.DateTimeFormat.TIME_DATE)
            }
        }
    }

    class ProductVH(val binding: ItemOrderSummaryProductBinding) : OrderSummaryViewHolder(binding.root) {
        override fun bind(data: OrderSummaryViewData) {
            if (data !is OrderSummaryViewData.Product) {
                Timber.e("Data could not be cast to OrderSummaryViewData.Product")
                return
            }
            with(binding) {
                // The name is a translatable value, and only its translation text is shown.
                productName.text = data.name.translation
                productSize.text = data.size
                productPrice.text = FormatUtils.formatCurrency(itemView.context, data.price)
                starView.apply {
                    setStars(data.pointsEarned)
                    // setStars runs for every product, but the predicate given to showIf holds
                    // only above 0.0, so a product with 0.0 points earned fails it.
                    showIf { data.pointsEarned > 0.0 }
                }
            }
        }
    }

    class RecipeLinesVH(
        val binding: ItemOrderSummaryReceiptLinesBinding
    ) : OrderSummaryViewHolder(binding.root) {
        override fun bind(data: OrderSummaryViewData) {
            if (data !is OrderSummaryViewData.ReceiptLines) {
                Timber.e("Data could not be cast to OrderSummaryViewData.ReceiptLines")
                return
            }

            // The receipt text is shown exactly as supplied; the layout field keeps its own
            // spelling, recipeLines.
            binding.recipeLines.text = data.text
        }
    }
}
