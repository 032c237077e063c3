package com.jaldara.emea.cards_kmm.data.vo

import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.base_kmm.utils.orZero
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class CardEntity : RealmObject {
    /**
     * Realm primary key, so each stored card row is identified by cardId.
     */
    @PrimaryKey
    var cardId: String = ""
    var cardNumber: String =""
    var nickname: String =""
    /**
     * The -1 defaults appear only on an instance that toEntity has not filled, because toEntity
     * assigns every field.
     */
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

fun Card.toEntity(): CardEntity {
    return CardEntity().apply {
        cardId = this@toEntity.cardId ?: ""
        cardNumber = this@toEntity.cardNumber ?: ""
        nickname = this@toEntity.nickname ?: ""
        balance = this@toEntity.balance.orZero()
        balanceDate = this@toEntity.balanceDate.orZero()
        balanceCurrencyCode = this@toEntity.balanceCurrencyCode ?: ""
        isPrimary = this@toEntity.isPrimary.orFalse()
        isDigital = this@toEntity.isDigital.orFalse()
        // The field holds a single string, so actions are joined with "%%,"; for example,
        // ["a","b"] becomes "a%%,b", and a null list becomes "".
        actions = this@toEntity.actions?.joinToString("%%,") ?: ""
        largeImageUrl = this@toEntity.largeImageUrl ?: ""
        thumbImageUrl = this@toEntity.thumbImageUrl ?: ""
        autoReloadStatus = this@toEntity.autoReloadStatus ?: ""
        autoReloadTriggerAmount = this@toEntity.autoReloadTriggerAmount.orZero()
        autoReloadAmount = this@toEntity.autoReloadAmount.orZero()
        paymentMethodId = this@toEntity.paymentMethodId ?: ""
    }
}

/**
 * Actions are split on the same "%%," separator that toEntity uses. An empty string maps to an
 * empty list, whereas split alone would give [""].
 */
fun CardEntity.toDomainModel(): Card {
    return Card(
        cardId = this.cardId,
        cardNumber = this.cardNumber,
        nickname = this.nickname,
        balance = this.balance,
        balanceDate = this.balanceDate,
        balanceCurrencyCode = this.balanceCurrencyCode,
        isPrimary = this.isPrimary,
        isDigital = this.isDigital,
        actions = if (this.actions.isEmpty()) emptyList() else this.actions.split("%%,"),
        largeImageUrl = this.largeImageUrl,
        thumbImageUrl = this.thumbImageUrl,
        autoReloadStatus = this.autoReloadStatus,
        autoReloadTriggerAmount = this.autoReloadTriggerAmount,
        autoReloadAmount = this.autoReloadAmount,
        paymentMethodId = this.paymentMethodId
    )
}
