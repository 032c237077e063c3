/*
 * Holds the cart as a list inside a MutableStateFlow. Each mutation copies the current list, edits
 * the copy and assigns it back, so collectors of products get a new list per change. New and
 * duplicated products get an id from the hash of a platform UUID. Removal stores one product and
 * its index so restoreLastDeletedProduct can put it back. Only the latest removal can be undone.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.Platform
import com.jaldara.emea.base_kmm.utils.errors.MaxCartLimitReachedException
import com.jaldara.emea.order_kmm.data.vo.CartProduct
import com.jaldara.emea.order_kmm.data.vo.CartProductId
import com.jaldara.emea.order_kmm.data.vo.ProductNutritionEntity
import com.jaldara.emea.order_kmm.data.vo.ProductNutritionItemDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class CartRepositoryImpl : CartRepository {

    /**
     * This is a single undo slot; null product and index -1 mean there is nothing to restore.
     */
    private var lastDeletedProduct: CartProduct? = null
    private var lastDeletedIndex: Int = -1

    /**
     * This runs before the item is taken out, so the saved index refers to its position in the
     * list before removal.
     */
    private val saveProductToAllowUndo: (CartProductId) -> Unit = { productId ->
        lastDeletedIndex = cartFlow.value.indexOfFirst { cartProduct -> cartProduct.id == productId }
        lastDeletedProduct = cartFlow.value.firstOrNull { it.id == productId }
    }

    private val resetLastDeletedProduct: () -> Unit = {
        lastDeletedIndex = -1
        lastDeletedProduct = null
    }

    private val cartFlow: MutableStateFlow<List<CartProduct>> = MutableStateFlow(emptyList())

    override val products: Flow<List<CartProduct>> = cartFlow

    override suspend fun getProduct(id: CartProductId): CartProduct {
        return cartFlow.value.find { it.id == id }
            ?: error("Couldn't find product with id: $id")
    }

    override suspend fun addProduct(cartProduct: CartProduct): CartProductId {
        val tempList = cartFlow.value.toMutableList()
        // The check passes while the size is 14 or less, so the cart can reach 15 items; a 16th
        // add throws. The lazy-message lambda throws MaxCartLimitReachedException in place of
        // IllegalArgumentException.
        require(tempList.size <= 14) { throw MaxCartLimitReachedException() }
        // Any id on the incoming product is replaced; callers must use the returned id.
        val cartProductWithId = cartProduct.copy(id = CartProductId(Platform().UUID().hashCode()))

        tempList.add(cartProductWithId)
        cartFlow.value = tempList

        return cartProductWithId.id
    }

    override suspend fun duplicateProduct(id: CartProductId): CartProductId {
        val tempList = cartFlow.value.toMutableList()
        require(tempList.size <= 14) { throw MaxCartLimitReachedException() }

        // insert product _below_ the duplicated product
        val productIndex = tempList.indexOfFirst { it.id == id }
        // getProduct throws IllegalStateException for an unknown id before the -1 from
        // indexOfFirst is used; a product found at index 2 gets its copy at index 3.
        val productToDuplicate =
            getProduct(id).let { it.copy(id = CartProductId(Platform().UUID().hashCode())) }

        tempList.add(productIndex + 1, productToDuplicate)
        cartFlow.value = tempList

        return productToDuplicate.id
    }

    override suspend fun removeProduct(id: CartProductId) {
        val tempList = cartFlow.value.toMutableList()
        val idx = tempList.indexOfFirst { it.id == id }

        // Item not found
        if (idx == -1) return

        // Save product being removed in case of undo
        saveProductToAllowUndo(id)

        // Remove product from current list
        tempList.removeAt(idx)
        cartFlow.value = tempList
    }

    override suspend fun restoreLastDeletedProduct() {
        // Insert the product back to its previous position at cart
        lastDeletedProduct?.let { undoItem ->
            val tempList = cartFlow.value.toMutableList()
            // Inserts at the pre-removal index in the current list, or at the end if the list is
            // now shorter. Reset happens before publishing, so a second call is a no-op.
            tempList.add(lastDeletedIndex.coerceAtMost(tempList.size), undoItem)
            resetLastDeletedProduct()
            cartFlow.value = tempList
        }
    }

    override suspend fun updateProduct(
        oldId: CartProductId,
        cartProduct: CartProduct
    ): CartProductId {
        val tempList = cartFlow.value.toMutableList()
        val idx = tempList.indexOfFirst { it.id == oldId }
        // An unknown oldId gives index -1, and the assignment then throws
        // IndexOutOfBoundsException.
        tempList[idx] = cartProduct
        cartFlow.value = tempList
        // No id is generated here; the caller's cartProduct.id is stored and returned as given.
        return cartProduct.id
    }

    override suspend fun updateNutritions(nutritions: Map<CartProductId, ProductNutritionItemDTO>) {
        val updatedProductList = cartFlow.value.map { cartProduct ->
            // Just update nutrition data for cart products received in map
            if (nutritions.containsKey(cartProduct.id)) {

                // Check if we were able to get data for requested product
                val nutritionItemDto = nutritions[cartProduct.id]

                // A null DTO or missing nutrition block falls back to a default
                // ProductNutritionEntity.
                val nutritionEntity = nutritionItemDto?.nutrition?.toEntity()
                    ?: ProductNutritionEntity()

                // Allergens are joined with ", ", so ["milk", "soy"] becomes "milk, soy"; a null
                // list gives an empty string.
                cartProduct.copy(
                    nutrition = nutritionEntity.toDomain(),
                    allergens = nutritionItemDto?.allergens?.joinToString(", ") ?: ""
                )
            } else {
                cartProduct
            }
        }
        cartFlow.value = updatedProductList
    }

    override suspend fun setNutritionsNotAvailable(ids: List<CartProductId>) {
        val updatedProductList = cartFlow.value.map { cartProduct ->
            if (ids.contains(cartProduct.id)) {
                // Only the availability flag changes; products whose ids are not in the list are
                // kept as they are.
                cartProduct.copy(nutritionAvailable = false)
            } else {
                cartProduct
            }
        }
        cartFlow.value = updatedProductList
    }

    override suspend fun clearCart() {
        // The undo slot is not reset here, so a later restore puts the last removed product into
        // the empty cart at index 0.
        cartFlow.value = emptyList()
    }

}
