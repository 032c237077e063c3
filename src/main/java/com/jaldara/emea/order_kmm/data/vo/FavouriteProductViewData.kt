/*
 * Holds a favourite product ready for display and lets Android pass it between components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must keep the same field order: a
 * presence flag with the optional favourite id, then the name, three strings, the product id, the
 * sku, a count-prefixed customisation list and the label list. toCustomisedProduct turns the
 * favourite into an order item.
 */
package com.jaldara.emea.order_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable

data class FavouriteProductViewData(
    val favouriteId: FavouriteProductId?,
    val name: TranslationDTO,
    val productImage: String,
    val servingSize: String,
    val calories: String,
    val productId: ProductId,
    val sku: String,
    val customisations: List<ProductCustomisationDTO>,
    val customisationLabel: List<String>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<FavouriteProductViewData> {
        override fun createFromParcel(parcel: Parcel): FavouriteProductViewData {
            return FavouriteProductViewData(
                parcel.run {
                    // A 0 flag from writeToParcel means the favourite id was null, and any other
                    // value means the id follows.
                    if (readInt() == 0) {
                        null
                    } else {
                        FavouriteProductId.CREATOR.createFromParcel(this)
                    }
                },
                TranslationDTO.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                ProductId.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                mutableListOf<ProductCustomisationDTO>().apply {
                    // Reads the count written before the list, so a count of 2 reads exactly two
                    // customisations and 0 gives an empty list.
                    repeat(parcel.readInt()) {
                        add(ProductCustomisationDTO.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<FavouriteProductViewData?> {
            return arrayOfNulls(size)
        }
    }

    fun toCustomisedProduct(): CustomisedProduct {
        return CustomisedProduct(
            id = productId,
            quantity = "1",
            productOptions = customisations
                .mapNotNull { it.toDomain() }
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            if (favouriteId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                favouriteId.writeToParcel(this, flags)
            }
            name.writeToParcel(this, flags)
            writeString(productImage)
            writeString(servingSize)
            writeString(calories)
            productId.writeToParcel(this, flags)
            writeString(sku)
            // The size goes first so createFromParcel knows how many customisations to read back.
            writeInt(customisations.size)
            customisations.forEach {
                it.writeToParcel(this, flags)
            }
            writeStringList(customisationLabel)
        }
    }

}
