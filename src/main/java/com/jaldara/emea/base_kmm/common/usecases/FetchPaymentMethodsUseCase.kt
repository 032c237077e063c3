/*
 * Use case contract that takes no input and produces a PaymentMethod list.
 */
package com.jaldara.emea.base_kmm.common.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.PaymentMethod

interface FetchPaymentMethodsUseCase : UseCase<Unit, List<PaymentMethod>>
