/*
 * Koin module that wires the order feature: repositories, the order DAO, an order-scoped Realm,
 * the API service, use cases and view model provider lambdas. Singles are shared by every consumer
 * in the container, while factories build a new instance on each lookup. The order repository
 * pulls its collaborators from this module and others, so all of them must be registered.
 */
package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.common.usecases.ClearCartDataUseCase
import com.jaldara.emea.order_kmm.data.CartRepository
import com.jaldara.emea.order_kmm.data.CartRepositoryImpl
import com.jaldara.emea.order_kmm.data.MOPApiService
import com.jaldara.emea.order_kmm.data.OrderDao
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.OrderRepositoryImpl
import com.jaldara.emea.stores_kmm.usecases.GetSelectedStoreUseCase
import io.realm.kotlin.Realm
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val orderKmmModule: Module = module {

    // Built eagerly when Koin starts, not on first lookup.
    // As a single, GetSelectedStoreUseCase is invoked once and the repository keeps that one flow,
    // which yields the confirmed store number's prefix, e.g. "1234-5" gives "1234".
    single<OrderRepository>(createdAtStart = true) {
        // Because this instance is built eagerly, a missing definition for any get() here surfaces
        // when Koin starts. telemetryClient asks for the TELEMETRY_CLIENT qualifier; without it
        // Koin would look up the unqualified definition of that type.
        OrderRepositoryImpl(
            mopApiService = get(),
            orderDao = get(),
            selectedStoreStream = StoreNumberFlow(
                ConfirmedStoreFlow(
                    get<GetSelectedStoreUseCase>().invoke(Unit)
                )
            ),
            analyticsHelper = get(),
            riskProvider = get(),
            authManager = get(),
            marketConfiguration = get(),
            storesRepository = get(),
            telemetryClient = get(qualifier = KMMDiConstants.TELEMETRY_CLIENT),
        )
    }
    single<OrderDao>(definition = OrderDaoFactory)
    // singleOf resolves each constructor parameter via get(), and bind makes get<CartRepository>()
    // return that same instance.
    singleOf(::CartRepositoryImpl) bind CartRepository::class

    // One Realm per Koin container under the REALM_ORDER qualifier.
    single<Realm>(KMMDiConstants.REALM_ORDER, definition = OrderRealmProvider)

    // A factory, so the singleton repository keeps the MOPApiService it received when it was
    // built.
    factory<MOPApiService>(definition = OrderMopApiServiceProvider)

    factory<ClearCartDataUseCase>(definition = OrderClearCartDataUseCaseFactory)

    // The registered type is whatever this definition returns.
    factory(definition = OrderRefreshProductsUseCaseFactory)

    // View model providers, resolved lazily by the platform UI
    factory<() -> Any>(KMMDiConstants.VM_MENU, definition = OrderMenuViewModelFactory)
    // All view model providers share the type () -> Any, so lookups must pass the matching
    // qualifier to get the right one.
    factory<() -> Any>(KMMDiConstants.VM_ORDER, definition = OrderViewModelFactory)
    factory<() -> Any>(KMMDiConstants.VM_PRODUCT_DETAILS, definition = productDetailViewModelDefinition)
    factory<() -> Any>(KMMDiConstants.VM_PICK_STORE, definition = PickStoreViewModelFactory)
    factory<() -> Any>(KMMDiConstants.VM_ORDER_RECEIPT, definition = OrderReceiptViewModelFactory)
    factory<() -> Any>(KMMDiConstants.VM_ORDER_CONTAINER, definition = OrderContainerViewModelFactory)
    factory<() -> Any>(KMMDiConstants.VM_REVIEW_ORDER, definition = ReviewOrderViewModelFactory)

}
