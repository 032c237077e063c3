/*
 * Maps a list of PaymentMethod values to a list of PaymentMethodModel values, and implementations
 * decide the mapping.
 */
package com.jaldara.emea.base_kmm.common

import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.base_kmm.data.vo.PaymentMethod

interface CardTransformationHelper {
    fun transform(paymentMethods: List<PaymentMethod>) : List<PaymentMethodModel>
}
