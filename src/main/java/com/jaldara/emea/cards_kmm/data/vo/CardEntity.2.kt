package com.jaldara.emea.cards_kmm.data.vo

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm creates instances through an empty constructor, so every property needs a default.
 */
class CardEntity : RealmObject {
    /**
     * Primary key: no two stored cards may share a cardId.
     */
    @PrimaryKey
    var cardId: String = ""
    var cardNumber: String =""
    var nickname: String =""
    var balance: Double =-1.0
    var balanceDate: Long = -1L
    var balanceCurrencyCode: String = ""
    var isPrimary: Boolean = false
    var isDigital: Boolean = false
    var actions: String =""
    var largeImageUrl: String = ""
    var thumbImageUrl: String = ""
    var autoReloadStatus: String = ""
    var autoReloadTriggerAmount: Double = -1.0
    var autoReloadAmount: Double = -1.0
    var paymentMethodId: String = ""
}
