/*
 * Three cases: not supported, disabled, or enabled carrying a reload amount and a trigger amount.
 */
package com.jaldara.emea.cards_kmm.viewmodels

sealed class AutoReloadState {

    object NotSupported : AutoReloadState()

    object Disabled : AutoReloadState()

    class Enabled(val reloadAmount: Double,
                  val triggerAmount: Double) : AutoReloadState()

}
