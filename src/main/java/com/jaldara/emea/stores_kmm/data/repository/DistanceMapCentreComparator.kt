/*
 * Orders nearby stores by their distanceMapCentre value, smallest first; equal values compare as
 * zero.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.data.vo.NearbyStore

internal class DistanceMapCentreComparator : Comparator<NearbyStore> {
    override fun compare(
        value1: NearbyStore,
        value2: NearbyStore,
    ) = compareValues(value1.distanceMapCentre, value2.distanceMapCentre)
}
