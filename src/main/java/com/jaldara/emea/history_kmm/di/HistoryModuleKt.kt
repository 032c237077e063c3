/*
 * Koin definitions that wire the history feature together. One Realm, registered under a qualifier
 * with the five history entity classes and the injected encryption key, backs the DAO, while the
 * API service wraps the main HTTP client. The repository, use cases and view model creator then
 * take these pieces by type, and named qualifiers select the shared objects.
 */
package com.jaldara.emea.history_kmm.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.utils.realm.RealmDatabaseConfig
import com.jaldara.emea.base_kmm.utils.realm.createRealm
import com.jaldara.emea.history_kmm.data.HistoryApiService
import com.jaldara.emea.history_kmm.data.HistoryApiServiceImpl
import com.jaldara.emea.history_kmm.data.HistoryDao
import com.jaldara.emea.history_kmm.data.HistoryDaoImpl
import com.jaldara.emea.history_kmm.data.HistoryRepository
import com.jaldara.emea.history_kmm.data.HistoryRepositoryImpl
import com.jaldara.emea.history_kmm.data.vo.CouponEntity
import com.jaldara.emea.history_kmm.data.vo.HistoryEntity
import com.jaldara.emea.history_kmm.data.vo.HistoryPointEntity
import com.jaldara.emea.history_kmm.data.vo.PaymentDetailsEntity
import com.jaldara.emea.history_kmm.data.vo.TransactionEntity
import com.jaldara.emea.history_kmm.usecases.FetchAndStoreAllUserHistoryUseCase
import com.jaldara.emea.history_kmm.usecases.FetchAndStoreAllUserHistoryUseCaseImpl
import com.jaldara.emea.history_kmm.usecases.GetUserHistoryRefreshingUseCase
import com.jaldara.emea.history_kmm.viewmodels.HistoryViewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val historyKmmModule = module {

    // A single, so every DAO built below shares this one Realm instance; the qualifier here must
    // match the one used in the DAO definition.
    single(KMMDiConstants.REALM_HISTORY) {
            createRealm(
                get(KMMDiConstants.NON_FATAL_ERROR_REPORTER),
                RealmDatabaseConfig(
                    "history.realm",
                    0L,
                    setOf(
                        HistoryEntity::class,
                        HistoryPointEntity::class,
                        CouponEntity::class,
                        TransactionEntity::class,
                        PaymentDetailsEntity::class
                    ),
                    get(KMMDiConstants.REALM_ENCRYPTION_KEY)
                )
        )
    }
    // A factory, so each resolution builds a new service around the shared main HTTP client.
    factory<HistoryApiService> {
        HistoryApiServiceImpl(get(KMMDiConstants.MAIN_HTTP_CLIENT))
    }

    // The three unqualified get() calls resolve by parameter type; as a single, it holds whatever
    // factory-built instances it receives for the container's lifetime.
    single<HistoryRepository> {
        HistoryRepositoryImpl(
            get(), get(), get()
        )
    }

    // Each resolution makes a new DAO, but all of them read and write the same Realm.
    factory<HistoryDao> {
        HistoryDaoImpl(get(KMMDiConstants.REALM_HISTORY))
    }

    // The first three arguments resolve by type, and only the telemetry client needs a qualifier.
    factory<FetchAndStoreAllUserHistoryUseCase> {
        FetchAndStoreAllUserHistoryUseCaseImpl(
            get(),
            get(),
            get(),
            get(KMMDiConstants.TELEMETRY_CLIENT)
        )
    }

    // factoryOf resolves every constructor parameter by type, so each one needs a definition
    // without a qualifier.
    factoryOf(::GetUserHistoryRefreshingUseCase)

    // Provides a view model creator rather than the view model itself
    factory(KMMDiConstants.VM_HISTORY) { { HistoryViewModel(get(), get(), get(), get(), get(), get(), get()) } }
}
