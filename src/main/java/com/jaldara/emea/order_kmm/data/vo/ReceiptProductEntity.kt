/*
 * Stores one receipt product line as a Realm object and converts it to a ReceiptProduct, looking
 * up the full product through a caller-supplied suspend function.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.realm.RealmEqual
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

class ReceiptProductEntity : RealmObject, RealmEqual<ReceiptProductEntity> {

    var productId: String = ""
    var productPrice: Double = 0.0
    var pointsEarned: Double = 0.0
    var customisations: RealmList<AppliedCustomisationEntity> = realmListOf()

    /**
     * Equality uses productId, price and customisations only, so entries differing just in
     * pointsEarned count as equal.
     */
    override fun compareValues(): List<Any?> {
        return listOf(productId, productPrice, customisations)
    }

    suspend fun toDomain(
        getProductEntityByProductId: suspend (productId: String) -> ProductEntity?
    ): ReceiptProduct {
        // If the lookup returns null, product stays null and customisations become an empty list.
        val productBean: ProductBean? = getProductEntityByProductId(productId)?.toProductBean()
        return ReceiptProduct(
            productId = ProductId(productId),
            productPrice = productPrice,
            pointsEarned = pointsEarned,
            product = productBean,
            customisations = productBean?.getReceiptCustomisations(customisations) ?: emptyList()
        )
    }
}
