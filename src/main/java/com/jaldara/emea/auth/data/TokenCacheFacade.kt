/*
 * Serves app and user access tokens through one Cache keyed by TokenType, layering a DAO-backed
 * disk cache over a network source that fetches or refreshes tokens. Reads, writes and evictions
 * go through composedCache, which is built from diskCache and network. The disk layer returns null
 * for missing or invalid tokens. Valid disk reads and all disk writes are mirrored into an
 * in-memory slot for the GET keys. The network layer shares one in-flight request per token kind,
 * so concurrent callers wait on the same fetch. When a call fails with NoNetworkException, it
 * waits for connectivity and retries.
 */
package com.jaldara.emea.auth.data

import com.jaldara.emea.auth.models.TokenDTO
import com.jaldara.emea.base_kmm.common.ApiConfigProvider
import com.jaldara.emea.base_kmm.common.usecases.RiskProvider
import com.jaldara.emea.base_kmm.common.usecases.WaitForNetworkUseCase
import com.jaldara.emea.base_kmm.utils.Cache
import com.jaldara.emea.base_kmm.utils.isNotNullOrBlank
import com.jaldara.emea.base_kmm.utils.orThrowNPE
import com.jaldara.emea.base_kmm.utils.plus
import com.jaldara.emea.base_kmm.utils.errors.NoNetworkException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock

/**
 * Implements the same Cache contract it composes, so callers pass a TokenType and never see which
 * layer answered.
 */
class TokenCacheFacade(
    private val authApiService: AuthApiService,
    private val apiConfigProvider: ApiConfigProvider,
    private val waitForNetworkUseCase: WaitForNetworkUseCase,
    private val authDao: AuthDao,
    private val riskProvider: RiskProvider
) : Cache<TokenCacheFacade.TokenType, TokenDTO> {

    /**
     * GET keys ask for a usable token, while the disk layer returns null for the REFRESH keys.
     * GET_USER_TOKEN_WITHOUT_REFRESH returns whatever user token is stored, valid or not, and the
     * network layer never fetches it.
     */
    enum class TokenType {
        GET_APP_TOKEN,
        GET_USER_TOKEN,
        GET_USER_TOKEN_WITHOUT_REFRESH,
        REFRESH_APP_TOKEN,
        REFRESH_USER_TOKEN
    }

    /**
     * Holds one app token and one user token. Both user GET keys share the userToken slot, and the
     * refresh keys are ignored by get, set and evict.
     */
    private val memoryCache = object : Cache<TokenType, TokenDTO> {

        private var appToken: TokenDTO? = null
        private var userToken: TokenDTO? = null

        override suspend fun get(key: TokenType): TokenDTO? {
            return when (key) {
                TokenType.GET_APP_TOKEN -> appToken
                    ?.takeUnless { it.isTokenInvalid() }
                TokenType.GET_USER_TOKEN -> userToken
                    ?.takeUnless { it.isTokenInvalid() }
                // Returns the held user token even when it is expired or incomplete, unlike
                // GET_USER_TOKEN.
                TokenType.GET_USER_TOKEN_WITHOUT_REFRESH -> userToken
                else -> null
            }
        }

        override suspend fun set(key: TokenType, value: TokenDTO) {
            when (key) {
                TokenType.GET_APP_TOKEN -> appToken = value
                TokenType.GET_USER_TOKEN, TokenType.GET_USER_TOKEN_WITHOUT_REFRESH -> userToken = value
                else -> {}
            }
        }

        override suspend fun evict(key: TokenType) {
            when (key) {
                TokenType.GET_APP_TOKEN -> appToken = null
                TokenType.GET_USER_TOKEN, TokenType.GET_USER_TOKEN_WITHOUT_REFRESH -> userToken = null
                else -> {}
            }
        }
    }

    /**
     * Reads and writes tokens through authDao, and keeps memoryCache in step with every successful
     * read of a valid token, every write and every eviction.
     */
    private val diskCache = object : Cache<TokenType, TokenDTO> {

        private suspend fun evictUserTokens() {
            authDao.deleteUserToken()
        }

        private suspend fun evictAppTokens() {
            authDao.deleteAppToken()
        }

        override suspend fun get(key: TokenType): TokenDTO? {
            val token = when (key) {
                TokenType.GET_APP_TOKEN -> authDao.getAppToken()
                TokenType.GET_USER_TOKEN -> authDao.getUserToken()
                // Returns early, so the stored user token comes back even if expired or blank, and
                // it is not copied into memory.
                TokenType.GET_USER_TOKEN_WITHOUT_REFRESH -> return authDao.getUserToken()
                else -> return null
            }
            // Expired or incomplete tokens are reported as missing, but the stored row is left in
            // place.
            if (token == null || token.isTokenInvalid()) {
                return null
            }
            memoryCache[key] = token
            return token
        }

        // Refresh keys persist into the same DAO slots as their GET counterparts. The following
        // memory update has no effect for them because memoryCache ignores refresh keys.
        override suspend fun set(key: TokenType, value: TokenDTO): Unit = when (key) {
            TokenType.GET_APP_TOKEN, TokenType.REFRESH_APP_TOKEN -> authDao.setAppToken(value)
            TokenType.GET_USER_TOKEN,
            TokenType.GET_USER_TOKEN_WITHOUT_REFRESH,
            TokenType.REFRESH_USER_TOKEN -> authDao.setUserToken(value)
            else -> {}
        }.also { memoryCache[key] = value }

        // Evicting any user key deletes the stored user token, then clears the shared memory slot
        // if the key is a GET key.
        override suspend fun evict(key: TokenType): Unit = when (key) {
            TokenType.GET_APP_TOKEN, TokenType.REFRESH_APP_TOKEN -> evictAppTokens()
            TokenType.GET_USER_TOKEN,
            TokenType.GET_USER_TOKEN_WITHOUT_REFRESH,
            TokenType.REFRESH_USER_TOKEN -> evictUserTokens()
            else -> {}
        }.also { memoryCache.evict(key) }
    }

    /**
     * Only get does work here. Set and evict are empty, so persisting and deleting tokens happen
     * only in diskCache.
     */
    private val network = object : Cache<TokenType, TokenDTO> {

        // Running requests are shared so concurrent callers await a single fetch.
        private var appTokenJob: Deferred<TokenDTO?>? = null
        private var refreshUserTokenJob: Deferred<TokenDTO?>? = null
        private val refreshUserTokenMutex = Mutex()

        // The when covers every TokenType without an else, so adding a constant requires a new
        // branch here.
        override suspend fun get(key: TokenType): TokenDTO? = when (key) {
            TokenType.GET_APP_TOKEN, TokenType.REFRESH_APP_TOKEN -> getAppTokens()
            TokenType.GET_USER_TOKEN, TokenType.REFRESH_USER_TOKEN -> refreshUserToken()
            TokenType.GET_USER_TOKEN_WITHOUT_REFRESH -> null
        }

        override suspend fun set(key: TokenType, value: TokenDTO) {}

        override suspend fun evict(key: TokenType) {}

        // On NoNetworkException it waits for connectivity and calls itself again, so it keeps
        // retrying until the request gets through. Other errors are rethrown.
        suspend fun getAppToken(): TokenDTO? {
            return runCatching {
                authApiService.getApplicationToken(
                    apiConfigProvider.key,
                    apiConfigProvider.secret
                )
            }.onFailure { e ->
                when (e) {
                    is NoNetworkException -> {
                        waitForNetworkUseCase(Unit)
                        return getAppToken()
                    }
                    else -> throw e
                }
            }.getOrNull()
        }

        // Sends the refresh token stored with the app token, together with the current risk value
        // from riskProvider.
        suspend fun refreshAppToken(): TokenDTO? {
            return runCatching {
                authDao.getAppToken()?.refreshToken.orThrowNPE().let {
                    authApiService.refreshAccessToken(
                        apiConfigProvider.key,
                        apiConfigProvider.secret,
                        it,
                        riskProvider.getRisk()
                    )
                }
            }.onFailure { e ->
                when (e) {
                    is NoNetworkException -> {
                        waitForNetworkUseCase(Unit)
                        return refreshAppToken()
                    }
                    // Any other failure falls back to requesting a fresh app token.
                    else -> return getAppToken()
                }
            }.getOrNull()
        }

        // Waits 500 ms on the Default dispatcher. Then, under the mutex, it either joins an active
        // refresh or starts a new one, so concurrent callers share one request.
        private suspend fun refreshUserToken(): TokenDTO? = withContext(Dispatchers.Default) {
            delay(500)
            val job = refreshUserTokenMutex.withLock {
                if (refreshUserTokenJob?.isActive != true) {
                    refreshUserTokenJob = async {
                        // A missing user token, or one without a refresh token, yields null
                        // without calling the API.
                        val refreshToken = authDao.getUserToken()?.refreshToken ?: ""
                        if (refreshToken.isBlank()) {
                            return@async null
                        }
                        requestUserToken(refreshToken)
                    }
                }
                // Non-null here because the branch above assigned it whenever no active job
                // existed.
                refreshUserTokenJob!!
            }
            job.await()
        }

        // Retries after connectivity returns and rethrows any other failure, as getAppToken does.
        private suspend fun requestUserToken(refreshToken: String): TokenDTO? {
            return runCatching {
                authApiService.refreshAccessToken(
                    apiConfigProvider.key,
                    apiConfigProvider.secret,
                    refreshToken,
                    riskProvider.getRisk()
                )
            }.onFailure { e ->
                when (e) {
                    is NoNetworkException -> {
                        waitForNetworkUseCase(Unit)
                        return requestUserToken(refreshToken)
                    }
                    else -> throw e
                }
            }.getOrNull()
        }

        // Refreshes when the stored app token still has a non-blank refresh token. Otherwise it
        // requests a new app token with the configured key and secret.
        private suspend fun getAppTokens(): TokenDTO? {
            // withContext waits for its async child, so this block returns only once the fetch
            // finishes. Callers arriving while the job is active reuse it instead of starting
            // another.
            withContext(Dispatchers.Default) {
                if (appTokenJob?.isActive != true) {
                    appTokenJob = async {
                        if (authDao.getAppToken()?.refreshToken.isNotNullOrBlank()) {
                            refreshAppToken()
                        } else {
                            getAppToken()
                        }
                    }
                }
            }
            return appTokenJob!!.await()
        }
    }

    /**
     * Built lazily, so diskCache and network are combined on first access.
     */
    private val composedCache: Cache<TokenType, TokenDTO> by lazy {
        diskCache + network
    }

    override suspend fun get(key: TokenType): TokenDTO? = composedCache[key]

    override suspend fun set(key: TokenType, value: TokenDTO) {
        composedCache[key] = value
    }

    override suspend fun evict(key: TokenType) {
        composedCache.evict(key)
    }

    /**
     * A token is invalid when its access or refresh token is null or blank, when expiresTime is
     * -1, or when its expiry has passed. For example, expiresTime 1000 with a current time of 2000
     * counts as expired.
     */
    private fun TokenDTO.isTokenInvalid(): Boolean {
        return accessToken.isNullOrBlank() ||
                refreshToken.isNullOrBlank() ||
                expiresTime == -1L ||
                isTokenExpired(expiresTime)
    }

    /**
     * Compares against epoch milliseconds, so expiresTime must be stored in milliseconds for the
     * check to hold.
     */
    private fun isTokenExpired(tokenExpiration: Long): Boolean {
        return tokenExpiration < Clock.System.now().toEpochMilliseconds()
    }
}
