package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.FavouriteProduct
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * False emits nothing.
 */
internal fun OrderRepositoryImpl.favouritesFlatMapLatest(value: Boolean): Flow<List<FavouriteProduct>> =
    if (value) orderDao.getFavourites() else flowOf()
