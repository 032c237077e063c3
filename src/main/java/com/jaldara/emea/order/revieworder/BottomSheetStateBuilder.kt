/*
 * Works out what the payment bottom sheet should show from the payment options, the saved cards,
 * two flags and the order total. It asks the view model whether a top-up is needed for that total.
 * It suspends for 100 ms before deriving anything, so it must run in a coroutine.
 */
package com.jaldara.emea.order.revieworder

import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.domain.models.consts.PaymentOptionType

import kotlinx.coroutines.delay

suspend fun buildBottomSheetState(
    options: List<PaymentOption>,
    creditCards: List<PaymentMethodModel>,
    flags: Array<Boolean>,
    totalAmountProvider: () -> Double,
    model: PaymentViewModel
): BottomSheetState {
    val totalAmount = totalAmountProvider()
    // flags needs at least two entries: index 0 is scrollable and index 1 is showTopUp. With fewer
    // entries, this read throws ArrayIndexOutOfBoundsException.
    val scrollable = flags[0]
    val showTopUp = flags[1]
    delay(100)
    val hasCardsAndTopUpRequired = creditCards.isNotEmpty() && model.isTopUpRequired(totalAmountProvider())
    // Only an "add payment method" entry (or nothing) counts as no payment options
    val isEmpty = when {
        options.size > 1 -> false
        else -> when (options.getOrNull(0)?.paymentOptionType) {
            null, PaymentOptionType.ADD_PAYMENT_METHOD -> true
            else -> false
        }
    }
    // && binds tighter than ||. Example: with no cards, no top-up required, only an
    // ADD_PAYMENT_METHOD option and showTopUp set, the first half is false and the second is true,
    // so the card is shown.
    val showAddTopUpCard = creditCards.isEmpty() && model.isTopUpRequired(totalAmount)
            || (isEmpty && showTopUp)
    // The last value is true only when a top-up is required and isEnoughAfterTopUp returns false
    // for the same total.
    return BottomSheetState(
            hasCardsAndTopUpRequired,
            !isEmpty,
            showAddTopUpCard,
            isEmpty && scrollable,
            model.isTopUpRequired(totalAmount),
            model.isTopUpRequired(totalAmount).not().not() && model.isEnoughAfterTopUp(totalAmount).not()
            )
}
