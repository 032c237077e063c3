/*
 * Holds one history record as a serializable value and converts it into a HistoryEntity for Realm
 * storage, with helpers that pick display values from its card, transaction and payment data.
 * Nested objects go through their own converters, and null nested values stay null.
 */
package com.jaldara.emea.history_kmm.data.vo

import com.jaldara.emea.base_kmm.data.domain.Coupon
import io.realm.kotlin.ext.toRealmList
import kotlinx.serialization.Serializable

@Serializable
data class HistoryItem(
    var id: String,
    var type: String,
    var cardMinimal: CardMinimal?,
    var isoDate: Long,
    var totalPoints: Float,
    var totalAmount: Double,
    var coupon: Coupon?,
    var transaction: Transaction?,
    val purchaseChannel: PurchaseChannel,
    var points: List<HistoryPoint>,
    var paymentDetails: PaymentDetails?
) {
    /**
     * Inside apply the entity has same-named properties, so this@HistoryItem is needed to read the
     * item's values.
     */
    fun toEntity() = HistoryEntity().apply {
        id = this@HistoryItem.id
        type = this@HistoryItem.type
        // Only the card id is stored, not the nickname.
        cardId = cardMinimal?.cardId
        isoDate = this@HistoryItem.isoDate
        totalPoints = this@HistoryItem.totalPoints
        totalAmount = this@HistoryItem.totalAmount
        coupon = this@HistoryItem.coupon?.toEmbeddedEntity()
        transaction = this@HistoryItem.transaction?.toEntity()
        purchaseChannel = this@HistoryItem.purchaseChannel.toString()
        // Each point is converted and collected into a RealmList, so an empty list gives an empty
        // RealmList.
        points = this@HistoryItem.points.map { it.toEntity() }.toRealmList()
        paymentDetails = this@HistoryItem.paymentDetails?.toEmbeddedEntity()
    }

    // Store name from the transaction, then the payment details, then "Starbucks"; card nickname if that is empty
    fun getStoreName(): String? {
        // The !! calls run only after isNullOrEmpty returned false for that same name, so they
        // cannot throw.
        val storeFromTransaction = if(this.transaction?.storeName.isNullOrEmpty()) if(this.paymentDetails?.storeName.isNullOrEmpty()) "Starbucks"
        else this.paymentDetails?.storeName!! else this.transaction?.storeName!!
        return if(storeFromTransaction.isNotEmpty()) storeFromTransaction
        else{
            val cardNickName = this.cardMinimal?.cardNickname
            if(cardNickName!=null && cardNickName.isNotEmpty()) cardNickName
            else null
        }
    }
    /**
     * Gives an empty string when either the card or its nickname is null.
     */
    fun getCardNickname() : String {
        if(this.cardMinimal != null){
            val cardNickname = this.cardMinimal?.cardNickname
            return cardNickname?:""
        }else return ""
    }

    fun getAmountNotNull() : Double {
        // Uses totalAmount when there is no transaction amount, e.g. a missing transaction amount
        // with totalAmount 12.5 returns 12.5.
        return this.transaction?.amount ?: this.totalAmount
    }

}
