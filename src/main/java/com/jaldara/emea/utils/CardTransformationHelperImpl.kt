/*
 * Turns each payment method into a display model, keeping input order and adding a label made from
 * the card number through a formatted string resource.
 */
package com.jaldara.emea.utils

import android.content.Context
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.common.CardTransformationHelper
import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.base_kmm.data.vo.PaymentMethod

class CardTransformationHelperImpl(private val context: Context): CardTransformationHelper {
    override fun transform(paymentMethods: List<PaymentMethod>): List<PaymentMethodModel> {
        val result: MutableList<PaymentMethodModel> = mutableListOf()
        paymentMethods.forEach {
            // Destructuring is positional: it takes the first five components and skips the
            // second, so reordering PaymentMethod's properties would change which value lands in
            // each variable.
            val (customId, _, paymentType, expiredDate, cardNumber) = it
            val creditCardNumber = context.getString(R.string.credit_card_number, cardNumber)
            result.add(
                PaymentMethodModel(
                    creditCardNumber,
                    customId,
                    expiredDate,
                    cardNumber,
                    paymentType
                )
            )
        }
        return result
    }
}
