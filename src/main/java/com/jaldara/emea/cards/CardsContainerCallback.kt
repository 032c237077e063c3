/*
 * Navigation requests a cards container must handle.
 */
package com.jaldara.emea.cards

interface CardsContainerCallback {
    fun goToAddCard()
    fun goToRewardsAndOffers()
    fun goToCardsLogIn()
}
