/*
 * Koin factory that snapshots the tweak store into a Tweaks value object. It resolves the store
 * from the scope, reads each flag by its TweaksRepository key and passes the value to the matching
 * constructor argument. Values are read once, during construction, so a change made in the store
 * afterwards is not seen by a Tweaks instance that was already built.
 */
package com.jaldara.emea.main.di

import com.rentefen.androidtweaks.MMAndroidTweaks
import com.jaldara.emea.base_kmm.Tweaks
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.settings.TweaksRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TweaksProvider : Function2<Scope, ParametersHolder, Tweaks> {
    override fun invoke(scope: Scope, it: ParametersHolder): Tweaks {
        // The store comes from the scope rather than being built here, so an MMAndroidTweaks
        // binding must exist before Tweaks is requested.
        val tweaks = scope.get<MMAndroidTweaks>()
        return Tweaks(
            ignoreXopState = tweaks.get<Boolean>(TweaksRepository.ignoreXOPState).orFalse(),
            forceUpdate = tweaks.get<Boolean>(TweaksRepository.forceUpdate).orFalse(),
            forceUpdateVersion = tweaks[TweaksRepository.forceUpdateVersion] ?: "",
            debugAnalytics = tweaks.get<Boolean>(TweaksRepository.debugAnalytics).orFalse(),
            debugAnalyticsShowEventParams = tweaks[TweaksRepository.debugAnalyticsShowEventParams] ?: true,
            debugAnalyticsMaxRecentEvents = tweaks[TweaksRepository.debugAnalyticsMaxEvents] ?: 5,
            forceSuccessfulInAppReviewResult = tweaks.get<Boolean>(TweaksRepository.forceSuccessfulInAppReviewResult).orFalse(),
            overrideAccessibilityId = tweaks.get<Boolean>(TweaksRepository.overrideAccessibilityId).orFalse(),
            supportsAutoReload = tweaks[TweaksRepository.autoReload],
            supportsFavoriteProducts = tweaks[TweaksRepository.favoriteProducts],
            supportsFavoriteStores = tweaks[TweaksRepository.favoriteStores],
            supportsMobileOrderAndPay = tweaks[TweaksRepository.mop],
            supportsMobileOrderAndPayOnboarding = tweaks[TweaksRepository.mopOnboarding],
            supportsSettingsDoubleOptIn = tweaks[TweaksRepository.settingsDoubleOptIn],
            supportsSignUpDoubleOptIn = tweaks[TweaksRepository.signUpDoubleOptIn],
            supportsSignUpEmailWarning = tweaks[TweaksRepository.signUpEmailWarning],
            starsInOrderJourney = tweaks[TweaksRepository.starsInOrderJourney],
            supportsReturnableCup = tweaks[TweaksRepository.returnableCupEnabled],
            supportsUserOnboarding = tweaks[TweaksRepository.userOnboarding],
            supportsWebBasedPaymentMethods = tweaks[TweaksRepository.webBasedPaymentMethods],
            supportsSslPinning = tweaks[TweaksRepository.sslPinning],
            usesMiles = tweaks[TweaksRepository.useMiles],
            transactionHistoryMaintenance = tweaks[TweaksRepository.transactionHistoryMaintenance]
        )
    }
}
