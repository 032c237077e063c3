/*
 * Stores a card balance as a Realm object keyed by card id and converts it to and from
 * CardBalanceDTO. In both directions the caller can supply the card id, so a balance can be stored
 * or returned under a different card than its source.
 */
package com.jaldara.emea.cards_kmm.data.vo

import com.jaldara.emea.base_kmm.data.vo.CardBalanceDTO
import com.jaldara.emea.base_kmm.utils.orFalse
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class CardBalanceEntity : RealmObject {
    /**
     * Realm primary key, so the realm holds at most one balance record per cardId.
     */
    @PrimaryKey
    var cardId: String = ""
    var balance: Double = -1.0
    var balanceDate: String = ""
    var balanceCurrencyCode: String = ""
    var cardNumber: String = ""
    var redirectUrl: String = ""
    var doRedirect: Boolean = false
}

/**
 * The cardId parameter defaults to the stored key, letting a caller relabel the DTO without
 * changing the entity.
 */
fun CardBalanceEntity.toDomainModel(cardId: String = this.cardId): CardBalanceDTO = CardBalanceDTO(
    cardId = cardId,
    balance = this.balance,
    balanceDate = this.balanceDate,
    balanceCurrencyCode = this.balanceCurrencyCode,
    cardNumber = this.cardNumber,
    redirectUrl = this.redirectUrl,
    doRedirect = this.doRedirect
)

fun CardBalanceDTO.toEntity(updatedCardId: String): CardBalanceEntity {
    return CardBalanceEntity().apply {
        cardId = updatedCardId
        balance = this@toEntity.balance
        balanceDate = this@toEntity.balanceDate
        balanceCurrencyCode = this@toEntity.balanceCurrencyCode
        cardNumber = this@toEntity.cardNumber
        // A null redirect URL becomes an empty string because the entity field cannot hold null.
        redirectUrl = this@toEntity.redirectUrl ?: ""
        doRedirect = this@toEntity.doRedirect.orFalse()
    }
}
