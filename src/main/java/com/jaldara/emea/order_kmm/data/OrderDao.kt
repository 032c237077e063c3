/*
 * Declares the data-access contract for ordering data: menu entries, product details, favourites,
 * previous-order receipts, order preferences and onboarding metadata. Each kind is written through
 * a store, insert or save method and read back through a one-shot suspend function, a Flow stream,
 * or both. Several reads come in pairs, such as getProductDetailsStream and getProductDetails: the
 * stream suits screens that must follow changes, and the suspend call suits a single lookup.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.errors.RealmDebugOnlyException
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity
import com.jaldara.emea.order_kmm.data.vo.FavouriteProduct
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductDTO
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductsContainerDTO
import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import com.jaldara.emea.order_kmm.data.vo.MenuType
import com.jaldara.emea.order_kmm.data.vo.OnboardingMetadataDTO
import com.jaldara.emea.order_kmm.data.vo.OrderMenuProduct
import com.jaldara.emea.order_kmm.data.vo.OrderPreferencesDTO
import com.jaldara.emea.order_kmm.data.vo.Product
import com.jaldara.emea.order_kmm.data.vo.ProductBean
import com.jaldara.emea.order_kmm.data.vo.ProductEntity
import com.jaldara.emea.order_kmm.data.vo.Receipt
import com.jaldara.emea.order_kmm.data.vo.ReceiptEntity
import com.jaldara.emea.order_kmm.data.vo.SizeTranslationDTO
import kotlinx.coroutines.flow.Flow

interface OrderDao {

    @Throws(RealmDebugOnlyException::class)
    suspend fun getReceiptsTokens(): List<String>
    fun getFeaturedMenu(): Flow<List<MenuEntity>>
    fun getMenu(menuType: MenuType): Flow<List<MenuEntity>>
    /**
     * Unlike getMenu, the emitted list is nullable, so collectors must treat null separately from
     * an empty list.
     */
    fun getInnerMenu(categoryId: Long, menuType: MenuType): Flow<List<MenuEntity>?>
    suspend fun searchMenu(searchPhrase: String): List<OrderMenuProduct>
    suspend fun getSearchedProducts(): List<MenuEntity>
    fun getProductDetailsStream(id: Long): Flow<Product?>
    suspend fun getProductDetails(id: Long): Product?
    fun getBaseProductStream(id: String): Flow<Product?>
    suspend fun getBaseProduct(id: String): Product?
    suspend fun getBaseProductBean(id: String): ProductBean?
    suspend fun getBaseProductWithSize(id: String): Product?
    fun getProductEntityBySku(sku: String): ProductEntity?
    fun getFavourites(): Flow<List<FavouriteProduct>>
    fun getFavouriteStream(id: String): Flow<FavouriteProduct?>
    suspend fun getFavourite(id: String): FavouriteProduct?
    fun getFavouriteStatus(product: CustomisedProduct): Flow<Boolean>
    fun getReceiptsFlow(): Flow<List<Receipt>>
    /**
     * The sizes parameter defaults to an empty map, so callers without size translations can pass
     * the menu alone.
     */
    suspend fun storeMenu(menu: List<MenuEntity>, sizes: Map<String, SizeTranslationDTO> = emptyMap())
    suspend fun storePreviousOrders(receipts: List<ReceiptEntity>)
    suspend fun insertNewProducts(products: List<ProductEntity>)
    /**
     * The container is nullable, so callers may pass a missing server response straight through.
     */
    suspend fun storeFavouriteProducts(favourites: FavouriteProductsContainerDTO?)
    suspend fun storeFavouriteProduct(product: FavouriteProductDTO)
    suspend fun storeFavouriteProductByEntity(product: FavoriteProductEntity)
    /**
     * The result is a nullable String, so callers must handle null.
     */
    suspend fun removeFavouriteProduct(product: FavoriteProductEntity): String?
    suspend fun storeOrderPreferences(orderPreferences: OrderPreferencesDTO)
    suspend fun getOrderPreferences(): OrderPreferencesDTO?
    suspend fun storeOnboardingMetadata(onboardingMetadata: OnboardingMetadataDTO)
    suspend fun getOnboardingMetadata(): OnboardingMetadataDTO?
    suspend fun saveSearchedProduct(ids: List<String>)
    suspend fun removeOldMenu()
    suspend fun clearData()

    @Throws(RealmDebugOnlyException::class)
    suspend fun getProductsLastModified(): String?

    @Throws(RealmDebugOnlyException::class)
    suspend fun getReceiptLastModified(): String

    /**
     * The Receipt return type is non-null, so no null result is possible for this token lookup.
     */
    suspend fun getReceipt(orderToken: String): Receipt

}
