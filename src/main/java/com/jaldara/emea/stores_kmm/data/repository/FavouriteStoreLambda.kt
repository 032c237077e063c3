/*
 * Toggles a store's favourite flag. It sets the inverted flag locally, calls the remote remove or
 * add endpoint, then calls setFavourite again depending on whether that succeeded.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.data.vo.FavouriteStoreDTO
import com.jaldara.emea.base_kmm.data.vo.NearbyStore
import com.jaldara.emea.base_kmm.utils.orZero

internal suspend fun favouriteStoreLambda(store: NearbyStore, repository: StoresRepositoryImpl) {
    // Exceptions from setFavourite or either remote call go to onFailure instead of reaching the
    // caller.
    runCatching {
        repository.setFavourite(store, !store.isFavourite)
        // Checks the flag on store after the first setFavourite call; true leads to removal.
        if (store.isFavourite) {
            // Uses the part before the first hyphen as the id, so "123-4" gives 123; a non-numeric
            // part goes through orZero.
            val storeCode = store.storeNumber.split("-").getOrNull(0)
            repository.storesApiService.removeFavouriteStores(
                storeId = storeCode?.toIntOrNull().orZero()
            )
        } else {
            val storeCode = store.storeNumber.split("-").getOrNull(0)
            repository.storesApiService.addFavouriteStores(
                FavouriteStoreDTO(
                    storeId = storeCode?.toIntOrNull().orZero(),
                    nickName = store.name
                )
            )
        }
    }
        .onFailure {
            //revert
            repository.setFavourite(store = store, isFavourite = store.isFavourite)
        }
        .onSuccess {
            //change
            repository.setFavourite(store = store, isFavourite = !store.isFavourite)
        }
}
