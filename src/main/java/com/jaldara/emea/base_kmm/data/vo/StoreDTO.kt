/*
 * Holds a store record decoded with kotlinx.serialization, turns it into a NearbyStore domain
 * object, and writes and reads it through Android Parcels by hand. toNearbyStore replaces missing
 * values with defaults and calls getOpenState and getMopState to work out status values.
 * writeToParcel and Creator.createFromParcel must handle fields in the same order. Before each
 * nullable non-string field they put an int flag, 1 or 0, and before each list they put its size.
 */
package com.jaldara.emea.base_kmm.data.vo

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.jaldara.emea.base_kmm.utils.orZero
import kotlinx.serialization.Serializable

@Serializable
data class StoreDTO(
    val id: Int? = 0,
    val name: String? = null,
    val storeNumber: String? = null,
    val phoneNumber: String? = null,
    val address: StoreAddressDTO? = null,
    val coordinates: LatLngDTO? = null,
    val features: ArrayList<StoreFeatureDTO>? = null,
    val hoursNext7Days: ArrayList<DayDTO>? = null,
    val today: DayDTO? = null,
    val xopState: String? = null
) : Parcelable {

    fun toNearbyStore(currentMarketCountryCode: String): NearbyStore {
        // The first three positional arguments are fixed as 0f, 0f and false. name and storeNumber
        // fall back to empty strings. A null features list becomes an empty list, but a null
        // hoursNext7Days stays null.
        return NearbyStore(
            0f,
            0f,
            false,
            id = id.orZero(),
            name = name ?: "",
            storeNumber = storeNumber ?: "",
            phoneNumber = phoneNumber,
            address = address?.toDomainModel(),
            latitude = coordinates?.latitude,
            longitude = coordinates?.longitude,
            features = features?.map { it.toDomainModel() }.orEmpty(),
            hoursNext7Days = hoursNext7Days?.map { it.toDomainModel() },
            today = today?.toDomainModel(),
            openState = getOpenState(),
            mopState = getMopState(currentMarketCountryCode)
        )
    }

    /**
     * Branches are checked in order, so a missing today wins, and open24Hours outranks
     * openAsOfLocalTime. Comparing the nullable flags to true makes a null flag count as false.
     */
    fun getOpenState() = when {
        today == null -> NearbyStore.OpenState.CLOSED_TODAY
        today.open24Hours == true -> NearbyStore.OpenState.OPEN_247
        today.openAsOfLocalTime == true -> NearbyStore.OpenState.OPEN_NOW
        else -> NearbyStore.OpenState.CLOSED_NOW
    }

    /**
     * A country mismatch comes first, so a store outside the current market is UNAVAILABLE even
     * when all XOP conditions hold. A null address gives a null country code, which never equals
     * the non-null parameter, so it also ends as UNAVAILABLE.
     */
    fun getMopState(currentMarketCountryCode: String): NearbyStore.MopState {
        val inCorrectCountryCode = address?.countryCode == currentMarketCountryCode

        // A null features list counts as having no "XO" feature.
        val hasXOP = features?.find { it.code == "XO" } != null

        val hasXOPVouchers = xopState == "available"

        // Example: matching country, an "XO" feature, xopState "available" and openAsOfLocalTime
        // true give OPEN. The same store with xopState null gives CLOSED.
        val isXOPHours = today?.openAsOfLocalTime == true

        return when {
            !inCorrectCountryCode -> NearbyStore.MopState.UNAVAILABLE
            hasXOP && hasXOPVouchers && isXOPHours -> NearbyStore.MopState.OPEN
            else -> NearbyStore.MopState.CLOSED
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 and then the value, or just 0 for null. createFromParcel reads this flag before
        // it decides whether to read a value.
        id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(name)
        parcel.writeString(storeNumber)
        parcel.writeString(phoneNumber)
        address?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        coordinates?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        features?.let { featuresList ->
            parcel.writeInt(1)
            // The size goes before the elements so the reader knows how many to read back.
            parcel.writeInt(featuresList.size)
            featuresList.forEach { it.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
        hoursNext7Days?.let { dayList ->
            parcel.writeInt(1)
            parcel.writeInt(dayList.size)
            dayList.forEach { it.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
        today?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // xopState is written last and must stay last in createFromParcel.
        parcel.writeString(xopState)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreDTO> = Creator()
    }

    class Creator : Parcelable.Creator<StoreDTO> {
        override fun createFromParcel(parcel: Parcel): StoreDTO {
            return StoreDTO(
                id = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                name = parcel.readString(),
                storeNumber = parcel.readString(),
                phoneNumber = parcel.readString(),
                address = if (parcel.readInt() == 0) {
                    null
                } else {
                    StoreAddressDTO.CREATOR.createFromParcel(parcel)
                },
                coordinates = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcelableCreator<LatLngDTO>().createFromParcel(parcel)
                },
                features = if (parcel.readInt() == 0) {
                    null
                } else {
                    ArrayList<StoreFeatureDTO>().apply {
                        // After the flag, the size is read and that many elements are created. A
                        // size of 0 gives an empty list, not null.
                        repeat(parcel.readInt()) { add(StoreFeatureDTO.CREATOR.createFromParcel(parcel)) }
                    }
                },
                hoursNext7Days = if (parcel.readInt() == 0) {
                    null
                } else {
                    ArrayList<DayDTO>().apply {
                        repeat(parcel.readInt()) { add(parcelableCreator<DayDTO>().createFromParcel(parcel)) }
                    }
                },
                today = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcelableCreator<DayDTO>().createFromParcel(parcel)
                },
                xopState = parcel.readString()
            )
        }

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<StoreDTO?> {
            return arrayOfNulls(size)
        }
    }
}
