/*
 * An immutable snapshot of six boolean flags for the bottom sheet; copy() derives a changed state.
 */
package com.jaldara.emea.order.revieworder

data class BottomSheetState(
    val paymentMethodSpinner: Boolean,
    val paymentOptionsSpinner: Boolean,
    val addPaymentMethod: Boolean,
    val addSVC: Boolean,
    val insufficientBalance: Boolean,
    val topupDoesntCover: Boolean,
)
