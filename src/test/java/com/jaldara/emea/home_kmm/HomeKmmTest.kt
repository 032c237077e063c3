/*
 * Tests the shared view-model layer with no screens. The listed Koin modules are loaded alongside
 * a local server by `KmmTestGraph.start`, and the customer is logged in before each test. Each
 * test then resolves the Home view model and waits on its observable view data until a predicate
 * holds. After each test, Koin's global context and the server are torn down.
 */
package com.jaldara.emea.home_kmm

import android.app.Application
import com.jaldara.emea.account_kmm.di.accountKmmModule
import com.jaldara.emea.account_kmm.usecases.UserLogInUseCase
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.cards_kmm.di.cardsKmmModule
import com.jaldara.emea.history_kmm.di.historyKmmModule
import com.jaldara.emea.home_kmm.di.homeKmmModule
import com.jaldara.emea.home_kmm.viewmodels.HomeViewModel
import com.jaldara.emea.order_kmm.di.orderKmmModule
import com.jaldara.emea.payment_kmm.di.paymentKmmModule
import com.jaldara.emea.profile_kmm.di.profileKmmModule
import com.jaldara.emea.rewards_kmm.di.rewardsKmmModule
import com.jaldara.emea.settings_kmm.di.deviceRegistrationKmmModule
import com.jaldara.emea.stores_kmm.di.storesKmmModule
import com.jaldara.emea.testing.KmmTestGraph
import com.jaldara.emea.testing.KmmTestGraph.awaitValue
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeKmmTest : KoinComponent {
    private lateinit var server: StandInServer

    @Before
    fun signIn() {
        // Every module the home view model's dependencies come from is loaded here; the returned
        // server gives access to its seed and state.
        server = KmmTestGraph.start(
            homeKmmModule, accountKmmModule, profileKmmModule, rewardsKmmModule, cardsKmmModule, paymentKmmModule,
            orderKmmModule, storesKmmModule, historyKmmModule, deviceRegistrationKmmModule
        )
        // `runBlocking` makes the login finish before any test resolves the view model.
        runBlocking { get<UserLogInUseCase>()(UserLogInUseCase.Param(KmmTestGraph.EMAIL, KmmTestGraph.PASSWORD)) }
    }

    @After
    fun tearDown() {
        // Koin's context is global, so it is stopped here before the next test's `start` loads
        // modules again; the server is stopped afterwards.
        stopKoin()
        server.stop()
    }

    @Test
    fun theHomeGreetsTheCustomerWithStarsNearestStoreAndInbox() {
        // Under this qualifier Koin holds a factory function, not the view model itself; invoking
        // it builds one.
        val viewModel = get<() -> HomeViewModel>(KMMDiConstants.VM_HOME)()

        // Cards fill in asynchronously, so this waits until the store, inbox and rewards cards are
        // all visible.
        val cards = viewModel.homeCardsViewData.awaitValue { it.store.visible && it.inbox.visible && it.myRewards.visible }
        // The header value may be null before it loads, hence the null-safe checks.
        val header = viewModel.homeHeaderViewData.awaitValue { it?.userName == "Ana" && it.messageCount > 0 }

        assertEquals(3, header?.messageCount)
        assertEquals(listOf("Nuevo: bebida de avena", "Doble de estrellas", "Bienvenida"), cards.inbox.messages.map { it.title })
        // one birthday coupon; 120 stars are short of a 150-star drink
        assertEquals(1, cards.myRewards.count)
        assertEquals(120f, viewModel.rewardInfoViewData.awaitValue().totalPoints)
        // Nearest depends on location, so the check only requires it to be one of the seeded
        // stores' numbers.
        val nearest = server.state.seed.getAsJsonArray("stores").map { it.asJsonObject.get("storeNumber").asString }
        assertEquals(true, cards.store.nearestStore?.storeNumber in nearest)
    }
}
