/*
 * Collects nearby Wi-Fi access points as WifiNeighborsModel entries. capture calls
 * checkPermissions first. It then looks up the WifiManager, requires Wi-Fi to be enabled, requests
 * a scan and maps the results it reads back. Each failed step returns ModelListWrapper(null)
 * instead of an empty list.
 */
package com.belnevio.sse.datacollection.snapshots

import android.Manifest
import android.content.Context
import android.net.wifi.WifiManager
import androidx.annotation.RequiresPermission
import com.belnevio.MMEConstants
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.api.ApiCoreImpl
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.datacollection.snapshots.models.WifiNeighborsModel
import com.belnevio.sse.ext.permissionGranted
import com.belnevio.sse.ext.permissionsGranted

object WifiNeighborsSnapshot : ISnapshot<ModelListWrapper<WifiNeighborsModel>> {

    @RequiresPermission(allOf = ["android.permission.ACCESS_WIFI_STATE", "android.permission.CHANGE_WIFI_STATE"])
    override fun capture(): ModelListWrapper<WifiNeighborsModel> {
        val context = MMECore.instance.appContext
        // Runs before the WifiManager lookup, so a declined disclosure or missing permission
        // returns without touching the Wi-Fi service.
        if (!checkPermissions()) {
            return ModelListWrapper(null)
        }
        val applicationContext = context.applicationContext
        // Check if Wifi Manager is available
        val wifiManager =
            applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                ?: return ModelListWrapper(null)

        // Check if Wifi is enabled
        if (!wifiManager.isWifiEnabled) {
            return ModelListWrapper(null)
        }

        // Fetch scan results
        wifiManager.startScan()
        // The result of startScan is not checked, so scanResults returns whatever the system
        // currently holds, which may come from an earlier scan.
        val scanResults = wifiManager.scanResults ?: return ModelListWrapper(null)

        return ModelListWrapper(scanResults.map {
            // Frequency (MHz) and level (dBm) are kept as strings, so 2412 and -60 become "2412"
            // and "-60".
            WifiNeighborsModel(it.SSID, it.capabilities, it.frequency.toString(), it.level.toString())
        })
    }

    private fun checkPermissions(): Boolean {
        val permissions = listOf(
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.CHANGE_WIFI_STATE"
        )

        // Location collection is only blocked when the disclosure is explicitly declined
        val locationAllowed = ApiCoreImpl.disclosureMap?.get(MMEConstants.DISCLOSURES.LOCATION) != false

        val context = MMECore.instance.appContext
        // A null disclosure map also leaves locationAllowed true, so with no disclosures loaded
        // only the Android permissions decide.
        if (!locationAllowed || !context.permissionsGranted(permissions)) {
            return false
        }
        // Either location permission is enough: coarse alone passes, and fine is checked only when
        // coarse is missing.
        if (!context.permissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (!context.permissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                return false
            }
        }
        return true
    }

    override val snapshotType = Snapshots.WIFI_NEIGHBORS
}
