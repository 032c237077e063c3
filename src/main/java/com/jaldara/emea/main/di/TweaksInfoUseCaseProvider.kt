/*
 * Builds a TweaksInfoUseCaseImpl around the MMAndroidTweaks resolved from a Koin scope, shaped as
 * a two-argument function that a Koin definition can call.
 */
package com.jaldara.emea.main.di

import com.rentefen.androidtweaks.MMAndroidTweaks
import com.jaldara.emea.usecases.TweaksInfoUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 *  Creates the TweaksInfoUseCaseImpl from the MMAndroidTweaks resolved in the scope.
 */
class TweaksInfoUseCaseProvider : Function2<Scope, ParametersHolder, Any> {

    /**
     * The parameters are not read, and the result is typed as Any.
     */
    override fun invoke(single: Scope, it: ParametersHolder): Any {
        // Koin's get throws if the scope cannot resolve an MMAndroidTweaks.
        val tweaks = single.get<MMAndroidTweaks>()
        return TweaksInfoUseCaseImpl(tweaks)
    }
}
