/*
 * Manages user and app authentication tokens held in a TokenCacheFacade, and copies any user token
 * left in preferences into that cache as soon as the repository is built. Each cache read or write
 * is launched in tokenScope and handed back to the suspended caller through suspendCoroutine, so a
 * cache failure is rethrown at the call site. Most token reads first join the migration job, so
 * they cannot see the cache before the copy finishes. Login fills the user token slot, and logout
 * empties the user token slot along with stored data.
 */
package com.jaldara.emea.auth.data

import com.jaldara.emea.auth.models.TokenDTO
import com.jaldara.emea.base_kmm.common.ApiConfigProvider
import com.jaldara.emea.base_kmm.common.usecases.RiskProvider
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository
import com.jaldara.emea.base_kmm.utils.isNotNullOrBlank
import com.jaldara.emea.base_kmm.utils.orThrowNPE
import com.jaldara.emea.base_kmm.utils.takeNotEmpty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class AuthenticationRepositoryImpl(
    private val authApiService: AuthApiService,
    private val apiConfigProvider: ApiConfigProvider,
    private val databaseCleaner: suspend (Unit) -> Unit,
    private val preferencesRepository: PreferencesRepository,
    internal val cache: TokenCacheFacade,
    private val riskProvider: RiskProvider,
    private val tokenScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) : AuthenticationRepository {
    /**
     * Starts at construction. getUserToken, getOrFetchAuthenticationToken,
     * refreshAuthenticationToken and getOrFetchUserToken join it before touching the cache.
     */
    private val initTokenJob: Job = migrateToken()

    // Moves a user token kept in preferences into the token cache.
    private fun migrateToken() = tokenScope.launch {
        // With no usable stored access token, the launch ends without writing anything, so the
        // cache keeps whatever it already holds.
        val accessToken = preferencesRepository.userAccessToken.takeNotEmpty() ?: return@launch
        setUserToken(
            TokenDTO(
            accessToken = accessToken,
            refreshToken =  preferencesRepository.userRefreshToken.takeNotEmpty(),
            expiresTime =  preferencesRepository.userExpiresTime,
        ))
    }

    /**
     * The fetched token is written to the cache before login returns, so later calls to
     * isUserLoggedIn can see it.
     */
    override suspend fun login(email: String, password: String) =
        setUserToken(authApiService.getUserToken(
            apiConfigProvider.key,
            apiConfigProvider.secret,
            username = email,
            password = password,
            risk = riskProvider.getRisk()
        ))

    override suspend fun logout() {
        // A failed remote logout is swallowed, so local data is still wiped.
        try {
            authApiService.logout(
                getOrFetchUserToken()?.accessToken ?: ""
            )
        } catch (_: Exception) {}

        // The cache is evicted last because the logout call above reads the user token from it.
        databaseCleaner.invoke(Unit)
        preferencesRepository.clear()

        cache.evict(TokenCacheFacade.TokenType.GET_USER_TOKEN)
    }

    override suspend fun getUserToken(): TokenDTO? {
        initTokenJob.join()
        // The launched block still runs if the caller is cancelled, and resume then has no waiting
        // caller.
        return suspendCoroutine<TokenDTO?> { continuation ->
            tokenScope.launch {
                runCatching { cache.get(TokenCacheFacade.TokenType.GET_USER_TOKEN_WITHOUT_REFRESH) }
                    .onFailure { continuation.resumeWithException(it) }
                    .onSuccess { continuation.resume(it) }
            }
        }
    }

    override suspend fun getOrFetchAuthenticationToken(): TokenDTO {
        initTokenJob.join()
        // The cached user token decides which kind of token is returned. Without one, the app
        // token is used.
        return if (isUserLoggedIn()) {
            getOrFetchUserToken().orThrowNPE()
        } else {
            getOrFetchAppToken()
        }
    }

    override suspend fun refreshAuthenticationToken(): TokenDTO {
        initTokenJob.join()
        return if (isUserLoggedIn()) {
            refreshUserToken().orThrowNPE()
        } else {
            refreshAppToken().orThrowNPE()
        }
    }

    override suspend fun isUserLoggedIn(): Boolean = getOrFetchUserToken()?.accessToken.isNotNullOrBlank()

    // Cache access runs in tokenScope; the caller is resumed once it completes.
    private suspend fun setUserToken(token: TokenDTO): Unit = suspendCoroutine { continuation ->
        tokenScope.launch {
            // Runs on tokenScope, which uses Dispatchers.Default unless another scope is passed
            // in.
            runCatching { cache.set(TokenCacheFacade.TokenType.GET_USER_TOKEN, token) }
                .onFailure { continuation.resumeWithException(it) }
                .onSuccess { continuation.resume(Unit) }
        }
    }

    private suspend fun getOrFetchUserToken(): TokenDTO? {
        // Joined here as well because isUserLoggedIn and logout call this method directly.
        initTokenJob.join()
        return suspendCoroutine { continuation ->
            tokenScope.launch {
                runCatching { cache.get(TokenCacheFacade.TokenType.GET_USER_TOKEN) }
                    .onFailure { continuation.resumeWithException(it) }
                    .onSuccess { continuation.resume(it) }
            }
        }
    }

    override suspend fun refreshUserToken(): TokenDTO = suspendCoroutine { continuation ->
        tokenScope.launch {
            runCatching { cache.get(TokenCacheFacade.TokenType.REFRESH_USER_TOKEN) }
                .onFailure { continuation.resumeWithException(it) }
                .onSuccess {
                    // A null from the cache becomes a NullPointerException, so this method never
                    // returns null.
                    if (it == null) {
                        continuation.resumeWithException(NullPointerException())
                    } else {
                        continuation.resume(it)
                    }
                }
        }
    }

    private suspend fun getOrFetchAppToken(): TokenDTO = suspendCoroutine { continuation ->
        tokenScope.launch {
            // If the cache returns null, !! throws inside runCatching, and that exception reaches
            // the caller through resumeWithException.
            runCatching { cache.get(TokenCacheFacade.TokenType.GET_APP_TOKEN)!! }
                .onFailure { continuation.resumeWithException(it) }
                .onSuccess { continuation.resume(it) }
        }
    }

    private suspend fun refreshAppToken(): TokenDTO = suspendCoroutine { continuation ->
        tokenScope.launch {
            runCatching { cache.get(TokenCacheFacade.TokenType.REFRESH_APP_TOKEN)!! }
                .onFailure { continuation.resumeWithException(it) }
                .onSuccess { continuation.resume(it) }
        }
    }
}
