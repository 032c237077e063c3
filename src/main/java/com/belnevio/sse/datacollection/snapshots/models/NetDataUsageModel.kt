/*
 * Holds one network usage record, with the connection type and byte counts stored as nullable
 * strings that Gson maps to snake_case JSON keys.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.datacollection.IDataModel

data class NetDataUsageModel(
    @SerializedName("connection_type")
    val connectionType: String? = null,
    @SerializedName("bytes_sent")
    val bytesSent: String? = null,
    @SerializedName("bytes_received")
    val bytesReceived: String? = null,
) : IDataModel {

    /**
     * Returns this same instance, typed as the concrete model rather than as IDataModel.
     */
    override fun cast(): NetDataUsageModel = this
}
