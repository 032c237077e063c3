/*
 * Replaces each PaymentOption list with its spinnerItem list, one item per option. The items keep
 * their order, and an empty list stays empty.
 */
package com.jaldara.emea.order.revieworder

import com.jaldara.emea.ui.widgets.spinner.SpinnerIconItem

import kotlinx.coroutines.flow.FlowCollector

class PaymentViewModelSpecialMap2Collector(
    private val collector: FlowCollector<List<SpinnerIconItem>>,
) : FlowCollector<List<PaymentOption>> {

    override suspend fun emit(value: List<PaymentOption>) {
        collector.emit(value.map { it.spinnerItem })
    }
}
