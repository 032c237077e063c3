/*
 * Holds one billing address as nullable strings, selectable through SelectableModel and passable
 * between Android components as a Parcelable. Two extra constructors build it from raw parts,
 * folding a street, city and postal code into one display string. writeToParcel and
 * createFromParcel must use the same field order, because the reader passes the strings to the
 * primary constructor by position. Equality and hashing use all seven fields.
 */
package com.jaldara.emea.ui.viewmodel

import android.os.Parcel
import android.os.Parcelable

import com.jaldara.emea.base_kmm.data.model.SelectableModel

data class BillingAddressModel(
    val addressId: String?,
    val summary: String?,
    val fullName: String?,
    val phoneNumber: String?,
    val address1: String?,
    val address2: String?,
    val postalCodeCity: String?
) : SelectableModel(), Parcelable {

    /**
     * Null parts become empty strings but their commas stay, so ("7", "Main St 1", null, "1000")
     * gives summary "Main St 1, , 1000" and leaves the other fields null.
     */
    constructor(addressId: String?, addressLine: String?, city: String?, postalCode: String?) : this(
        addressId = addressId,
        summary = "${addressLine ?: ""}, ${city ?: ""}, ${postalCode ?: ""}",
        fullName = null,
        phoneNumber = null,
        address1 = null,
        address2 = null,
        postalCodeCity = null
    )

    /**
     * Only city and postal code are merged: city "Lyon" with a null postal code yields
     * postalCodeCity "Lyon, ".
     */
    constructor(
        addressId: String?,
        summary: String?,
        fullName: String?,
        phoneNumber: String?,
        address1: String?,
        address2: String?,
        city: String?,
        postalCode: String?
    ) : this(
        addressId = addressId,
        summary = summary,
        fullName = fullName,
        phoneNumber = phoneNumber,
        address1 = address1,
        address2 = address2,
        postalCodeCity = "${city ?: ""}, ${postalCode ?: ""}"
    )

    /**
     * addressId is left out, and null fields still add their separating space, so a model from the
     * four-argument constructor prints its summary followed by five spaces.
     */
    override fun toString(): String {
        return StringBuilder().append(summary ?: "").append(' ')
            .append(address1 ?: "").append(' ')
            .append(address2 ?: "").append(' ')
            .append(postalCodeCity ?: "").append(' ')
            .append(fullName ?: "").append(' ')
            .append(phoneNumber ?: "")
            .toString()
    }

    /**
     * Compares only the seven constructor properties and never calls super, so no state inherited
     * from SelectableModel affects equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillingAddressModel) return false

        if (addressId != other.addressId) return false
        if (summary != other.summary) return false
        if (fullName != other.fullName) return false
        if (phoneNumber != other.phoneNumber) return false
        if (address1 != other.address1) return false
        if (address2 != other.address2) return false
        if (postalCodeCity != other.postalCodeCity) return false

        return true
    }

    /**
     * Mixes the same fields as equals with the multiplier 31, with a null field counting as 0, so
     * equal models hash alike.
     */
    override fun hashCode(): Int {
        var result = addressId?.hashCode() ?: 0
        result = 31 * result + (summary?.hashCode() ?: 0)
        result = 31 * result + (fullName?.hashCode() ?: 0)
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        result = 31 * result + (address1?.hashCode() ?: 0)
        result = 31 * result + (address2?.hashCode() ?: 0)
        result = 31 * result + (postalCodeCity?.hashCode() ?: 0)
        return result
    }

    /**
     * flags is ignored, and each string is written in the order createFromParcel reads it back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(addressId)
        parcel.writeString(summary)
        parcel.writeString(fullName)
        parcel.writeString(phoneNumber)
        parcel.writeString(address1)
        parcel.writeString(address2)
        parcel.writeString(postalCodeCity)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BillingAddressModel> {
        override fun createFromParcel(parcel: Parcel): BillingAddressModel {
            // Seven reads resolve to the primary constructor, since the other constructors take
            // four and eight arguments, and reordering them would swap fields.
            return BillingAddressModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BillingAddressModel?> {
            return arrayOfNulls(size)
        }
    }
}
