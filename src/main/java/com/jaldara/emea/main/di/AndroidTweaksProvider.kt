/*
 * Koin factory that initialises the tweaks store with the Android context and the tweak
 * definitions held by TweaksRepository; TweaksProvider later resolves this type from the scope to
 * read flag values.
 */
package com.jaldara.emea.main.di

import com.rentefen.androidtweaks.MMAndroidTweaks
import com.jaldara.emea.settings.TweaksRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AndroidTweaksProvider : Function2<Scope, ParametersHolder, MMAndroidTweaks> {
    override fun invoke(scope: Scope, it: ParametersHolder) = MMAndroidTweaks.init(scope.androidContext(), TweaksRepository.tweaks)
}
