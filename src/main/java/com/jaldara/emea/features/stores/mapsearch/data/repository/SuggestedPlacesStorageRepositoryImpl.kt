/*
 * Keeps recent place suggestions in memory, one entry per place id, with the newest at the front.
 */
package com.jaldara.emea.features.stores.mapsearch.data.repository

import com.jaldara.emea.domain.models.search.SuggestedPlace
import com.jaldara.emea.domain.repositories.SuggestedPlacesStorageRepository

class SuggestedPlacesStorageRepositoryImpl : SuggestedPlacesStorageRepository {

    private val mapSearches: MutableList<SuggestedPlace> = mutableListOf()

    override fun getSuggestedPlaces(): List<SuggestedPlace> {
        // Returns the backing list itself, so callers see later changes to it.
        return mapSearches
    }

    // Newest first: a known place is replaced and moved to the front.
    override fun storeSuggestedPlace(suggestedPlace: SuggestedPlace) {
        getSuggestedPlaceById(suggestedPlace.placeId)?.let {
            updateSuggestedPlace(suggestedPlace)
        } ?: mapSearches.add(0, suggestedPlace)
    }

    /**
     * Linear scan that returns the first match; a null id matches an entry whose placeId is null.
     */
    override fun getSuggestedPlaceById(placeId: String?): SuggestedPlace? {
        mapSearches.forEach {
            if (it.placeId == placeId) {
                return it
            }
        }
        return null
    }

    /**
     * Removing first means the following store call finds no match and inserts at index 0, which
     * ends the mutual recursion with storeSuggestedPlace.
     */
    override fun updateSuggestedPlace(suggestedPlace: SuggestedPlace) {
        getSuggestedPlaceById(suggestedPlace.placeId)?.let {
            mapSearches.remove(it)
        }
        storeSuggestedPlace(suggestedPlace)
    }
}
