package com.jaldara.emea.main.di

import com.rentefen.androidtweaks.MMAndroidTweaks
import com.jaldara.emea.base_kmm.Tweaks
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.settings.TweaksRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Copies current tweak values into a plain Tweaks snapshot. Later tweak changes need a new
 * resolution.
 */
internal object TweaksProvider : Function2<Scope, ParametersHolder, Tweaks> {
    override fun invoke(scope: Scope, it: ParametersHolder): Tweaks {
        // Requires an MMAndroidTweaks binding, which AndroidTweaksProvider supplies.
        val tweaks = scope.get<MMAndroidTweaks>()
        // Unset tweaks fall back to false for orFalse fields, "" for the version, true for showing
        // event params and 5 for max events. The rest pass through unchanged.
        return Tweaks(
            ignoreXOPState = tweaks[TweaksRepository.ignoreXOPState].orFalse(),
            forceUpdate = tweaks[TweaksRepository.forceUpdate].orFalse(),
            forceUpdateVersion = tweaks[TweaksRepository.forceUpdateVersion] ?: "",
            debugAnalytics = tweaks[TweaksRepository.debugAnalytics].orFalse(),
            debugAnalyticsShowEventParams = tweaks[TweaksRepository.debugAnalyticsShowEventParams] ?: true,
            debugAnalyticsMaxEvents = tweaks[TweaksRepository.debugAnalyticsMaxEvents] ?: 5,
            forceSuccessfulInAppReviewResult = tweaks[TweaksRepository.forceSuccessfulInAppReviewResult].orFalse(),
            overrideAccessibilityId = tweaks[TweaksRepository.overrideAccessibilityId].orFalse(),
            autoReload = tweaks[TweaksRepository.autoReload],
            favoriteProducts = tweaks[TweaksRepository.favoriteProducts],
            favoriteStores = tweaks[TweaksRepository.favoriteStores],
            mop = tweaks[TweaksRepository.mop],
            mopOnboarding = tweaks[TweaksRepository.mopOnboarding],
            settingsDoubleOptIn = tweaks[TweaksRepository.settingsDoubleOptIn],
            signUpDoubleOptIn = tweaks[TweaksRepository.signUpDoubleOptIn],
            signUpEmailWarning = tweaks[TweaksRepository.signUpEmailWarning],
            starsInOrderJourney = tweaks[TweaksRepository.starsInOrderJourney],
            returnableCupEnabled = tweaks[TweaksRepository.returnableCupEnabled],
            userOnboarding = tweaks[TweaksRepository.userOnboarding],
            webBasedPaymentMethods = tweaks[TweaksRepository.webBasedPaymentMethods],
            sslPinning = tweaks[TweaksRepository.sslPinning],
            useMiles = tweaks[TweaksRepository.useMiles],
            transactionHistoryMaintenance = tweaks[TweaksRepository.transactionHistoryMaintenance]
        )
    }
}
