/*
 * Holds the state for a place search screen. Each non-empty term goes to MapSearchRepository for
 * suggestions, and an empty term shows the recent places saved in SuggestedPlacesStorageRepository
 * instead. Choosing a suggestion saves it and asks the repository for its location. Results reach
 * the UI through three LiveData streams: request status, list view mode, and location result.
 * While a suggestion request is loading, newer terms are held back and only the latest is sent
 * once the current request answers.
 */
package com.jaldara.emea.features.stores.mapsearch.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.domain.models.search.SuggestedPlace
import com.jaldara.emea.domain.repositories.MapSearchRepository
import com.jaldara.emea.domain.repositories.SuggestedPlacesStorageRepository

import kotlinx.coroutines.launch

/**
 * Every value is published with postValue, so the repository callbacks may run on any thread.
 */
class PlaceSuggestionViewModel(
    private val analyticsHelper: AnalyticsHelper,
    private val mapSearchRepository: MapSearchRepository,
    private val suggestedPlacesStorageRepository: SuggestedPlacesStorageRepository
) : ViewModel() {

    /**
     * Status of the latest suggestion request. Loading also makes getSuggestions hold new terms
     * instead of starting another request.
     */
    sealed class MapSearchResponse {
        object Idle : MapSearchResponse()
        object Loading : MapSearchResponse()
        object Success : MapSearchResponse()
        class Error(val message: String?) : MapSearchResponse()
    }

    /**
     * Tells the list what to show. updateViewMode picks it from whether a term is set and whether
     * the matching list is empty.
     */
    sealed class MapSearchViewMode {
        class SuggestionsFound(val suggestions: List<SuggestedPlace>) : MapSearchViewMode()
        class RecentSearchesFound(val recentSearches: List<SuggestedPlace>) : MapSearchViewMode()
        object NoSuggestionsFound : MapSearchViewMode()
        object NoRecentSearchesFound : MapSearchViewMode()
    }

    sealed class PlaceLocationResponse {
        object Idle : PlaceLocationResponse()
        object Loading : PlaceLocationResponse()
        class Success(val place: SuggestedPlace) : PlaceLocationResponse()
        class Error(val message: String?) : PlaceLocationResponse()
    }

    /**
     * Latest term typed while a request is in flight. Each new term overwrites the last one, so
     * only the final term gets requested.
     */
    private var pendingRequest: String? = null
    /**
     * Suggestions from the last successful request. It is set to null on failure, so the view
     * falls back to NoSuggestionsFound.
     */
    private var mapSearchSuggestions: List<SuggestedPlace>? = null
    /**
     * Read once here, so places stored later in this session are not added to the recent list.
     */
    private var storedSuggestions: List<SuggestedPlace>? = null
    /**
     * Stays null until updateUserLocation runs, and is passed to every suggestion request.
     */
    private var userLocationBounds: LatLngBounds? = null
    private val _mapSearchResponse = MutableLiveData<MapSearchResponse>()
    private val _placeLocationResponse = MutableLiveData<PlaceLocationResponse>()
    private val _viewMode = MutableLiveData<MapSearchViewMode>()
    private var currentSearchTerm: String = ""

    init {
        // Starting values are set directly, so the first read is never null. _viewMode has no
        // value until updateViewMode first runs.
        _mapSearchResponse.value = MapSearchResponse.Idle
        _placeLocationResponse.value = PlaceLocationResponse.Idle
        storedSuggestions = suggestedPlacesStorageRepository.getSuggestedPlaces()
    }

    fun getSuggestions(searchTerm: String) {
        when {
            searchTerm.isEmpty() -> clearSearch()
            // The term is parked here and picked up by the success callback of the running
            // request.
            _mapSearchResponse.value is MapSearchResponse.Loading -> pendingRequest = searchTerm
            else -> loadSuggestions(searchTerm)
        }
    }

    fun clearSearch() {
        pendingRequest = null
        currentSearchTerm = ""
        updateViewMode()
    }

    private fun loadSuggestions(searchTerm: String) {
        currentSearchTerm = searchTerm
        if (searchTerm.isEmpty()) {
            updateViewMode()
        } else {
            _mapSearchResponse.postValue(MapSearchResponse.Loading)
            mapSearchRepository.getSuggestions(searchTerm, userLocationBounds,
                    {
                        // Present the most recent request if there was one waiting (the user kept typing)
                        val waitingRequest = pendingRequest
                        if (waitingRequest != null) {
                            // The older answer is dropped. Example: "a" is loading and the user
                            // types "ab" then "abc". When "a" answers, its list is discarded and
                            // "abc" is requested.
                            loadSuggestions(waitingRequest)
                            pendingRequest = null
                        } else {
                            // Otherwise, present the suggestions
                            mapSearchSuggestions = it
                            _mapSearchResponse.postValue(MapSearchResponse.Success)
                            updateViewMode()
                        }
                    },
                    {
                        // A failure clears both the stale list and any queued term, so nothing is
                        // retried automatically.
                        mapSearchSuggestions = null
                        pendingRequest = null
                        _mapSearchResponse.postValue(MapSearchResponse.Error(it.message))
                        updateViewMode()
                    })
        }
    }

    fun getPlaceLocation(suggestedPlace: SuggestedPlace) {
        analyticsEvent(AnalyticsEvent.Stores.TapStoreSearchSelection)
        // The place is saved before its location arrives, so it is kept even if the lookup fails.
        storeSuggestion(suggestedPlace)
        _placeLocationResponse.postValue(PlaceLocationResponse.Loading)
        mapSearchRepository.updatePlaceLocation(suggestedPlace,
                {
                    // Only a place with a resolved location replaces the stored copy. Success is
                    // posted either way, so the place may still have a null location.
                    if (it.location != null) {
                        suggestedPlacesStorageRepository.updateSuggestedPlace(it)
                    }
                    _placeLocationResponse.postValue(PlaceLocationResponse.Success(it))
                },
                { _placeLocationResponse.postValue(PlaceLocationResponse.Error(it.message)) })
    }

    /**
     * Example: an empty term with nothing stored gives NoRecentSearchesFound. The term "park" with
     * two results gives SuggestionsFound with both.
     */
    private fun updateViewMode() {
        if (currentSearchTerm.isEmpty()) {
            if (storedSuggestions.isNullOrEmpty()) {
                _viewMode.postValue(MapSearchViewMode.NoRecentSearchesFound)
            } else {
                // The isNullOrEmpty check above ensures the list is non-null here.
                _viewMode.postValue(MapSearchViewMode.RecentSearchesFound(storedSuggestions!!))
            }
        } else {
            if (mapSearchSuggestions.isNullOrEmpty()) {
                _viewMode.postValue(MapSearchViewMode.NoSuggestionsFound)
            } else {
                _viewMode.postValue(MapSearchViewMode.SuggestionsFound(mapSearchSuggestions!!))
            }
        }
    }

    fun updateUserLocation(userLocation: LatLng) {
        // SphericalUtil takes metres and a heading clockwise from north. Offsets of 5000 m at 45°
        // and 225° are the corners of a box about 7071 m on each side, centred on the user.
        val northeast = SphericalUtil.computeOffset(userLocation, 5000.0, 45.0)
        val southwest = SphericalUtil.computeOffset(userLocation, 5000.0, 225.0)
        userLocationBounds = LatLngBounds.Builder()
                .include(northeast)
                .include(southwest)
                .build()
    }

    /**
     * Public, so the UI can also save a place without looking up its location.
     */
    fun storeSuggestion(suggestedPlace: SuggestedPlace) {
        suggestedPlacesStorageRepository.storeSuggestedPlace(suggestedPlace)
    }

    fun clearPlaceLocationResponse() {
        _placeLocationResponse.postValue(PlaceLocationResponse.Idle)
    }

    val mapSearchResponse: LiveData<MapSearchResponse>
        get() = _mapSearchResponse

    // Each delivered response resets the source back to Idle
    val placeLocationResponse: LiveData<PlaceLocationResponse>
        get() = _placeLocationResponse.map {
            // Posting Idle is asynchronous, so the current value is still delivered first. Each
            // access to this getter builds a new mapped LiveData. Idle itself is not reset again,
            // or every delivered Idle would post another one, without end.
            if (it !is PlaceLocationResponse.Idle) clearPlaceLocationResponse()
            return@map it
        }

    /**
     * Emits each time a request ends or the search is cleared.
     */
    val viewMode: LiveData<MapSearchViewMode>
        get() = _viewMode

    fun analyticsEvent(analyticsEvent: AnalyticsEvent, params: List<Pair<String, Any>>? = null) {
        // Runs in viewModelScope, so the call is cancelled when the ViewModel is cleared. Any
        // exception is swallowed, so logging never affects the search flow.
        viewModelScope.launch {
            try {
                analyticsHelper.logEvent(analyticsEvent, params)
            } catch (e: Throwable) {
                //non-critical operation - no error handling
            }
        }
    }
}
