/*
 * Holds one store entry decoded with kotlinx.serialization and turns it into the NearbyStore
 * domain model, putting fallback values wherever the decoded data lacks a field.
 */
package com.jaldara.emea.base_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.base_kmm.utils.orZero
import kotlinx.serialization.Serializable

/**
 * When distance or isFavorite are absent from the decoded input, the constructor defaults of -1f
 * and false apply instead.
 */
@Serializable
data class NearbyStoreDTO(
    val distance: Float? = -1f,
    val isFavorite: Boolean? = false,
    val store :StoreDTO? = null){
    /**
     * A null store gives empty strings, an empty feature list, null hours and coordinates,
     * CLOSED_TODAY and UNAVAILABLE; the country code feeds only the MOP state.
     */
    fun toDomainModel(currentMarketCountryCode: String) = NearbyStore(
        distance.orZero(),
        distance.orZero(),
        isFavorite.orFalse(),
        store?.id.orZero(),
        store?.name ?: "",
        store?.storeNumber ?: "",
        store?.phoneNumber ?: "",
        store?.address?.toDomainModel(),
        store?.coordinates?.latitude,
        store?.coordinates?.longitude,
        store?.features?.map { it.toDomainModel() } ?: emptyList(),
        store?.hoursNext7Days?.map { it.toDomainModel() },
        store?.today?.toDomainModel(),
        openState = store?.getOpenState() ?: NearbyStore.OpenState.CLOSED_TODAY,
        mopState = store?.getMopState(currentMarketCountryCode) ?: NearbyStore.MopState.UNAVAILABLE,
    )
}
