/*
 * Holds a card exactly as it arrives in serialized form, with every field nullable, and converts
 * it into the Card domain model by filling defaults and choosing image URIs by their type. The
 * Serializable and Parcelize annotations let the same object be decoded from serialized data and
 * written into an Android Parcel.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcelable
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.base_kmm.utils.orThrowNPE
import com.jaldara.emea.base_kmm.utils.orZero
import kotlinx.datetime.Instant
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CardDTO(
    val cardId: String? = null,
    val cardNumber: String? = null,
    val nickname: String? = null,
    val cardClass: String? = null,
    val type: String? = null,
    val balanceCurrencyCode: String? = null,
    val submarketCode: String? = null,
    val balance: Double? = 0.0,
    val balanceDate: String? = null,
    val imageUrls: List<CardImageDTO>?,
    val primary: Boolean? = false,
    val partner: Boolean? = false,
    val digital: Boolean? = false,
    val owner: Boolean? = false,
    val actions: List<String>?,
    val autoReloadProfile: AutoReloadProfileDTO? = AutoReloadProfileDTO(),
) : Parcelable {

    /**
     * Only cardId goes through orThrowNPE. Every other missing value gets an empty, zero, false or
     * null default, so a record without an id is the one case that cannot be mapped.
     */
    fun toDomainModel(): Card {
        return Card(
            cardId = this@CardDTO.cardId.orThrowNPE(),
            cardNumber = this@CardDTO.cardNumber.orEmpty(),
            nickname = this@CardDTO.nickname.orEmpty(),
            balance = this@CardDTO.balance.orZero(),
            balanceDate = this@CardDTO.balanceDate?.run {
                // A null balanceDate stays null. Text that is not an ISO-8601 instant makes
                // Instant.parse throw, and nothing in this method catches it.
                Instant.parse(this).toEpochMilliseconds()
            },
            balanceCurrencyCode = this@CardDTO.balanceCurrencyCode.orEmpty(),
            isPrimary = this@CardDTO.primary.orFalse(),
            isDigital = this@CardDTO.digital.orFalse(),
            actions = this@CardDTO.actions.orEmpty().map { it },
            largeImageUrl = runCatching {
                // The first image whose imageType matches the enum's string, ignoring case, is
                // chosen. If nothing matches, or the lookup throws, the result is null.
                this@CardDTO.imageUrls?.firstOrNull { it.imageType.equals(other = ImageType.IMAGEHIGHRES.toString(), ignoreCase = true) }?.uri
            }.getOrNull(),
            thumbImageUrl = runCatching {
                // Resolves to the thumbnail high-res URI.
                runCatching {
                    this@CardDTO.imageUrls?.firstOrNull { it.imageType.equals(other = ImageType.IMAGETHUMBHIGHRES.toString(), ignoreCase = true) }?.uri
                }.getOrNull()
            }.getOrNull(),
            autoReloadStatus = this@CardDTO.autoReloadProfile?.status,
            autoReloadAmount = this@CardDTO.autoReloadProfile?.amount ?: 0.0,
            autoReloadTriggerAmount = this@CardDTO.autoReloadProfile?.triggerAmount ?: 0.0,
            paymentMethodId = this@CardDTO.autoReloadProfile?.paymentMethodId
        )
    }

    enum class ImageType(private val value: String) {
        IMAGEHIGHRES(value = "androidFullXxhdpi"),
        IMAGETHUMBHIGHRES(value = "androidThumbXxhdpi")
        ;

        /**
         * Returning the wire value means toString comparisons use the string value, not the
         * constant name.
         */
        override fun toString(): String = value
    }
}
