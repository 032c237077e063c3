/*
 * Callback raised when directions to a store are requested.
 */
package com.jaldara.emea.features.stores.listeners

interface StoreDirectionsListener {
    fun onDirectionsRequested()
}
