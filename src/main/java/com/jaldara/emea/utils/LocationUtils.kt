/*
 * Converts between the shared LatLngDTO and the maps library LatLng, and measures straight-line
 * distance in meters through android.location.Location.
 */
package com.jaldara.emea.utils

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.utils.orZero
import kotlin.jvm.JvmStatic

object LocationUtils {

    @JvmStatic
    fun calculateInMetersDistance(from: LatLngDTO, to: LatLngDTO): Float {
        return calculateInMetersDistance(from.latitude, from.longitude, to.latitude, to.longitude)
    }

    fun calculateInMetersDistance(
        fromLatitude: Double,
        fromLongitude: Double,
        toLatitude: Double,
        toLongitude: Double
    ): Float {
        // distanceBetween writes the distance into index 0 of the array it is given, so one slot
        // is enough.
        val results = FloatArray(1)
        Location.distanceBetween(fromLatitude, fromLongitude, toLatitude, toLongitude, results)
        return results[0]
    }

    fun toAndroidForm(latLngDTO: LatLngDTO?) = LatLng(latLngDTO?.latitude.orZero(), latLngDTO?.longitude.orZero())
    fun toKMM(latLng: LatLng?) = LatLngDTO(latLng?.latitude.orZero(), latLng?.longitude.orZero())
    /**
     * Converts miles to kilometers, so 10 miles gives 16.09344.
     */
    @JvmStatic
    fun milesToKm(distance: Float): Float = distance * 1.609344f
}
