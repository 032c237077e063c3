/*
 * Stores a list of product id strings with an update time as a Realm object, keyed by a number
 * that each new instance draws from SearchedProductIdGenerator.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.realm.RealmEqual
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class SearchedProduct : RealmObject, RealmEqual<SearchedProduct> {
    @PrimaryKey
    var id: Long = SearchedProductIdGenerator.searchedProductId

    var productId: RealmList<String> = realmListOf()

    var updateTime: Long = 0

    override fun compareValues(): List<Any> {
        return listOf(id, productId, updateTime)
    }
}
