/*
 * A Flow that does nothing until collected. Each collection collects the PaymentMethod list source
 * through PaymentViewModelSpecialMap1Collector, so subscribers receive the converted
 * PaymentMethodModel lists.
 */
package com.jaldara.emea.order.revieworder

import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.base_kmm.data.vo.PaymentMethod

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PaymentViewModelSpecialMap1(
    private val source: Flow<List<PaymentMethod>>,
    private val model: PaymentViewModel,
) : Flow<List<PaymentMethodModel>> {

    override suspend fun collect(collector: FlowCollector<List<PaymentMethodModel>>) {
        source.collect(PaymentViewModelSpecialMap1Collector(collector, model))
    }
}
