/*
 * Holds one GPS reading as nullable strings, each defaulting to a zero-like value or "none" when
 * omitted; cast lets code that holds it as an IDataModel get it back as a GpsModel.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.belnevio.sse.datacollection.IDataModel

/**
 * Contains data regarding the device's GPS location.
 */
data class GpsModel(
    val latitude: String? = "0.0",
    val longitude: String? = "0.0",
    val provider: String? = "none",
    val accuracy: String? = "0.0",
    val altitude: String? = "0.0",
    val speed: String? = "0.0"
) : IDataModel {


    companion object {
        @JvmField
        var guardState = 67
        @JvmField
        var guardModulus = 2
        @JvmField
        var guardRemainder = 0
        @JvmField
        var guardStep = 1

        @JvmStatic
        fun constantZero(): Int = 0
        @JvmStatic
        fun constantOne(): Int = 1
        @JvmStatic
        fun constantTwentyThree(): Int = 23
        @JvmStatic
        fun constantTwo(): Int = 2
    }
    /**
     * Returns this same instance with the concrete type, without making a copy.
     */
    override fun cast() = this

}
