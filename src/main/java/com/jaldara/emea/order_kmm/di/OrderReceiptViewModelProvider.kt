/*
 * Builds an OrderReceiptViewModel from a Koin scope each time it is invoked. The receipt and
 * previous-orders use cases are created new on each call around the scope's order repository,
 * while analytics and feature-flag checks come straight from the scope.
 */
package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.order_kmm.usecases.FetchPreviousOrdersUseCase
import com.jaldara.emea.order_kmm.usecases.GetReceiptUseCase
import com.jaldara.emea.order_kmm.viewmodels.OrderReceiptViewModel
import org.koin.core.scope.Scope

class OrderReceiptViewModelProvider(val scope: Scope) : Function0<OrderReceiptViewModel> {
    override fun invoke(): OrderReceiptViewModel {
        return OrderReceiptViewModel(
            getReceiptUseCase = GetReceiptUseCase(
                orderRepository = scope.get()
            ),
            fetchPreviousOrdersUseCase = FetchPreviousOrdersUseCase(
                orderRepository = scope.get()
            ),
            analyticsHelper = scope.get(),
            checkAppFeatureFlagConfigUseCase = scope.get(),
        )
    }
}
