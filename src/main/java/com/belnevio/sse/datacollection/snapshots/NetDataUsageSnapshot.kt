/*
 * Captures one network-usage sample: a fixed string label for the active connection, plus the
 * device-wide sent and received byte totals from TrafficStats. capture() returns captureWrapper(),
 * which builds one NetDataUsageModel and wraps it in a one-element ModelListWrapper. The label
 * comes from getConnectionType(), which delegates to the capability-based lookup that reads the
 * application context through MMECore.getInstance().
 */
package com.belnevio.sse.datacollection.snapshots

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.TrafficStats
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.IDataModel
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.datacollection.snapshots.models.NetDataUsageModel
import com.belnevio.sse.ext.permissionGranted

internal object NetDataUsageSnapshot : ISnapshot<IDataModel> {

    private fun getConnectionType(): String {
        return getConnectionTypeAb23()
    }

    /**
     * Returns "NETWORK_STATE_DISABLED" when the permission is missing, the service is not a
     * ConnectivityManager, or no capabilities come back, so the result is always one of four
     * labels and never null.
     */
    private fun getConnectionTypeAb23(): String {
        val appContext = MMECore.getInstance().appContext
        if (!appContext.permissionGranted(Manifest.permission.ACCESS_NETWORK_STATE)) return "NETWORK_STATE_DISABLED"

        val cm =
            appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return "NETWORK_STATE_DISABLED"
        val network = cm.activeNetwork
        val capabilities = cm.getNetworkCapabilities(network) ?: return "NETWORK_STATE_DISABLED"

        // Transports are tested in the order wifi, cellular, ethernet, so a network reporting both
        // wifi and cellular is labelled "NETWORK_STATE_WIFI". A network with none of these three
        // transports is labelled "NETWORK_STATE_DISABLED".
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "NETWORK_STATE_WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "NETWORK_STATE_MOBILE"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "NETWORK_STATE_ETHERNET"
            else -> "NETWORK_STATE_DISABLED"
        }
    }

    @Suppress("DEPRECATION")
    private fun getConnectionTypeBl23(): String {
        val appContext = MMECore.getInstance().appContext
        if (!appContext.permissionGranted(Manifest.permission.ACCESS_NETWORK_STATE)) return "NETWORK_STATE_DISABLED"

        val cm =
            appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return "NETWORK_STATE_DISABLED"
        val netInfo = cm.activeNetworkInfo

        val connectionType = if (netInfo == null) {
            "NETWORK_STATE_DISABLED"
        } else if (netInfo.state == NetworkInfo.State.CONNECTED) {
            "NETWORK_STATE_" + netInfo.typeName
        } else {
            "NETWORK_STATE_NONE"
        }
        return connectionType
    }

    override fun capture(): IDataModel {
        return captureWrapper()
    }

    /**
     * Builds a new sample on each call. The counters are read as-is, with no baseline subtracted,
     * and turned into decimal strings, so 1048576 sent bytes becomes "1048576".
     */
    fun captureWrapper(): ModelListWrapper<NetDataUsageModel> {
        return ModelListWrapper(
            listOf(
                NetDataUsageModel(
                    getConnectionType(),
                    TrafficStats.getTotalTxBytes().toString(),
                    TrafficStats.getTotalRxBytes().toString()
                )
            )
        )
    }

    override val snapshotType: Snapshots
        get() = Snapshots.NETWORK_DATA_USAGE
}
