/*
 * Declares the suspending calls the stores data layer uses to page nearby stores around a
 * coordinate, fetch one store, list a market's feature filters, and read, add or remove
 * favourites.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.data.vo.FavouriteStoreDTO
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.data.vo.PaginatedNearbyStoresDTO
import com.jaldara.emea.base_kmm.data.vo.StoreDTO
import com.jaldara.emea.base_kmm.data.vo.StoreFeatureDTO

internal interface StoresApiService {
    suspend fun getStores(offset: Int, latLng: LatLngDTO): PaginatedNearbyStoresDTO
    suspend fun getStore(storeNumber: String): StoreDTO
    suspend fun getStoreFilters(market: String): List<StoreFeatureDTO>
    suspend fun getFavouriteStores(): List<FavouriteStoreDTO>
    suspend fun addFavouriteStores(favouriteStore: FavouriteStoreDTO)
    /**
     * Removal takes only an Int id, while adding takes a whole FavouriteStoreDTO.
     */
    suspend fun removeFavouriteStores(storeId: Int)
}
