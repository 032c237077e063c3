/*
 * Builds the onboarding pages for a user, returning none when preferences already record
 * onboarding as passed.
 */
package com.jaldara.emea.account.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository
import com.jaldara.emea.order_kmm.data.vo.OnboardingViewData
import com.jaldara.emea.profile_kmm.data.ProfileRepository

class GetUserOnboardingPagesUseCase (
	private val preferencesRepository: PreferencesRepository,
	private val profileRepository: ProfileRepository) : UseCase<Unit, List<OnboardingViewData>>
{
	override suspend fun invoke(param: Unit): List<OnboardingViewData> {
		val hasSeenOnBoarding = preferencesRepository.isPassedOnboarding
		// The old value is captured first and the flag is set before branching, so even the call
		// that returns pages marks onboarding passed.
		preferencesRepository.setPassedOnboarding()
		if (hasSeenOnBoarding) {
			return emptyList()
		} else {
			// A missing user or first name gives an empty welcome name rather than failing.
			val username = profileRepository.getUser()?.firstName ?: ""
			return listOf(
				OnboardingViewData.User.OnboardingWelcome(userName = username),
				OnboardingViewData.User.OnboardingRewards(),
				OnboardingViewData.User.OnboardingLocation())
		}
	}
}
