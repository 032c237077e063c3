/*
 * Decides the screen the app should open on and exposes it as LiveData. A caller invokes
 * determineNavigation, which reads the login state and, in markets that support user onboarding,
 * both onboarding flags. It then posts one Destination to destination, and observers see nothing
 * until that call has run. Separately, viewState merges the loading flag and error mailbox into a
 * BaseViewState.
 */
package com.jaldara.emea.account.welcome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.jaldara.emea.account.usecases.GetHasPassedOnboardingUseCase
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.common.usecases.GetIsUserLoggedInUseCase
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.data.state.Mailbox
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.order_kmm.usecases.IsMOPOnboardingRequiredUseCase

import kotlinx.coroutines.flow.combine

/**
 * Determines the initial Destination of the application: Main, Onboarding, MOPOnboarding or Current.
 */
class WelcomeHomeViewModel(
    private val getIsUserLoggedInUseCase: GetIsUserLoggedInUseCase,
    private val getHasPassedOnboardingUseCase: GetHasPassedOnboardingUseCase,
    private val isMOPOnboardingRequiredUseCase: IsMOPOnboardingRequiredUseCase,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
    private val marketConfiguration: MarketConfiguration,
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    /**
     * Emits a new BaseViewState whenever either the loading flag or the error mailbox changes.
     */
    override val viewState: KotlinLiveData<BaseViewState> = combine(
        isLoading(),
        errors
    ) { isLoading: Boolean, errors: Mailbox<Throwable> ->
        BaseViewState(
            isLoading,
            errors
        )
    }.asKotlinLiveData()

    fun determineNavigation() {
        launch {
            val userLoggedIn = getIsUserLoggedInUseCase(Unit)
            // Without onboarding support, the onboarding flags are never read, so a logged-in user
            // goes straight to Main.
            if (!marketConfiguration.supportsUserOnboarding) {
                _destination.postValue(if (userLoggedIn) Destination.Main else Destination.Current)
            } else {

                // Both flags are read even when the user is logged out, although the result is
                // then always Current.
                val hasPassedOnboarding = getHasPassedOnboardingUseCase(Unit)
                val isMopOnboardingRequired = isMOPOnboardingRequiredUseCase(Unit)

                // Order matters: unfinished onboarding wins over MOP onboarding. For example,
                // logged in, onboarding passed and MOP required gives MOPOnboarding.
                val destination = when {
                    userLoggedIn && !hasPassedOnboarding -> Destination.Onboarding
                    userLoggedIn && isMopOnboardingRequired -> Destination.MOPOnboarding
                    userLoggedIn && hasPassedOnboarding -> Destination.Main
                    else -> Destination.Current
                }
                // postValue may be called from any thread, so the result can be set from inside
                // the coroutine.
                _destination.postValue(destination)
            }
        }
    }

    /**
     * Has no value until determineNavigation posts one.
     */
    private val _destination = MutableLiveData<Destination>()
    val destination: LiveData<Destination> = _destination

    sealed class Destination {
        object Current : Destination()
        object MOPOnboarding : Destination()
        object Main : Destination()
        object Onboarding : Destination()
    }
}
