/*
 * Reports whether onboarding should be shown, passing on the order repository's
 * shouldShowOnboarding result directly.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.order_kmm.data.OrderRepository

class IsMOPOnboardingRequiredUseCase(
    val orderRepository: OrderRepository,
) : UseCase<Unit, Boolean> {
    override suspend fun invoke(param: Unit): Boolean {
        return orderRepository.shouldShowOnboarding()
    }
}
