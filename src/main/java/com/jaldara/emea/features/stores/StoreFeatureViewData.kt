/*
 * Maps store amenity filter codes to enum entries that carry a string resource for their label,
 * with UNKNOWN as a catch-all that takes its label from the filter data itself.
 */
package com.jaldara.emea.features.stores

import android.content.Context
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.vo.StoreFilter

enum class StoreFeatureViewData(
        val labelId: Int = -1,
        var labelString: String = "",
        var featureCode: String
) {
    MOBILE_PAYMENT(R.string.Stores_Amenities_CD_Label, featureCode = "CD"),
    MOBILE_ORDER_AND_PAY(R.string.Stores_Amenities_XO_Label, featureCode = "XO"),
    STARBUCKS_RESERVE_CLOVER_BREWED(R.string.Stores_Amenities_CL_Label, featureCode = "CL"),
    DRIVE_THROUGH(R.string.Stores_Amenities_DT_Label, featureCode = "DT"),
    WIRELESS_HOTSPOT(R.string.Stores_Amenities_WF_Label, featureCode = "WF"),
    OPEN_247(R.string.Stores_Amenities_24_Label, featureCode = "OPEN_247"),
    OPEN_NOW(R.string.Stores_Amenities_ON_Label, featureCode = "OPEN_NOW"),
    DIGITAL_REWARDS(R.string.Stores_Amenities_DR_Label, featureCode = "DR"),
    LA_BOULANGE(R.string.Stores_Amenities_LB_Label, featureCode = "LB"),
    MY_STARBUCKS_REWARDS(R.string.Stores_Amenities_RW_Label, featureCode = "RW"),
    OVEN_WARMED_FOOD(R.string.Stores_Amenities_WA_Label, featureCode = "WA"),

    VERISMO(R.string.Stores_Amenities_VS_Label, featureCode = "VS"),
    STARBUCKS_EVENING(R.string.Stores_Amenities_EM_Label, featureCode = "EM"),

    UNKNOWN(labelString = "", featureCode = ""),
    ;

    /**
     * Only UNKNOWN keeps the default labelId of -1, so only it returns labelString; every other
     * entry reads its resource through the context.
     */
    fun getString(context: Context): String {
        return when {
            labelId == -1 -> labelString
            else -> context.getString(labelId)
        }
    }

    companion object {
        /**
         * Matches on exact featureCode. When nothing matches, the one shared UNKNOWN entry is
         * overwritten with the filter's code and name and returned, so it holds the most recent
         * unmatched filter; e.g. code "XY" named "Patio" yields UNKNOWN whose getString returns
         * "Patio".
         */
        fun fromFeatureVO(featureVO: StoreFilter): StoreFeatureViewData {
            return values().find { it.featureCode == featureVO.code }
                    ?: UNKNOWN.apply {
                        featureCode = featureVO.code
                        labelString = featureVO.name
                    }
        }

    }
}
