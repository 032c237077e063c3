/*
 * Realm-backed storage for ordering data: menu entries, product entities, favourites, receipts,
 * searched products, onboarding metadata and order preferences. Reads are either one-shot suspend
 * lookups that run on Dispatchers.Default, or Flows built from query asFlow that re-emit whenever
 * the matched rows change. Writes go through realm.write, and most of them are wrapped by the
 * private insert helper. Nearly every failure is rethrown as RealmDebugOnlyException carrying the
 * message and stack trace. The only shared mutable state is writeJob: clearData sets it, and
 * removeFavouriteProduct waits on it before returning.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.telemetry.TelemetryEvents
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.base_kmm.utils.errors.RealmDebugOnlyException
import com.jaldara.emea.base_kmm.utils.extensions.DateExtensions
import com.jaldara.emea.base_kmm.utils.extensions.maxAge
import com.jaldara.emea.base_kmm.utils.realm.where
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity
import com.jaldara.emea.order_kmm.data.vo.FavouriteProduct
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductDTO
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductsContainerDTO
import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import com.jaldara.emea.order_kmm.data.vo.MenuType
import com.jaldara.emea.order_kmm.data.vo.OnboardingMetadataDTO
import com.jaldara.emea.order_kmm.data.vo.OnboardingMetadataEntity
import com.jaldara.emea.order_kmm.data.vo.OrderMenuProduct
import com.jaldara.emea.order_kmm.data.vo.OrderPreferencesDTO
import com.jaldara.emea.order_kmm.data.vo.OrderPreferencesEntity
import com.jaldara.emea.order_kmm.data.vo.Product
import com.jaldara.emea.order_kmm.data.vo.ProductBean
import com.jaldara.emea.order_kmm.data.vo.ProductEntity
import com.jaldara.emea.order_kmm.data.vo.Receipt
import com.jaldara.emea.order_kmm.data.vo.ReceiptEntity
import com.jaldara.emea.order_kmm.data.vo.SearchedProduct
import com.jaldara.emea.order_kmm.data.vo.SizeTranslationDTO
import com.jaldara.emea.order_kmm.data.vo.toEntity

import io.github.aakira.napier.Napier
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlin.time.measureTime

/**
 * Implements OrderDao over one Realm instance; telemetryClient records lookups of unknown products
 * and favourites that were found.
 */
class OrderDaoImpl(
    internal val realm: Realm,
    internal val telemetryClient: TelemetryClient,
) : OrderDao {

    /**
     * Each clearData call replaces this with a job that first joins the one stored before it, so
     * successive wipes run one after another.
     */
    internal var writeJob: Job? = null // Job launched by clearData
    internal val mappedFavourites = MutableStateFlow<List<FavouriteProduct>>(listOf())

    /**
     * Returns the first ProductEntity whose sku equals the argument, or null when none matches.
     */
    override fun getProductEntityBySku(sku: String): ProductEntity? {
        return try {
            realm.where(ProductEntity::class) { query("sku == $0", sku) }.first().find()
        } catch (e: Throwable) {
            throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
        }
    }

    internal fun getProductEntityByProductId(productId: String): ProductEntity? {
        return realm.where(ProductEntity::class) { query("productId == $0", productId) }.first().find()
    }

    /**
     * Emits the menu product matched by MenuProductStreamFilter(id) only while a ProductEntity
     * with that productId also exists. combine re-emits when either query changes, so deleting the
     * product entity turns the output into null even though the menu row is unchanged.
     */
    override fun getBaseProductStream(id: String): Flow<Product?> {
        return try {
            val menuFlow = realm.where(MenuEntity::class, MenuProductStreamFilter(id)).asFlow()
                .map { it.list.firstOrNull()?.toProduct() }

            val entityFlow = realm.where(ProductEntity::class) { query("productId == $0", id) }.asFlow()
                .map { it.list.firstOrNull() }

            combine(menuFlow, entityFlow) { product, entity -> product.takeIf { entity != null } }
        } catch (e: Throwable) {
            throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
        }
    }

    /**
     * Tries the size-filtered lookup first, then falls back to a menu entry whose sku equals id.
     * When both give null, UNKNOWN_PRODUCT is tracked with the id before null is returned.
     */
    override suspend fun getBaseProduct(id: String): Product? {
        val res = getBaseProductWithSize(id) ?: withContext(Dispatchers.Default) {
            realm.where(MenuEntity::class) { query("sku == $0", id) }.first().find()?.toProduct()
        }

        if (res == null) {
            telemetryClient.trackEvent(TelemetryEvents.UNKNOWN_PRODUCT, id)
        }
        return res
    }

    /**
     * Keeps only beans whose id value equals the requested id, then drops sizes left with no
     * beans. For example, sizes S{a,b} and M{c} asked for b come back as just S{b}.
     */
    override suspend fun getBaseProductWithSize(id: String): Product? {
        return withContext(Dispatchers.Default) {
            try {
                realm.where(MenuEntity::class, MenuProductSizeFilter(id)).first().find()?.toProduct()?.let { product ->
                    product.copy(sizes = product.sizes.map { size ->
                        size.copy(beans = size.beans.filter { it.id.value == id })
                    }.filter { it.beans.isNotEmpty() })
                }
            } catch (e: Throwable) {
                throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
            }
        }
    }

    /**
     * Maps the product entity with this productId to its bean form, or returns null when there is
     * none.
     */
    override suspend fun getBaseProductBean(id: String): ProductBean? {
        return withContext(Dispatchers.Default) {
            try {
                realm.where(ProductEntity::class) { query("productId == $0", id) }.first().find()?.toProductBean()
            } catch (e: Throwable) {
                throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
            }
        }
    }

    /**
     * Looks up a menu entry by its numeric id rather than by sku or productId.
     */
    override suspend fun getProductDetails(id: Long): Product? {
        return withContext(Dispatchers.Default) {
            try {
                realm.where(MenuEntity::class) { query("id == $0", id) }.first().find()?.toProduct()
            } catch (e: Throwable) {
                throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
            }
        }
    }

    /**
     * first().asFlow follows a single object; obj is null when nothing matches or the entry is
     * deleted, and that becomes a null Product.
     */
    override fun getProductDetailsStream(id: Long): Flow<Product?> {
        return try {
            realm.where(MenuEntity::class) { query("id == $0", id) }.first().asFlow()
                .map { it.obj }
                .map { it?.toProduct() }
        } catch (e: Throwable) {
            throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
        }
    }

    /**
     * Takes the newest dateModified across all product entities, or zero through orZero when the
     * table is empty, and formats it with the pattern shown.
     */
    override suspend fun getProductsLastModified(): String {
        return try {
            DateExtensions.formatToDate(
                realm.where(ProductEntity::class).find().maxByOrNull { it.dateModified }?.dateModified.orZero(),
                "EEE, dd MMM yyyy HH:mm:ss z",
            )
        } catch (e: Throwable) {
            throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
        }
    }

    /**
     * Takes the latest createdAt among receipts that have an order token, with 0 when there are
     * none. Adding 1000 ms moves the mark one second past that receipt, so an empty table yields
     * 1970-01-01T00:00:01Z before maxAge is applied with 90 days.
     */
    override suspend fun getReceiptLastModified(): String {
        return try {
            val createdAt = realm.where(ReceiptEntity::class) { query("orderToken != null") }.find()
                .maxByOrNull { it.createdAt }?.createdAt ?: 0L
            Instant.fromEpochMilliseconds(createdAt + 1000).maxAge(90, DateTimeUnit.DAY).toString()
        } catch (e: Throwable) {
            throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
        }
    }

    /**
     * The delete and all copies run inside one write transaction, so they commit together, and a
     * throw inside the block cancels the whole write. Two durations are logged: the outer one
     * includes the dispatcher hop made by insert, the inner one covers only the transaction.
     */
    override suspend fun insertNewProducts(list: List<ProductEntity>) { // Dangerous function. It removes all previous data
        Napier.d(
            "PRODUCTS DURATION ${
                measureTime {
                    insert {
                        Napier.d(
                            "PRODUCTS DURATION SAVING ${
                                measureTime {
                                    realm.write{
                                        delete(ProductEntity::class)
                                        list.forEach { productEntity ->
                                            copyToRealm(productEntity, updatePolicy = UpdatePolicy.ALL)
                                        }
                                    }
                                }.inWholeMilliseconds
                            }"
                        )
                    }
                }.inWholeMilliseconds
            }"
        )
    }

    /**
     * Streams the menu entries selected by MenuTypeFilter for the given type, re-emitting on every
     * change.
     */
    override fun getMenu(menuType: MenuType): Flow<List<MenuEntity>> {
        return try {
            realm.where(MenuEntity::class, MenuTypeFilter(menuType)).asFlow()
                .map { it.list }
        } catch (e: Throwable) {
            throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
        }
    }

    /**
     * Raw results pass through InnerMenuFlow and then InnerMenuChildrenFlow, and an empty list is
     * emitted as null rather than as an empty list.
     */
    override fun getInnerMenu(categoryId: Long, menuType: MenuType): Flow<List<MenuEntity>?> {
        return try {
            InnerMenuChildrenFlow(InnerMenuFlow(realm.where(MenuEntity::class, InnerMenuFilter(menuType, categoryId)).asFlow()))
                .map { it.ifEmpty { null } }
        } catch (e: Throwable) {
            throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
        }
    }

    /**
     * Streams the entries selected by FeaturedMenuFilter.
     */
    override fun getFeaturedMenu(): Flow<List<MenuEntity>> {
        return try {
            realm.where(MenuEntity::class, FeaturedMenuFilter).asFlow()
                .map { it.list }
        } catch (e: Throwable) {
            throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
        }
    }

    /**
     * removeOldMenu and StoreMenuWrite are two separate transactions, so observers of getMenu can
     * see an empty menu between them. The combined time is logged.
     */
    override suspend fun storeMenu(menu: List<MenuEntity>, sizes: Map<String, SizeTranslationDTO>) {
        insert {
            Napier.d(
                "MENU DURATION ${measureTime {
                    removeOldMenu()
                    realm.write(StoreMenuWrite(menu, sizes, this@OrderDaoImpl))
                }.inWholeMilliseconds}"
            )
        }
    }

    /**
     * The count runs inside the same transaction as the delete. Any remaining row throws, which
     * cancels the write, and the error surfaces wrapped as RealmDebugOnlyException.
     */
    override suspend fun removeOldMenu() {
        try {
            realm.write {
                delete(MenuEntity::class)
                    .also {
                        val newMenuSize = query(clazz = MenuEntity::class).find().count()
                        if (newMenuSize > 0) throw IllegalStateException("Menu was not deleted!")
                    }
            }
        } catch (e: Throwable) {
            throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
        }
    }

    /**
     * Only the query runs on Default; mapping happens back on the caller's context. A favourite is
     * returned only when its product resolved, and FAVORITE_PRODUCT is tracked only for that
     * non-null result.
     */
    override suspend fun getFavourite(id: String): FavouriteProduct? {
        return withContext(Dispatchers.Default) {
            realm.where(FavoriteProductEntity::class) { query("id == $0", id) }.first().find()
        }?.toDomain(::getProductEntityByProductId)?.takeIf { it.product != null }.also {
            if (it != null) {
                telemetryClient.trackEvent(TelemetryEvents.FAVORITE_PRODUCT, id)
            }
        }
    }

    /**
     * Unlike getFavourite, this stream does not drop a favourite whose mapped product is null.
     */
    override fun getFavouriteStream(id: String): Flow<FavouriteProduct?> {
        return try {
            realm.where(FavoriteProductEntity::class) { query("id == $0", id) }.asFlow()
                .map { it.list.firstOrNull()?.toDomain(::getProductEntityByProductId) }
        } catch (e: Throwable) {
            throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
        }
    }

    /**
     * Streams every receipt with an order token, each mapped with the product resolver.
     */
    override fun getReceiptsFlow(): Flow<List<Receipt>> {
        return try {
            realm.where(ReceiptEntity::class) { query("orderToken != null") }.asFlow()
                .map { it.list }
                .map { receipts -> receipts.map { it.toDomain(::getProductEntityByProductId) } }
        } catch (e: Throwable) {
            throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
        }
    }

    /**
     * Returns the order tokens of all stored receipts that have one.
     */
    override suspend fun getReceiptsTokens(): List<String> {
        return try {
            realm.where(ReceiptEntity::class) { query("orderToken != null") }.find().map { it.orderToken }
        } catch (e: Throwable) {
            throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
        }
    }

    /**
     * A token with no stored receipt makes the !! throw NullPointerException, which surfaces
     * wrapped as RealmDebugOnlyException.
     */
    override suspend fun getReceipt(orderToken: String): Receipt {
        return withContext(Dispatchers.Default) {
            try {
                realm.where(ReceiptEntity::class) { query("orderToken == $0", orderToken) }.first().find()!!
                    .toDomain(::getProductEntityByProductId)
            } catch (e: Throwable) {
                throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
            }
        }
    }

    /**
     * Upserts receipts without deleting anything, so stored receipts absent from the list remain.
     */
    override suspend fun storePreviousOrders(receipts: List<ReceiptEntity>) {
        insert {
            realm.write {
                receipts.forEach { copyToRealm(it, updatePolicy = UpdatePolicy.ALL) }
            }
        }
    }

    /**
     * Runs body on Dispatchers.Default and rethrows any throwable from it as
     * RealmDebugOnlyException; write methods share this wrapping by calling it.
     */
    private suspend fun insert(body: suspend () -> Unit) {
        withContext(Dispatchers.Default) {
            try {
                coroutineScope {
                    withContext(Dispatchers.Default) {
                        body()
                    }
                }
            } catch (e: Throwable) {
                throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
            }
        }
    }

    /**
     * Only favourites with a non-null productId are queried, and mapNotNull also drops entries
     * whose mapping returns null.
     */
    override fun getFavourites(): Flow<List<FavouriteProduct>> {
        return try {
            realm.where(FavoriteProductEntity::class) { query("productId != null") }.asFlow()
                .map { it.list }
                .map { favourites -> favourites.mapNotNull { it.toDomain(::getProductEntityByProductId) } }
        } catch (e: Throwable) {
            throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
        }
    }

    override fun getFavouriteStatus(product: CustomisedProduct): Flow<Boolean> {
        return try {
            // True while a favourite holds this product with the same customisations.
            realm.where(FavoriteProductEntity::class, FavouriteStatusFilter(product)).asFlow()
                .map { it.list.isNotEmpty() }
        } catch (e: Throwable) {
            throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
        }
    }

    /**
     * The nullable container goes straight to toEntity, and every resulting entity is upserted in
     * a single transaction.
     */
    override suspend fun storeFavouriteProducts(favourites: FavouriteProductsContainerDTO?) {
        withContext(Dispatchers.Default) {
            try {
                favourites.toEntity(::getProductEntityByProductId).let { products ->
                    realm.write { products.forEach { copyToRealm(it, updatePolicy = UpdatePolicy.ALL) } }
                }
            } catch (e: Throwable) {
                throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
            }
        }
    }

    /**
     * Converts one DTO with the product resolver and upserts it.
     */
    override suspend fun storeFavouriteProduct(dto: FavouriteProductDTO) {
        withContext(Dispatchers.Default) {
            try {
                dto.toEntity(::getProductEntityByProductId).let {
                    realm.write {
                        copyToRealm(it, updatePolicy = UpdatePolicy.ALL)
                    }
                }
            } catch (e: Throwable) {
                throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
            }
        }
    }

    /**
     * Upserts an already-built entity through insert.
     */
    override suspend fun storeFavouriteProductByEntity(entity: FavoriteProductEntity) {
        insert {
            realm.write {
                copyToRealm(entity, updatePolicy = UpdatePolicy.ALL)
            }
        }
    }

    override suspend fun removeFavouriteProduct(entity: FavoriteProductEntity): String? {
        // The favourite with the same product and customisations is removed; its id is null when
        // nothing matched.
        val result = ObjectRef<String>()
        // RemoveFavouriteProduct writes the removed id into result, which is read after insert
        // returns.
        insert {
            realm.write(RemoveFavouriteProduct(result, entity))
        }

        // Suspends until the latest clearData job, if any, has finished; the removal itself has
        // already committed by this point.
        writeJob?.join()
        return result.element
    }

    /**
     * Finds menu entries matching SearchMenuFilter for the phrase and maps each to its view form.
     */
    override suspend fun searchMenu(searchPhrase: String): List<OrderMenuProduct> {
        return withContext(Dispatchers.Default) {
            try {
                realm.where(MenuEntity::class, SearchMenuFilter(searchPhrase)).find().map { it.toViewDataProduct() }
            } catch (e: Throwable) {
                throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
            }
        }
    }

    /**
     * Hands the ids to SaveSearchedProduct inside one write transaction.
     */
    override suspend fun saveSearchedProduct(ids: List<String>) {
        insert {
            realm.write(SaveSearchedProduct(ids))
        }
    }

    /**
     * For each stored SearchedProduct, takes the first menu entry matched by
     * SearchedProductFilter. Entries with no match are dropped, so the result can be shorter than
     * the stored list.
     */
    override suspend fun getSearchedProducts(): List<MenuEntity> {
        return withContext(Dispatchers.Default) {
            try {
                realm.where(SearchedProduct::class).find().mapNotNull { searchedProduct ->
                    realm.where(MenuEntity::class, SearchedProductFilter(searchedProduct)).first().find()
                }
            } catch (e: Throwable) {
                throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
            }
        }
    }

    /**
     * Returns as soon as the GlobalScope coroutine is launched, so the wipe completes later and
     * callers needing it must wait on writeJob.
     */
    override suspend fun clearData() {
        GlobalScope.launch {
            // Failures are swallowed so clearing never crashes the global scope
            runCatching {
                try {
                    val previous = writeJob
                    // The new job joins the previous one before deleting, and runCatching lets the
                    // wipe go ahead even if that join throws.
                    writeJob = launch {
                        runCatching { previous?.join() }
                        // deleteAll removes every object of every type in this realm, including
                        // favourites, receipts, menu, preferences and metadata.
                        realm.write { deleteAll() }
                    }
                } catch (e: Throwable) {
                    throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
                }
            }
        }
    }

    /**
     * Converts and upserts the metadata, replacing a stored object with the same primary key.
     */
    override suspend fun storeOnboardingMetadata(onboardingMetadata: OnboardingMetadataDTO) {
        insert {
            realm.write {
                copyToRealm(onboardingMetadata.toEntity(), updatePolicy = UpdatePolicy.ALL)
            }
        }
    }

    /**
     * Returns the first stored metadata object, or null when none is stored.
     */
    override suspend fun getOnboardingMetadata(): OnboardingMetadataDTO? {
        return withContext(Dispatchers.Default) {
            try {
                realm.where(OnboardingMetadataEntity::class).find().firstOrNull()?.toDomainModel()
            } catch (e: Throwable) {
                throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
            }
        }
    }

    /**
     * Converts and upserts the preferences through insert.
     */
    override suspend fun storeOrderPreferences(orderPreferences: OrderPreferencesDTO) {
        insert {
            realm.write {
                copyToRealm(orderPreferences.toEntity(), UpdatePolicy.ALL)
            }
        }
    }

    /**
     * Returns the first stored preferences object, or null when none exists.
     */
    override suspend fun getOrderPreferences(): OrderPreferencesDTO? {
        return withContext(Dispatchers.Default) {
            try {
                realm.where(OrderPreferencesEntity::class).find().firstOrNull()?.toDomainModel()
            } catch (e: Throwable) {
                throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
            }
        }
    }
}
