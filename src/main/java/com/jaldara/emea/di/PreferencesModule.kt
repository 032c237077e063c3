/*
 * Wires the settings and preferences layer into Koin: two encrypted preference stores under
 * separate named qualifiers, a lazily built encrypted Realm database, and the repositories, API
 * service and config provider that sit on top of them. The secure stores and EncryptionHelper are
 * marked createdAtStart, so they are built when Koin starts, ahead of the repositories and Realm,
 * which are built on first request. The Realm key comes from a factory that reuses an existing key
 * or falls back to a new one. The SafeHelperFactory passphrase is derived from EncryptionHelper's
 * secret key.
 */
package com.jaldara.emea.di

import android.util.Base64
import com.commonsware.cwac.saferoom.SafeHelperFactory
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.common.ApiConfigProvider
import com.jaldara.emea.base_kmm.common.SecureStorage
import com.jaldara.emea.base_kmm.data.StarbucksDao
import com.jaldara.emea.base_kmm.data.StarbucksDaoImpl
import com.jaldara.emea.base_kmm.data.appreview.AppReviewEntity
import com.jaldara.emea.base_kmm.data.preferences.PreferencesApiService
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepositoryImpl
import com.jaldara.emea.base_kmm.data.settings.AppSettingsRepository
import com.jaldara.emea.base_kmm.data.settings.AppSettingsRepositoryImpl
import com.jaldara.emea.base_kmm.data.vo.TokenPrefKeys
import com.jaldara.emea.base_kmm.data.vo.appsettings.AppSettingsMarketEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.AppUpgradeContainerEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.AppUpgradeEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.CredentialsEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.FeaturePayEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.FeatureScanEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.InMobileRelayEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.RumConfigurationEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.RumSessionEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.RumTraceEntity
import com.jaldara.emea.base_kmm.usecases.SetHasReloadedUseCase
import com.jaldara.emea.base_kmm.utils.realm.RealmDatabaseConfig
import com.jaldara.emea.base_kmm.utils.realm.createRealm
import com.jaldara.emea.data.api.ApiConfigProviderImpl
import com.jaldara.emea.data.api.ShapeHelper
import com.jaldara.emea.utils.security.SecurePrefs
import com.jaldara.emea.utils.security.SecureStorageImpl
import com.jaldara.emea.utils.security.encryption.EncryptionHelper
import io.realm.kotlin.Realm
import javax.crypto.SecretKey
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val preferencesModule =
    module {

        // Built once, on first injection; its DAO and API service come from factories, so it holds
        // its own instances of both.
        single<AppSettingsRepository>(createdAtStart = false) {
            AppSettingsRepositoryImpl(
                versionName = "8.7.3464",
                starbucksDao = get(),
                preferencesApiService = get(),
                tweaksInfoUseCase = get(),
                marketConfiguration = get()
            )
        }

        // The qualifier strings must match the SecurePrefs and SecureStorage definitions below
        // exactly, or Koin cannot resolve these arguments when the repository is first built.
        single<PreferencesRepository>(createdAtStart = false) {
            PreferencesRepositoryImpl(
                userSecurePrefs = get<SecureStorage>(qualifier = named("STARBUCKS_USER_STORAGE")),
                appSecurePrefs = get<SecureStorage>(qualifier = named("STARBUCKS_APP_STORAGE")),
                starbucksDao = get(),
                apiConfigProvider = get(),
                appVersion = "8.7.3464"
            )
        }

        // A new service is created for each injection, each using the HTTP client registered under
        // the main-client qualifier.
        factory {
            PreferencesApiService(
                starbucksHttpClient = get(qualifier = KMMDiConstants.MAIN_HTTP_CLIENT)
            )
        }

        // The user and app stores differ only in their qualifier and in the name passed to
        // SecurePrefs, which keeps their data in separate preference sets.
        single<SecurePrefs>(
            qualifier = named("STARBUCKS_USER_STORAGE"),
            createdAtStart = true
        ) {
            SecurePrefs(androidContext(), "Starbucks")
        }
        // Koin resolves by type plus qualifier, so this SecureStorage can share its qualifier name
        // with the SecurePrefs above and wrap that exact instance.
        single<SecureStorage>(
            qualifier = named("STARBUCKS_USER_STORAGE"),
            createdAtStart = true
        ) {
            SecureStorageImpl(
                securePrefs = get(
                    qualifier = named("STARBUCKS_USER_STORAGE")
                )
            )
        }
        single<SecurePrefs>(
            qualifier = named("STARBUCKS_APP_STORAGE"),
            createdAtStart = true
        ) { SecurePrefs(androidContext(), "APP") }

        single<SecureStorage>(
            qualifier = named("STARBUCKS_APP_STORAGE"),
            createdAtStart = true
        ) {
            SecureStorageImpl(
                securePrefs = get(
                    qualifier = named("STARBUCKS_APP_STORAGE")
                )
            )
        }

        // Each injection gets a new DAO, but every DAO wraps the single Realm defined below, so
        // they all read and write one database.
        factory<StarbucksDao> {
            StarbucksDaoImpl(realm = get(qualifier = KMMDiConstants.REALM_STARBUCKS))
        }

        // Created once, on first request, so the encryption-key factory runs only once per process
        // for this Realm. Every stored entity class must appear in the schema set. Raising
        // schemaVersion needs matching steps in RealmStarbucksMigration. The key must be the one
        // the existing file was encrypted with, or the file cannot be opened.
        single<Realm>(
            qualifier = KMMDiConstants.REALM_STARBUCKS,
            createdAtStart = false
        ) {
            createRealm(
                reporter = get(KMMDiConstants.NON_FATAL_ERROR_REPORTER),
                config = RealmDatabaseConfig(
                    name = "starbucks.realm",
                    schemaVersion = 4L,
                    schema = setOf(
                        AppSettingsMarketEntity::class,
                        AppUpgradeContainerEntity::class,
                        CredentialsEntity::class,
                        FeaturePayEntity::class,
                        FeatureScanEntity::class,
                        AppUpgradeEntity::class,
                        AppReviewEntity::class,
                        RumConfigurationEntity::class,
                        RumTraceEntity::class,
                        RumSessionEntity::class,
                        InMobileRelayEntity::class
                    ),
                    encryptionKey = get(qualifier = KMMDiConstants.REALM_ENCRYPTION_KEY),
                    migrator = RealmStarbucksMigration()
                )
            )
        }

        // Built eagerly, and both secure stores it takes are also built at start.
        single<EncryptionHelper>(createdAtStart = true) {
            EncryptionHelper(
                context = androidContext(),
                userSecurePrefs = get(qualifier = named("STARBUCKS_USER_STORAGE")),
                appSecurePrefs = get(qualifier = named("STARBUCKS_APP_STORAGE")),
            )
        }

        // A new provider per injection; TokenPrefKeys takes the preference key names positionally:
        // user refresh, access and expiry keys first, then the same three for the market
        // application.
        factory<ApiConfigProvider> {
            ApiConfigProviderImpl(
                context = androidContext(),
                backendId = "qs_prod",
                api = ApiConfigProviderImpl.Api.OPENAPI,
                _unescapeResponse = false,
                tokenKeyVO = TokenPrefKeys(
                    "user_refresh_token",
                    "user_access_token",
                    "user_expires_in",
                    "market_application_refresh_token",
                    "market_application_access_token",
                    "market_application_expires_in"
                )
            )
        }

        factory<ShapeHelper> { ShapeHelper(androidApplication()) }

        factory {
            val encryptionHelper = get<EncryptionHelper>()
            val secretKey: SecretKey? = encryptionHelper.encryptor?.secretKey
            // The passphrase is the raw secret-key bytes in URL-safe Base64 with no padding or
            // line breaks; a 32-byte key, for example, gives 43 characters, because 32 × 4 / 3
            // rounds up to 43.
            SafeHelperFactory(
                Base64.encodeToString(
                    secretKey?.encoded, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
                ).toCharArray()
            )
        }

        factoryOf(::SetHasReloadedUseCase)

        // Realm encryption key - if it exists otherwise create a new one
        factory(KMMDiConstants.REALM_ENCRYPTION_KEY) {
            // runCatching turns any exception from getExistingKey, including a missing key, into a
            // call to getNewKey. Because this is a factory, every resolution repeats the lookup.
            RealmKeyGenerator().run {
                runCatching { getExistingKey(androidContext()) }
                    .getOrElse { getNewKey(androidContext()) }
            }
        }
    }
