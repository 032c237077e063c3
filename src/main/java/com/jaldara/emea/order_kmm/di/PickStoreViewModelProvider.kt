/*
 * Builds a factory lambda that constructs a new PickStoreViewModel on each call, creating four use
 * cases directly and resolving the remaining collaborators from the Koin scope.
 */
package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.order_kmm.usecases.GetCartSizeUseCase
import com.jaldara.emea.order_kmm.viewmodels.PickStoreViewModel
import com.jaldara.emea.stores_kmm.usecases.GetNearbyStoresUseCase
import com.jaldara.emea.stores_kmm.usecases.GetTravelTimeUseCase
import com.jaldara.emea.stores_kmm.usecases.SetNewSelectedStoreUseCase

import org.koin.core.scope.Scope

internal fun Scope.pickStoreViewModelProvider(): () -> PickStoreViewModel {
    // Dependencies are resolved with get() only when the lambda runs, not when the provider is
    // called, so each invocation yields a fresh view model.
    return {
        PickStoreViewModel(
            getCartSizeUseCase = GetCartSizeUseCase(get()),
            getNearbyStoresUseCase = GetNearbyStoresUseCase(get()),
            setNewSelectedStoreUseCase = SetNewSelectedStoreUseCase(get()),
            getTravelTimeUseCase = GetTravelTimeUseCase(get()),
            favouriteStoreUseCase = get(),
            marketConfiguration = get(),
            selectedStoreUseCase = get(),
            checkAppFeatureFlagConfigUseCase = get(),
            analyticsHelper = get()
        )
    }
}
