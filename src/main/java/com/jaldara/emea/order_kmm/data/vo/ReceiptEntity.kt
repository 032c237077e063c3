/*
 * Holds one receipt as a Realm object and turns it into the domain Receipt, resolving each product
 * through a lookup the caller passes in.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.realm.RealmEqual
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

/**
 * Realm's compiler plugin makes each property read and write the database row once the object is
 * managed; until then it holds its own values.
 */
class ReceiptEntity : RealmObject, RealmEqual<ReceiptEntity> {
    var orderToken: String = ""
    var createdAt: Long = 0L
    var minimumWait: Int = 0
    var maximumWait: Int = 0
    var pricing: ReceiptPricingEntity? = null
    var store: ReceiptStoreEntity? = null
    var isLocal: Boolean = false
    var products: RealmList<ReceiptProductEntity> = realmListOf<ReceiptProductEntity>()
    var receiptLines: RealmList<String> = realmListOf<String>()

    /**
     * A property not listed here is left out of the values returned.
     */
    override fun compareValues(): List<Any?> = listOf(
        orderToken,
        createdAt,
        minimumWait,
        maximumWait,
        pricing,
        store,
        products,
        receiptLines,
        isLocal
    )

    /**
     * Products map one after another in list order, so each one waits on its own call to the
     * suspend lookup.
     */
    suspend fun toDomain(
        getProductEntityByProductId: suspend (String) -> ProductEntity?
    ): Receipt {
        return Receipt(
            orderToken = orderToken,
            createdAt = createdAt,
            minimumWait = minimumWait,
            maximumWait = maximumWait,
            pricing = pricing?.toDomain() ?: ReceiptPricing(),
            store = store?.toDomain() ?: ReceiptStore(),
            products = products.map { it.toDomain(getProductEntityByProductId) },
            receiptLines = receiptLines.toList(),
            isLocal = isLocal
        )
    }
}
