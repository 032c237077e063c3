package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.PostFavouriteProductDTO

private suspend fun OrderRepositoryImpl.storeFavouriteProductAndSync(
    newFavouriteProduct: PostFavouriteProductDTO,
    onlyLocal: Boolean
) {
    val favouriteProductEntity = newFavouriteProduct.item.toEntity()

    // Saved locally first, so it stays saved when onlyLocal is set or posting fails.
    orderDao.storeFavouriteProductByEntity(favouriteProductEntity)

    if (onlyLocal) return

    val product = mopApiService.postFavoriteProduct(newFavouriteProduct)

    // The server copy replaces the locally stored entity
    orderDao.storeFavouriteProduct(product)
    // Runs only after the post succeeds.
    orderDao.removeFavouriteProduct(favouriteProductEntity)
}
