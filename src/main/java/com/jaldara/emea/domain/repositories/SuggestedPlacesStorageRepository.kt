/*
 * Declares synchronous storage of suggested places, which can be looked up by placeId, listed,
 * stored or updated.
 */
package com.jaldara.emea.domain.repositories

import com.jaldara.emea.domain.models.search.SuggestedPlace

interface SuggestedPlacesStorageRepository {
    /**
     * Both the id argument and the result may be null.
     */
    fun getSuggestedPlaceById(placeId: String?): SuggestedPlace?
    fun storeSuggestedPlace(suggestedPlace: SuggestedPlace)
    fun getSuggestedPlaces(): List<SuggestedPlace>
    fun updateSuggestedPlace(suggestedPlace: SuggestedPlace)
}
