/*
 * Card removal outcomes: either not allowed, or a confirm step.
 */
package com.jaldara.emea.cards_kmm.viewmodels

sealed class RemoveCardState {
    object NotAllowed : RemoveCardState()
    object Confirm : RemoveCardState()
}
