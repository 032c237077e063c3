/*
 * Holds cards and a selection; selectedCard is null whenever selectedIndex falls outside the list.
 */
package com.jaldara.emea.cards_kmm.viewmodels

import com.jaldara.emea.base_kmm.data.vo.Card

data class CardsState(val cards: List<Card>, val selectedIndex: Int) {
    val selectedCard: Card?
        get() = cards.getOrNull(selectedIndex)
}
