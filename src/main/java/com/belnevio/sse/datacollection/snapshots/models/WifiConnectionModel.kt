/*
 * Carries one snapshot of a Wi-Fi connection and the adapter's capability flags as an immutable
 * data class that Gson serializes under the listed JSON keys, handed on through IDataModel.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.datacollection.IDataModel

data class WifiConnectionModel(
        @SerializedName("ip")
        val ipAddress: String? = null,
        @SerializedName("linkspeed")
        val linkSpeed: String? = null,
        @SerializedName("macaddr")
            // Placeholder MAC address used when no real address is given.
        val macAddress: String = "02:00:00:00:00:00",
        @SerializedName("networkid")
        val networkId: String? = null,
        val rssi: String? = null,
        val ssid: String? = null,

        @SerializedName("is_5ghz_band_supported")
        val is5GhzBandSupported: Boolean? = null,
        @SerializedName("is_device_to_ap_rtt_supported")
        val deviceToApRttSupported: Boolean? = null,
        @SerializedName("is_enhanced_power_reporting_supported")
        val enhancedPowerReportingSupported: Boolean? = null,
        @SerializedName("is_p2p_supported")
        val p2pSupported: Boolean? = null,
        @SerializedName("is_preferred_network_offload_supported")
        val preferredNetworkOffloadSupported: Boolean? = null,
        @SerializedName("is_scan_always_available")
        val scanAlwaysAvailable: Boolean? = null,
        @SerializedName("is_tdls_supported")
        val tdlsSupported: Boolean? = null,
) : IDataModel {
    /**
     * @return This instance of the current [IDataModel].
     */
    override fun cast(): IDataModel {
        // Returns the same instance rather than a copy, which is harmless because every property
        // is a val.
        return this
    }
}
