/*
 * Binds a category section: a header with a title and a "see all" count, and a nested RecyclerView
 * whose content depends on _viewType. Type 1 lists subcategories vertically through
 * OrderListAdapter. Type 3 shows a horizontal product carousel through OrderProductAdapter. The
 * carousel uses the category's own products or, if there are none, products gathered from its
 * subcategories. The nested adapter is made on the first bind and reused after that, and every
 * nested list shares the viewPool given to the constructor.
 */
package com.jaldara.emea.order.viewholders

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaldara.emea.R
import com.jaldara.emea.databinding.ItemMenuOrderCategoryBinding
import com.jaldara.emea.order.adapters.OrderListAdapter
import com.jaldara.emea.order.adapters.OrderProductAdapter
import com.jaldara.emea.order_kmm.data.vo.OrderMenuProduct
import com.jaldara.emea.order_kmm.data.vo.OrderMenuViewData
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder

open class OrderCategoryViewHolder(
    val binding: ItemMenuOrderCategoryBinding,
    private var viewPool: RecyclerView.RecycledViewPool,
    private var _listener: OrderListAdapter.OnClickListener?,
    private var _productListener: OrderProductAdapter.OnClickListener?,
    private val _viewType: Int
) : BaseRecyclerViewHolder<OrderMenuViewData>(binding.root) {

    override fun bind(data: OrderMenuViewData) {
        with(binding) {
            val isProductsAvailable = data.products?.isNotEmpty() ?: false
            val isChildrenAvailable = data.children?.isNotEmpty() ?: false
            // The count shown is data.quantity, not the size of products or children.
            val childrenCount = data.quantity.toString()

            orderSeeAll.visibility = if (isProductsAvailable || isChildrenAvailable) View.VISIBLE else View.GONE

            // Clearing the handler when there is nothing to see stops a recycled header from
            // calling seeAll with data from an earlier bind.
            if (isProductsAvailable || isChildrenAvailable) {
                orderHeaderRoot.setOnClickListener { _listener?.seeAll(data) }
            } else {
                orderHeaderRoot.setOnClickListener(null)
            }

            orderSeeAll.text = orderSeeAll.context.getString(R.string.Order_Menu_SeeAll_Label, childrenCount)
            orderTitle.text = data.name.translation

            orderFeaturedRecycler.apply {
                // Any _viewType other than 1 or 3 throws IllegalStateException on bind.
                when (_viewType) {
                    // category list
                    1 -> {
                        // The nested adapter survives recycling, so later binds only replace its
                        // items.
                        var rvAdapter = adapter as? OrderListAdapter
                        if (rvAdapter == null) {
                            rvAdapter = OrderListAdapter().also {
                                adapter = it
                                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                                it.listener = _listener
                                it.viewType = 2
                            }
                        }
                        rvAdapter.setItems(data.children.orEmpty())
                    }
                    // product carousel
                    3 -> {
                        var rvAdapter = adapter as? OrderProductAdapter
                        if (rvAdapter == null) {
                            rvAdapter = OrderProductAdapter().also {
                                adapter = it
                                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                                it.listener = _productListener
                            }
                        }
                        // Null or empty products fall back to the products gathered from children.
                        data.products?.ifEmpty { null }?.let { rvAdapter.setItems(it) }
                            ?: rvAdapter.setItems(flattenChildren(data.children.orEmpty()))
                    }
                    else -> error("MENU_ITEM should be handled in another adapter")
                }

                // With no item animator, replacing items on a rebind shows no animation.
                itemAnimator = null
                // The shared pool lets nested rows be reused across different category sections.
                setRecycledViewPool(viewPool)
            }
        }
    }

    private fun flattenChildren(children: List<OrderMenuViewData>): List<OrderMenuProduct> {
        // Depth first, a subcategory's own products come before its descendants' products. For
        // example, children [A{products [p1], children [B{[p2]}]}, C{[p3]}] give [p1, p2, p3].
        return children.map { subCategory ->
            val products = mutableListOf<OrderMenuProduct>()
            subCategory.products?.let { products.addAll(it) }
            subCategory.children?.let { products.addAll(flattenChildren(it)) }
            products
        }.flatten()
    }

    override fun unbind() {
        // Clearing _listener stops header taps from reaching seeAll. Nested adapters keep the
        // listeners they were given when they were made.
        _listener = null
    }
}
