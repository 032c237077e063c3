/*
 * Registers Koin factories for the home feature's message center and use cases, plus a qualified
 * builder function that creates home view models.
 */
package com.jaldara.emea.home_kmm.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.history_kmm.usecases.GetUserHistoryRefreshingUseCase
import com.jaldara.emea.home_kmm.airship.AirshipMessageCenter
import com.jaldara.emea.home_kmm.usecases.GetInboxStateUseCase
import com.jaldara.emea.home_kmm.usecases.GetNearestStoreUseCase
import com.jaldara.emea.home_kmm.viewmodels.HomeViewModel
import com.jaldara.emea.order_kmm.usecases.GetFavouritesUseCase
import com.jaldara.emea.order_kmm.usecases.GetHomeFeaturedMenuUseCase

import org.koin.dsl.module

val homeKmmModule =
    module {
        factory { AirshipMessageCenter() }
        factory { GetInboxStateUseCase(get()) }
        factory {
            GetNearestStoreUseCase(get())
        }
        // Callers resolve a function rather than a view model, so each call builds a new
        // HomeViewModel and resolves its dependencies at that moment. Each get() infers its type
        // from its constructor parameter, so the argument order must follow the constructor.
        factory<() -> HomeViewModel>(KMMDiConstants.VM_HOME) {
            {
                HomeViewModel(
                    get(), get(), get(), get(), get(), get(),
                    get(),
                    get(),
                    get(),
                    GetUserHistoryRefreshingUseCase(get(), get()),
                    get(),
                    get(),
                    get(),
                    GetHomeFeaturedMenuUseCase(get()),
                    GetFavouritesUseCase(get()),
                    get(),
                    get(),
                )
            }
        }
    }
