/*
 * Checks cart and cache rules below the view models, calling the use cases and repositories
 * directly on top of OrderKmmTestBase's signed-in setup. add builds a ModifyProductInCartUseCase
 * for each call and adds one product with its options. priced collects GetCartUseCase's flow for
 * one store until a priced or error state appears. Each test loads the menu first, and all but the
 * unavailability test pick a store through pickStore; that test selects its store through the
 * repository instead.
 */
package com.jaldara.emea.order_kmm

import com.jaldara.emea.base_kmm.utils.errors.MaxCartLimitReachedException
import com.jaldara.emea.order_kmm.data.CartRepository
import com.jaldara.emea.order_kmm.data.OrderDao
import com.jaldara.emea.order_kmm.data.vo.CustomisationCodeDTO
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.order_kmm.data.vo.CustomisedProductOption
import com.jaldara.emea.order_kmm.data.vo.DeliveryTypeDTO
import com.jaldara.emea.order_kmm.data.vo.ProductId
import com.jaldara.emea.order_kmm.data.vo.viewdata.CartState
import com.jaldara.emea.order_kmm.usecases.GetCartUseCase
import com.jaldara.emea.order_kmm.usecases.GetCartUseCaseParams
import com.jaldara.emea.order_kmm.usecases.ModifyProductInCartUseCase
import com.jaldara.emea.order_kmm.usecases.ModifyProductInCartUseCaseParams
import com.jaldara.emea.order_kmm.usecases.ModifyProductInCartUseCaseResult
import com.jaldara.emea.order_kmm.usecases.RefreshProductsUseCase
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository
import com.jaldara.emea.stores_kmm.data.vo.SelectedStore
import com.jaldara.emea.stores_kmm.data.vo.StoreSelectionState
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.koin.core.component.get

/** The rules the ordering jobs rest on: basket limit, per-store availability, option prices, product caching. */
class OrderRulesTest : OrderKmmTestBase() {
    // Built as the view model providers build them
    private val modify get() = ModifyProductInCartUseCase(get(), get(), get())
    /**
     * Like modify, a getter that builds a new use case on each access, from the graph's current
     * instances.
     */
    private val getCart get() = GetCartUseCase(get(), get())

    /**
     * Adds quantity "1" of the product with the given options. A refused add surfaces as a thrown
     * exception, not as a result.
     */
    private fun add(product: String, vararg options: CustomisedProductOption) = runBlocking {
        modify(ModifyProductInCartUseCaseParams.AddByBaseCustomisedProduct(CustomisedProduct(ProductId(product), "1", options.toList()), null, ""))
    }

    /**
     * Takes the first priced or error state within 30 s. An error state then fails the cast with a
     * ClassCastException.
     */
    private fun priced(store: String): CartState.ProcessedWithPrice = runBlocking {
        withTimeout(30_000) {
            getCart(GetCartUseCaseParams(store, DeliveryTypeDTO.CONSUME_IN_STORE, emptyList(), false))
                .first { it is CartState.ProcessedWithPrice || it is CartState.Error } as CartState.ProcessedWithPrice
        }
    }

    @Test
    fun theBasketTakesFifteenLinesAndRefusesTheSixteenth() {
        pickStore()
        latteMenuId()
        // Fifteen identical croissant lines are accepted, so the limit counts lines, not distinct
        // products.
        repeat(15) { assertTrue(add("CROISSANT") is ModifyProductInCartUseCaseResult.Added) }
        try {
            add("CROISSANT")
            fail("a sixteenth line was accepted")
        } catch (expected: MaxCartLimitReachedException) {
        }
        // The refused add leaves the stored basket at exactly 15 lines.
        assertEquals(15, runBlocking { get<CartRepository>().products.first().size })
    }

    @Test
    fun eachLineIsPricedWithItsOwnOptionsAndQuantities() {
        pickStore()
        latteMenuId()
        add("LATTE-G")
        add("LATTE-G", CustomisedProductOption("MILK-OAT", "1", CustomisationCodeDTO.CHOICE), CustomisedProductOption("SHOT", "2", CustomisationCodeDTO.COUNTING))
        val state = priced("2001-1")
        // Both lines have the same drink; each priced line is matched by its own options
        assertEquals(listOf(3.5, 5.2), state.products.map { it.price })
        // Option prices are strings: the oat drink 0.5, and the shots 1.2 = 2 × 0.60.
        assertEquals(listOf("0.5", "1.2"), state.products[1].customisations.map { it.price })
        // 3.50 for the plain latte plus 5.20 for the customised one gives 8.70.
        assertEquals(8.7, state.pricingResponse.summary!!.totalAmount!!, 0.001)
    }

    @Test
    fun aProductTheStoreCannotMakeIsMarkedUnavailableAndLeftOutOfThePrice() {
        // Puerta del Sol 5 has no blueberry muffins
        val stores = get<StoresRepository>()
        // Selects store 1002-1 directly through the repository, already confirmed, without the
        // pick-store view model.
        runBlocking { stores.selectStore(SelectedStore(StoreSelectionState.CONFIRMED, stores.getStore("1002-1", false))) }
        latteMenuId()
        add("CROISSANT")
        add("MUFFIN")
        val state = priced("1002-1")
        assertEquals(listOf("Purchasable", "Unavailable"), state.products.map { it.status })
        assertEquals(listOf(true, false), state.products.map { it.isPurchasable() })
        // Only the croissant is priced, 1.90; the unavailable muffin adds nothing.
        assertEquals(1.9, state.pricingResponse.summary!!.totalAmount!!, 0.001)
    }

    @Test
    fun productsAreKeptWithTheLastModifiedTheServerSentAndRefreshedAgainstIt() = runBlocking {
        pickStore()
        latteMenuId()
        // Formats the server's modification time as an HTTP date in GMT, the form the DAO stores
        // as the last modified value.
        val sent = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).format(server.state.productsModified.atZone(ZoneOffset.UTC))
        val dao = get<OrderDao>()
        assertEquals(sent, dao.getProductsLastModified())
        val before = server.calls.count { it == "GET v3/products" }
        // The refresh requests the products once more. The server's time has not changed, so the
        // stored value is the same, and products stay findable by SKU.
        RefreshProductsUseCase(get())(Unit)
        assertEquals(before + 1, server.calls.count { it == "GET v3/products" })
        assertEquals(sent, dao.getProductsLastModified())
        assertEquals("LATTE-G", dao.getProductEntityBySku("SKU-LATTE-G")?.productId)
    }
}
