package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.CartProduct
import com.jaldara.emea.order_kmm.data.vo.CartProductId
import com.jaldara.emea.order_kmm.data.vo.ProductNutritionItemDTO
import kotlinx.coroutines.flow.Flow

/**
 * Cart storage; every mutation is published through [products].
 */
interface CartRepository {
    /**
     * Emits the whole cart list in order after each change.
     */
    val products: Flow<List<CartProduct>>
    suspend fun getProduct(id: CartProductId): CartProduct

    /**
     * Updates the collection [products] and returns the generated product ID. Will throw [MaxCartLimitReachedException]
     * if the cart product capacity has been reached.
     */
    suspend fun addProduct(cartProduct: CartProduct): CartProductId

    /**
     * Copies product [id] under a fresh id and returns it; subject to the same capacity limit as
     * [addProduct].
     */
    suspend fun duplicateProduct(id: CartProductId): CartProductId

    /**
     * Removes the product with [id] from products collection
     */
    suspend fun removeProduct(id: CartProductId)

    /**
     * Undo the last delete performed
     */
    suspend fun restoreLastDeletedProduct()

    /**
     * Replace the product [oldId] in collection [products] with [cartProduct].
     * Returns new product id
     */
    suspend fun updateProduct(oldId: CartProductId, cartProduct: CartProduct): CartProductId

    /**
     * Update nutrition data of products in repository with [nutritions] data
     */
    suspend fun updateNutritions(nutritions: Map<CartProductId, ProductNutritionItemDTO>)

    /**
     * Updates repo with [ids] nutrition data as not available
     */
    suspend fun setNutritionsNotAvailable(ids: List<CartProductId>)

    /**
     * Empties the cart; the undo state of [restoreLastDeletedProduct] is not touched here.
     */
    suspend fun clearCart()
}
