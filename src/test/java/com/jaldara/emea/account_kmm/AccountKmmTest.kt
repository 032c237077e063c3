/*
 * Runs the account use cases against the test server without any screens: sign-in, sign-up,
 * sign-out, password reset and password confirmation. setUp loads the account module together with
 * the other feature modules into Koin and starts the server. tearDown stops Koin before the
 * server, so each test begins with a new graph and fresh server state. Use cases are fetched from
 * Koin and invoked inside runBlocking.
 */
package com.jaldara.emea.account_kmm

import android.app.Application
import com.jaldara.emea.account_kmm.di.accountKmmModule
import com.jaldara.emea.account_kmm.usecases.ResetPasswordUseCase
import com.jaldara.emea.account_kmm.usecases.UserLogInUseCase
import com.jaldara.emea.account_kmm.usecases.UserSignUpUseCase
import com.jaldara.emea.account_kmm.usecases.ValidatePasswordUseCase
import com.jaldara.emea.auth.data.AuthenticationRepository
import com.jaldara.emea.base_kmm.common.usecases.GetUserUseCase
import com.jaldara.emea.base_kmm.common.usecases.UserLogOutUseCase
import com.jaldara.emea.base_kmm.data.model.RegistrationData
import com.jaldara.emea.base_kmm.utils.errors.AlertException
import com.jaldara.emea.base_kmm.utils.errors.RepositoryException
import com.jaldara.emea.cards_kmm.di.cardsKmmModule
import com.jaldara.emea.cards_kmm.usecases.GetCardsOrderedByHighestBalanceUseCase
import com.jaldara.emea.history_kmm.di.historyKmmModule
import com.jaldara.emea.order_kmm.di.orderKmmModule
import com.jaldara.emea.payment_kmm.di.paymentKmmModule
import com.jaldara.emea.profile_kmm.di.profileKmmModule
import com.jaldara.emea.rewards_kmm.di.rewardsKmmModule
import com.jaldara.emea.settings_kmm.di.deviceRegistrationKmmModule
import com.jaldara.emea.stores_kmm.di.storesKmmModule
import com.jaldara.emea.testing.KmmTestGraph
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountKmmTest : KoinComponent {
    /**
     * Returned by KmmTestGraph.start; tests read its state and call log to check what the use
     * cases sent and stored.
     */
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = KmmTestGraph.start(
            accountKmmModule, profileKmmModule, rewardsKmmModule, cardsKmmModule, paymentKmmModule, orderKmmModule,
            storesKmmModule, historyKmmModule, deviceRegistrationKmmModule
        )
    }

    @After
    fun tearDown() {
        // The next setUp starts a new Koin graph, and Koin refuses to start while one is still
        // running.
        stopKoin()
        server.stop()
    }

    /**
     * Defaults to the seeded customer; one test passes the credentials of the account it created.
     */
    private fun signIn(email: String = KmmTestGraph.EMAIL, password: String = KmmTestGraph.PASSWORD) =
        runBlocking { get<UserLogInUseCase>()(UserLogInUseCase.Param(email, password)) }

    @Test
    fun signingInStoresTheCustomersData() {
        signIn()

        runBlocking {
            assertEquals("Ana", get<GetUserUseCase>()(Unit)?.firstName)
            // first() takes the current list from the card flow, and single() requires exactly one
            // card.
            assertEquals("Mi tarjeta", get<GetCardsOrderedByHighestBalanceUseCase>()(Unit).first().single().nickname)
        }
        // Sign-in also registers the device with its channel id and loads the card history, as
        // these checks expect.
        assertEquals("channel-1", server.state.userByEmail(KmmTestGraph.EMAIL)!!.devices.single().get("uaChannelId").asString)
        assertTrue("GET v1/me/cards/history" in server.calls)
    }

    @Test
    fun aCustomerOfAnotherMarketIsSignedOutAgain() {
        // Marks the seeded customer as belonging to a different sub-market before sign-in.
        server.state.userByEmail(KmmTestGraph.EMAIL)!!.info.addProperty("subMarket", "FR")

        val error = runCatching { signIn() }.exceptionOrNull()

        assertEquals("SignIn_WrongMarket_Error_Description", (error as AlertException).messageId?.androidString)
        // The refused customer must not stay signed in, even though the credentials were valid.
        assertFalse(runBlocking { get<AuthenticationRepository>().isUserLoggedIn() })
    }

    @Test
    fun signingOutEndsTheSession() {
        signIn()

        runBlocking { get<UserLogOutUseCase>()(false) }

        assertTrue("DELETE v1/me/authorization/tokens/token" in server.calls)
        assertFalse(runBlocking { get<AuthenticationRepository>().isUserLoggedIn() })
    }

    @Test
    fun aNewAccountCanSignInAtOnce() {
        val created = runBlocking {
            get<UserSignUpUseCase>()(
                RegistrationData(email = "luis@example.com", password = "Cafe-2025!", firstName = "Luis", lastName = "Pérez",
                    market = "ES", createDigitalCard = true, termsApplied = true)
            )
        }

        // This account needs no verification, so the lines below can sign in with it at once.
        assertEquals(false, created.user?.requiresAccountVerification)
        signIn("luis@example.com", "Cafe-2025!")
        assertEquals("Luis", runBlocking { get<GetUserUseCase>()(Unit) }?.firstName)
    }

    @Test
    fun forgottenPasswordIsRequested() {
        runBlocking { get<ResetPasswordUseCase>()(KmmTestGraph.EMAIL) }

        assertTrue(server.calls.any { it == "POST v1/login/forgot-password" })
    }

    @Test
    fun onlyTheRightPasswordIsConfirmed() {
        signIn()

        runBlocking { get<ValidatePasswordUseCase>()(KmmTestGraph.PASSWORD) }
        // runCatching keeps the expected failure as a value. The cast below fails the test if a
        // different exception, or none, was thrown.
        val wrong = runCatching { runBlocking { get<ValidatePasswordUseCase>()("nope") } }.exceptionOrNull()

        assertEquals(400, (wrong as RepositoryException).apiError.httpStatus)
    }
}
