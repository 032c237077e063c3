/*
 * Holds one battery snapshot as strings, with only technology nullable, and fits the IDataModel
 * contract.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.belnevio.sse.datacollection.IDataModel
import com.belnevio.sse.serialization.annotations.SerializeNull

data class BatteryInfoModel(
    val health: String,

    val level: String,

    val plugged: String,

    val present: String,

    val scale: String,

    val status: String,

    // Written out even when it holds null
    @field:SerializeNull
    val technology: String? = null,

    val temperature: String,
    val voltage: String
) : IDataModel {

    /**
     * Returns this same instance as its concrete type, with no copy or conversion.
     */
    override fun cast(): BatteryInfoModel = this
}
