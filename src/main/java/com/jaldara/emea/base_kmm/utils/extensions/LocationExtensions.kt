/*
 * Computes the distance between two coordinates with the haversine formula on a sphere.
 */
package com.jaldara.emea.base_kmm.utils.extensions

import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** Great-circle distance in kilometres, or in miles when isMiles. */
fun LatLngDTO.distanceTo(other: LatLngDTO, isMiles: Boolean): Float {
    val lat1 = Math.toRadians(latitude)
    val lat2 = Math.toRadians(other.latitude)
    // Haversine term: the squared sines of half the latitude and longitude differences, with the
    // longitude part scaled by both latitudes' cosines.
    val a = sin((lat2 - lat1) / 2).pow(2) + cos(lat1) * cos(lat2) * sin(Math.toRadians(other.longitude - longitude) / 2).pow(2)
    // 6371 km is the mean Earth radius; for example, a = 0.25 gives 2 × 6371 × asin(0.5) ≈ 6671
    // km.
    val km = 2 * 6371.0 * asin(sqrt(a))
    // Divides by 1.609344, the number of kilometres in a mile.
    return (if (isMiles) km / 1.609344 else km).toFloat()
}
