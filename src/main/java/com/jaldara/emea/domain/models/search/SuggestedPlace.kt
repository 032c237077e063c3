/*
 * Holds a place suggestion keyed by placeId, with optional display texts and an optional location.
 */
package com.jaldara.emea.domain.models.search

import com.jaldara.emea.base_kmm.data.vo.LatLngDTO

data class SuggestedPlace(
    val placeId: String,
    val primaryText: String? = null,
    val secondaryText: String? = null,
    val location: LatLngDTO? = null
)
