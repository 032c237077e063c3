/*
 * Coordinate pair, serializable and parcelable, with checks against DEFAULT_LOCATION() at
 * three-decimal precision.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcelable
import com.jaldara.emea.base_kmm.utils.DEFAULT_LOCATION
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class LatLngDTO(
    @JvmField val latitude: Double = 0.0,
    @JvmField val longitude: Double = 0.0,
    val updateField: Int = 0
) : Parcelable {

    /**
     * The rounded copy resets updateField to 0, so (51.50735, -0.12776) compares as (51.507,
     * -0.128, 0); exact zero coordinates also count as default.
     */
    fun isDefault(): Boolean = limitPrecision() == DEFAULT_LOCATION() || (latitude == 0.0 && longitude == 0.0)

    fun isNotDefault(): Boolean = !isDefault()

    fun limitPrecision(): LatLngDTO = LatLngDTO(latitude.limitPrecision(), longitude.limitPrecision())
}
