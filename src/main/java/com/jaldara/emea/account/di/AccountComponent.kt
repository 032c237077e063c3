/*
 * Declares the Koin dependency graph for the account flows: sign-in, sign-up, password reset and
 * confirmation, welcome and onboarding. View models are registered with viewModel, so Koin ties
 * each instance to its owner's ViewModel lifecycle. Use cases and the activity contract use
 * factory and are rebuilt on every request. Each bare get() is resolved from the constructor's
 * parameter type, so every type needed must be bound in some loaded module. Two entries carry a
 * name, an activity result contract and a welcome launcher, and callers must look them up by that
 * name.
 */
package com.jaldara.emea.account.di

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.jaldara.emea.account.confirmpassword.ConfirmPasswordViewModel
import com.jaldara.emea.account.contracts.AccountActivityContract
import com.jaldara.emea.account.forgotpassword.ForgotPasswordViewModel
import com.jaldara.emea.account.forgotpassword.success.ForgotPasswordSuccessViewModel
import com.jaldara.emea.account.onboarding.OnboardingViewModel
import com.jaldara.emea.account.signin.LoginViewModel
import com.jaldara.emea.account.signup.SignUpViewModel
import com.jaldara.emea.account.usecases.GetHasPassedOnboardingUseCase
import com.jaldara.emea.account.usecases.GetUserOnboardingPagesUseCase
import com.jaldara.emea.account.welcome.WelcomeHomeActivity
import com.jaldara.emea.account.welcome.WelcomeHomeViewModel
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.domain.models.account.AccountScreen
import com.jaldara.emea.order_kmm.usecases.GetOnboardingMetadataUseCase
import com.jaldara.emea.order_kmm.usecases.IsMOPOnboardingRequiredUseCase
import com.jaldara.emea.order_kmm.usecases.SetOnboardingPreferencesUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val accountModule = module {
    // Callers must request this exact generic type together with the "accountActivity" qualifier;
    // the contract takes an AccountScreen as input and yields a Boolean result.
    factory<ActivityResultContract<AccountScreen, Boolean>>(named("accountActivity")) {
        AccountActivityContract()
    }

    viewModel {
        ForgotPasswordViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        ConfirmPasswordViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        ForgotPasswordSuccessViewModel(get(), get())
    }

    // The final argument is qualified, so it resolves only to the binding registered under
    // KMMDiConstants.TELEMETRY_CLIENT; SignUpViewModel below uses the same lookup.
    viewModel {
        LoginViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(KMMDiConstants.TELEMETRY_CLIENT)
        )
    }

    viewModel {
        // androidApplication() works only when Koin was started with an Android context; otherwise
        // resolving this view model fails.
        SignUpViewModel(
            androidApplication(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(KMMDiConstants.TELEMETRY_CLIENT),
            get()
        )
    }

    viewModel {
        WelcomeHomeViewModel(get(), get(), get(), get(), get(), get())
    }

    // Use cases are factories, so each view model that injects one receives its own fresh
    // instance.
    factory {
        GetHasPassedOnboardingUseCase(get())
    }

    factory {
        IsMOPOnboardingRequiredUseCase(get())
    }

    viewModel {
        OnboardingViewModel(get(), get(), get(), get(), get())
    }

    factory {
        GetUserOnboardingPagesUseCase(get(), get())
    }

    factory {
        GetOnboardingMetadataUseCase(get())
    }

    factory {
        SetOnboardingPreferencesUseCase(get())
    }

    // Opens the welcome screen, clearing the existing task
    factory<(Context) -> Unit>(named("FUNC_LAUNCH_WELCOME_ACTIVITY")) {
        { context: Context ->
            context.startActivity(Intent(context, WelcomeHomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }
}
