/*
 * Realm-stored pair of nullable scan flags, mapped into a FeatureScanDTO.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

import io.realm.kotlin.types.RealmObject

class FeatureScanEntity : RealmObject {
    var scanId: Boolean? = null
    var scanSvc: Boolean? = null

    /**
     * Nulls pass through unchanged, wrapped in scanId then scanSvc order.
     */
    fun toVO() = FeatureScanDTO(
        FeatureEnabledDTO(scanId),
        FeatureEnabledDTO(scanSvc)
    )
}
