/*
 * Groups fixed coupon code strings under readable names for shared use.
 */
package com.jaldara.emea.domain.models.consts

object CouponCode {
    const val FREE_FOOD = "FAF002"
    const val FREE_DRINK = "EFD"
    const val FREE_FOOD_DRINK = "BURN001"
    const val BIRTHDAY = "BFD"
    const val FSPOD001 = "FSPOD001"
}
