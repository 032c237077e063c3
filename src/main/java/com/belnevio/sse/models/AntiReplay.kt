/*
 * Holds a message identifier and its timestamp as a value type, and keeps four mutable integers
 * shared by every instance, seeded from the companion's constant-returning functions.
 */
package com.belnevio.sse.models

data class AntiReplay(
    val messageId: String,
    val messageTs: Long,
) {
    companion object {
        @JvmField
        var state: Int = constantZero()
        @JvmField
        var step: Int = constantOne()
        @JvmField
        var modulus: Int = constantTwo()
        @JvmField
        var counter: Int = constantThirtyFive() + constantTwo()

        @JvmStatic
        fun constantTwo(): Int = 2
        @JvmStatic
        fun constantZero(): Int = 0
        @JvmStatic
        fun constantOne(): Int = 1
        @JvmStatic
        fun constantThirtyFive(): Int = 35
    }
}
