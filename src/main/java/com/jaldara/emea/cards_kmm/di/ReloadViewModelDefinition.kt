/*
 * Yields a lambda that builds a fresh ReloadViewModel from Koin-scope dependencies on each call.
 * Nearly all are resolved by type alone; the Google Pay label and webview return URL are picked by
 * KMMDiConstants qualifiers. GetHasReloadedUseCase is constructed directly around a scope-resolved
 * argument, so each view model gets a new one rather than one taken from a binding.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.usecases.GetHasReloadedUseCase
import com.jaldara.emea.cards_kmm.viewmodels.ReloadViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReloadViewModelDefinition : Function2<Scope, ParametersHolder, Function0<ReloadViewModel>> {
    /**
     * Nothing is resolved until the returned lambda runs, so a missing binding fails when the view
     * model is created, not here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Function0<ReloadViewModel> = {
        // Named arguments keep this resolution order, which differs from the constructor's parameter order
        ReloadViewModel(
            googlePayLabel = scope.get(qualifier = KMMDiConstants.GOOGLE_PAY),
            refreshCardBalanceUseCase = scope.get(),
            getCardsOrderedByHighestBalanceRefreshingUseCase = scope.get(),
            getPaymentMethodsUseCase = scope.get(),
            fetchPaymentMethodsUseCase = scope.get(),
            getHasReloadedUseCase = GetHasReloadedUseCase(scope.get()),
            setHasReloadedUseCase = scope.get(),
            cardTransformationHelper = scope.get(),
            reloadUseCase = scope.get(),
            reloadPutSessionIdUseCase = scope.get(),
            reloadConfirmChallengeUseCase = scope.get(),
            marketConfiguration = scope.get(),
            autoReloadPutSessionIdUseCase = scope.get(),
            autoReloadConfirmChallengeUseCase = scope.get(),
            analyticsHelper = scope.get(),
            checkAppFeatureFlagConfigUseCase = scope.get(),
            uaTagTracker = scope.get(),
            webviewReturnUrl = scope.get(qualifier = KMMDiConstants.WEBVIEW_RETURN_URL)
        )
    }
}
