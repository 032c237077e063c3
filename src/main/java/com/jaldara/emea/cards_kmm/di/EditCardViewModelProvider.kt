/*
 * Builds a new EditCardViewModel on each invocation, resolving its nine dependencies from the
 * captured scope by parameter type.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.viewmodels.EditCardViewModel
import org.koin.core.scope.Scope

internal class EditCardViewModelProvider(private val scope: Scope) : () -> EditCardViewModel {
    override fun invoke(): EditCardViewModel {
        // Resolution happens on every call, so factory-bound use cases are new per view model. A
        // missing binding fails here, at invoke time.
        return EditCardViewModel(
            refreshCardBalanceUseCase = scope.get(),
            deleteCardUseCase = scope.get(),
            setUserPrimaryCardUseCase = scope.get(),
            setUserCardNicknameUseCase = scope.get(),
            fetchPaymentMethodsUseCase = scope.get(),
            getUserCardUseCase = scope.get(),
            marketConfiguration = scope.get(),
            analyticsHelper = scope.get(),
            checkAppFeatureFlagConfigUseCase = scope.get()
        )
    }
}
