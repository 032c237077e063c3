/*
 * Saves the order preferences as an entity inside a Realm transaction, replacing any stored object
 * with the same primary key through UpdatePolicy.ALL.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.OrderPreferencesDTO

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

internal class StoreOrderPreferencesWrite(private val orderPreferences: OrderPreferencesDTO) :
    (MutableRealm) -> Unit {
    override operator fun invoke(write: MutableRealm) {
        write.copyToRealm(orderPreferences.toEntity(), UpdatePolicy.ALL)
    }
}
