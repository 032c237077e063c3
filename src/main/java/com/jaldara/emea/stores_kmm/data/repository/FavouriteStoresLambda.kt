package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.data.vo.FavouriteStoreDTO
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun favouriteStoresLambda(
    favouriteStores: MutableStateFlow<List<FavouriteStoreDTO>>,
    repository: StoresRepositoryImpl
) {
    // A thrown error keeps the current list instead of propagating to the caller; cancellation is rethrown.
    val result = runCatching {
        repository.storesApiService.getFavouriteStores()
    }
    result.exceptionOrNull()?.let { e -> if (e is CancellationException) throw e }
    favouriteStores.emit(
        result.getOrElse { _ -> favouriteStores.value }
    )
}
