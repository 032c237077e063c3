/*
 * Serializable wrapper whose favourite product list decodes as null when absent.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class FavouriteProductsContainerDTO(val favoriteProducts: List<FavouriteProductDTO>?= null){}
