/*
 * Rebuilds each incoming product before forwarding it, using the last product held in the shared
 * state flow to find which bean is selected.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.order_kmm.data.vo.viewdata.ProductDetailViewData

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal class ProductMapCollector<T>(
    private val collector: FlowCollector<ProductDetailViewData>,
    private val state: MutableStateFlow<ProductDetailViewData?>
) : FlowCollector<T> {

    // Carries the customisations of the currently selected bean over to the matching bean in every size.
    override suspend fun emit(value: T) {
        val product = value as ProductDetailViewData
        // Null while the state is still empty, and then every bean passes through unchanged.
        val selectedBean = state.value?.selectedBeanViewData()
        val currentSizes = product.sizes.map { size ->
            size.copy(
                beans = size.beans.map { bean ->
                    if (selectedBean != null && bean.id == selectedBean.id) {
                        // Example: sizes S and L each hold beans A and B; with B selected, both B
                        // entries take its options and both A entries stay unchanged.
                        bean.applyCustomisations(selectedBean.productOptionsViewData)
                    } else bean
                }
            )
        }
        val customisedProduct = product.copy(sizes = currentSizes)
        collector.emit(customisedProduct)
    }
}
