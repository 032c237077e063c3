/*
 * Supplies the body of the Realm write transaction run by ClearDataAction: it deletes the query
 * results for favorite products, receipts and order preferences, and leaves products and menus
 * untouched.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.where
import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity
import com.jaldara.emea.order_kmm.data.vo.OrderPreferencesEntity
import com.jaldara.emea.order_kmm.data.vo.ReceiptEntity
import io.realm.kotlin.MutableRealm

internal object ClearDataWriteBlock : (MutableRealm) -> Unit {
    override fun invoke(writeRealm: MutableRealm) {
        writeRealm.delete(writeRealm.where(FavoriteProductEntity::class))
        writeRealm.delete(writeRealm.where(ReceiptEntity::class))
        writeRealm.delete(writeRealm.where(OrderPreferencesEntity::class))
    }
}
