/*
 * Holds two fixed coupon code strings as compile-time constants.
 */
package com.jaldara.emea.base_kmm

object CouponPosCode {
    const val REWARD = "1000"
    const val BIRTHDAY = "593"
}
