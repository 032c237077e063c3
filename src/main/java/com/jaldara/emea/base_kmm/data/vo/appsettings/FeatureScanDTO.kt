/*
 * Copies deserialized scan-feature flags onto a new FeatureScanEntity; absent flags stay null.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

import kotlinx.serialization.Serializable

@Serializable
class FeatureScanDTO(
    val id: FeatureEnabledDTO?,
    val svc: FeatureEnabledDTO?,
) {
    fun toEntity(): FeatureScanEntity = FeatureScanEntity().apply {
        scanId = id?.enabled
        scanSvc = svc?.enabled
    }
}
