/*
 * Turns a search term into place suggestions through the Places SDK client, then fills in a chosen
 * suggestion's coordinates with a second fetch. getSuggestions sends an autocomplete request and
 * maps each prediction to a SuggestedPlace that has no location yet. updatePlaceLocation later
 * takes such a suggestion, fetches its place details by id and returns a copy carrying the
 * latitude and longitude. Both calls return at once and report through the result or error
 * callback when the client's task finishes.
 */
package com.jaldara.emea.features.stores.mapsearch.data.repository

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.domain.models.search.SuggestedPlace
import com.jaldara.emea.domain.repositories.MapSearchRepository
import java.util.ArrayList
import java.util.Arrays

class MapSearchRepositoryImpl(
    private val placesClient: PlacesClient
) : MapSearchRepository {

    override fun getSuggestions(
        searchTerm: String,
        bounds: LatLngBounds?,
        result: (List<SuggestedPlace>) -> Unit,
        error: (Exception) -> Unit
    ) {

        val requestBuilder = FindAutocompletePredictionsRequest.builder()
        requestBuilder.setQuery(searchTerm)

        // Bounds only bias the ranking toward that area rather than restricting results; with null
        // bounds the query is sent without any bias.
        bounds?.let {
            requestBuilder.setLocationBias(
                RectangularBounds.newInstance(
                    LatLng(
                        bounds.southwest.latitude,
                        bounds.southwest.longitude
                    ),
                    LatLng(
                        bounds.northeast.latitude,
                        bounds.northeast.longitude
                    )
                )
            )
        }
        val query = requestBuilder.build()
        val response = placesClient.findAutocompletePredictions(query)

        // The callbacks fire asynchronously when the task completes, so this method returns before
        // either of them runs.
        response.addOnSuccessListener {
            result.invoke(transformListToPredictions(it))
        }.addOnFailureListener {
            error.invoke(it)
        }
    }

    fun transformListToPredictions(response: FindAutocompletePredictionsResponse) =
        ArrayList<SuggestedPlace>().apply {
            // Passing null as the style gives the primary and secondary texts as plain strings
            // without highlight spans.
            response.autocompletePredictions.forEach {
                add(
                    SuggestedPlace(
                        it.placeId,
                        it.getPrimaryText(null).toString(),
                        it.getSecondaryText(null).toString()
                    )
                )
            }
        }

    /**
     * Copies the id and texts from the prediction and takes only the coordinates from the fetched
     * place; a place without latLng yields a null location.
     */
    fun transformToPredictions(
        place: Place,
        predictedPlace: SuggestedPlace
    ) =
        SuggestedPlace(
            predictedPlace.placeId,
            predictedPlace.primaryText,
            predictedPlace.secondaryText,
            place.latLng?.let { LatLngDTO(it.latitude, it.longitude) }
        )

    override fun updatePlaceLocation(
        predictedPlace: SuggestedPlace,
        result: (SuggestedPlace) -> Unit,
        error: (Exception) -> Unit
    ) {
        // LAT_LNG is the only field that transformToPredictions reads; the fetched id, name and
        // address are not used.
        val placeFields: MutableList<Place.Field> = Arrays.asList(
            Place.Field.ID,
            Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG
        )

        val request: FetchPlaceRequest =
            FetchPlaceRequest.builder(predictedPlace.placeId, placeFields).build()

        val response = placesClient.fetchPlace(request)
        response.addOnSuccessListener { result.invoke(transformToPredictions(it.place, predictedPlace)) }
            .addOnFailureListener { error.invoke(it) }
    }
}
