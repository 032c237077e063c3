/*
 * Converts each PaymentMethod list in two ordered steps: first the model's
 * cardTransformationHelper.transform, then processGooglePayMethod on that result. Only the final
 * list is emitted to the wrapped collector.
 */
package com.jaldara.emea.order.revieworder

import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.base_kmm.data.vo.PaymentMethod

import kotlinx.coroutines.flow.FlowCollector

class PaymentViewModelSpecialMap1Collector(
    private val collector: FlowCollector<List<PaymentMethodModel>>,
    private val model: PaymentViewModel,
) : FlowCollector<List<PaymentMethod>> {

    override suspend fun emit(value: List<PaymentMethod>) {
        collector.emit(model.processGooglePayMethod(model.cardTransformationHelper.transform(value)))
    }
}
