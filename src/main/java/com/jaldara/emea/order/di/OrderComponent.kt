/*
 * Registers seven Android view models with Koin, each built by fetching a qualified zero-argument
 * factory from the Koin graph and invoking it. The lookup runs inside each viewModel lambda, so
 * the factory needs to be in the graph only when a view model is first requested, not when this
 * module is loaded.
 */
package com.jaldara.emea.order.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.order_kmm.viewmodels.MenuViewModel
import com.jaldara.emea.order_kmm.viewmodels.OrderContainerViewModel
import com.jaldara.emea.order_kmm.viewmodels.OrderReceiptViewModel
import com.jaldara.emea.order_kmm.viewmodels.OrderViewModel
import com.jaldara.emea.order_kmm.viewmodels.PickStoreViewModel
import com.jaldara.emea.order_kmm.viewmodels.ProductDetailViewModel
import com.jaldara.emea.order_kmm.viewmodels.ReviewOrderViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// Each view model is built by a factory function registered in the shared module under its qualifier.
val orderModule = module {
    // Koin keys a definition by its class, and every factory here is a Function0, so only the
    // qualifier tells the seven apart.
    viewModel { get<() -> OrderReceiptViewModel>(qualifier = KMMDiConstants.VM_ORDER_RECEIPT).invoke()  }
    viewModel { get<() -> OrderContainerViewModel>(qualifier = KMMDiConstants.VM_ORDER_CONTAINER).invoke()  }
    viewModel { get<() -> OrderViewModel>(qualifier = KMMDiConstants.VM_ORDER).invoke() }
    viewModel { get<() -> MenuViewModel>(qualifier = KMMDiConstants.VM_MENU).invoke() }
    viewModel { get<() -> ProductDetailViewModel>(qualifier = KMMDiConstants.VM_PRODUCT_DETAILS).invoke() }
    viewModel { get<() -> PickStoreViewModel>(qualifier = KMMDiConstants.VM_PICK_STORE).invoke() }
    // A factory runs only when the owning screen has no cached instance of that view model yet.
    viewModel { get<() -> ReviewOrderViewModel>(qualifier = KMMDiConstants.VM_REVIEW_ORDER).invoke() }
}
