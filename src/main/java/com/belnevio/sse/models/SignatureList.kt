/*
 * Pairs a type string with a SignatureData value; its companion returns fixed integers and holds
 * mutable counters that the data class never reads.
 */
package com.belnevio.sse.models

data class SignatureList(
    var type: String,
    var data: SignatureData
) {

    companion object {

        @JvmStatic
        fun returnOne() : Int {
            return 1
        }

        @JvmStatic
        fun returnTwo() : Int {
            return 2
        }

        @JvmStatic
        fun returnZero() : Int {
            return 0
        }

        @JvmStatic
        fun returnNinetySix() : Int {
            return 96
        }

        /**
         * JvmField makes these public mutable statics shared by every caller, with no getters or
         * setters.
         */
        @JvmField
        var guardCounter = 19
        @JvmField
        var guardOffset = 1
        @JvmField
        var guardModulus = 2
        @JvmField
        var guardTarget = 0

    }

}
