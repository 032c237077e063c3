/*
 * Saves onboarding selections as order preferences only when the list contains at least one MOP
 * entry. Otherwise it returns without touching the repository.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.OnboardingViewData
import com.jaldara.emea.order_kmm.data.vo.toOrderPreferences

class SetOnboardingPreferencesUseCase(
    val orderRepository: OrderRepository
) : UseCase<List<OnboardingViewData>, Unit> {
    override suspend operator fun invoke(param: List<OnboardingViewData>) {
        // An empty list also returns here.
        if (param.none { it is OnboardingViewData.MOP }) return
        orderRepository.putOrderPreferences(param.toOrderPreferences())
    }
}
