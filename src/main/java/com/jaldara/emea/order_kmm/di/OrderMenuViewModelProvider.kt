/*
 * Assembles a MenuViewModel by hand from a Koin scope. Three menu use cases are built here, each
 * wrapping the scope's OrderRepository. The selected-store use case, the analytics helper and the
 * feature-flag check are resolved as registered.
 */
package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.usecases.GetInnerMenuUseCase
import com.jaldara.emea.order_kmm.usecases.GetLoadingMenuStateFlow
import com.jaldara.emea.order_kmm.usecases.GetMenuUseCase
import com.jaldara.emea.order_kmm.viewmodels.MenuViewModel
import com.jaldara.emea.stores_kmm.usecases.GetSelectedStoreUseCase
import org.koin.core.scope.Scope

/**
 * Koin's get throws if any requested type has no binding. Arguments are positional and must follow
 * MenuViewModel's constructor order.
 */
internal fun OrderMenuViewModelProvider(scope: Scope): MenuViewModel =
    MenuViewModel(
        GetMenuUseCase(scope.get<OrderRepository>()),
        GetInnerMenuUseCase(scope.get<OrderRepository>()),
        GetLoadingMenuStateFlow(scope.get<OrderRepository>()),
        scope.get<GetSelectedStoreUseCase>(),
        scope.get<AnalyticsHelper>(),
        scope.get<CheckAppFeatureFlagConfigUseCase>()
    )
