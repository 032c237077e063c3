/*
 * Holds Bluetooth adapter details as strings; SerializedName gives Gson snake_case JSON keys for
 * most properties.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.datacollection.IDataModel

/**
 * Only address has a default, so callers may omit it and it stays null.
 */
data class BluetoothInfoModel(
    val name: String,
    @Deprecated(message = "This is never collected anymore, see if we can remove it")
    val address: String? = null,
    val state: String,
    @SerializedName("scan_mode")
    val scanMode: String,
    @SerializedName("is_enabled")
    val isEnabled: String,
    @SerializedName("is_discovering")
    val isDiscovering: String,
    @SerializedName("paired_devices")
    val pairedDevices: String?,
    @SerializedName("bluetooth_discoverability")
    val discoverability: String?,
    @SerializedName("bluetooth_discoverability_timeout")
    val discoverableTimeout: String?
) : IDataModel {
    /**
     * Returns this same instance with its concrete type, so no runtime cast is needed.
     */
    override fun cast(): BluetoothInfoModel {return this;}
}
