/*
 * Reduces onboarding pages to an OrderPreferencesDTO and defines the page id constants; the JVM
 * facade class is named OnboardingViewDataKt.
 */
@file:JvmName("OnboardingViewDataKt")

package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.order_kmm.data.vo.OnboardingViewData.MOP

// Collects the selected milk, size and shot options of the onboarding pages.
fun List<OnboardingViewData>.toOrderPreferences(): OrderPreferencesDTO {
    // Only the first milk page counts, and within it the first option whose selected is true; if
    // there is no such page or option, milk is null.
    val milk = (firstOrNull { it is MOP.OnboardingMilkViewData } as? MOP.OnboardingMilkViewData)?.options?.firstOrNull { it.selected }?.id
    val size = (firstOrNull { it is MOP.OnboardingSizeViewData } as? MOP.OnboardingSizeViewData)?.options?.firstOrNull { it.selected }?.id
    val shots = (firstOrNull { it is MOP.OnboardingShotsViewData } as? MOP.OnboardingShotsViewData)?.options?.firstOrNull { it.selected }?.id
    return OrderPreferencesDTO(
        drinkSize = size,
        milk = milk,
        extraShots = shots,
    )
}

val WELCOME = 0
val REWARDS = 1
val LOCATION = 2
val MILK = 3
val SIZE = 4
val SHOT = 5
val DONE = 6
