/*
 * Builds an OrderViewModel by hand from a Koin scope. Ten use cases are constructed here around
 * the scope's OrderRepository, CartRepository and StoresRepository. The user, login-state,
 * selected-store, analytics and feature-flag collaborators are resolved as registered. Each call
 * produces a new view model together with new instances of the locally built use cases.
 */
package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.CalculatePointsNeededTillNextRewardUseCase
import com.jaldara.emea.base_kmm.common.usecases.GetIsUserLoggedInUseCase
import com.jaldara.emea.base_kmm.common.usecases.GetUserUseCase
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.order_kmm.data.CartRepository
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.usecases.DeleteFavouriteUseCase
import com.jaldara.emea.order_kmm.usecases.FetchPreviousOrdersUseCase
import com.jaldara.emea.order_kmm.usecases.GetBaseAndBaseCustomisedProduct
import com.jaldara.emea.order_kmm.usecases.GetFavouritesUseCase
import com.jaldara.emea.order_kmm.usecases.GetPreviousOrdersUseCase
import com.jaldara.emea.order_kmm.usecases.GetSearchHistoryUseCase
import com.jaldara.emea.order_kmm.usecases.ModifyProductInCartUseCase
import com.jaldara.emea.order_kmm.usecases.SaveFavouriteUseCase
import com.jaldara.emea.order_kmm.usecases.SaveSearchUseCase
import com.jaldara.emea.order_kmm.usecases.SearchMenuUseCase
import com.jaldara.emea.order_kmm.viewmodels.OrderViewModel
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository
import com.jaldara.emea.stores_kmm.usecases.GetSelectedStoreUseCase
import org.koin.core.scope.Scope

/**
 * All dependencies are resolved before construction. A missing binding for any requested type
 * therefore makes Koin throw before an OrderViewModel exists.
 */
internal fun OrderViewModelProvider(scope: Scope): OrderViewModel {
    // Saving and deleting favourites both take the cart repository alongside the order repository.
    // Whether these use cases share repository instances depends on how those types are registered
    // in the scope.
    val saveFavouriteUseCase =
        SaveFavouriteUseCase(scope.get<OrderRepository>(), scope.get<CartRepository>())
    val deleteFavouriteUseCase =
        DeleteFavouriteUseCase(scope.get<OrderRepository>(), scope.get<CartRepository>())
    val getFavouritesUseCase =
        GetFavouritesUseCase(scope.get<OrderRepository>())
    val getSearchHistoryUseCase =
        GetSearchHistoryUseCase(scope.get<OrderRepository>())
    val searchMenuUseCase =
        SearchMenuUseCase(scope.get<OrderRepository>())
    val saveSearchUseCase =
        SaveSearchUseCase(scope.get<OrderRepository>())
    // Editing cart items is the only use case here that also takes the stores module's repository.
    val modifyProductInCartUseCase =
        ModifyProductInCartUseCase(scope.get<CartRepository>(), scope.get<OrderRepository>(), scope.get<StoresRepository>())
    // Previous orders combine order data with the points-till-next-reward calculator and the
    // market configuration. Both of these are taken from the scope rather than built here.
    val getPreviousOrdersUseCase =
        GetPreviousOrdersUseCase(
            scope.get<OrderRepository>(),
            scope.get<CalculatePointsNeededTillNextRewardUseCase>(),
            scope.get<MarketConfiguration>())
    val fetchPreviousOrdersUseCase =
        FetchPreviousOrdersUseCase(
            scope.get<OrderRepository>())
    // These five collaborators are passed through unchanged, so their lifetimes follow their scope
    // registrations rather than this function.
    val getUserUseCase =
        scope.get<GetUserUseCase>()
    val getBaseAndBaseCustomisedProduct =
        GetBaseAndBaseCustomisedProduct(
            scope.get<CartRepository>())
    val getIsUserLoggedInUseCase =
        scope.get<GetIsUserLoggedInUseCase>()
    val getSelectedStoreUseCase =
        scope.get<GetSelectedStoreUseCase>()
    val analyticsHelper =
        scope.get<AnalyticsHelper>()
    val checkAppFeatureFlagConfigUseCase =
        scope.get<CheckAppFeatureFlagConfigUseCase>()
    // Arguments are positional and follow the view model's constructor order, which differs from
    // the order the locals were created in. For example, the login-state use case is the third
    // argument, so any edit must match the constructor signature.
    return OrderViewModel(
        saveFavouriteUseCase,
        deleteFavouriteUseCase,
        getIsUserLoggedInUseCase,
        getFavouritesUseCase,
        getSearchHistoryUseCase,
        searchMenuUseCase,
        saveSearchUseCase,
        modifyProductInCartUseCase,
        getPreviousOrdersUseCase,
        fetchPreviousOrdersUseCase,
        getUserUseCase,
        getBaseAndBaseCustomisedProduct,
        getSelectedStoreUseCase,
        analyticsHelper,
        checkAppFeatureFlagConfigUseCase
    )
}
