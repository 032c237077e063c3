/*
 * Fetches the favourite menu only for a logged-in user, otherwise storing null; runCatching
 * silently swallows any failure.
 */
package com.jaldara.emea.order_kmm.data

internal suspend fun OrderRepositoryImpl.favouriteMenu() {
    runCatching {
        orderDao.storeFavouriteProducts(
            kotlin.run {
                if (authManager.isUserLoggedIn()) {
                    mopApiService.getFavoriteMenu()
                } else {
                    null
                }

            }
        )
    }
}
