/*
 * Point history category strings matched exactly; GROCERY and GROCERYPURCHASE differ, and
 * TIER_CHANGE contains a space, unlike the others.
 */
package com.jaldara.emea.domain.models.consts

object PointType {
    const val PROMOTION = "Promotion"
    const val PURCHASES = "Purchases"
    const val GROCERY = "Grocery"
    const val GROCERYPURCHASE = "GroceryPurchase"
    const val EXPIRATION = "Expiration"
    const val BONUSPURCHASES = "BonusPurchases"
    const val REDEMPTION = "Redemption"
    const val CANCELLATION = "Cancellation"
    const val MANUALADD = "ManualAdd"
    const val TIER_CHANGE = "Tier Change"
}
