/*
 * Pairs a list of NearbyStore values with StoresUpdateInfo kept as lastUpdate.
 */
package com.jaldara.emea.base_kmm.data.vo

data class NearbyStores(
    val stores: List<NearbyStore>,
    val lastUpdate: StoresUpdateInfo
)
