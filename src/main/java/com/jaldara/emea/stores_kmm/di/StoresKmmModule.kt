/*
 * Wires the stores feature into Koin: API services, one shared repository, use cases and factories
 * for three view models. Every store use case built here is handed the same StoresRepository
 * instance, so the stores, filter and details screens share whatever state that repository holds.
 * Nothing is created eagerly; each object is built on first lookup.
 */
package com.jaldara.emea.stores_kmm.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.usecases.ClearCartDataUseCase
import com.jaldara.emea.base_kmm.common.usecases.GetStoreByNumberUseCase
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.usecases.GetUserLocationFlowUseCase
import com.jaldara.emea.base_kmm.usecases.GetUserLocationUseCase
import com.jaldara.emea.stores_kmm.data.repository.StoresApiService
import com.jaldara.emea.stores_kmm.data.repository.StoresApiServiceImpl
import com.jaldara.emea.stores_kmm.data.repository.StoresMapsApiService
import com.jaldara.emea.stores_kmm.data.repository.StoresMapsApiServiceImpl
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository
import com.jaldara.emea.stores_kmm.data.repository.StoresRepositoryImpl
import com.jaldara.emea.stores_kmm.usecases.ClearStoreFiltersUseCase
import com.jaldara.emea.stores_kmm.usecases.FavouriteStoreUseCase
import com.jaldara.emea.stores_kmm.usecases.GetMapStoresUseCase
import com.jaldara.emea.stores_kmm.usecases.GetSelectedStoreFiltersUseCase
import com.jaldara.emea.stores_kmm.usecases.GetSelectedStoreUseCase
import com.jaldara.emea.stores_kmm.usecases.GetStoreByNumberUseCaseImpl
import com.jaldara.emea.stores_kmm.usecases.GetStoreFiltersUseCase
import com.jaldara.emea.stores_kmm.usecases.SetMapLocationUseCase
import com.jaldara.emea.stores_kmm.usecases.SetNewSelectedStoreUseCase
import com.jaldara.emea.stores_kmm.usecases.SetStoreFiltersUseCase
import com.jaldara.emea.stores_kmm.viewmodels.StoreDetailsViewModel
import com.jaldara.emea.stores_kmm.viewmodels.StoreFilterViewModel
import com.jaldara.emea.stores_kmm.viewmodels.StoresViewModel

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * With createdAtStart set to false, a definition that cannot be resolved only fails when it is
 * first requested, not when the module loads.
 */
val storesKmmModule = module(createdAtStart = false) {
    // A factory gives a new service on each lookup, but in practice the repository single below
    // asks only once and keeps that instance.
    factory<StoresApiService> {
        StoresApiServiceImpl(get(KMMDiConstants.MAIN_HTTP_CLIENT))
    }
    factory<StoresMapsApiService> {
        StoresMapsApiServiceImpl(get(KMMDiConstants.MAPS_HTTP_CLIENT))
    }
    // The parameters are resolved by type in constructor order, so reordering the constructor
    // means reordering these get() calls. The three qualified lookups pick named definitions that
    // must exist in another module.
    single<StoresRepository> {
        StoresRepositoryImpl(
            get(), get(), get(), get(KMMDiConstants.GOOGLE_API_CLIENT_ID), get(), get(), get(KMMDiConstants.TELEMETRY_CLIENT)
        )
    }
    factoryOf(::GetSelectedStoreUseCase)
    // The bind lets callers ask for the GetStoreByNumberUseCase interface, which is how
    // StoreDetailsViewModel receives this implementation.
    factoryOf(::GetStoreByNumberUseCaseImpl) bind GetStoreByNumberUseCase::class
    factoryOf(::FavouriteStoreUseCase)

    // The registered value is a lambda, and its get() calls only run when the lambda is invoked.
    // Each call builds a fresh view model whose use cases, created here with new, all wrap the
    // single repository.
    factory<(() -> StoresViewModel)>(KMMDiConstants.VM_STORES) {
        {
            StoresViewModel(
                GetMapStoresUseCase(get<StoresRepository>()),
                SetMapLocationUseCase(get<StoresRepository>()),
                GetSelectedStoreFiltersUseCase(get<StoresRepository>()),
                SetStoreFiltersUseCase(get<StoresRepository>()),
                ClearStoreFiltersUseCase(get<StoresRepository>()),
                get<GetUserLocationUseCase>(),
                get<GetUserLocationFlowUseCase>(),
                get<FavouriteStoreUseCase>(),
                SetNewSelectedStoreUseCase(get<StoresRepository>()),
                GetStoreFiltersUseCase(get<StoresRepository>()),
                get<GetSelectedStoreUseCase>(),
                get<ClearCartDataUseCase>(),
                get<AnalyticsHelper>(),
                get<CheckAppFeatureFlagConfigUseCase>()
            )
        }
    }
    // This uses the same lambda pattern, but the use cases are resolved through the container
    // rather than constructed directly.
    factory<(() -> StoreDetailsViewModel)>(KMMDiConstants.VM_STORE_DETAILS) {
        {
            StoreDetailsViewModel(
                get<GetStoreByNumberUseCase>(),
                get<GetUserLocationUseCase>(),
                get<FavouriteStoreUseCase>(),
                get<AnalyticsHelper>(),
                get<CheckAppFeatureFlagConfigUseCase>()
        )
        }
    }
    // Filter changes made through these use cases reach the single repository that StoresViewModel
    // also reads.
    factory<(() -> StoreFilterViewModel)>(KMMDiConstants.VM_STORE_FILTER) {
        {
            StoreFilterViewModel(
                GetStoreFiltersUseCase(get<StoresRepository>()),
                SetStoreFiltersUseCase(get<StoresRepository>()),
                GetSelectedStoreFiltersUseCase(get<StoresRepository>()),
                get<AnalyticsHelper>(),
                get<CheckAppFeatureFlagConfigUseCase>()
            )
        }
    }
}
