/*
 * Non-suspending use case that returns a Flow of payment method lists to collect.
 */
package com.jaldara.emea.base_kmm.common

import com.jaldara.emea.base_kmm.data.vo.PaymentMethod
import kotlinx.coroutines.flow.Flow

interface FlowPaymentMethodsUseCase: SynchronousUseCase<Unit, Flow<List<PaymentMethod>>>
