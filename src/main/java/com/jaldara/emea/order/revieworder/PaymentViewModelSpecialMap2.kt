/*
 * A Flow that does nothing until collected. On collection it reads the PaymentOption list source
 * and, through PaymentViewModelSpecialMap2Collector, emits each list's spinner items.
 */
package com.jaldara.emea.order.revieworder

import com.jaldara.emea.ui.widgets.spinner.SpinnerIconItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PaymentViewModelSpecialMap2(
    private val source: Flow<List<PaymentOption>>,
) : Flow<List<SpinnerIconItem>> {

    override suspend fun collect(collector: FlowCollector<List<SpinnerIconItem>>) {
        source.collect(PaymentViewModelSpecialMap2Collector(collector))
    }
}
