/*
 * Holds the card spinner items, the chosen item's index and its icon URL, which may be null.
 */
package com.jaldara.emea.cards.transfer

import com.jaldara.emea.ui.widgets.spinner.SpinnerDefaultItem

data class CardsToState(val cards: List<SpinnerDefaultItem>, val selectedIconUrl: String?, val selectedIndex: Int)
