/*
 * Tells Koin how to build the device-registration API service, repository and use cases, with each
 * one pulling its dependencies by type or by a KMMDiConstants qualifier.
 */
package com.jaldara.emea.settings_kmm.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.settings_kmm.data.DeviceRegistrationApiService
import com.jaldara.emea.settings_kmm.data.DeviceRegistrationRepository
import com.jaldara.emea.settings_kmm.data.DeviceRegistrationRepositoryImpl
import com.jaldara.emea.settings_kmm.usecases.GetDeviceIdUseCase
import com.jaldara.emea.settings_kmm.usecases.ReportDeviceActionUseCase
import org.koin.dsl.module

/**
 * Because createdAtStart is false, the shared repository is built on first request, not when the
 * module loads.
 */
val deviceRegistrationKmmModule = module(createdAtStart = false) {

    // Gives a new service for each request, bound to the main HTTP client qualifier.
    factory {
        DeviceRegistrationApiService(get<StarbucksHttpClient>(KMMDiConstants.MAIN_HTTP_CLIENT))
    }

    // Gives one shared repository. Its seven arguments are matched by position, so qualified
    // lookups must follow the constructor's order.
    single<DeviceRegistrationRepository> {
        DeviceRegistrationRepositoryImpl(
            get(),
            get(),
            get(KMMDiConstants.PLATFORM_UUID),
            get(KMMDiConstants.APP_VERSION_CODE),
            get(),
            get(KMMDiConstants.APPLICATION_ID),
            get(KMMDiConstants.APP_VERSION_RELEASE)
        )
    }

    factory {
        GetDeviceIdUseCase(
            get(KMMDiConstants.PLATFORM_UUID),
            get()
        )
    }

    factory {
        ReportDeviceActionUseCase(
            get()
        )
    }
}
