package com.jaldara.emea.base_kmm.data.vo

import com.jaldara.emea.base_kmm.data.domain.OfferDetails
import kotlinx.serialization.Serializable

@Serializable
data class OfferDetailsDTO(
    val title: String? = null
) {
    /**
     * A null title becomes an empty string, so the domain model never gets null.
     */
    fun toDomainModel(): OfferDetails =
        OfferDetails(
            title = title.orEmpty()
        )
}
