/*
 * Resolves screen fragments from the Koin container by string qualifier, so each constant here
 * must match the qualifier of a fragment definition in a Koin module.
 */
package com.jaldara.emea.ui

import androidx.fragment.app.Fragment

import com.jaldara.emea.base_kmm.data.vo.Card

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

object ScreenFactory : KoinComponent {


    const val REWARDS_AND_OFFERS_SCREEN = "rewardsAndOffersScreen"
    const val HOME_SCREEN = "homeScreen"
    const val RELOAD_SCREEN = "reloadScreen"
    const val AUTO_RELOAD_SCREEN = "autoReloadScreen"
    const val SETTINGS_SCREEN = "settingsScreen"

    fun rewardsAndOffersScreen() = get<Fragment>(named(REWARDS_AND_OFFERS_SCREEN))

    fun homeScreen() = get<Fragment>(named(HOME_SCREEN))

    /**
     * The card, which may be null, is passed as an injection parameter for that fragment's
     * definition to read.
     */
    fun reloadScreen(card: Card?) =
        get<Fragment>(named(RELOAD_SCREEN)) { parametersOf(card) }

    fun autoReloadScreen(card: Card?) =
        get<Fragment>(named(AUTO_RELOAD_SCREEN)) { parametersOf(card) }

    fun settingsScreen() = get<Fragment>(named(SETTINGS_SCREEN))
}
