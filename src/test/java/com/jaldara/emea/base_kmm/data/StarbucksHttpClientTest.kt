/*
 * Builds the main HTTP client as baseKmmModule wires it, with test doubles for its dependencies,
 * and runs it against a JDK HttpServer on a free local port. Each test queues status and body
 * pairs in responses. The server handler answers requests in that order and records each request's
 * Authorization header in seenTokens, while the fake token use case records every token type it is
 * asked for. Reading the two lists shows how many attempts and refreshes a request made.
 */
package com.jaldara.emea.base_kmm.data

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.ApiConfigProvider
import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.data.vo.Optional
import com.jaldara.emea.base_kmm.di.CertificatePinConfig
import com.jaldara.emea.base_kmm.di.baseKmmModule
import com.jaldara.emea.base_kmm.utils.AuthorizationType
import com.jaldara.emea.base_kmm.utils.errors.AuthException
import com.jaldara.emea.base_kmm.utils.errors.RepositoryException
import com.jaldara.emea.base_kmm.utils.errors.UnknownNetworkException
import com.sun.net.httpserver.HttpServer
import io.ktor.http.HttpMethod
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import okhttp3.EventListener
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The main client as baseKmmModule builds it, against a local server: error mapping and the one token refresh. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StarbucksHttpClientTest {
    @Serializable
    data class Greeting(val text: String)

    /**
     * Answers are given in request order. A test must queue one pair per request it expects,
     * because the handler removes the head each time.
     */
    private val responses = ArrayDeque<Pair<Int, String>>()
    /**
     * Holds one entry per request that reached the server, or null when no Authorization header
     * was sent.
     */
    private val seenTokens = mutableListOf<String?>()
    private val tokenRequests = mutableListOf<TokenType>()
    private lateinit var server: HttpServer
    private lateinit var client: StarbucksHttpClient

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which is read back through server.address when
        // the base URL is set.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                seenTokens += exchange.requestHeaders.getFirst("Authorization")
                val (status, body) = responses.removeFirst()
                val bytes = body.toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(status, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
        // Set before startKoin, so the client built there targets this server; tearDown clears it
        // again.
        System.setProperty("jaldara.baseUrl", "http://127.0.0.1:${server.address.port}/")
        val passThrough = Interceptor { it.proceed(it.request()) }
        val testModule = module {
            single<AccessTokenUseCase> {
                object : AccessTokenUseCase {
                    /**
                     * Each call gets a distinct token numbered by how many tokens have been asked
                     * for so far, so seenTokens shows which request carried which token.
                     */
                    override suspend fun invoke(param: AccessTokenUseCase.Params): String {
                        tokenRequests += param.type
                        return "token${tokenRequests.size}"
                    }
                }
            }
            single<ApiConfigProvider> {
                object : ApiConfigProvider {
                    override val key = "api-key"
                    /**
                     * Only key and unescapeResponse have values; reading any other member throws
                     * and fails any test that reaches it.
                     */
                    override val apiUrl get() = error("unused")
                    override val secret get() = error("unused")
                    override val publicKeys get() = error("unused")
                    override val tokenKeyVO get() = error("unused")
                    override val hashAlg get() = error("unused")
                    override fun unescapeResponse() = false
                }
            }
            single {
                val off = MutableStateFlow(false)
                MarketConfiguration(true, false, false, false, off, true, false, false, off, true, false, false, false,
                    false, false, 100.0, "EUR", 150, listOf("es"), "ES", off)
            }
            single(KMMDiConstants.MARKET_ALIAS) { "ES" }
            single(KMMDiConstants.SETTINGS_APP_VERSION_CODE) { "3464" }
            single(KMMDiConstants.APP_MODEL) { "robolectric" }
            single(KMMDiConstants.APP_VERSION_RELEASE) { "15" }
            single { CertificatePinConfig(emptySet()) }
            single(KMMDiConstants.CHUCKER_INTERCEPTOR) { passThrough }
            single(KMMDiConstants.SHAPE_INTERCEPTOR) { passThrough }
            single(KMMDiConstants.RUM_INTERCEPTOR) { Optional<Interceptor>(null) }
            single(KMMDiConstants.RUM_EVENT_FACTORY) { EventListener.Factory { EventListener.NONE } }
        }
        // The real baseKmmModule builds the client from the doubles in testModule, and the client
        // is taken by the main-client qualifier.
        client = startKoin { modules(baseKmmModule, testModule) }.koin.get(KMMDiConstants.MAIN_HTTP_CLIENT)
    }

    @After
    fun tearDown() {
        // stopKoin lets the next setUp start a new graph. The property is cleared so it does not
        // reach other test classes in the same JVM.
        stopKoin()
        server.stop(0)
        System.clearProperty("jaldara.baseUrl")
    }

    private fun greet(tokenType: AuthorizationType = AuthorizationType.USER_TOKEN) = runBlocking {
        client.request<Greeting>(KtorRequestParams(url = "v1/greeting", httpMethod = HttpMethod.Get, tokenType = tokenType))
    }

    /**
     * Runs greet and asserts the failure has the given type, with the exception itself as the
     * message. A call that succeeds fails here with null.
     */
    private fun <T : Throwable> failure(type: Class<T>): T =
        type.cast(runCatching { greet() }.exceptionOrNull().also { assertTrue("$it", type.isInstance(it)) })

    @Test
    fun anUnauthorizedAnswerRefreshesTheTokenOnceAndRetries() {
        responses += 401 to """{"error":"expired"}"""
        // The extra key shows that fields Greeting does not declare are ignored when decoding.
        responses += 200 to """{"text":"hola","extra":1}"""
        assertEquals(Greeting("hola"), greet())
        // Traced: the first request carries token1, and the 401 leads to a refresh (token2) and
        // then a new user token (token3). The retry carries token3.
        assertEquals(listOf(TokenType.USER, TokenType.REFRESH_USER, TokenType.USER), tokenRequests)
        assertEquals(listOf("Bearer token1", "Bearer token3"), seenTokens)

        // A second refusal reaches the caller: one refresh, never a third attempt
        tokenRequests.clear(); seenTokens.clear()
        // This 400 body also leads to one refresh and a retry, as the counts below show; the
        // retry's 401 then reaches the caller as AuthException.
        responses += 400 to """{"code":"111995"}"""
        responses += 401 to "{}"
        val error = failure(AuthException::class.java)
        assertEquals(401, error.apiError.httpStatus)
        assertEquals(2, seenTokens.size)
        assertEquals(1, tokenRequests.count { it == TokenType.REFRESH_USER })
    }

    @Test
    fun otherStatusesMapToTheAppsExceptionsWithoutRetry() {
        responses += 500 to """{"error":"down","code":"1000"}"""
        val serverError = failure(RepositoryException::class.java)
        assertEquals(500, serverError.apiError.httpStatus)
        assertEquals("1000", serverError.apiError.getCode())

        responses += 400 to """{"error":"bad","code":"0"}"""
        assertEquals(400, failure(RepositoryException::class.java).apiError.httpStatus)

        responses += 404 to "{}"
        failure(UnknownNetworkException::class.java)
        // Three requests for three failures: none of these statuses was retried or refreshed.
        assertEquals(3, seenTokens.size)
        assertTrue(tokenRequests.none { it == TokenType.REFRESH_USER })
    }

    @Test
    fun aRequestCancelledInFlightEndsCancelledNotAsANetworkFailure() {
        val arrived = CountDownLatch(1)
        val answer = CountDownLatch(1)
        // The handler signals when the request arrives and then blocks until released, so the
        // cancel happens while the call is still waiting for its answer.
        server.createContext("/v1/slow") { exchange -> arrived.countDown(); answer.await(); exchange.close() }
        try {
            // as when the screen that asked is closed before the answer comes
            val error = runBlocking {
                val call = async(Dispatchers.IO) {
                    client.request<Greeting>(KtorRequestParams(url = "v1/slow", httpMethod = HttpMethod.Get, tokenType = AuthorizationType.NONE))
                }
                // Blocks on IO rather than on runBlocking's thread until the server holds the
                // request, so the cancel below hits a call in flight.
                withContext(Dispatchers.IO) { arrived.await() }
                call.cancel()
                runCatching { call.await() }.exceptionOrNull()
            }
            assertTrue("$error", error is CancellationException)
        } finally {
            // Releases the blocked handler even when the assertion fails, so its thread can
            // finish.
            answer.countDown()
        }
    }
}
