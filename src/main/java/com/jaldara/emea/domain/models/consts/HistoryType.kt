/*
 * Maps history entry kinds to their exact type strings; POINT and POINTS are separate values.
 */
package com.jaldara.emea.domain.models.consts

object HistoryType {
    const val TRANSACTION = "SvcTransaction"
    const val TRANSACTION_WITH_POINTS = "SvcTransactionWithPoints"
    const val POINT = "Point"
    const val POINTS = "Points"
    const val COUPON = "Coupon"
    const val PAYMENT = "Payment"
}
