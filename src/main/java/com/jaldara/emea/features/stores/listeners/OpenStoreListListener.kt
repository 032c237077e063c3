/*
 * Callback for a request to open the list of stores.
 */
package com.jaldara.emea.features.stores.listeners

fun interface OpenStoreListListener {
    fun onStoreListRequested()
}
