/*
 * Reads the onboarding-passed flag from preferences synchronously and returns it unchanged, with
 * no suspension and no write.
 */
package com.jaldara.emea.account.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository

class GetHasPassedOnboardingUseCase(private val preferencesRepository: PreferencesRepository) : SynchronousUseCase<Unit, Boolean> {
	override fun invoke(param: Unit): Boolean {
		return preferencesRepository.isPassedOnboarding
	}
}
