/*
 * Persists drink size, milk and extra shots as a Realm object keyed by id, and converts them to a
 * DTO.
 */
package com.jaldara.emea.order_kmm.data.vo

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class OrderPreferencesEntity : RealmObject {
    @PrimaryKey
    var id: Int = 0

    var drinkSize: String? = null

    var milk: String? = null

    var extraShots: Int? = null

    /**
     * Arguments are positional, so they must match the DTO constructor's order; id is dropped.
     */
    fun toDomainModel(): OrderPreferencesDTO = OrderPreferencesDTO(
        drinkSize,
        milk,
        extraShots
    )
}
