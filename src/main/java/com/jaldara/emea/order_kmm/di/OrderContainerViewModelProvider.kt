/*
 * Builds an OrderContainerViewModel from a Koin scope each time it is invoked, creating new
 * store-refresh and order-error-stream use cases and taking analytics and feature-flag checks
 * straight from the scope.
 */
package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.order_kmm.usecases.GetOrderErrorStreamUseCase
import com.jaldara.emea.order_kmm.viewmodels.OrderContainerViewModel
import com.jaldara.emea.stores_kmm.usecases.RefreshCurrentlySelectedStoreUseCase
import org.koin.core.scope.Scope

class OrderContainerViewModelProvider(val scope: Scope) : Function0<OrderContainerViewModel> {
    /**
     * Lookups happen at each call, not when the provider is made, so a missing scope definition
     * makes this call throw.
     */
    override fun invoke(): OrderContainerViewModel {
        return OrderContainerViewModel(
            refreshCurrentlySelectedStoreUseCase = RefreshCurrentlySelectedStoreUseCase(
                storesRepository = scope.get()
            ),
            getOrderErrorStreamUseCase = GetOrderErrorStreamUseCase(
                orderRepository = scope.get()
            ),
            analyticsHelper = scope.get(),
            checkAppFeatureFlagConfigUseCase = scope.get(),
        )
    }
}
