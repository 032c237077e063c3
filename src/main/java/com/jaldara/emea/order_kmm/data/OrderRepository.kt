/*
 * Declares the order module's data contract: suspend members handle one-shot reads, writes and
 * remote calls, and members returning Flow expose state that callers observe over time.
 * getAllProducts, fetchFavoriteMenu, fetchUserMenus and fetchPreviousMenu return Unit, so whatever
 * they load can only be seen through other members such as getMenu, getFavourites or getReceipts.
 * getErrorStream hands out a MutableStateFlow, so anyone holding it can both read and replace the
 * current Throwable.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.CouponDTO
import com.jaldara.emea.base_kmm.data.vo.CouponOfferDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.base_kmm.data.vo.HostedPaymentConfirmationDTO
import com.jaldara.emea.base_kmm.utils.errors.RealmDebugOnlyException
import com.jaldara.emea.order_kmm.data.vo.CartPricingDTO
import com.jaldara.emea.order_kmm.data.vo.CartStatusDTO
import com.jaldara.emea.order_kmm.data.vo.CrossSellProductDTO
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.order_kmm.data.vo.FavouriteProduct
import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import com.jaldara.emea.order_kmm.data.vo.MenuType
import com.jaldara.emea.order_kmm.data.vo.OnboardingMetadataDTO
import com.jaldara.emea.order_kmm.data.vo.OrderMenuProduct
import com.jaldara.emea.order_kmm.data.vo.OrderPreferencesDTO
import com.jaldara.emea.order_kmm.data.vo.PostFavouriteProductDTO
import com.jaldara.emea.order_kmm.data.vo.PricingDTO
import com.jaldara.emea.order_kmm.data.vo.Product
import com.jaldara.emea.order_kmm.data.vo.ProductId
import com.jaldara.emea.order_kmm.data.vo.ProductsNutritionItemsPaginatedDTO
import com.jaldara.emea.order_kmm.data.vo.Receipt
import com.jaldara.emea.order_kmm.data.vo.ReceiptEntity
import com.jaldara.emea.order_kmm.data.vo.SubmitOrderChallengePossibilityDTO
import com.jaldara.emea.order_kmm.data.vo.SubmitOrderDTO
import com.jaldara.emea.order_kmm.data.vo.TendersDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface OrderRepository {

    /**
     * Both reads below may return null, so callers need a fallback; putOrderPreferences is the
     * write counterpart of getOrderPreferences.
     */
    suspend fun getOnboardingMetadata(): OnboardingMetadataDTO?
    suspend fun getOrderPreferences(): OrderPreferencesDTO?
    suspend fun putOrderPreferences(orderPreferences: OrderPreferencesDTO)

    /**
     * Takes the same store number and CartStatusDTO as getProductStatus, but returns a paginated
     * nutrition result instead of an updated status.
     */
    suspend fun getProductNutritions(
        storeNumber: String,
        cartStatus: CartStatusDTO
    ): ProductsNutritionItemsPaginatedDTO

    /**
     * searchMenu matches a free-text phrase, while saveSearchedProduct records search history by
     * ProductId list and getSearchedProducts reads it back as full menu products.
     */
    suspend fun searchMenu(searchPhrase: String): List<OrderMenuProduct>
    suspend fun getSearchedProducts(): List<OrderMenuProduct>
    suspend fun saveSearchedProduct(ids: List<ProductId>)
    /**
     * Store-scoped cart calls: status returns the same DTO type it is sent, while pricing and
     * cross-sell both take a CartPricingDTO.
     */
    suspend fun getProductStatus(storeNumber: String, cartStatus: CartStatusDTO): CartStatusDTO
    suspend fun getProductPricing(storeNumber: String, cartPricing: CartPricingDTO): PricingDTO
    suspend fun getCrossSellProducts(
        storeNumber: String,
        cartStatus: CartPricingDTO
    ): List<CrossSellProductDTO>

    suspend fun deleteFavouriteProduct(product: PostFavouriteProductDTO, onlyLocal: Boolean)
    suspend fun shouldShowOnboarding(): Boolean
    /**
     * Returns a non-null String, unlike the Product? lookups further down.
     */
    suspend fun getSkuWithProductId(id: ProductId): String
    /**
     * On platforms that check declared exceptions, callers see that this call can fail with
     * RealmDebugOnlyException; it is the only member here that declares one.
     */
    @Throws(RealmDebugOnlyException::class)
    suspend fun getAllProducts()
    suspend fun getBaseProductWithSize(id: ProductId): Product?
    suspend fun fetchFavoriteMenu(ignoreProductUpdate: Boolean = false)
    suspend fun onboardingAvailable(): Boolean
    /**
     * Both submitOrder and putSubmitOrderSessionId return the challenge-possibility DTO, while the
     * two confirm members return SubmitOrderDTO, so a submission can pass through a challenge or
     * hosted-payment confirmation before the final order result.
     */
    suspend fun submitOrder(
        storeNumber: String,
        orderToken: String,
        tenders: TendersDTO
    ): SubmitOrderChallengePossibilityDTO
    /**
     * The caller supplies hrefUrl directly, together with the device-data session id payload.
     */
    suspend fun putSubmitOrderSessionId(
        hrefUrl: String,
        data: DeviceDataSessionIdRequestDTO
    ): SubmitOrderChallengePossibilityDTO

    suspend fun confirmSubmitOrderChallenge(confirmation: ChallengeConfirmationDTO): SubmitOrderDTO

    suspend fun confirmSubmitOrderHostedPayment(confirmation: HostedPaymentConfirmationDTO): SubmitOrderDTO
    /**
     * Each side of the pair is nullable on its own, so coupons and offers have to be checked
     * independently.
     */
    suspend fun getRewardCoupons(): Pair<List<CouponDTO>?, List<CouponOfferDTO>?>
    /**
     * Writing takes ReceiptEntity, while getReceipt and getReceipts return Receipt, so storage and
     * reading use different types.
     */
    suspend fun storePreviousOrders(receipts: List<ReceiptEntity>)
    suspend fun getReceipt(orderToken: String): Receipt?
    suspend fun getBaseProduct(id: ProductId): Product?
    suspend fun getProductDetails(id: Long): Product?
    fun getErrorStream(): MutableStateFlow<Throwable?>
    fun getProductDetailsStream(id: Long): Flow<Product?>
    suspend fun fetchUserMenus()
    /**
     * Unlike getMenu and getFeaturedMenu, this stream may emit null lists, and subscribers must
     * handle that emission.
     */
    fun getInnerMenu(categoryId: Long, menuType: MenuType): Flow<List<MenuEntity>?>
    fun getMenu(menuType: MenuType): Flow<List<MenuEntity>>
    fun getFeaturedMenu(): Flow<List<MenuEntity>>
    fun getReceipts(): Flow<List<Receipt>>
    suspend fun fetchPreviousMenu()
    fun initialise()
    suspend fun clearData()
    fun getLoadingStateFlow(): Flow<Boolean>
    fun getFavouriteStream(id: String): Flow<FavouriteProduct?>
    suspend fun getFavourite(id: String): FavouriteProduct?
    fun getFavourites(): Flow<List<FavouriteProduct>>
    /**
     * Looks up favourite status by CustomisedProduct, whereas getFavouriteStream and getFavourite
     * look up by String id.
     */
    fun getFavouriteStatus(product: CustomisedProduct): Flow<Boolean>
    suspend fun saveFavouriteProduct(newFavouriteProduct: PostFavouriteProductDTO, onlyLocal: Boolean)
    /**
     * Stream form of getBaseProduct, keyed by the same ProductId.
     */
    fun getBaseProductStream(id: ProductId): Flow<Product?>
}
