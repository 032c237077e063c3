package com.jaldara.emea.cards_kmm.data.vo

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class CardBalanceEntity : RealmObject {
    /**
     * Realm keys rows on cardId: one stored balance per card.
     */
    @PrimaryKey
    var cardId: String = ""
    /**
     * Defaults to -1.0, so an unset balance differs from zero.
     */
    var balance: Double = -1.0
    var balanceDate: String = ""
    var balanceCurrencyCode: String = ""
    var cardNumber: String = ""
    var redirectUrl: String = ""
    var doRedirect: Boolean = false
}
