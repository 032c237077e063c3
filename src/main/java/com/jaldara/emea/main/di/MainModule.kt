/*
 * Registers with Koin the main screen's view model, the use case that clears store filters, and
 * several lambdas that other code looks up by their named qualifier. These lambdas launch the main
 * activity, with or without a deep link, and read or write a location-permission flag. Because
 * they are registered with factory, each lookup builds a new function. The permission flag lives
 * on the application object, so every getter and setter shares one value.
 */
package com.jaldara.emea.main.di

import android.content.Context
import android.content.Intent
import com.jaldara.emea.StarbucksApplication
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.main.MainActivity
import com.jaldara.emea.main.MainViewModel
import com.jaldara.emea.stores_kmm.usecases.ClearStoreFiltersUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * With createdAtStart set to false, each definition is built only when it is first requested, not
 * when Koin starts.
 */
val mainModule = module(
    createdAtStart = false,
) {
    viewModel {
        // Every argument is resolved from Koin, and stateFlow needs a definition registered under
        // the RESULT_FLOW qualifier.
        MainViewModel(
            getIsUserLoggedInUseCase = get(),
            shouldRequestAppReviewUseCase = get(),
            storeAppReviewResultUseCase = get(),
            getDeviceIdUseCase = get(),
            getUserPrimaryCardUseCase = get(),
            clearStoreFiltersUseCase = get(),
            stateFlow = get(KMMDiConstants.RESULT_FLOW),
            analyticsHelper = get(),
            updateHandler = get(),
            logOutUseCase = get(),
            marketConfiguration = get(),
            checkAppFeatureFlagConfigUseCase = get(),
        )
    }

    factoryOf(::ClearStoreFiltersUseCase)

    factory(qualifier = named("FUNC_LAUNCH_MAIN_ACTIVITY")) {
        { context: Context ->
            context.startActivity(
                Intent(context, MainActivity::class.java).apply {
                    // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK
                    // removes the existing task so that MainActivity becomes its root.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                },
            )
        }
    }

    factory(qualifier = named("FUNC_LAUNCH_MAIN_ACTIVITY_WITH_DEEPLINK")) {
        { context: Context, deeplink: String ->
            context.startActivity(
                Intent(context, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    // The receiving code must read the deep link under this same "deep_link" key.
                    putExtra("deep_link", deeplink)
                },
            )
        }
    }

    single(qualifier = named("APPLICATION_ID")) {
        "com.jaldara.es"
    }

    // Location permission request state is kept on the application instance
    factory(qualifier = named("GET_CAN_REQUEST_LOCATION_PERMISSION")) {
        {
            (androidApplication() as StarbucksApplication).canRequestPermission
        }
    }

    // As in the getter, the cast throws ClassCastException if the running application is another
    // class.
    factory(qualifier = named("SET_CAN_REQUEST_LOCATION_PERMISSION")) {
        { value: Boolean ->
            (androidApplication() as StarbucksApplication).canRequestPermission = value
        }
    }
}
