/*
 * Forwards a key and a lazily evaluated value supplier to MMAndroidTweaks.info without changing
 * either.
 */
package com.jaldara.emea.usecases

import com.rentefen.androidtweaks.MMAndroidTweaks
import com.jaldara.emea.base_kmm.common.usecases.TweaksInfoUseCase

class TweaksInfoUseCaseImpl(
    private val tweaks: MMAndroidTweaks
) : TweaksInfoUseCase {
    override operator fun invoke(param: Pair<String, () -> String>) {
        tweaks.info(param.first, param.second)
    }
}
