/*
 * Fetches and stores the user's cards for the cart, with refreshOnlyOutdated switched off.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.base_kmm.common.usecases.FetchAndStoreUserCardsUseCase
import com.jaldara.emea.base_kmm.usecases.FeatureFlags

internal suspend fun ReviewOrderViewModel.fetchUserCardsForCart() {
    // Balances are updated only when the MOP_SVC feature flag is enabled.
    fetchAndStoreUserCardsUseCase.invoke(
        FetchAndStoreUserCardsUseCase.Params(
            refreshOnlyOutdated = false,
            updateBalance = checkFeatureSuspend(FeatureFlags.MOP_SVC)
        )
    )
}
