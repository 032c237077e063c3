/*
 * Runs the ordering jobs through the Koin graph against StandInServer. OrderKmmTestBase builds the
 * graph and server before each test, fetches settings, signs in, refreshes the profile and menus,
 * and stops both after the test. Its helpers are meant to be called in order: pickStore confirms a
 * store, latteMenuId loads the menu through a category, and openProduct and addCustomisedLatte
 * fill the basket. The view models' work runs on other threads, so each helper waits on a
 * KotlinLiveData with await until a condition holds. The OrderKmmTest cases then read the priced
 * basket through ReviewOrderViewModel, submit orders, and check view data together with the
 * customer state the server holds.
 */
package com.jaldara.emea.order_kmm

import android.app.Application
import com.jaldara.emea.auth.data.AuthenticationRepository
import com.jaldara.auth.di.inAuthModule
import com.belnevio.sse.core.providers.CoreProvider
import com.jaldara.emea.base_kmm.Environment
import com.jaldara.emea.base_kmm.KMMDiConstants
import org.robolectric.Robolectric
import standin.keystore.AndroidKeyStoreProvider
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.Tweaks
import com.jaldara.emea.base_kmm.common.usecases.RiskProvider
import com.jaldara.emea.base_kmm.data.settings.AppSettingsRepository
import com.jaldara.emea.base_kmm.common.CardTransformationHelper
import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.base_kmm.data.vo.PaymentMethod
import com.jaldara.emea.cards_kmm.di.cardsKmmModule
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.MenuType
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeUrlDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.order_kmm.data.vo.MenuId
import com.jaldara.emea.order_kmm.data.vo.OnboardingViewData
import com.jaldara.emea.order_kmm.data.vo.OrderSummaryViewData
import com.jaldara.emea.order_kmm.data.vo.PreviousOrderViewData
import com.jaldara.emea.order_kmm.data.vo.TenderType
import com.jaldara.emea.order_kmm.data.vo.TendersDTO
import com.jaldara.emea.order_kmm.data.vo.viewdata.CartStateViewData
import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData
import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData.ProductOption.Dropdown
import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData.ProductOption.QuantityPicker
import com.jaldara.emea.order_kmm.data.vo.viewdata.ReviewOrderViewData
import com.jaldara.emea.order_kmm.usecases.GetOnboardingMetadataUseCase
import com.jaldara.emea.order_kmm.usecases.ModifyProductInCartUseCaseResult
import com.jaldara.emea.order_kmm.usecases.SetOnboardingPreferencesUseCase
import com.jaldara.emea.order_kmm.viewmodels.FavouriteButton
import com.jaldara.emea.order_kmm.viewmodels.NutritionState
import com.jaldara.emea.order_kmm.viewmodels.OrderReceiptViewModel
import com.jaldara.emea.order_kmm.viewmodels.OrderViewModel
import com.jaldara.emea.order_kmm.viewmodels.ProceedButtonType
import com.jaldara.emea.order_kmm.viewmodels.ProductDetailViewModel
import com.jaldara.emea.order_kmm.viewmodels.ReviewOrderViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertTrue
import org.koin.core.qualifier.Qualifier
import standin.server.Method
import standin.server.obj
import standin.server.str
import com.jaldara.emea.order_kmm.di.orderKmmModule
import com.jaldara.emea.order_kmm.viewmodels.MenuViewModel
import com.jaldara.emea.order_kmm.viewmodels.PickStoreViewModel
import com.jaldara.emea.payment_kmm.di.paymentKmmModule
import com.jaldara.emea.profile_kmm.di.profileKmmModule
import com.jaldara.emea.profile_kmm.usecases.RefreshUserUseCase
import com.jaldara.emea.rewards_kmm.di.rewardsKmmModule
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository
import com.jaldara.emea.stores_kmm.data.vo.StoreSelectionState
import com.jaldara.emea.stores_kmm.di.storesKmmModule
import com.jaldara.emea.testing.KmmTestGraph
import com.jaldara.emea.testing.KmmTestGraph.awaitValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import com.jaldara.emea.base_kmm.common.maps.LocationService
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StandInServer

/** The ordering jobs through orderKmmModule's view models and use cases, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
open class OrderKmmTestBase : KoinComponent {
    /**
     * Set in signIn before each test. Tests read customers, cards, receipts and the recorded calls
     * from it, and tearDown stops it.
     */
    lateinit var server: StandInServer

    /**
     * Runs before every test, in this order. runBlocking makes each repository call finish before
     * the next one starts, so the user refresh and menu fetch run after login has completed.
     */
    @Before
    fun signIn() {
        // The app's start: the key store, then the security SDK's content provider the risk score runs on
        AndroidKeyStoreProvider.install()
        Robolectric.setupContentProvider(CoreProvider::class.java)
        // Builds the graph from the feature modules plus market, which supplies the platform-side
        // singles those modules resolve. The returned server is the one all later assertions read
        // from.
        server = KmmTestGraph.start(storesKmmModule, cardsKmmModule, paymentKmmModule, rewardsKmmModule, profileKmmModule, inAuthModule,
            orderKmmModule, market)
        runBlocking {
            // The settings the splash screen fetches: the feature flags the view models check come from them.
            get<AppSettingsRepository>().fetchSettings()
            get<AuthenticationRepository>().login(KmmTestGraph.EMAIL, KmmTestGraph.PASSWORD)
            // As the sign-in use case ends: the customer's profile, then their favourites, previous orders and preferences
            get<RefreshUserUseCase>()(Unit)
            // Loads more than menus: the signed-out receipt test calls it again to bring the
            // receipts back into the repository.
            get<OrderRepository>().fetchUserMenus()
        }
    }

    @After
    fun tearDown() {
        // Koin's context is global, so it is stopped here to let the next test's
        // KmmTestGraph.start build a new graph.
        stopKoin()
        server.stop()
    }

    /**
     * Forwards to KmmTestGraph.awaitValue with done as the condition. With the default, any value
     * is accepted, so a call without a condition does not wait for a particular state.
     */
    fun <T> KotlinLiveData<T>.await(done: (T) -> Boolean = { true }): T = awaitValue(done = done)

    /** Picks Passeig de Gràcia 11 from the nearby stores and confirms it, as the store sheet does. */
    fun pickStore(number: String = "2001-1") {
        // The view model is bound as a provider function under VM_PICK_STORE, and the trailing
        // call invokes it.
        val viewModel = get<() -> PickStoreViewModel>(KMMDiConstants.VM_PICK_STORE)()
        // Waits until the loaded list contains the store, then takes that entry from the same
        // state.
        val store = viewModel.viewState.await { s -> s.stores.any { it.storeNumber == number } }.stores.first { it.storeNumber == number }
        // The list has selected its nearest open store before it shows: the customer taps the store only when another
        // one is selected, and confirms once the selection shows it (the taps' jobs run on other threads, in no fixed order)
        if (get<StoresRepository>().selectedStore.value.nearbyStore?.storeNumber != number) {
            viewModel.selectShop(store)
            viewModel.viewState.await { it.selectedStore.nearbyStore?.storeNumber == number }
        }
        // Confirmation is awaited on both the CONFIRMED state and the store number, so a late
        // confirmation of another store cannot satisfy the wait.
        viewModel.confirmStore()
        viewModel.viewState.await { it.selectedStore.state == StoreSelectionState.CONFIRMED && it.selectedStore.nearbyStore?.storeNumber == number }
    }


    /**
     * Resolves the provider function registered under qualifier and calls it, so each call asks
     * the provider again instead of keeping a view model. T is inferred at the call site.
     */
    fun <T> vm(qualifier: Qualifier): T = get<() -> T>(qualifier)()

    /** The Caffè Latte of the main menu, reached through its category as the menu screen reaches it. */
    fun latteMenuId(): MenuId {
        // The order of the categories is fixed:
        // theMenuOfThePickedStoreListsItsCategoriesAndTheirProducts asserts Hot drinks and then
        // Food, so first() opens Hot drinks.
        val menu = vm<MenuViewModel>(KMMDiConstants.VM_MENU)
        val category = menu.getMenu(MenuType.MENU).await { it.isNotEmpty() }.first()
        // Its result is not returned here; it is read from getInnerMenuViewData, which is why the
        // next line awaits.
        menu.getInnerMenu(category.seqNumber, MenuType.MENU)
        // The category holds exactly one section (single() throws otherwise), and the latte is
        // found by its translated name.
        return menu.getInnerMenuViewData().await { it.isNotEmpty() }.single().products!!.first { it.name.translation == "Caffè Latte" }.id
    }

    /**
     * Only starts the load. Details arrive later on productAndNutrition, which callers await.
     */
    fun openProduct(id: MenuId): ProductDetailViewModel =
        vm<ProductDetailViewModel>(KMMDiConstants.VM_PRODUCT_DETAILS).also { it.getProductDetails(id) }

    /**
     * Looks the option up by its own id among the selected bean's options of type T, and throws if
     * none matches. The milk dropdown therefore keeps the id MILK-WHOLE even after oat is chosen.
     */
    inline fun <reified T : CustomisationViewData.ProductOption> ProductDetailViewModel.option(id: String): T =
        productAndNutrition.await().product.selectedBeanViewData()!!.productOptionsViewData.filterIsInstance<T>().first { it.id == id }

    /** A grande latte with oat drink and two extra shots, its nutrition asked for, then added to the basket. */
    fun addCustomisedLatte(): ProductDetailViewModel {
        val detail = openProduct(latteMenuId())
        val milk = detail.option<Dropdown>("MILK-WHOLE")
        // The whole dropdown is copied with oat as selectedOption and handed back; the view model
        // receives the updated option, not a choice id.
        detail.notifyCategoryUpdated(milk.copy(selectedOption = milk.options.first { it.id == "MILK-OAT" }))
        detail.notifyCategoryUpdated(detail.option<QuantityPicker>("SHOT").copy(selectedQuantity = 2))
        // Both updates are applied asynchronously, so the state is awaited until it shows the two
        // shots and the oat drink together before nutrition is requested.
        detail.productAndNutrition.await { state ->
            val options = state.product.selectedBeanViewData()!!.productOptionsViewData
            options.filterIsInstance<QuantityPicker>().any { it.id == "SHOT" && it.selectedQuantity == 2 } &&
                options.filterIsInstance<Dropdown>().any { it.selectedOption?.id == "MILK-OAT" }
        }
        // Once the product is customised, the proceed button first offers to request nutrition
        // rather than to add the product.
        assertEquals(ProceedButtonType.RequestNutritions, detail.proceedButtonType.await { it == ProceedButtonType.RequestNutritions })
        detail.requestNutritions()
        // isCustomised is required as well as available nutrition, so a state from before the
        // options changed does not pass.
        detail.productAndNutrition.await { it.nutrition is NutritionState.NutritionsAvailable && it.product.selectedBeanViewData()!!.isCustomised }
        detail.addProductToCart()
        // The add result is published on modifyProductInCart. The helper returns the detail view
        // model so that the favourite tests can keep using it.
        assertTrue(detail.modifyProductInCart.await() is ModifyProductInCartUseCaseResult.Added)
        return detail
    }

    /** The basket as the review screen shows it once priced. */
    fun ReviewOrderViewModel.pricedCart(done: (CartStateViewData.Cart) -> Boolean = { true }): CartStateViewData.Cart =
        getCartState().await { it is CartStateViewData.Cart && !it.shouldShowProgressBar && it.totalAmount >= 0 && done(it) } as CartStateViewData.Cart

    /**
     * products also holds other entries, such as CartPricing and RewardList; only product lines
     * are kept.
     */
    val CartStateViewData.Cart.lines get() = products.filterIsInstance<ReviewOrderViewData.CartProduct>()


    /** Waits (30 s at most) until the stand-in server's state satisfies done. */
    fun eventually(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "condition not met" }
            Thread.sleep(50)
        }
    }

    companion object {
        /**
         * The market as the tweaks menu sets it for ordering ahead with favourite products, and the device's
         * location in Barcelona, by the store that is open at any hour (the app module's LocationService is not in the
         * build yet).
         */
        private val market = module {
            single { Environment.TEST }
            single(KMMDiConstants.GOOGLE_API_CLIENT_ID) { "jaldara-maps-client" }
            single(KMMDiConstants.PLATFORM_LANGUAGE_CODES) { listOf("es", "en") }
            // Positional arguments: every boolean is false and every nullable is null.
            single { Tweaks(false, false, "", false, false, 0, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null) }
            single<CardTransformationHelper> {
                object : CardTransformationHelper {
                    /**
                     * Keeps the methods in order and masks each card label to four stars plus its
                     * last four digits. The id, type and name are carried over unchanged.
                     */
                    override fun transform(paymentMethods: List<PaymentMethod>) = paymentMethods.map {
                        PaymentMethodModel("**** ${it.cardLast4Digits}", it.paymentMethodId, it.paymentType, it.cardLast4Digits, it.fullName)
                    }
                }
            }
            single<LocationService> {
                object : LocationService {
                    /**
                     * The flow emits one location and completes, and getCurrentLocation does
                     * nothing, so the nearby stores are always ranked from this point.
                     */
                    override fun getLastUserLocationFlow() = flowOf<LatLngDTO?>(LatLngDTO(41.3874, 2.1686))
                    override suspend fun getCurrentLocation(waitForGPS: Boolean) = Unit
                }
            }
            single {
                // Positional arguments in constructor order. They include the currency EUR, which
                // the 3-D Secure requests in the tests repeat.
                MarketConfiguration(true, true, true, false, MutableStateFlow(true), true, false, false, MutableStateFlow(true),
                    true, false, false, true, false, false, 250.0, "EUR", 150, listOf("es"), "ES", MutableStateFlow(false))
            }
        }
    }
}

class OrderKmmTest : OrderKmmTestBase() {
    /**
     * A getter, so each read fetches the customer from the server state as it is at that moment,
     * for example after an order has been submitted.
     */
    private val customer get() = server.state.userByEmail(KmmTestGraph.EMAIL)!!

    @Test
    fun theMenuOfThePickedStoreListsItsCategoriesAndTheirProducts() {
        pickStore()
        val menu = vm<MenuViewModel>(KMMDiConstants.VM_MENU)
        val categories = menu.getMenu(MenuType.MENU).await { it.isNotEmpty() }
        assertEquals(listOf("Hot drinks", "Food"), categories.map { it.name.translation })
        // Categories come in menu order, so index 1 is Food. Its inner menu is a single section
        // holding the products.
        menu.getInnerMenu(categories[1].seqNumber, MenuType.MENU)
        val food = menu.getInnerMenuViewData().await { it.isNotEmpty() }.single()
        assertEquals(listOf("Croissant", "Muffin de arándanos"), food.products!!.map { it.name.translation })
    }

    @Test
    fun searchingTheMenuFindsTheProductAndKeepsItInTheHistory() {
        pickStore()
        // Its return value is discarded; the call is made for the menu load it waits on before the
        // search runs.
        latteMenuId()
        val order = vm<OrderViewModel>(KMMDiConstants.VM_ORDER)
        // The search call is given to awaitValue as its action, and the wait ends on a non-null,
        // non-empty result.
        val found = order.searchResponse.awaitValue({ order.getSuggestions("americano") }) { !it.isNullOrEmpty() }!!
        assertEquals(listOf("Caffè Americano"), found.map { it.name.translation })
        order.saveSearchProduct(found.single().id)
        // Reopening the search screen reloads the history
        eventually { order.updateSearchHistory(); order.searchHistory.await().isNotEmpty() }
        assertEquals(listOf("Caffè Americano"), order.searchHistory.await().map { it.name.translation })
    }

    @Test
    fun aCustomisedLatteGoesIntoTheBasketWithItsOptionsAndNutrition() {
        pickStore()
        addCustomisedLatte()
        // A new review view model reads the same basket, so the line added through the detail view
        // model shows here as the only line.
        val line = vm<ReviewOrderViewModel>(KMMDiConstants.VM_REVIEW_ORDER).pricedCart().lines.single()
        assertEquals(listOf("MILK-OAT" to "Oat drink", "SHOT" to "2 Espresso shots"), line.customisations.map { it.sku to it.name })
        // The size code is lower case, unlike the menu's product ids.
        assertEquals("grande", line.size.sizeCode)
        // 190 kcal, 20 more for the oat drink and 5 for each shot, as the store's nutrition service adds them up
        assertEquals("220", line.calories)
    }

    @Test
    fun basketLinesAreDuplicatedRemovedAndTheRemovalUndone() {
        pickStore()
        addCustomisedLatte()
        val review = vm<ReviewOrderViewModel>(KMMDiConstants.VM_REVIEW_ORDER)
        val first = review.pricedCart().lines.single()
        // Each wait names the count it expects. Duplicating gives two 5.20 lines, 10.40. Removing
        // the first leaves one, 5.20. Restoring puts the removed line back in first place, ahead
        // of its duplicate.
        review.duplicateProduct(first.id)
        assertEquals(10.4, review.pricedCart { it.productsCount == 2 }.totalAmount, 0.001)
        review.removeProduct(first.id)
        assertEquals(5.2, review.pricedCart { it.productsCount == 1 }.totalAmount, 0.001)
        review.restoreLastDeletedProduct()
        assertEquals(first.id, review.pricedCart { it.productsCount == 2 }.lines.first().id)
    }

    @Test
    fun theBasketIsPricedWithItsOptionsTaxAndPreparationTime() {
        pickStore()
        addCustomisedLatte()
        val review = vm<ReviewOrderViewModel>(KMMDiConstants.VM_REVIEW_ORDER)
        val cart = review.pricedCart()
        // grande 3.50 + oat drink 0.50 + two shots at 0.60
        assertEquals(5.2, cart.totalAmount, 0.001)
        val pricing = cart.products.filterIsInstance<ReviewOrderViewData.CartPricing>().single()
        // The tax is included in the total, not added to it: 5.20 − 5.20 / 1.10 ≈ 0.473, which
        // rounds to 0.47 at IVA 10%.
        assertEquals(0.47, pricing.summary.taxAmount!!, 0.001)
        assertEquals("IVA 10%", pricing.taxes.single().localTaxRateName)
        // Preparation times are compared as strings, minimum then maximum, in minutes of the
        // store's estimate.
        assertEquals("4" to "9", cart.minPreparationTime to cart.maxPreparationTime)
        assertTrue(review.canCheckout)
    }

    @Test
    fun anOrderPaidFromTheCardBalanceIsSubmittedAndItsReceiptShown() {
        pickStore()
        addCustomisedLatte()
        val review = vm<ReviewOrderViewModel>(KMMDiConstants.VM_REVIEW_ORDER)
        review.pricedCart()
        val card = customer.cards.first()
        // Pays with the customer's first card as a stored-value (SVC) tender, so no challenge or
        // billing address is sent.
        review.submitOrder(TendersDTO(card.id, "0", TenderType.SVC.value, paymentProviderType = null, challenge = null, billingAddress = null), false)
        val token = review.getOrderedSuccessfully().await()
        // The card started at 25.00, so paying 5.20 leaves 19.80. PlaceOrderTest checks the same
        // start: 25.00 − 3.50 = 21.50.
        assertEquals(19.8, card.balance, 0.001)
        // The security SDK's score: the app ships no server-keys message, so its session carries no transaction id
        assertEquals("missing_inauth_transaction_id", runBlocking { get<RiskProvider>().getRisk() }.reputation.deviceTransactionId)
        // The token the view model publishes is the id of the one receipt the server stored.
        assertEquals(token, customer.receipts.single().str("id"))
        // After submission the basket is emptied but stays a Cart state, with zero products.
        assertEquals(CartStateViewData.Cart::class, review.getCartState().await { it is CartStateViewData.Cart && it.productsCount == 0 }::class)

        val receipt = vm<OrderReceiptViewModel>(KMMDiConstants.VM_ORDER_RECEIPT)
        // The receipt is looked up by the token from the submission. The store line and the price
        // summary must match the picked store and the 5.20 total.
        receipt.getReceipt(token)
        val lines = receipt.receipt.await { it.isNotEmpty() }
        assertEquals("Passeig de Gràcia 11", lines.filterIsInstance<OrderSummaryViewData.Store>().single().name)
        assertEquals(5.2, lines.filterIsInstance<OrderSummaryViewData.PriceSummary>().single().total, 0.001)
    }

    @Test
    fun aReceiptFetchedAfterSigningOutShowsTheSubtotalBeforeTheCouponDiscount() {
        pickStore()
        addCustomisedLatte()
        val review = vm<ReviewOrderViewModel>(KMMDiConstants.VM_REVIEW_ORDER)
        // Waits for a priced cart that includes a reward list. Its first coupon is applied next.
        val rewards = review.pricedCart { cart -> cart.products.any { it is ReviewOrderViewData.RewardList } }
        review.applyCoupon(rewards.products.filterIsInstance<ReviewOrderViewData.RewardList>().first().coupons.first())
        // The birthday coupon makes the grande latte (3.50) free, its options still paid
        assertEquals(1.7, review.pricedCart { it.totalAmount < 5.2 }.totalAmount, 0.001)
        review.submitOrder(TendersDTO(customer.cards.first().id, "0", TenderType.SVC.value, paymentProviderType = null, challenge = null, billingAddress = null), false)
        val token = review.getOrderedSuccessfully().await()
        // Signing out clears the stored orders; signing in again fetches the receipt from the order history
        val repository = get<OrderRepository>()
        runBlocking { repository.clearData() }
        // Each step polls the repository's receipts flow, so the receipt read later comes from the
        // refetch, not from memory left by the submission.
        eventually { runBlocking { repository.getReceipts().first() }.isEmpty() }
        runBlocking { repository.fetchUserMenus() }
        eventually { runBlocking { repository.getReceipts().first() }.isNotEmpty() }

        val receipt = vm<OrderReceiptViewModel>(KMMDiConstants.VM_ORDER_RECEIPT)
        receipt.getReceipt(token)
        val price = receipt.receipt.await { it.isNotEmpty() }.filterIsInstance<OrderSummaryViewData.PriceSummary>().single()
        assertEquals(1.7, price.total, 0.001)
        // The subtotal keeps the 5.20 from before the discount, while the total shows 1.70.
        assertEquals(5.2, price.subtotal, 0.001)
    }

    @Test
    fun aCardBehindThreeDSecureTakesTheOrderThroughDeviceDataAndChallenge() {
        // Adds the payment method pm-3ds to the customer on the server before the basket is built.
        // The order is then paid with it as a CARD tender.
        customer.methods += Method("pm-3ds", "4000000000003220", 12, 2030)
        pickStore()
        addCustomisedLatte()
        val review = vm<ReviewOrderViewModel>(KMMDiConstants.VM_REVIEW_ORDER)
        review.pricedCart()
        val returnUrl = ChallengeUrlDTO("https://return.example/done")
        review.submitOrder(TendersDTO("pm-3ds", "0", TenderType.CARD.value, paymentProviderType = null, challenge = returnUrl, billingAddress = null), false)
        // The first required action is device data collection. Its pair also carries the tenders,
        // which the next two steps send back.
        val (deviceData, tenders) = review.getSubmitOrderRequiredAction().await { it.first.requiredAction == "device_data_collection" }
        // 520 is the 5.20 total in cents, in the market's EUR. The session id is sent to the href
        // from the action's intent.
        review.putSessionId(deviceData.intent!!.href!!,
            DeviceDataSessionIdRequestDTO(DeviceDataSessionIdDTO("ref-1", "*/*", "robolectric"), "EUR", returnUrl, 520, null, "pm-3ds", null), tenders)
        // The next required action is a challenge. No receipt exists until the challenge is
        // confirmed.
        val challenge = review.getSubmitOrderRequiredAction().await { it.first.requiredAction == "3ds_challenge" }.first
        assertTrue(customer.receipts.isEmpty())

        // The bank's page answers the challenge through the Cardinal service
        assertTrue(post("cardinal/validate", """{"transactionId":"${challenge.challenge!!.reference}","payload":"${challenge.challenge!!.payload}"}""").contains("SUCCESS"))
        // Confirms with the same challenge, intent, payment method and amount, and the tenders
        // from the device data step. Only then is the order placed.
        review.confirmChallenge(ChallengeConfirmationDTO(challenge.challenge, "EUR", challenge.intent, null, "pm-3ds", 520), tenders)
        val token = review.getOrderedSuccessfully().await()
        assertEquals(token, customer.receipts.single().str("id"))
    }

    @Test
    fun aPreviousOrderIsListedAndOrderedAgain() {
        pickStore()
        addCustomisedLatte()
        val review = vm<ReviewOrderViewModel>(KMMDiConstants.VM_REVIEW_ORDER)
        review.pricedCart()
        review.submitOrder(TendersDTO(customer.cards.first().id, "0", TenderType.SVC.value, paymentProviderType = null, challenge = null, billingAddress = null), false)
        review.getOrderedSuccessfully().await()
        // Waits for the basket to empty so that the reorder below starts from zero lines.
        review.getCartState().await { it is CartStateViewData.Cart && it.productsCount == 0 }

        val order = vm<OrderViewModel>(KMMDiConstants.VM_ORDER)
        // Called before previousOrders is read; the notice entry in that list carries the user
        // name.
        order.getUsername()
        val previous = order.previousOrders.await { it.isNotEmpty() }
        assertEquals("Ana", previous.filterIsInstance<PreviousOrderViewData.ReceiptNoticeViewData>().single().userName)
        val latte = previous.filterIsInstance<PreviousOrderViewData.ReceiptProductViewData>().single()
        // Reordering a receipt line adds it with its options, so the new line prices at the same
        // 5.20.
        order.addProductToCart(latte)
        assertTrue(order.modifyProductInCart.await() is ModifyProductInCartUseCaseResult.Added)
        val again = review.pricedCart { it.productsCount == 1 }
        assertEquals(listOf("MILK-OAT", "SHOT"), again.lines.single().customisations.map { it.sku })
        assertEquals(5.2, again.totalAmount, 0.001)
    }

    @Test
    fun aFavouriteProductIsSavedAndAddedToTheBasketFromTheFavourites() {
        pickStore()
        val detail = addCustomisedLatte()
        // The button is Invisible until the product state is ready, then Empty for a customised
        // latte that is not yet saved.
        assertEquals(FavouriteButton.Empty, detail.favouriteButton.await { it != FavouriteButton.Invisible })
        detail.saveFavourite()
        assertEquals(FavouriteButton.Filled, detail.favouriteButton.await { it == FavouriteButton.Filled })
        // The save reaches the server asynchronously, so the server state is polled until it holds
        // the favourite.
        eventually { customer.favouriteProducts.isNotEmpty() }
        // The favourite stores the base product LATTE-G; the options are checked on the favourite
        // read back below.
        assertEquals("LATTE-G", customer.favouriteProducts.single().obj("item")!!.str("productId"))

        val order = vm<OrderViewModel>(KMMDiConstants.VM_ORDER)
        val favourite = order.favourites.await { it.isNotEmpty() }.single()
        assertEquals(listOf("MILK-OAT", "SHOT"), favourite.customisations.map { it.sku })
        order.addFavouriteToCart(favourite.favouriteId!!)
        assertTrue(order.modifyProductInCart.await() is ModifyProductInCartUseCaseResult.Added)
        // Two lines: the latte added by addCustomisedLatte and the one added from the favourite.
        assertEquals(2, vm<ReviewOrderViewModel>(KMMDiConstants.VM_REVIEW_ORDER).pricedCart { it.productsCount == 2 }.productsCount)
    }

    @Test
    fun theFavouriteButtonEmptiesWhenAnOptionQuantityDiffersFromTheFavourite() {
        pickStore()
        val detail = addCustomisedLatte()
        detail.saveFavourite()
        assertEquals(FavouriteButton.Filled, detail.favouriteButton.await { it == FavouriteButton.Filled })
        // One shot instead of the favourite's two: the oat drink holds the quantity 1, not the shot
        detail.notifyCategoryUpdated(detail.option<QuantityPicker>("SHOT").copy(selectedQuantity = 1))
        assertEquals(FavouriteButton.Empty, detail.favouriteButton.await { it == FavouriteButton.Empty })
    }

    @Test
    fun orderPreferencesAreSavedAndPreselectTheDrink() = runBlocking {
        val repository = get<OrderRepository>()
        // Each onboarding page is passed through unchanged except the milk and size pages, which
        // get exactly one option selected.
        val pages = GetOnboardingMetadataUseCase(repository)(true)
        val chosen = pages.map { page ->
            when (page) {
                is OnboardingViewData.MOP.OnboardingMilkViewData -> page.copy(options = page.options.map { it.copy(selected = it.id == "MILK-OAT") })
                is OnboardingViewData.MOP.OnboardingSizeViewData -> page.copy(options = page.options.map { it.copy(selected = it.id == "VENTI") })
                else -> page
            }
        }
        SetOnboardingPreferencesUseCase(repository)(chosen)
        // The preferences saved on the server are checked before the store is picked and the
        // product opened.
        assertEquals("VENTI" to "MILK-OAT", customer.orderPreferences.str("drinkSize") to customer.orderPreferences.str("milk"))

        pickStore()
        val detail = openProduct(latteMenuId())
        val product = detail.productAndNutrition.await().product
        // The saved VENTI shows as the product's size in lower case. The milk dropdown, still
        // found by its id MILK-WHOLE, has oat selected.
        assertEquals("venti", product.selectedSize)
        assertEquals("MILK-OAT", detail.option<Dropdown>("MILK-WHOLE").selectedOption?.id)
    }

    /**
     * Posts JSON to the server at baseUrl plus path and returns the reply body.
     * HttpURLConnection's inputStream throws an IOException for a 4xx or 5xx status.
     */
    private fun post(path: String, json: String): String =
        (URL(server.baseUrl + path).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(json.toByteArray()) }
            inputStream.bufferedReader().readText()
        }
}
