/*
 * Captures one power-state sample from the system PowerManager: thermal status, location
 * power-save mode, and the idle, battery-saver and interactive flags. captureWrapper() looks up
 * the PowerManager once and passes it to two version-gated helpers that turn integer constants
 * into string labels. It reads the three flags directly and wraps the PowerManagerModel in a
 * one-element ModelListWrapper. If no PowerManager is obtained, each field falls back to null or
 * false instead of throwing.
 */
package com.belnevio.sse.datacollection.snapshots

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.PowerManager
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.IDataModel
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.datacollection.snapshots.models.PowerManagerModel

internal object PowerManagerSnapshot : ISnapshot<IDataModel> {

    @TargetApi(Build.VERSION_CODES.Q)
    private fun getThermalStatus(powerManager: PowerManager): String? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            when (powerManager.currentThermalStatus) {
                PowerManager.THERMAL_STATUS_LIGHT -> "THERMAL_STATUS_LIGHT"
                PowerManager.THERMAL_STATUS_MODERATE -> "THERMAL_STATUS_MODERATE"
                PowerManager.THERMAL_STATUS_SEVERE -> "THERMAL_STATUS_SEVERE"
                PowerManager.THERMAL_STATUS_CRITICAL -> "THERMAL_STATUS_CRITICAL"
                PowerManager.THERMAL_STATUS_EMERGENCY -> "THERMAL_STATUS_EMERGENCY"
                PowerManager.THERMAL_STATUS_SHUTDOWN -> "THERMAL_STATUS_SHUTDOWN"
                else -> "THERMAL_STATUS_NONE"
            }
        } else {
            null
        }
    }

    /**
     * Same pattern gated at API 28 (P): null on older devices, while LOCATION_MODE_NO_CHANGE or
     * any unknown constant gives "LOCATION_MODE_NO_CHANGE".
     */
    @TargetApi(Build.VERSION_CODES.P)
    private fun getLocationPowerSaveMode(powerManager: PowerManager): String? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            when (powerManager.locationPowerSaveMode) {
                PowerManager.LOCATION_MODE_GPS_DISABLED_WHEN_SCREEN_OFF -> "LOCATION_MODE_GPS_DISABLED_WHEN_SCREEN_OFF"
                PowerManager.LOCATION_MODE_ALL_DISABLED_WHEN_SCREEN_OFF -> "LOCATION_MODE_ALL_DISABLED_WHEN_SCREEN_OFF"
                PowerManager.LOCATION_MODE_FOREGROUND_ONLY -> "LOCATION_MODE_FOREGROUND_ONLY"
                PowerManager.LOCATION_MODE_THROTTLE_REQUESTS_WHEN_SCREEN_OFF -> "LOCATION_MODE_THROTTLE_REQUESTS_WHEN_SCREEN_OFF"
                else -> "LOCATION_MODE_NO_CHANGE"
            }
        } else {
            null
        }
    }

    override fun capture(): IDataModel {
        return captureWrapper()
    }

    fun captureWrapper(): ModelListWrapper<PowerManagerModel> {
        val powerManager =
            MMECore.getInstance().appContext.getSystemService(Context.POWER_SERVICE) as? PowerManager

        // A null label here means either no PowerManager or an SDK too old for the helper, and the
        // model cannot tell these apart.
        val thermalStatus = if (powerManager != null) {
            getThermalStatus(powerManager)
        } else {
            null
        }

        val locationMode = if (powerManager != null) {
            getLocationPowerSaveMode(powerManager)
        } else {
            null
        }

        // These flags default to false without a PowerManager, so a false value does not prove the
        // mode is off.
        val idleMode = powerManager?.isDeviceIdleMode ?: false

        val isPowerSaveMode = powerManager?.isPowerSaveMode ?: false

        val isInteractive = powerManager?.isInteractive ?: false

        return ModelListWrapper(
            listOf(
                PowerManagerModel(
                    thermalStatus,
                    locationMode,
                    idleMode,
                    isPowerSaveMode,
                    isInteractive
                )
            )
        )
    }

    override val snapshotType: Snapshots
        get() = Snapshots.POWER_MANAGER
}
