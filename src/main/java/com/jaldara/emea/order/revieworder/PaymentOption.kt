/*
 * Pairs a payment option type and an optional id with the spinner entry that shows it.
 */
package com.jaldara.emea.order.revieworder

import com.jaldara.emea.domain.models.consts.PaymentOptionType
import com.jaldara.emea.ui.widgets.spinner.SpinnerIconItem

data class PaymentOption(val paymentOptionType: PaymentOptionType,
                         val id: String?,
                         val spinnerItem: SpinnerIconItem)
