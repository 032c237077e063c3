/*
 * Stores the payment-method switches as nullable Booleans for Realm and rebuilds the settings' pay
 * section from them.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

import io.realm.kotlin.types.RealmObject

class FeaturePayEntity : RealmObject {
    var payApplePay: Boolean? = null
    var payCard: Boolean? = null
    var payGooglePay: Boolean? = null
    var paySvc: Boolean? = null
    var payKnet: Boolean? = null

    /**
     * The arguments are positional, so their order must match FeaturePayDTO's constructor.
     */
    fun toVO() = FeaturePayDTO(
        FeatureEnabledDTO(payApplePay),
        FeatureEnabledDTO(payCard),
        FeatureEnabledDTO(payGooglePay),
        FeatureEnabledDTO(paySvc),
        FeatureEnabledDTO(payKnet)
    )
}
