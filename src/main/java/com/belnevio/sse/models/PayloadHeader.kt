/*
 * Holds a JSON record of data, digest and a gzip flag, plus companion helpers returning fixed
 * integers and reassignable static integer fields visible to Java.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

/**
 * SerializedName fixes the JSON keys, so renaming a property keeps the wire format.
 */
data class PayloadHeader(
    @SerializedName("data") var data: String,
    @SerializedName("digest") var digest: String,
    @SerializedName("gzip") var gzip: Boolean = false
) {

    companion object {
        @JvmStatic
        fun zero() : Int {
            return 0
        }

        @JvmStatic
        fun two() : Int {
            return 2
        }

        @JvmStatic
        fun fortyOne() : Int {
            return 41
        }
        @JvmStatic
        fun one() : Int {
            return 1
        }

        /**
         * JvmField exposes these as plain mutable statics that any caller can reassign.
         */
        @JvmField
        var sentinel: Int = 0
        @JvmField
        var modulus: Int = 2
        @JvmField
        var step: Int = 1
        @JvmField
        var base: Int = 16

    }
}
