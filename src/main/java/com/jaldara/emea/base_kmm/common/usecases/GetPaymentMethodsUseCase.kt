/*
 * Parameterless use case contract returning a list of PaymentMethod values.
 */
package com.jaldara.emea.base_kmm.common.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.PaymentMethod

interface GetPaymentMethodsUseCase : UseCase<Unit, List<PaymentMethod>>
