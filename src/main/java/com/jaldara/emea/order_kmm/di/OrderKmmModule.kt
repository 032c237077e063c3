package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.common.usecases.ClearCartDataUseCase
import com.jaldara.emea.order_kmm.data.CartRepository
import com.jaldara.emea.order_kmm.data.CartRepositoryImpl
import com.jaldara.emea.order_kmm.data.MOPApiService
import com.jaldara.emea.order_kmm.data.OrderDao
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.presentation.MenuViewModel
import com.jaldara.emea.order_kmm.presentation.OrderContainerViewModel
import com.jaldara.emea.order_kmm.presentation.OrderReceiptViewModel
import com.jaldara.emea.order_kmm.presentation.OrderViewModel
import com.jaldara.emea.order_kmm.presentation.PickStoreViewModel
import com.jaldara.emea.order_kmm.presentation.ProductDetailsViewModel
import com.jaldara.emea.order_kmm.presentation.ReviewOrderViewModel
import com.jaldara.emea.order_kmm.usecases.ClearCartDataUseCaseImpl
import com.jaldara.emea.order_kmm.usecases.RefreshProductsUseCase
import io.realm.kotlin.Realm
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val orderKmmModule: Module = module {

    // Built eagerly when Koin starts, not on first lookup.
    single(createdAtStart = true) {
        OrderRepository()
    }
    single {
        OrderDao()
    }
    // Requests for CartRepository share this one CartRepositoryImpl instance.
    singleOf(::CartRepositoryImpl) bind CartRepository::class

    // One Realm per Koin container under the REALM_ORDER qualifier, opened with a configuration
    // resolved from the graph.
    single<Realm>(KMMDiConstants.REALM_ORDER) {
        Realm.open(get())
    }

    // Each injection gets a new MOPApiService.
    factory {
        MOPApiService()
    }

    factoryOf(::ClearCartDataUseCaseImpl) bind ClearCartDataUseCase::class

    factoryOf(::RefreshProductsUseCase)

    // View model providers, resolved lazily by the platform UI
    factory<() -> Any>(KMMDiConstants.VM_MENU) {
        { MenuViewModel() }
    }
    // Every view model provider has the type () -> Any, so only its qualifier tells them apart,
    // and callers must cast the result.
    factory<() -> Any>(KMMDiConstants.VM_ORDER) {
        { OrderViewModel() }
    }
    factory<() -> Any>(KMMDiConstants.VM_PRODUCT_DETAILS) {
        { ProductDetailsViewModel() }
    }
    factory<() -> Any>(KMMDiConstants.VM_PICK_STORE) {
        { PickStoreViewModel() }
    }
    factory<() -> Any>(KMMDiConstants.VM_ORDER_RECEIPT) {
        { OrderReceiptViewModel() }
    }
    factory<() -> Any>(KMMDiConstants.VM_ORDER_CONTAINER) {
        { OrderContainerViewModel() }
    }
    factory<() -> Any>(KMMDiConstants.VM_REVIEW_ORDER) {
        { ReviewOrderViewModel() }
    }

}
