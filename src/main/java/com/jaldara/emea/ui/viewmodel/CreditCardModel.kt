/*
 * Holds a card's name, an optional CreditCardType and an icon resource id, and is selectable and
 * parcelable. The type is written as a presence flag followed by the enum constant's name, and it
 * is read back with valueOf. Equality and hashing cover all three fields.
 */
package com.jaldara.emea.ui.viewmodel

import android.os.Parcel
import android.os.Parcelable

import com.jaldara.emea.base_kmm.data.model.SelectableModel
import com.jaldara.emea.domain.models.consts.CreditCardType

data class CreditCardModel(
    val name: String?,
    val creditCardType: CreditCardType?,
    val iconResId: Int
) : SelectableModel(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)

        // A flag marks whether the card type follows
        if (creditCardType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The constant's name is stored, so valueOf throws on read if no constant has that
            // name any more.
            parcel.writeString(creditCardType.name)
        }
        parcel.writeInt(iconResId)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreditCardModel) return false

        if (name != other.name) return false
        if (creditCardType != other.creditCardType) return false
        if (iconResId != other.iconResId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (creditCardType?.hashCode() ?: 0)
        // An Int's hashCode is its own value.
        result = 31 * result + iconResId.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<CreditCardModel> {
        override fun createFromParcel(parcel: Parcel): CreditCardModel {
            return CreditCardModel(
                parcel.readString(),
                parcel.readInt().let {
                    // Arguments are evaluated left to right, so the flag is read after the name,
                    // and the type string is read only when the flag is nonzero, which keeps the
                    // reads in step with writeToParcel.
                    if (it == 0) null else CreditCardType.valueOf(parcel.readString()!!)
                },
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CreditCardModel?> {
            return arrayOfNulls(size)
        }
    }
}
