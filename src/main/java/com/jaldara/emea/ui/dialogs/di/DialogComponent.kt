package com.jaldara.emea.ui.dialogs.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.viewmodels.ErrorDetailsViewModel
import com.jaldara.emea.profile_kmm.viewmodels.AddressDialogViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// The view models are built by factories registered in the shared module under these qualifiers
val dialogModule = module {
    // Each time Koin creates this view model, it looks up the shared factory by qualifier and
    // invokes it for a new instance.
    viewModel<AddressDialogViewModel> {
        get<() -> AddressDialogViewModel>(KMMDiConstants.VM_ADDRESS_DIALOG).invoke()
    }
    viewModel<ErrorDetailsViewModel> {
        get<() -> ErrorDetailsViewModel>(KMMDiConstants.VM_ERROR_DETAILS).invoke()
    }
}
