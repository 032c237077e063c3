/*
 * Koin module for the analytics settings: the view model takes four injected dependencies, and
 * both preference use cases are factories, so each injection gets a new instance.
 */
package com.jaldara.emea.settings.di

import com.jaldara.emea.settings.AnalyticsViewModel
import com.jaldara.emea.settings.usecases.GetAnalyticsPreferencesUseCase
import com.jaldara.emea.settings.usecases.SaveAnalyticsPreferencesUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val analyticsModule = module {
  viewModel { AnalyticsViewModel(get(), get(), get(), get()) }
  factory { SaveAnalyticsPreferencesUseCase(get()) }
  factory { GetAnalyticsPreferencesUseCase(get()) }
}
