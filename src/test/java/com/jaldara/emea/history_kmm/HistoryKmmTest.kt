package com.jaldara.emea.history_kmm

import android.app.Application
import com.jaldara.emea.auth.data.AuthenticationRepository
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.common.usecases.FetchAndStoreUserCardsUseCase
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository
import com.jaldara.emea.cards_kmm.di.cardsKmmModule
import com.jaldara.emea.history_kmm.data.HistoryRepository
import com.jaldara.emea.history_kmm.data.vo.PurchaseChannel
import com.jaldara.emea.history_kmm.di.historyKmmModule
import com.jaldara.emea.history_kmm.viewmodels.HistoryViewModel
import com.jaldara.emea.rewards_kmm.di.rewardsKmmModule
import com.jaldara.emea.rewards_kmm.usecases.RefreshUserRewardsUseCase
import com.jaldara.emea.stores_kmm.di.storesKmmModule
import com.jaldara.emea.testing.KmmTestGraph
import com.jaldara.emea.testing.KmmTestGraph.awaitValue
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StandInServer
import java.time.Instant
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryKmmTest : KoinComponent {
    private lateinit var server: StandInServer
    private val user get() = server.state.userByEmail(KmmTestGraph.EMAIL)!!

    @Before
    fun signIn() {
        server = KmmTestGraph.start(historyKmmModule, cardsKmmModule, storesKmmModule, rewardsKmmModule)
        // Login finishes before any test body, so every fetch below runs as the signed-in user.
        runBlocking { get<AuthenticationRepository>().login(KmmTestGraph.EMAIL, KmmTestGraph.PASSWORD) }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun historyCalls() = server.calls.count { it == "GET v1/me/cards/history" }

    @Test
    fun theHistoryListShowsEachReceiptNewestFirst() {
        runBlocking {
            // Cards are fetched in full, not only outdated ones, and rewards are refreshed before
            // the view model is built.
            get<FetchAndStoreUserCardsUseCase>()(FetchAndStoreUserCardsUseCase.Params(refreshOnlyOutdated = false, updateBalance = false))
            get<RefreshUserRewardsUseCase>()(Unit)
        }
        // The history view model is registered as a factory function under VM_HISTORY; calling it
        // builds the instance.
        val viewModel = get<() -> HistoryViewModel>(KMMDiConstants.VM_HISTORY)()
        // each rewards status the screen shows also refreshes the stored history
        viewModel.userRewardsStatus.awaitValue()

        // Waits for the two seeded entries: the purchase comes first, the reload last.
        val items = viewModel.userHistories.awaitValue { it.size == 2 }

        val purchase = items.first()
        assertEquals(PurchaseChannel.POS_BARCODE_SCAN, purchase.purchaseChannel)
        assertEquals("Gran Vía 32", purchase.getStoreName())
        assertEquals(5.0, purchase.getAmountNotNull(), 0.0)
        assertEquals("Mi tarjeta", purchase.getCardNickname())
        assertEquals("Reload", items.last().transaction?.transactionType)
    }

    @Test
    fun everyPageIsFetchedAndOnlyWhatChangedSinceTheLastSync() = runBlocking {
        val card = user.cards.single()
        // 60 new purchases plus the 2 seeded entries make the 62 expected below.
        repeat(60) { server.state.svcHistory(user, card, "Purchase", 1.0) }
        val repository = get<HistoryRepository>()

        assertEquals(62, repository.fetchAllUserHistory().size)
        // All 62 arrive over two requests to the history endpoint, so the repository follows every
        // page.
        assertEquals(2, historyCalls())

        // nothing changed since the server's Date of the last sync: 304, nothing new
        assertTrue(repository.fetchAllUserHistory().isEmpty())

        server.state.svcHistory(user, card, "Reload", 10.0)
        // Only the reload added after the last sync comes back, not the 62 already fetched.
        assertEquals(listOf("Reload"), repository.fetchAllUserHistory().map { it.transaction?.transactionType })
    }

    @Test
    fun aFirstSyncReachesBackNinetyDaysAtMost() = runBlocking {
        val old = Instant.now().minus(100, ChronoUnit.DAYS).toString()
        server.state.svcHistory(user, user.cards.single(), "Purchase", 3.0).apply {
            addProperty("isoDate", old)
            addProperty("modifiedDate", old)
        }

        // 0 means history was never refreshed, so the fetch below is a first sync.
        assertEquals(0L, get<PreferencesRepository>().historyRefreshedDate)
        // Only the 2 seeded entries come back; the purchase dated 100 days ago falls outside the
        // 90-day reach.
        assertEquals(2, get<HistoryRepository>().fetchAllUserHistory().size)
    }
}
