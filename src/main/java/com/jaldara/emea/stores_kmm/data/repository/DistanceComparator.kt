/*
 * Orders nearby stores by their distance value, smallest first, using the standard compareValues
 * ordering.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.data.vo.NearbyStore

internal class DistanceComparator : Comparator<NearbyStore> {
    override fun compare(
        value1: NearbyStore,
        value2: NearbyStore,
    ) = compareValues(value1.distance, value2.distance)
}
