/*
 * Pairs a nullable result string with a date string, and keeps four mutable class-wide integers
 * that Java sees as static fields.
 */
package com.belnevio.sse.models

data class BiometricResult(
    val result: String?,
    val date: String,
) {
    companion object {
        @JvmField
        var step: Int = constantTwo() - constantOne()
        @JvmField
        var state: Int = constantOne() - constantOne()
        @JvmField
        var modulus: Int = constantTwo()
        @JvmField
        var counter: Int = 64

        @JvmStatic
        fun constantTwo(): Int = 2
        @JvmStatic
        fun constantNinetyFive(): Int = 95
        @JvmStatic
        fun constantOne(): Int = 1
    }
}
