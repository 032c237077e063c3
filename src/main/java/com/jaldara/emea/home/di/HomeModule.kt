/*
 * Registers Koin bindings for the home screen: a named Fragment factory, the container view model,
 * and a HomeViewModel obtained through a provider function.
 */
package com.jaldara.emea.home.di

import androidx.fragment.app.Fragment
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.home.HomeContainerFragment
import com.jaldara.emea.home.HomeContainerViewModel
import com.jaldara.emea.home_kmm.viewmodels.HomeViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val homeModule = module {
    factory<Fragment>(named("homeScreen")) { HomeContainerFragment() }
    factory { HomeContainerViewModel(get<AnalyticsHelper>(), get<CheckAppFeatureFlagConfigUseCase>()) }
    // Each injection looks up the () -> HomeViewModel registered under VM_HOME and calls it once.
    factory { get<() -> HomeViewModel>(KMMDiConstants.VM_HOME).invoke() }
}
