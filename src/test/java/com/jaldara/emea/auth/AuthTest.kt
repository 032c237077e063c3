/*
 * Tests the authentication repository on its own, with only the profile module loaded over the
 * test server: token refresh after expiry, refused sign-ins and sign-out. Each test body is a
 * runBlocking expression that ends in an assertion returning Unit, which keeps the void signature
 * JUnit requires.
 */
package com.jaldara.emea.auth

import android.app.Application
import com.google.gson.JsonObject
import com.jaldara.emea.auth.data.AuthenticationRepository
import com.jaldara.emea.base_kmm.common.usecases.GetUserUseCase
import com.jaldara.emea.base_kmm.utils.errors.AlertException
import com.jaldara.emea.base_kmm.utils.errors.RepositoryException
import com.jaldara.emea.profile_kmm.di.profileKmmModule
import com.jaldara.emea.profile_kmm.usecases.RefreshUserUseCase
import com.jaldara.emea.testing.KmmTestGraph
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
class AuthTest : KoinComponent {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = KmmTestGraph.start(profileKmmModule)
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Counts token requests to the server, covering both the sign-in and any refresh.
     */
    private fun tokenCalls() = server.calls.count { it == "POST v1/oauth/token" }

    @Test
    fun anExpiredTokenIsRefreshedOnceAndTheCallRetried() = runBlocking {
        get<AuthenticationRepository>().login(KmmTestGraph.EMAIL, KmmTestGraph.PASSWORD)
        // Expiring the tokens on the server makes the next authorised call be refused.
        server.expireTokens()

        get<RefreshUserUseCase>()(Unit)

        assertEquals("Ana", get<GetUserUseCase>()(Unit)?.firstName)
        // Two profile reads, the refused one and its retry, and two token calls, sign-in plus one
        // refresh. A second refresh or a third read would change these counts.
        assertEquals(listOf("GET v1/me", "GET v1/me"), server.calls.filter { it == "GET v1/me" })
        assertEquals(2, tokenCalls())
    }

    @Test
    fun aWrongPasswordIsTheServersBadRequest() = runBlocking {
        val error = runCatching { get<AuthenticationRepository>().login(KmmTestGraph.EMAIL, "wrong") }.exceptionOrNull()

        assertTrue(error is RepositoryException)
        assertEquals(400, (error as RepositoryException).apiError.httpStatus)
        assertFalse(get<AuthenticationRepository>().isUserLoggedIn())
    }

    @Test
    fun anUnverifiedAccountIsRefusedAsNotActivated() = runBlocking {
        // verified is cleared after the user is added, so the account exists with valid
        // credentials but is not activated.
        server.state.addUser("new@example.com", "Secret-123", JsonObject()).verified = false

        val error = runCatching { get<AuthenticationRepository>().login("new@example.com", "Secret-123") }.exceptionOrNull()

        assertEquals("SignIn_NotActivated_Error_Description", (error as AlertException).messageId?.androidString)
    }

    @Test
    fun signingOutRevokesTheTokenAndForgetsTheUser() = runBlocking {
        val repository = get<AuthenticationRepository>()
        repository.login(KmmTestGraph.EMAIL, KmmTestGraph.PASSWORD)
        assertTrue(repository.isUserLoggedIn())

        repository.logout()

        assertTrue("DELETE v1/me/authorization/tokens/token" in server.calls)
        // No server token is still tied to a user id, so sign-out revoked the token on the server
        // and did not only drop it locally.
        assertTrue(server.state.tokens.values.none { it.userId != null })
        assertFalse(repository.isUserLoggedIn())
    }
}
