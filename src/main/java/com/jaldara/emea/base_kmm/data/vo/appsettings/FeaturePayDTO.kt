/*
 * Holds deserialized payment-method flags and copies each method's enabled value onto a fresh
 * FeaturePayEntity.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

import kotlinx.serialization.Serializable

@Serializable
class FeaturePayDTO(
    val applePay: FeatureEnabledDTO?,
    val card: FeatureEnabledDTO?,
    val googlePay: FeatureEnabledDTO?,
    val svc: FeatureEnabledDTO?,
    val knet: FeatureEnabledDTO? = null,
) {
    /**
     * Absent methods, including knet, which defaults to null, leave their entity field null.
     */
    fun toEntity(): FeaturePayEntity = FeaturePayEntity().apply {
        payApplePay = applePay?.enabled
        payCard = card?.enabled
        payGooglePay = googlePay?.enabled
        paySvc = svc?.enabled
        payKnet = knet?.enabled
    }
}
