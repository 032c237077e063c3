/*
 * Builds onboarding view data from repository metadata and order preferences, and returns an empty
 * list when onboarding should not show or no metadata exists.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.OnboardingViewData

class GetOnboardingMetadataUseCase(val orderRepository: OrderRepository) :
    UseCase<Boolean, List<OnboardingViewData>> {
    override suspend operator fun invoke(param: Boolean): List<OnboardingViewData> {
        // A true param skips the repository's show-onboarding check
        if (!param && !orderRepository.shouldShowOnboarding()) {
            return emptyList()
        }
        val metaData = orderRepository.getOnboardingMetadata()
        // A null metadata result yields an empty list, and preferences are fetched only when
        // metadata is present.
        return metaData?.toViewData(orderRepository.getOrderPreferences()) ?: emptyList()
    }
}
