/*
 * Registers the authentication layer with Koin: the use case, repository, token cache facade, API
 * service and auth manager are singletons, while each AuthDao request builds a new AuthDaoImpl
 * over the one encrypted Realm named REALM_AUTH. Koin fills each unqualified get() by the type of
 * the parameter it supplies, so declaration order here does not matter.
 */
package com.jaldara.emea.auth.di

import com.jaldara.emea.auth.data.AuthApiService
import com.jaldara.emea.auth.data.AuthDao
import com.jaldara.emea.auth.data.AuthDaoImpl
import com.jaldara.emea.auth.data.AuthManagerImpl
import com.jaldara.emea.auth.data.AuthenticationRepository
import com.jaldara.emea.auth.data.AuthenticationRepositoryImpl
import com.jaldara.emea.auth.data.TokenCacheFacade
import com.jaldara.emea.auth.models.TokenEntity
import com.jaldara.emea.auth.usecases.AccessTokenUseCaseImpl
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.AuthManager
import com.jaldara.emea.base_kmm.utils.realm.RealmDatabaseConfig
import com.jaldara.emea.base_kmm.utils.realm.createRealm
import io.realm.kotlin.Realm
import org.koin.dsl.bind
import org.koin.dsl.module

val authModule = module {

    // Use cases
    single { AccessTokenUseCaseImpl(get()) } bind AccessTokenUseCase::class

    single<AuthenticationRepository> {
        // The inline notes name the type each get() supplies, and a qualified lookup like
        // REALM_CLEAN_DB picks the binding registered under that name.
        AuthenticationRepositoryImpl(
            get(), // AuthApiService
            get(), // ApiConfigProvider
            get(KMMDiConstants.REALM_CLEAN_DB), // clean-database callback
            get(), // PreferencesRepository
            get(), // TokenCacheFacade
            get()  // RiskProvider
        )
    }

    // Cache facades
    single { TokenCacheFacade(get(), get(), get(), get(), get()) }

    // Named REALM_AUTH, so lookups must pass that same qualifier, as the AuthDao factory does;
    // this Realm stores only TokenEntity objects.
    single<Realm>(KMMDiConstants.REALM_AUTH) {
        createRealm(
            get(KMMDiConstants.NON_FATAL_ERROR_REPORTER),
            RealmDatabaseConfig(
                name = "auth.realm",
                schemaVersion = 0,
                schema = setOf(TokenEntity::class),
                encryptionKey = get(KMMDiConstants.REALM_ENCRYPTION_KEY)
            )
        )
    }

    // DAOs
    factory<AuthDao> { AuthDaoImpl(get(KMMDiConstants.REALM_AUTH)) }

    // Takes the HTTP client registered as AUTH_HTTP_CLIENT.
    single { AuthApiService(get(KMMDiConstants.AUTH_HTTP_CLIENT)) }

    // Other Dependencies

    single { AuthManagerImpl(get()) } bind AuthManager::class
}
