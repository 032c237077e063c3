/*
 * Registers a Koin module that binds use cases, a view-model provider and shared infrastructure:
 * HTTP clients and their configs, location, analytics, telemetry and error reporting. Bindings
 * declared with factoryOf give a new instance on every resolution, while single bindings are built
 * lazily once per Koin container, so declaration order does not matter. Several bindings share a
 * type and are told apart only by KMMDiConstants qualifiers, which callers must pass to get() to
 * receive the right instance.
 */
package com.jaldara.emea.base_kmm.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.StarbucksHttpClientConfig
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.usecases.GetErrorDetailsUseCase
import com.jaldara.emea.base_kmm.usecases.GetUserLocationFlowUseCase
import com.jaldara.emea.base_kmm.usecases.GetUserLocationUseCase
import com.jaldara.emea.base_kmm.usecases.HitUrlUseCase
import com.jaldara.emea.base_kmm.usecases.appreview.ShouldRequestAppReviewUseCase
import com.jaldara.emea.base_kmm.usecases.appreview.StoreAppReviewEventUseCase
import com.jaldara.emea.base_kmm.usecases.appreview.StoreAppReviewResultUseCase
import com.jaldara.emea.base_kmm.utils.LocationRepository
import com.jaldara.emea.base_kmm.utils.errors.report.NonFatalErrorReporter
import com.jaldara.emea.base_kmm.viewmodels.ErrorDetailsViewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val baseKmmModule = module {
    factoryOf(::GetUserLocationUseCase)
    factoryOf(::GetUserLocationFlowUseCase)
    factoryOf(::HitUrlUseCase)

    factoryOf(::GetErrorDetailsUseCase)

    factoryOf(::ShouldRequestAppReviewUseCase)
    factoryOf(::StoreAppReviewEventUseCase)
    factoryOf(::StoreAppReviewResultUseCase)

    // Unlike the other use cases, this is a singleton, so one instance is shared by every caller.
    singleOf(::CheckAppFeatureFlagConfigUseCase)

    // `this` is the resolving scope and `it` the parameters passed to get(); for a single, only
    // the parameters of the first resolution are used.
    single<AnalyticsHelper> {
        AnalyticsHelperDefinition(this, it)
    }

    single<LocationRepository> {
        createLocationRepository(get())
    }

    single<StarbucksHttpClientConfig>(KMMDiConstants.DEFAULT_HTTP_CLIENT_CONFIG) {
        createStarbucksHttpClientConfig()
    }

    single<StarbucksHttpClientConfig>(KMMDiConstants.AUTH_HTTP_CLIENT_CONFIG) {
        createStarbucksAuthHttpClientConfig(getAuthCountry(get()))
    }

    // Both configs share one type and carry qualifiers, so each lookup here must name its
    // qualifier to resolve.
    single<StarbucksHttpClient>(KMMDiConstants.MAIN_HTTP_CLIENT) {
        createMainHttpClient(
            get(KMMDiConstants.DEFAULT_HTTP_CLIENT_CONFIG),
            get(KMMDiConstants.AUTH_HTTP_CLIENT_CONFIG)
        )
    }

    single<TelemetryClient>(KMMDiConstants.TELEMETRY_CLIENT) {
        TelemetryClient()
    }

    single<NonFatalErrorReporter>(KMMDiConstants.NON_FATAL_ERROR_REPORTER) {
        createNonFatalErrorReporter()
    }

    // The maps and auth clients share the StarbucksHttpClient type with the main client, so each
    // is reachable only through its qualifier.
    single<StarbucksHttpClient>(KMMDiConstants.MAPS_HTTP_CLIENT) {
        MapsHttpClientDefinition(this, it)
    }

    single<StarbucksHttpClient>(KMMDiConstants.AUTH_HTTP_CLIENT) {
        AuthHttpClientDefinition(this, it)
    }

    // Binds a provider function rather than a view model, so callers can build view models on
    // demand; each resolution yields a fresh provider.
    factory<() -> ErrorDetailsViewModel>(KMMDiConstants.VM_ERROR_DETAILS) {
        ErrorDetailsViewModelDefinition(this, it)
    }
}
