/*
 * Describes a store detail that can be opened as an intent action with data.
 */
package com.jaldara.emea.features.stores.storedetails.data

interface ClickableStoreDetail {
    val intentData: String
    val intentAction: String
}
