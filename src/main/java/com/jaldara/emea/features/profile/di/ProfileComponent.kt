/*
 * Registers the profile feature's dependencies with Koin: its view models, one shared repository
 * instance exposed through the ProfileRepository interface, and a GMT date formatter.
 * Payment-method and receipt view models are built here from injected dependencies, while the
 * history and partner-number ones come from lambdas registered under KMMDiConstants qualifiers.
 */
package com.jaldara.emea.features.profile.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.domain.repositories.ProfileRepository
import com.jaldara.emea.features.profile.PaymentMethodsViewModel
import com.jaldara.emea.features.profile.ProfileRepositoryImpl
import com.jaldara.emea.features.profile.history.receipt.ReceiptViewModel
import com.jaldara.emea.history_kmm.viewmodels.HistoryViewModel
import com.jaldara.emea.profile_kmm.viewmodels.PartnerNumberDialogViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

val profileModule = module {

    /** ViewModel **/
    viewModel {
        PaymentMethodsViewModel(
            getPaymentMethodsUseCase = get(),
            fetchPaymentMethodsUseCase = get(),
            deletePaymentMethodsUseCase = get(),
            analyticsHelper = get(),
            isUserLoggedInUseCase = get(),
            updateHandler = get(),
            logOutUseCase = get(),
            checkAppFeatureFlagConfigUseCase = get()
        )
    }

    viewModel {
        ReceiptViewModel(
            analyticsHelper = get(),
            checkAppFeatureFlagConfigUseCase = get()
        )
    }
    // The qualifier selects a stored factory lambda, which is invoked anew each time Koin creates
    // this view model.
    viewModel<HistoryViewModel> { get<() -> HistoryViewModel>(KMMDiConstants.VM_HISTORY).invoke() }

    /** Repository **/
    singleOf(::ProfileRepositoryImpl) bind ProfileRepository::class

    /** Date formatter in GMT **/
    factory {
        // Being a factory, each injection gets its own formatter, since SimpleDateFormat is not
        // thread-safe; Locale.US keeps day and month names in English.
        SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US).apply {
            // Without this the time would follow the device zone while still printing the literal
            // GMT suffix.
            timeZone = TimeZone.getTimeZone("GMT")
        }
    }

    viewModel<PartnerNumberDialogViewModel> { get<() -> PartnerNumberDialogViewModel>(KMMDiConstants.VM_ACCOUNT_PARTNER_NUMBER).invoke() }
}
