package com.jaldara.emea.splash.di

import com.jaldara.emea.splash.SplashViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val splashModule = module {
    viewModel {
        // Only context comes from androidApplication(); every other argument is resolved by
        // get(), so each type needs a Koin definition or creation fails.
        SplashViewModel(
            orderRepository = get(),
            isUserLoggedInUseCase = get(),
            isMOPOnboardingRequiredUseCase = get(),
            getAnalyticsPreferencesUseCase = get(),
            hitUrlUseCase = get(),
            context = androidApplication(),
            analyticsHelper = get(),
            getIsUserLoggedInUseCase = get(),
            updateHandler = get(),
            logOutUseCase = get(),
            checkAppFeatureFlagConfigUseCase = get()
        )
    }
}
