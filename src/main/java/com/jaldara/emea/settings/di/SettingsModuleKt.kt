/*
 * Registers the settings feature with Koin: the settings screen, two activity-result contracts,
 * view models, passcode and inbox use cases, and one shared settings repository. Factory entries
 * build a new instance on every request, viewModel entries are kept per Android view-model owner,
 * and the single repository is created once and reused. Every get() is resolved by the parameter
 * type of the constructor it fills.
 */
package com.jaldara.emea.settings.di

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository
import com.jaldara.emea.domain.models.passcode.PasscodeAction
import com.jaldara.emea.domain.repositories.SettingsRepository
import com.jaldara.emea.features.settings.WebViewResult
import com.jaldara.emea.profile_kmm.viewmodels.EmailPreferencesViewModel
import com.jaldara.emea.settings.DeletionViewModel
import com.jaldara.emea.settings.ReturnableCupDetailsViewModel
import com.jaldara.emea.settings.SettingsFragment
import com.jaldara.emea.settings.SettingsRepositoryImpl
import com.jaldara.emea.settings.SettingsViewModel
import com.jaldara.emea.settings.contracts.WebViewResultContract
import com.jaldara.emea.settings.passcode.PasscodeActivityContract
import com.jaldara.emea.settings.passcode.PasscodeViewModel
import com.jaldara.emea.settings.usecases.GetInboxPreferencesUseCase
import com.jaldara.emea.settings.usecases.GetUserUnlockAttemptCountUseCase
import com.jaldara.emea.settings.usecases.ResetUserUnlockAttemptsCountUseCase
import com.jaldara.emea.settings.usecases.SaveInboxPreferencesUseCase
import com.jaldara.emea.settings.usecases.SetUnlockUserAttemptsCountUseCase
import com.jaldara.emea.settings.usecases.SetUserPassCodeUseCase
import com.jaldara.emea.settings.webview.WebViewModel
import com.jaldara.emea.order_kmm.usecases.IsMOPOnboardingAvailableUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val settingsModule = module {
    // The cast binds this entry to the Fragment type, so callers must ask for a Fragment with this
    // same qualifier.
    factory(named("settingsScreen")) { SettingsFragment() as Fragment }
    // Both contracts register as ActivityResultContract, and generics are erased at lookup, so
    // only the qualifier tells this one apart from the web-view contract.
    factory(named("passcodeActivity")) { PasscodeActivityContract() as ActivityResultContract<PasscodeAction, Boolean?> }
    // Each of the six arguments needs a matching definition in a loaded module, or creation fails
    // when the view model is first requested.
    viewModel {
        SettingsViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // Use cases are factories, so each injecting class gets its own instance.
    factory {
        SaveInboxPreferencesUseCase(get())
    }
    factory {
        GetInboxPreferencesUseCase(get())
    }

    factory {
        IsMOPOnboardingAvailableUseCase(get())
    }

    // The view model is built by a provider function registered under the shared qualifier
    factory {
        // The provider is called on every request, so each resolution gets a new view model.
        get<() -> EmailPreferencesViewModel>(KMMDiConstants.VM_EMAIL_PREFERENCES).invoke()
    }

    factory(named("webViewActivity")) { WebViewResultContract() as ActivityResultContract<Bundle, WebViewResult> }
    viewModel { WebViewModel(get(), get()) }
        viewModel {
            // Eleven arguments are filled in constructor order, each looked up by its own type.
            PasscodeViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
    }
    factory {
        ResetUserUnlockAttemptsCountUseCase(get())
    }
    factory {
        SetUnlockUserAttemptsCountUseCase(get())
    }
    factory {
        SetUserPassCodeUseCase(get())
    }
     factory {
        GetUserUnlockAttemptCountUseCase(get())
    }
    // androidApplication() only works if Koin was started with an Android context.
    single<SettingsRepository> { SettingsRepositoryImpl(androidApplication(), get<PreferencesRepository>()) }
    viewModel { DeletionViewModel(get(), get()) }
    viewModel { ReturnableCupDetailsViewModel(get(), get()) }
}
