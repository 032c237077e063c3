/*
 * Builds a PAYMENT_METHOD payment option that carries the card's paymentMethodId. Its spinner item
 * shows cardNum, the reload payment-method label resolved through the model's context, and the
 * icon CreditCardUtil picks for paymentType.
 */
package com.jaldara.emea.order.revieworder

import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.domain.models.consts.PaymentOptionType
import com.jaldara.emea.ui.widgets.spinner.SpinnerIconItem
import com.jaldara.emea.ui.widgets.spinner.viewmodel.SpinnerIconModel
import com.jaldara.emea.utils.CreditCardUtil

fun createPaymentMethodOption(
    card: PaymentMethodModel,
    model: PaymentViewModel,
    cardNum: String,
    paymentType: String
) = PaymentOption(
    PaymentOptionType.PAYMENT_METHOD,
    card.paymentMethodId,
    SpinnerIconItem().also { it.itemData = SpinnerIconModel(cardNum, model.context.getString(com.jaldara.emea.R.string.Reload_PaymentMethod_Label), CreditCardUtil.getCreditCardIconId(paymentType)) }
)
