/*
 * Tests the payment module's use cases and view models through the Koin graph that KmmTestHost
 * builds from paymentKmmModule and profileKmmModule, and compares them with the server's card list
 * in host.user.methods. setUp builds a new host for each test. tearDown closes the payment and
 * user Realms and then stops Koin, so the next test starts with empty stores and a new graph. The
 * helpers post card details to checkout/sessions for a session href, wrap that href in a
 * PaymentMethodDTO, and read the locally stored list through GetPaymentMethodsUseCase, so each
 * test can set the server's view against the stored one.
 */
package com.jaldara.emea.payment_kmm

import com.jaldara.emea.KmmTestHost
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.common.DeletePaymentMethodsUseCase
import com.jaldara.emea.base_kmm.common.usecases.FetchPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.common.usecases.GetBillingAddressUseCase
import com.jaldara.emea.base_kmm.common.usecases.GetPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.data.vo.AddressDTO
import com.jaldara.emea.base_kmm.data.vo.BillingAddressDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeUrlDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.base_kmm.data.vo.PaymentMethodDTO
import com.jaldara.emea.base_kmm.data.vo.SessionDTO
import com.jaldara.emea.payment_kmm.di.paymentKmmModule
import com.jaldara.emea.payment_kmm.viewmodels.BillingAddressViewModel
import com.jaldara.emea.payment_kmm.viewmodels.CreditCardViewModel
import com.jaldara.emea.profile_kmm.di.profileKmmModule
import com.jaldara.emea.profile_kmm.usecases.RefreshUserUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The payment-method jobs through paymentKmmModule's use cases and view models, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentKmmTest {
    /**
     * Set in setUp before every test. Every helper below reads it, so a helper only works once
     * setUp has run.
     */
    private lateinit var host: KmmTestHost

    @Before
    fun setUp() {
        host = KmmTestHost(paymentKmmModule, profileKmmModule)
    }

    @After
    fun tearDown() {
        // Both Realms are closed so the next host opens empty stores. The global Koin context is
        // then stopped so that setUp can start a new one.
        host.close(KMMDiConstants.REALM_PAYMENT, KMMDiConstants.REALM_USER)
        stopKoin()
    }

    /**
     * Reads the locally stored payment methods, not the server's list. runBlocking lets plain test
     * code call the suspend use case.
     */
    private fun stored() = runBlocking { host.koin.get<GetPaymentMethodsUseCase>()(Unit) }

    /** The card-checkout session the add-card screen gets from the checkout SDK for these card details. */
    private fun session(number: String) =
        host.post("checkout/sessions", """{"cardNumber":"$number","expiryMonth":12,"expiryYear":2030,"cvc":"123"}""")
            .substringAfter("\"sessionHref\":\"").substringBefore('"')

    /**
     * Builds the card to add around a new session for [number]. The card number travels only
     * inside that session. The DTO itself carries the nickname, holder, currency and billing
     * address.
     */
    private fun newCard(number: String) = PaymentMethodDTO(nickname = "Nueva", fullName = "Ana García", currency = "EUR",
        session = SessionDTO(session(number)), billingAddress = AddressDTO(firstName = "Ana", lastName = "García", address1 = "Calle Mayor 10",
            city = "Madrid", postalCode = "28013", country = "ES"))

    @Test
    fun everyPaymentViewModelTheScreensAskForBuildsFromTheGraph() {
        // Each key names a view-model factory in the graph. Calling the factory and comparing
        // class names checks that each key builds the right view model, not just that some binding
        // exists.
        val built = listOf(KMMDiConstants.VM_CREDIT_CARD, KMMDiConstants.VM_BILLING_ADDRESS, KMMDiConstants.VM_CREDIT_CARD_WEB)
            .map { host.koin.get<() -> Any>(it)()::class.simpleName }
        assertEquals(listOf("CreditCardViewModel", "BillingAddressViewModel", "CreditCardWebViewModel"), built)
    }

    @Test
    fun theCustomersPaymentMethodsAreFetchedAndStored() {
        val fetched = runBlocking { host.koin.get<FetchPaymentMethodsUseCase>()(Unit) }
        // The server holds one card ending 1111. Fetching stores it, so the stored list must equal
        // the fetched one, nickname included.
        assertEquals(listOf("1111"), fetched.map { it.cardLast4Digits })
        assertEquals(fetched, stored())
        assertEquals("Visa personal", stored().single().nickname)
    }

    @Test
    fun addingACardCreatesItAndRefreshesTheList() {
        val viewModel = host.koin.get<() -> CreditCardViewModel>(KMMDiConstants.VM_CREDIT_CARD)()
        // Waits for the first non-null required action while the card is added. "none" means no
        // extra step was asked for, so the server now has two methods (the seeded one plus this
        // one) and the stored list has been refreshed.
        val action = host.await(viewModel.getRequiredAction(), { viewModel.addCreditCard(newCard("5555555555554444")) }) { it != null }
        assertEquals("none", action!!.requiredAction)
        assertEquals(2, host.user.methods.size)
        assertEquals(setOf("1111", "4444"), stored().map { it.cardLast4Digits }.toSet())
    }

    @Test
    fun aCardBehindThreeDSecureIsAddedAfterDeviceDataAndChallenge() {
        val viewModel = host.koin.get<() -> CreditCardViewModel>(KMMDiConstants.VM_CREDIT_CARD)()
        val actions = viewModel.getRequiredAction()
        // With this card number the server first asks for device-data collection. The same actions
        // stream is reused for both waits.
        val collect = host.await(actions, { viewModel.addCreditCard(newCard("4000000000003220")) }) { it != null }!!
        assertEquals("device_data_collection", collect.requiredAction)

        // Sending the device-data session id to the intent's href moves the add on to the
        // challenge step. The predicate skips earlier values until the action is 3ds_challenge.
        val challenge = host.await(actions, {
            viewModel.putSessionId(collect.intent!!.href!!, DeviceDataSessionIdRequestDTO(DeviceDataSessionIdDTO("ref-1", "*/*", "robolectric"),
                "EUR", ChallengeUrlDTO("https://return.example/done"), 0, null, collect.paymentMethodId.orEmpty(), null))
        }) { it?.requiredAction == "3ds_challenge" }!!
        // The server still holds only the seeded card: the challenged card is not added until the
        // challenge is confirmed.
        assertEquals(1, host.user.methods.size)

        // Completes the challenge on the server with its reference and payload before the view
        // model confirms it.
        host.post("cardinal/validate", """{"transactionId":"${challenge.challenge!!.reference}","payload":"${challenge.challenge!!.payload}"}""")
        host.await(viewModel.getAddCreditCard(), { viewModel.confirmChallenge(ChallengeConfirmationDTO(challenge.challenge, "EUR", challenge.intent)) }) { it != null }
        // The new card comes after the seeded one on the server and also reaches the local store.
        assertEquals(listOf("1111", "3220"), host.user.methods.map { it.last4 })
        assertTrue(stored().any { it.cardLast4Digits == "3220" })
    }

    @Test
    fun deletingAPaymentMethodRemovesItOnTheServerAndLocally() = runBlocking {
        host.koin.get<FetchPaymentMethodsUseCase>()(Unit)
        // The fetch above fills the store, so single() finds the one seeded method and passes its
        // id to the delete. single() fails the test if there is not exactly one method.
        host.koin.get<DeletePaymentMethodsUseCase>()(arrayListOf(stored().single().paymentMethodId))
        assertTrue(host.user.methods.isEmpty())
        assertTrue(stored().isEmpty())
    }

    @Test
    fun theBillingAddressFormStartsFromTheCustomerAndKeepsTheMarketsCountry() {
        // The user is refreshed into the store first; the form's prefilled names come from that
        // user.
        runBlocking { host.koin.get<RefreshUserUseCase>()(Unit) }
        val viewModel = host.koin.get<() -> BillingAddressViewModel>(KMMDiConstants.VM_BILLING_ADDRESS)()
        val prefilled = host.await(viewModel.billingAddress)
        // Only the country and the names are prefilled. The country is already ES before any
        // address exists.
        assertEquals(BillingAddressDTO("", "", "", "ES", "Ana", "García", ""), prefilled)

        // FR is passed in on purpose. The saved address below still says ES, which shows the
        // market's country wins over the one given.
        val address = BillingAddressDTO("Calle Mayor 10", "", "Madrid", "FR", "Ana", "García", "28013")
        assertEquals(true, host.await(viewModel.billingAddressSaved, { viewModel.storeBillingAddress(address) }) { it == true })
        val saved = runBlocking { host.koin.get<GetBillingAddressUseCase>()(Unit) }
        assertEquals(BillingAddressDTO("Calle Mayor 10", "", "Madrid", "ES", "Ana", "García", "28013"), saved)
    }
}
