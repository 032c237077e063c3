/*
 * Holds one chosen customisation of a product, with its title, kind, optional quantity and SKU. It
 * converts to a domain option and builds a display label, and it can be serialized or parcelled.
 * Parcelling writes the title, type name, quantity flag and value, then SKU, and createFromParcel
 * must read them back in that same order.
 */
package com.jaldara.emea.order_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ProductCustomisationDTO(
    val title: TranslationDTO = TranslationDTO(""),
    val type: CustomisationCodeDTO = CustomisationCodeDTO.COUNTING,
    val quantity: Int?,
    val sku: String //Selected sku id to be used to customized options e.g. SBUXBevMO_AL_oat_milk
) : Parcelable {
    /**
     * Not in the constructor and not parcelled, so a copy rebuilt from a Parcel has null here, and
     * data-class equality ignores it.
     */
    var name: String? = null
    fun toDomain(): CustomisedProductOption {
        // A null quantity becomes the text "null" here.
        return CustomisedProductOption(
            sku = sku,
            quantity = quantity.toString(),
            type = type
        )
    }

    fun label(): String {
        // Quantity 2 of a COUNTING type with title "Oat milk" gives "2 Oat milk"; zero, null or
        // another type gives the title alone.
        val quantityText = quantity?.takeIf { it > 0 && type == CustomisationCodeDTO.COUNTING }?.toString()?.let { "$it " } ?: ""
        return "$quantityText" + title.translation
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductCustomisationDTO> = Creator()
    }

    class Creator : Parcelable.Creator<ProductCustomisationDTO> {
        override fun createFromParcel(parcel: Parcel): ProductCustomisationDTO {
            return ProductCustomisationDTO(
                TranslationDTO.CREATOR.createFromParcel(parcel),
                enumValueOf(parcel.readString()!!),
                // A leading 0 marks a missing quantity, otherwise the value follows
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ProductCustomisationDTO?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        title.writeToParcel(parcel,flags)
        parcel.writeString(type.name)
        // Writes a 1 or 0 presence flag first, so the reader can tell a null quantity apart from a
        // zero one.
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
        parcel.writeString(sku)
    }
}
