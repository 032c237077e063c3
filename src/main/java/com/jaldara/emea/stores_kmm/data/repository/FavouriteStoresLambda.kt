package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.data.vo.FavouriteStoreDTO
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun favouriteStoresLambda(
    it: MutableStateFlow<List<FavouriteStoreDTO>>,
    impl: StoresRepositoryImpl
) {
    // Any thrown error emits an empty list instead of propagating to the caller.
    it.emit(
        runCatching {
            impl.storesApiService.getFavouriteStores()
        }.getOrElse { emptyList() }
    )
}
