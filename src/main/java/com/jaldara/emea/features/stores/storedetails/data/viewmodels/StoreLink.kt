/*
 * Makes a store id clickable as an ACTION_SEND intent whose data is the raw id.
 */
package com.jaldara.emea.features.stores.storedetails.data.viewmodels

import android.content.Intent
import com.jaldara.emea.features.stores.storedetails.data.ClickableStoreDetail

class StoreLink(
    private val storeId: String
) : ClickableStoreDetail {

    override val intentData: String
        get() = storeId
    override val intentAction: String
        get() = Intent.ACTION_SEND
}
