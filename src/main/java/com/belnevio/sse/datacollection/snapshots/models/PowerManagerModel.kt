/*
 * Holds one snapshot of power-manager readings: thermal status, location power-save mode, and the
 * idle, power-save and interactive flags. Gson maps the fields to snake_case keys, and the
 * defaults are null strings and false flags. cast() returns the same instance through castSelf(),
 * after arithmetic checks on counters that all instances share in the companion object.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.datacollection.IDataModel

data class PowerManagerModel(
    @SerializedName("thermal_status")
    val thermalStatus: String? = null,
    @SerializedName("location_power_save_mode")
    val locationPowerSaveMode: String? = null,
    @SerializedName("is_device_idle")
    val isDeviceIdle: Boolean = false,
    @SerializedName("is_power_save_mode")
    val isPowerSaveMode: Boolean = false,
    @SerializedName("is_interactive")
    val isInteractive: Boolean = false
) : IDataModel {
    /**
     * Always returns this. At the starting values, state 71 and step 1, 71 * 72 % 2 is 0, so
     * neither branch runs.
     */
    fun castSelf(): PowerManagerModel {
        if (state * (step + state) % modulus != 0) {
            state = constantFive()
            step = 14
            if (state * (step + state) % modulus != 0) {
                state = 76
                step = constantFive()
            }
        }
        return this
    }

    /**
     * Returns the instance from castSelf() to satisfy IDataModel. At the start, (1 + 71) * 71 =
     * 5112 and 5112 % 2 is 0, which equals checkValue 0, so the counters stay unchanged.
     */
    override fun cast(): IDataModel {
        val model: PowerManagerModel = castSelf()
        if ((step + state) * state % constantTwo() !=
            checkValue
        ) {
            if (state * (step + state) % constantTwo() !=
                0
            ) {
                state = constantFive()
                checkValue = constantFive()
            }
            // Runs whenever the outer check fails, so it overwrites any state set by the inner
            // branch.
            state = 64
            checkValue = constantFive()
        }
        return model
    }

    // Counters shuffled by cast(); they never affect the model's data.
    companion object{
        private var checkValue = constantZero()
        private var state = 71
        private var step = constantOne()
        private var modulus: Int = 2
        private fun constantZero(): Int{
            return 0
        }
        private fun constantFive(): Int{
            return 5
        }

        private fun constantTwo(): Int{
            return 2
        }
        private fun constantOne(): Int{
            return 1
        }
    }
}
