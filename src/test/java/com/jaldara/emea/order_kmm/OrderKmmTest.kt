package com.jaldara.emea.order_kmm

import android.app.Application
import com.jaldara.emea.auth.data.AuthenticationRepository
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.Tweaks
import com.jaldara.emea.base_kmm.data.settings.AppSettingsRepository
import com.jaldara.emea.base_kmm.common.CardTransformationHelper
import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.base_kmm.data.vo.PaymentMethod
import com.jaldara.emea.cards_kmm.di.cardsKmmModule
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.MenuType
import com.jaldara.emea.order_kmm.di.orderKmmModule
import com.jaldara.emea.order_kmm.viewmodels.MenuViewModel
import com.jaldara.emea.order_kmm.viewmodels.PickStoreViewModel
import com.jaldara.emea.payment_kmm.di.paymentKmmModule
import com.jaldara.emea.profile_kmm.di.profileKmmModule
import com.jaldara.emea.profile_kmm.usecases.RefreshUserUseCase
import com.jaldara.emea.rewards_kmm.di.rewardsKmmModule
import com.jaldara.emea.stores_kmm.data.vo.StoreSelectionState
import com.jaldara.emea.stores_kmm.di.storesKmmModule
import com.jaldara.emea.testing.KmmTestGraph
import com.jaldara.emea.testing.KmmTestGraph.awaitValue
import kotlinx.coroutines.flow.MutableStateFlow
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
    lateinit var server: StandInServer

    @Before
    fun signIn() {
        server = KmmTestGraph.start(storesKmmModule, cardsKmmModule, paymentKmmModule, rewardsKmmModule, profileKmmModule, orderKmmModule, market)
        runBlocking {
            // The settings the splash screen fetches: the feature flags the view models check come from them.
            get<AppSettingsRepository>().fetchSettings()
            get<AuthenticationRepository>().login(KmmTestGraph.EMAIL, KmmTestGraph.PASSWORD)
            // As the sign-in use case ends: the customer's profile, then their favourites, previous orders and preferences
            get<RefreshUserUseCase>()(Unit)
            get<OrderRepository>().fetchUserMenus()
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /** Picks Gran Vía 32 from the nearby stores and confirms it, as the store sheet does. */
    fun pickStore(number: String = "1001-1") {
        val viewModel = get<() -> PickStoreViewModel>(KMMDiConstants.VM_PICK_STORE)()
        val store = viewModel.viewState.awaitValue { s -> s.stores.any { it.storeNumber == number } }.stores.first { it.storeNumber == number }
        viewModel.selectShop(store)
        viewModel.viewState.awaitValue { it.selectedStore.nearbyStore?.storeNumber == number }
        viewModel.confirmStore()
        viewModel.viewState.awaitValue { it.selectedStore.state == StoreSelectionState.CONFIRMED }
    }


    companion object {
        /**
         * The market as the tweaks menu sets it for ordering ahead with favourite products, and the device's
         * location in Madrid (the app module's LocationService is not in the build yet).
         */
        private val market = module {
            single(KMMDiConstants.GOOGLE_API_CLIENT_ID) { "jaldara-maps-client" }
            single(KMMDiConstants.PLATFORM_LANGUAGE_CODES) { listOf("es", "en") }
            single { Tweaks(false, false, "", false, false, 0, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null) }
            single<CardTransformationHelper> {
                object : CardTransformationHelper {
                    override fun transform(paymentMethods: List<PaymentMethod>) = paymentMethods.map {
                        PaymentMethodModel("**** ${it.cardLast4Digits}", it.paymentMethodId, it.paymentType, it.cardLast4Digits, it.fullName)
                    }
                }
            }
            single<LocationService> {
                object : LocationService {
                    override fun getLastUserLocationFlow() = flowOf<LatLngDTO?>(LatLngDTO(40.4168, -3.7038))
                    override suspend fun getCurrentLocation(waitForGPS: Boolean) = Unit
                }
            }
            single {
                MarketConfiguration(true, true, true, false, MutableStateFlow(true), true, false, false, MutableStateFlow(true),
                    true, false, false, true, false, false, 250.0, "EUR", 150, listOf("es"), "ES", MutableStateFlow(false))
            }
        }
    }
}

class OrderKmmTest : OrderKmmTestBase() {
    @Test
    fun theMenuOfThePickedStoreListsItsCategoriesAndTheirProducts() {
        pickStore()
        val menu = get<() -> MenuViewModel>(KMMDiConstants.VM_MENU)()
        val categories = menu.getMenu(MenuType.MENU).awaitValue { it.isNotEmpty() }
        assertEquals(listOf("Hot drinks", "Food"), categories.map { it.name.translation })
    }
}
