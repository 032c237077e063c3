/*
 * Declares the callback that receives the coordinates picked by a map search.
 */
package com.jaldara.emea.features.stores.mapsearch.ui

import com.jaldara.emea.base_kmm.data.vo.LatLngDTO

interface MapSearchResultListener {
    fun onMapSearchResult(latLng: LatLngDTO)
}
