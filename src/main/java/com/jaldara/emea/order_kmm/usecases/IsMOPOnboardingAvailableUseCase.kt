/*
 * Reports whether onboarding is available by returning the order repository's answer unchanged,
 * with no input needed.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.order_kmm.data.OrderRepository

class IsMOPOnboardingAvailableUseCase(
    val orderRepository: OrderRepository,
) : UseCase<Unit, Boolean> {
    override suspend fun invoke(param: Unit): Boolean {
        return orderRepository.onboardingAvailable()
    }
}
