/*
 * Shows menu products found by a search in a RecyclerView and passes the query on so each row can
 * highlight it. setOrderMenuProductForms replaces the list and query together and redraws every
 * row. A row reports a tap by its adapter position, and onProductSelected maps that position back
 * to a product for the listener. The listener is read at tap time, so it can be set before or
 * after items are shown.
 */
package com.jaldara.emea.order.search

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.jaldara.emea.order_kmm.data.vo.OrderMenuProduct

class MenuSearchAdapter(
    @LayoutRes private val itemResId: Int
) : RecyclerView.Adapter<MenuSearchViewHolder>() {

    private var productForms: List<OrderMenuProduct>? = null
    private var query: String = ""

    private var productSelectionListener: ((productForm: OrderMenuProduct) -> Unit)? = null

    override fun getItemCount(): Int {
        // Until a list has been set, the adapter shows no rows.
        return productForms?.size ?: 0
    }

    fun setOrderMenuProductForms(productForms: List<OrderMenuProduct>, query: String) {
        this.productForms = productForms
        this.query = query
        notifyDataSetChanged()
    }

    fun setProductSelectionListener(listener: (orderMenuProduct: OrderMenuProduct) -> Unit) {
        productSelectionListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuSearchViewHolder {
        return MenuSearchViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(itemResId, parent, false)
        ) { onProductSelected(it) }
    }

    override fun onBindViewHolder(holder: MenuSearchViewHolder, position: Int) {
        productForms?.get(position)?.let {
            holder.bind(
                primaryText = it.name.translation,
                url = it.imageUrl,
                query = query
            )
        }
    }

    internal fun onProductSelected(position: Int) {
        // A tap that arrives before any list is set is ignored.
        val productForm = productForms?.get(position) ?: return
        productSelectionListener?.invoke(productForm)
    }
}
