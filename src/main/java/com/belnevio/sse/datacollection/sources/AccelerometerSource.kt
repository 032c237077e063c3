/*
 * Keeps the latest magnitude of acceleration from the device accelerometer and answers two queries
 * on it. preempt registers this object with the sensor service, and after that each reading
 * overwrites a volatile field unless appStopped is set. Until a reading arrives, the magnitude
 * stays 0.0 and IS_MOVING is false.
 */
package com.belnevio.sse.datacollection.sources

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.IDataSource
import com.belnevio.sse.datacollection.IDataSourceValues
import com.belnevio.sse.datacollection.IPreemptible
import com.belnevio.sse.datacollection.sources.values.AccelerometerValues
import com.belnevio.sse.ext.bio
import kotlin.math.abs
import kotlin.math.sqrt

/** Total acceleration from the accelerometer, listened to from the core's start; 0 until a reading comes. */
internal object AccelerometerSource : IDataSource, IPreemptible, SensorEventListener {
    /** Set while the app is stopped; readings are ignored then. */
    @Volatile var appStopped = false

    @Volatile private var totalAcceleration = 0.0

    override fun preempt() {
        try {
            // With no sensor service or no accelerometer it returns without registering, and the
            // value stays 0.0.
            val manager = MMECore.getInstance().appContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return
            val sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        } catch (e: Exception) {
            e.bio()
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (appStopped) return
        // values holds x, y and z in m/s². For example, (0, 0, 9.81) gives 9.81, within 1 of
        // gravity, so the device is not moving; (3, 4, 9.81) gives about 11.01, so it is moving.
        val (x, y, z) = event.values
        totalAcceleration = sqrt((x * x + y * y + z * z).toDouble())
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun <T> get(dataSourceValue: IDataSourceValues): T = getOrNull<T>(dataSourceValue)!!

    @Suppress("UNCHECKED_CAST")
    override fun <T> getOrNull(dataSourceValue: IDataSourceValues): T? = when (dataSourceValue) {
        AccelerometerValues.TOTAL_ACCELERATION -> totalAcceleration
        // Moving when the total differs from gravity by more than 1 m/s².
        AccelerometerValues.IS_MOVING -> totalAcceleration > 0.0 && abs(totalAcceleration - SensorManager.GRAVITY_EARTH) > 1.0
        else -> null
    } as T?
}
