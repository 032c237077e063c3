package com.jaldara.emea.cards_kmm

import com.google.gson.JsonArray
import com.jaldara.emea.KmmTestHost
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.common.usecases.FetchAndStoreUserCardsUseCase
import com.jaldara.emea.base_kmm.data.vo.AutoReloadProfileDTO
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeUrlDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.base_kmm.data.vo.ReloadPaymentDTO
import com.jaldara.emea.cards_kmm.data.CardsRepository
import com.jaldara.emea.cards_kmm.di.cardsKmmModule
import com.jaldara.emea.cards_kmm.usecases.AddUserPhysicalCardUseCase
import com.jaldara.emea.cards_kmm.usecases.AddUserPhysicalCardUseCaseParam
import com.jaldara.emea.cards_kmm.usecases.AutoReloadUseCase
import com.jaldara.emea.cards_kmm.usecases.AutoReloadUseCaseParam
import com.jaldara.emea.cards_kmm.usecases.DeleteCardUseCase
import com.jaldara.emea.cards_kmm.usecases.GetCardsOrderedByHighestBalanceUseCase
import com.jaldara.emea.cards_kmm.usecases.GetHasCardsStreamUseCase
import com.jaldara.emea.cards_kmm.usecases.RefreshCardBalanceUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadConfirmChallengeUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadPutSessionIdUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadPutSessionIdUseCaseParam
import com.jaldara.emea.cards_kmm.usecases.ReloadUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadUseCaseParam
import com.jaldara.emea.cards_kmm.usecases.SetUserCardNicknameUseCase
import com.jaldara.emea.cards_kmm.usecases.SetUserPrimaryCardUseCase
import com.jaldara.emea.cards_kmm.usecases.TransferUserCardBalanceUseCase
import com.jaldara.emea.cards_kmm.viewmodels.CardsViewModel
import com.jaldara.emea.payment_kmm.di.paymentKmmModule
import com.jaldara.emea.testing.ScreenTestGraph.waitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.Method
import standin.server.cardJson

/** The stored-value card jobs through cardsKmmModule's use cases and view models, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CardsKmmTest {
    private lateinit var host: KmmTestHost
    /**
     * This is the server's live list, so assigning or removing items changes what the next request
     * returns.
     */
    private val serverCards get() = host.user.cards
    /**
     * single() expects the seed account to hold exactly one stored method.
     */
    private val visa get() = host.user.methods.single().id

    @Before
    fun setUp() {
        host = KmmTestHost(cardsKmmModule, paymentKmmModule)
    }

    @After
    fun tearDown() {
        host.close(KMMDiConstants.REALM_CARDS, KMMDiConstants.REALM_PAYMENT)
        stopKoin()
    }

    private inline fun <reified T : Any> useCase(): T = host.koin.get()

    /**
     * The defaults refresh every card and skip the balance update, as a plain full sync.
     */
    private fun sync(refreshOnlyOutdated: Boolean = false, updateBalance: Boolean = false) = runBlocking {
        useCase<FetchAndStoreUserCardsUseCase>()(FetchAndStoreUserCardsUseCase.Params(refreshOnlyOutdated, updateBalance))
    }

    /**
     * Takes the flow's first emission, the store's cards ordered by highest balance at that
     * moment.
     */
    private fun stored(): List<Card> = runBlocking { useCase<GetCardsOrderedByHighestBalanceUseCase>()(Unit).first() }

    private fun register(number: String = "6001000000000025", pin: String = "12345678") =
        runBlocking { useCase<AddUserPhysicalCardUseCase>()(AddUserPhysicalCardUseCaseParam(number, pin)) }

    @Test
    fun everyCardViewModelTheScreensAskForBuildsFromTheGraph() {
        // Each constant names a factory lambda; calling it builds the view model, and the class
        // names are checked in the same order.
        val built = listOf(KMMDiConstants.VM_CARDS, KMMDiConstants.VM_AUTO_RELOAD, KMMDiConstants.VM_EDIT_CARD, KMMDiConstants.VM_RELOAD,
            KMMDiConstants.VM_CARDS_MAIN).map { host.koin.get<() -> Any>(it)() }
        assertEquals(listOf("CardsViewModel", "AutoReloadViewModel", "EditCardViewModel", "ReloadViewModel", "CardsMainViewModel"),
            built.map { it::class.simpleName })
    }

    @Test
    fun theCustomersCardsAreFetchedAndStored() {
        sync()
        val card = stored().single()
        assertEquals(serverCards.single().id, card.cardId)
        assertEquals("Mi tarjeta", card.nickname)
        // The seed card holds 25.0 on the server.
        assertEquals(25.0, card.balance!!, 0.0)
        assertTrue(card.isPrimary!!)
    }

    @Test
    fun aCardWithNoActionsIsStoredWithNone() {
        // Replaces the cards route so that each card carries an empty actions array; the store
        // then keeps an empty list.
        host.server.mount("v1/me/cards") { r -> r.user().cards.map { host.server.cardJson(it).apply { add("actions", JsonArray()) } } }
        sync()
        assertEquals(emptyList<String>(), stored().single().actions)
    }

    @Test
    fun registeringAPhysicalOrDigitalCardStoresIt() {
        val card = register()
        assertEquals(15.0, card.balance!!, 0.0)
        assertTrue(runBlocking { useCase<GetHasCardsStreamUseCase>()(Unit).first() })
        // Registration records this tag on the host.
        assertTrue("card_physical_added" in host.tags)

        val viewModel = host.koin.get<() -> CardsViewModel>(KMMDiConstants.VM_CARDS)()
        viewModel.addDigitalCard()
        val digital = host.await(viewModel.addDigitalCard)
        assertTrue(digital.isDigital!!)
        // Three cards on the server: the seed card, the physical one and the digital one.
        assertEquals(3, serverCards.size)
        // Nothing synced the seed card, so the store holds only the two cards added through the
        // use cases.
        assertEquals(setOf(card.cardId, digital.cardId), stored().map { it.cardId }.toSet())
    }

    @Test
    fun refreshingABalanceStoresTheServersBalance() {
        sync()
        serverCards.single().balance = 7.5
        // Refreshing by id returns the server's new balance and writes it to the store as well.
        val balance = runBlocking { useCase<RefreshCardBalanceUseCase>()(serverCards.single().id) }
        assertEquals(7.5, balance.balance, 0.0)
        assertEquals(7.5, stored().single().balance!!, 0.0)
    }

    @Test
    fun nicknamePrimaryCardAndRemoval() = runBlocking {
        sync()
        val first = stored().single()
        val second = register()
        useCase<SetUserCardNicknameUseCase>()(SetUserCardNicknameUseCase.Param(second.cardId!!, "Oficina"))
        assertEquals("Oficina", serverCards.last().nickname)

        useCase<SetUserPrimaryCardUseCase>()(second)
        // Making the second card primary clears the flag on the first, both on the server and in
        // the store.
        assertEquals(listOf(false, true), serverCards.map { it.primary })
        assertEquals(mapOf(first.cardId to false, second.cardId to true), stored().associate { it.cardId to it.isPrimary })
        // The nickname set earlier stays on the card after it becomes primary.
        assertEquals("Oficina", stored().single { it.isPrimary == true }.nickname)

        useCase<DeleteCardUseCase>()(first)
        assertEquals(listOf(second.cardId), serverCards.map { it.id })
        assertEquals(listOf(second.cardId), stored().map { it.cardId })
    }

    @Test
    fun reloadWithoutChallengeAddsTheAmount() = runBlocking {
        sync()
        val cardId = stored().single().cardId!!
        // Reloading 10 EUR from the seed method onto 25.0 gives 35.0, with no challenge returned.
        val result = useCase<ReloadUseCase>()(ReloadUseCaseParam(cardId, ReloadPaymentDTO(10, visa, "EUR")))
        assertNull(result.challenge)
        assertEquals(35.0, serverCards.single().balance, 0.0)
        assertEquals(35.0, stored().single().balance!!, 0.0)
    }

    @Test
    fun reloadBehindThreeDSecureGoesThroughDeviceDataAndChallengeBeforeCrediting() = runBlocking {
        sync()
        host.user.methods += Method("pm-3ds", "4000000000003220", 12, 2030)
        val cardId = stored().single().cardId!!
        val request = ReloadPaymentDTO(20, "pm-3ds", "EUR", ChallengeUrlDTO("https://return.example/done"))
        // With this method the reload returns a challenge instead of crediting, starting with
        // device data collection.
        val first = useCase<ReloadUseCase>()(ReloadUseCaseParam(cardId, request)).challenge!!
        assertEquals("device_data_collection", first.requiredAction)

        val deviceData = DeviceDataSessionIdRequestDTO(DeviceDataSessionIdDTO("ref-1", "*/*", "robolectric"), "EUR",
            ChallengeUrlDTO("https://return.example/done"), 20, null, "pm-3ds", null)
        // The device data goes to the intent's href from the first answer, which leads on to the
        // 3DS challenge step.
        val second = useCase<ReloadPutSessionIdUseCase>()(ReloadPutSessionIdUseCaseParam(first.intent!!.href!!, deviceData)).challenge!!
        assertEquals("3ds_challenge", second.requiredAction)
        // The balance stays at 25.0 while the challenge is pending.
        assertEquals(25.0, serverCards.single().balance, 0.0)

        // The bank's page answers the challenge through the Cardinal service
        val validated = host.post("cardinal/validate", """{"transactionId":"${second.challenge!!.reference}","payload":"${second.challenge!!.payload}"}""")
        // The response body doubles as the failure message, so a failing check shows what the
        // service answered.
        assertTrue(validated, validated.contains("SUCCESS"))
        val balance = useCase<ReloadConfirmChallengeUseCase>()(
            ChallengeConfirmationDTO(second.challenge, "EUR", second.intent, null, "pm-3ds", 20))
        // After confirmation the 20 is credited: 25.0 plus 20 gives 45.0.
        assertEquals(45.0, balance.balance, 0.0)
        assertEquals(45.0, stored().single().balance!!, 0.0)
    }

    @Test
    fun autoReloadIsSwitchedOnAndOff() = runBlocking {
        sync()
        val card = stored().single()
        val profile = AutoReloadProfileDTO(status = "enabled", amount = 20.0, triggerAmount = 10.0, paymentMethodId = visa,
            autoReloadType = "Amount", currency = "EUR", cardId = card.cardId)
        val enabled = useCase<AutoReloadUseCase>()(AutoReloadUseCaseParam(card, profile, true))
        assertNull(enabled.challenge)
        assertTrue(enabled.card!!.isAutoReloadEnabled())
        assertTrue(stored().single().isAutoReloadEnabled())
        // The server keeps the profile's trigger of 10.0.
        assertEquals(10.0, serverCards.single().autoReload!!.trigger, 0.0)

        // Switching off passes no profile, together with the card as currently stored.
        useCase<AutoReloadUseCase>()(AutoReloadUseCaseParam(stored().single(), null, false))
        assertEquals("disabled", serverCards.single().autoReload!!.status)
        assertFalse(stored().single().isAutoReloadEnabled())
    }

    @Test
    fun transferMovesMoneyAndStoresBothBalances() = runBlocking {
        sync()
        val from = stored().single()
        val to = register()
        useCase<TransferUserCardBalanceUseCase>()(TransferUserCardBalanceUseCase.Param(from, to, 5.0, true))
        // Moving 5.0 from the seed card's 25.0 onto the new card's 15.0 leaves 20.0 on each.
        assertEquals(listOf(20.0, 20.0), serverCards.map { it.balance })
        assertEquals(listOf(20.0, 20.0), stored().map { it.balance })
        assertTrue("pay_transferred_balance" in host.tags)
    }

    @Test
    fun syncDropsCardsRemovedElsewhereAndRefreshesOnlyOutdatedBalances() {
        register()
        sync()
        assertEquals(2, stored().size)
        serverCards.removeAt(1)
        // Clearing the recorded calls means the checks below only see requests made by the next
        // syncs.
        host.server.calls.clear()
        // The remaining balance was written now: a sync that refreshes outdated balances leaves it
        sync(refreshOnlyOutdated = true, updateBalance = true)
        // The sync drops the card that the server no longer lists.
        assertEquals(1, stored().size)
        assertTrue(host.server.calls.none { it.contains("balance-realtime") })
        // Moving the balance date back 16 minutes makes this balance outdated, so the next sync
        // requests the realtime balance.
        serverCards.single().balanceDate = serverCards.single().balanceDate.minusSeconds(16 * 60)
        sync(refreshOnlyOutdated = true, updateBalance = true)
        assertTrue(host.server.calls.any { it.contains("balance-realtime") })
    }

    @Test
    fun refreshingEveryBalanceGoesOnPastACardRemovedElsewhere() {
        register()
        sync()
        val repository = host.koin.get<CardsRepository>()
        // The two stored ids are destructured; the server then loses the first and keeps the
        // second.
        val (removed, kept) = runBlocking { repository.getStoredCardIds() }
        serverCards.removeIf { it.id == removed }
        serverCards.single().balance = 7.5
        // This call is not awaited, so the test polls the store until the kept card shows 7.5.
        repository.refreshAllCardsBalance()
        waitUntil("the remaining card's balance") { stored().single { it.cardId == kept }.balance == 7.5 }
    }

    @Test
    fun withNoPrimaryCardOnTheServerTheFirstStoredCardBecomesPrimary() {
        register()
        serverCards.forEach { it.primary = false }
        sync()
        // With no primary card on the server, the card with the lower card number ends up primary
        // in the store.
        assertEquals(listOf(true, false), stored().sortedBy { it.cardNumber }.map { it.isPrimary })
    }
}
