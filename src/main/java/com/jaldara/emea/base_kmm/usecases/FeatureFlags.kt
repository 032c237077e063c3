/*
 * Names the flags that CheckAppFeatureFlagConfigUseCase asks app settings to check through
 * checkFeature.
 */
package com.jaldara.emea.base_kmm.usecases

enum class FeatureFlags {
    SVCSupport,
    ScanOnly,
    MOP_SVC,
    MOP_GPay,
    MOP_Card,
    MOP_KNET,
    TRANSACTION_HISTORY_MAINTENANCE,
    DISABLE_PREV_ORDERS,
    SVC_WIDGET,
    CLEAR_BASKET,
    NUTRITION_CALCULATOR,
    PARTNER_DISCOUNT,
    STARS_IN_ORDER_JOURNEY,
    FAVOURITE_STORES,
    DOUBLE_OPT_IN
}
