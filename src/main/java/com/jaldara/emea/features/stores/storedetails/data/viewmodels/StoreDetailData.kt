/*
 * Models the kinds of rows on a store details screen as a sealed hierarchy; address and phone rows
 * also supply the intent action and data to open when tapped.
 */
package com.jaldara.emea.features.stores.storedetails.data.viewmodels

import android.content.Intent
import com.jaldara.emea.base_kmm.data.vo.Day
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.features.stores.storedetails.data.ClickableStoreDetail
import com.jaldara.emea.utils.MapsUtils

sealed class StoreDetailData {

    data class StoreAddressViewData(
        val name: String,
        val streetAddressLine1: String,
        val streetAddressLine2: String,
        val streetAddressLine3: String,
        val city: String,
        val location: LatLngDTO,
        val postalCode: String,
        val storeLink: StoreLink
    ) : StoreDetailData(), ClickableStoreDetail {

        /**
         * Computed through MapsUtils from location and name on each read and not stored, so it
         * takes no part in equals or copy.
         */
        override val intentData: String
            get() = MapsUtils.getMapsUri(location.latitude, location.longitude, name)
        override val intentAction: String
            get() = Intent.ACTION_VIEW
    }

    data class StoreHours(
        val days: List<Day>
    ) : StoreDetailData()

    data class StorePhoneNumber(
        val phoneNumber: String
    ) : StoreDetailData(), ClickableStoreDetail {

        /**
         * For phoneNumber 0123 this gives tel:0123, which ACTION_DIAL uses to prefill the dialer.
         */
        override val intentData: String
            get() = "tel:$phoneNumber"
        override val intentAction: String
            get() = Intent.ACTION_DIAL
    }

    data class StoreAmenities(
        val storeFeatures: List<String>
    ) : StoreDetailData()
}
