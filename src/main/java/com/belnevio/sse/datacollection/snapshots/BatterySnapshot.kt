/*
 * Reads the device's most recent battery broadcast and turns it into a single BatteryInfoModel
 * wrapped in a ModelListWrapper. capture pulls each value from the sticky ACTION_BATTERY_CHANGED
 * intent. It converts the health, plug and status codes to names through the three private
 * when-mappers, and passes every other number through as its decimal string. It needs MMECore to
 * already hold an application context.
 */
package com.belnevio.sse.datacollection.snapshots

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.BatteryInfoModel
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper

object BatterySnapshot : ISnapshot<ModelListWrapper<BatteryInfoModel>> {
    override fun capture(): ModelListWrapper<BatteryInfoModel> {

        val context = MMECore.getInstance().appContext

        // A null receiver just returns the last sticky battery broadcast
        val batteryStatus: Intent? =
            IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { ifilter ->
                context.registerReceiver(null, ifilter)
            }


        // When no sticky intent comes back, every integer below falls back to 0. Since 0 matches
        // none of the mapped constants, health, plug and status come out as their UNKNOWN or
        // NOT_PLUGGED names.
        val health = batteryStatus?.getIntExtra(BatteryManager.EXTRA_HEALTH, 0) ?: 0
        // Level and scale are sent separately and no percentage is computed, so a reading of level
        // 45 on scale 100 yields "45" and "100".
        val level = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) ?: 0
        val plugged = batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0
        val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, 0) ?: 0
        val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, 0) ?: 0
        // The platform reports temperature in tenths of a degree Celsius, so 312 is sent as "312",
        // not 31.2. Voltage is reported in millivolts.
        val temperature = batteryStatus?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE,0) ?: 0
        val voltage = batteryStatus?.getIntExtra(BatteryManager.EXTRA_VOLTAGE,0) ?: 0

        val extras = batteryStatus?.extras

        // A missing intent or missing extras give present false and technology null, and the null
        // technology is passed on unchanged.
        val present = extras?.getBoolean(BatteryManager.EXTRA_PRESENT) ?: false
        val technology = extras?.getString(BatteryManager.EXTRA_TECHNOLOGY)

        return ModelListWrapper(
            listOf(BatteryInfoModel(
                parseHealth(health),
                level.toString(),
                parsePlugged(plugged),
                present.toString(),
                scale.toString(),
                parseStatus(status),
                technology,
                temperature.toString(),
                voltage.toString()
            ))
        )
    }

    override val snapshotType: Snapshots get() = Snapshots.BATTERY_INFO


    private fun parseHealth(health: Int): String = when(health){
        BatteryManager.BATTERY_HEALTH_GOOD -> "BATTERY_HEALTH_GOOD"
        BatteryManager.BATTERY_HEALTH_OVERHEAT -> "BATTERY_HEALTH_OVERHEAT"
        BatteryManager.BATTERY_HEALTH_DEAD -> "BATTERY_HEALTH_DEAD"
        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "BATTERY_HEALTH_OVER_VOLTAGE"
        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> "BATTERY_HEALTH_UNSPECIFIED_FAILURE"
        else -> "BATTERY_HEALTH_UNKNOWN"
    }

    /**
     * Only AC and USB have names, so every other code, including the 0 fallback, becomes
     * BATTERY_NOT_PLUGGED.
     */
    private fun parsePlugged(plugged: Int): String = when(plugged){
        BatteryManager.BATTERY_PLUGGED_AC -> "BATTERY_PLUGGED_AC"
        BatteryManager.BATTERY_PLUGGED_USB -> "BATTERY_PLUGGED_USB"
        else -> "BATTERY_NOT_PLUGGED"
    }


    private fun parseStatus(status: Int): String = when(status){
        BatteryManager.BATTERY_STATUS_CHARGING -> "BATTERY_STATUS_CHARGING"
        BatteryManager.BATTERY_STATUS_DISCHARGING -> "BATTERY_STATUS_DISCHARGING"
        BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "BATTERY_STATUS_NOT_CHARGING"
        BatteryManager.BATTERY_STATUS_FULL -> "BATTERY_STATUS_FULL"
        else -> "BATTERY_STATUS_UNKNOWN"
    }
}
