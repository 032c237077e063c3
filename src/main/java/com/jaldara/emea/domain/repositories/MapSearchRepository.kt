/*
 * Declares callback-based place search, where each call reports either a result or an Exception
 * through its callbacks.
 */
package com.jaldara.emea.domain.repositories

import com.google.android.gms.maps.model.LatLngBounds
import com.jaldara.emea.domain.models.search.SuggestedPlace

interface MapSearchRepository {

    fun getSuggestions(
        searchTerm: String,
        bounds: LatLngBounds?,
        result: (List<SuggestedPlace>) -> Unit,
        error: (Exception) -> Unit
    )

    /**
     * Takes one suggestion and hands back a SuggestedPlace through result.
     */
    fun updatePlaceLocation(
        predictedPlace: SuggestedPlace,
        result: (SuggestedPlace) -> Unit,
        error: (Exception) -> Unit
    )
}
