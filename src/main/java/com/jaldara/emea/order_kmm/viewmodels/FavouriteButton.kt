/*
 * Three button states: empty, filled, or invisible, with no extra data.
 */
package com.jaldara.emea.order_kmm.viewmodels

sealed class FavouriteButton {
    object Empty: FavouriteButton()
    object Filled: FavouriteButton()
    object Invisible: FavouriteButton()
}
