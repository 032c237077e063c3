/*
 * Registers shared app dependencies with Koin: use cases, the update handler, the base activity
 * view model and the in-app review pieces. Each get() call resolves a constructor argument from
 * this or another loaded module. Most entries are factories, so every request builds a fresh
 * instance; only the update handler is a single shared instance.
 */
package com.jaldara.emea.common.di

import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.jaldara.emea.base_kmm.Tweaks
import com.jaldara.emea.base_kmm.common.usecases.WaitForNetworkUseCase
import com.jaldara.emea.common.usecases.ValidationUseCase
import com.jaldara.emea.domain.usecases.CheckIfShouldForceUpdateUseCase
import com.jaldara.emea.features.auth.WaitForNetworkUseCaseImpl
import com.jaldara.emea.rewards_kmm.usecases.GetRewardsCountUseCase
import com.jaldara.emea.rewards_kmm.usecases.RefreshUserRewardsUseCase
import com.jaldara.emea.ui.activities.BaseActivityViewModel
import com.jaldara.emea.utils.InAppReviewHelper
import com.jaldara.emea.utils.InAppReviewHelperImpl
import com.jaldara.emea.utils.update.UpdateHandler
import com.jaldara.emea.utils.update.UpdateHandlerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import temple.core.ui.form.validation.ValidationFactory

val commonModule = module {

    factory { GetRewardsCountUseCase(get(), get()) }

    // Held as one instance for the whole app and exposed only under the UpdateHandler interface.
    single<UpdateHandler> { UpdateHandlerImpl(get()) }

    factory { CheckIfShouldForceUpdateUseCase(get(), get(), get()) }

    factory { RefreshUserRewardsUseCase(get(), get()) }

    factory { ValidationUseCase(ValidationFactory()) }

    // androidContext() works only if Koin was started with an Android context.
    factory<WaitForNetworkUseCase> { WaitForNetworkUseCaseImpl(androidContext()) }

    viewModel { BaseActivityViewModel(get(), get(), get(), get(), get()) }

    // Tweaks can force a fake review manager that always reports success
    factory<ReviewManager> {
        // Because this is a factory, the Tweaks flag is read again on each resolution instead of
        // once at startup.
        if (get<Tweaks>().forceSuccessfulInAppReviewResult) {
            FakeReviewManager(get())
        } else {
            ReviewManagerFactory.create(get())
        }
    }

    // With bind, injecting either InAppReviewHelper or InAppReviewHelperImpl reaches this same
    // factory.
    factory {
        InAppReviewHelperImpl(get())
    } bind InAppReviewHelper::class
}
