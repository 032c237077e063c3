/*
 * NearbyStore holds one store's position, hours, features, travel times and open and ordering
 * states, and can be serialized with kotlinx.serialization or passed through an Android Parcel.
 * The private Parcel constructor reads the fields in exactly the order writeToParcel writes them,
 * so the two must always be changed together. The Creator class and the CREATOR field give the
 * platform its way back into that constructor. containsFeature answers feature filters, and
 * toFavouriteStore returns a copy flagged against a favourites list.
 */
package com.jaldara.emea.base_kmm.data.vo

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class NearbyStore(
    var distance: Float?,
    var distanceMapCentre: Float? = 0.0F,
    var isFavourite: Boolean,
    val id: Int,
    val name: String,
    val storeNumber: String,
    val phoneNumber: String?,
    val address: StoreAddress?,
    val latitude: Double?,
    val longitude: Double?,
    val features: List<StoreFilter>,
    val hoursNext7Days: List<Day>?,
    val today: Day?,
    val travelTime: Map<TravelType, String> = TravelType.values().map { it to "" }.toMap(),
    val openState: OpenState,
    val mopState: MopState,
) : Parcelable {

    @Transient
    val coordinates = LatLngDTO(latitude ?: 0.0, longitude ?: 0.0)

    // This field is a body property, not a constructor field, so it is neither parcelled nor
    // carried over by copy.
    @Transient
    var travelTimeFromUserLocation: LatLngDTO? = null

    // CLOSED and UNAVAILABLE both yield false.
    val isOpenForOrdering: Boolean
        get() = mopState == MopState.OPEN

    enum class OpenState {
        OPEN_247,
        OPEN_NOW,
        CLOSED_NOW,
        CLOSED_TODAY,
    }

    enum class MopState {
        OPEN,
        CLOSED,
        UNAVAILABLE,
    }

    fun getFeaturesForStoreDetails(): List<StoreFilter> {
        // Keeps every feature except those whose code is "XO".
        return features.filter {
            it.code != "XO"
        }
    }

    fun containsFeature(code: String): Boolean {
        // "OPEN_247" and "OPEN_NOW" also match through today's flags, even when no such feature is
        // listed.
        if (code == "OPEN_247" && today?.open24hours == true) {
            return true
        }
        if (code == "OPEN_NOW" && today?.openAsOfLocalTime == true) {
            return true
        }

        // The return inside forEach leaves containsFeature itself, so the scan stops at the first
        // matching code.
        features.forEach { (featureCode) ->
            if (code == featureCode) {
                return true
            }
        }
        return false
    }

    fun toFavouriteStore(favourites: List<FavouriteStoreDTO>): NearbyStore {
        // The numeric store id is the part of the store number before the first "-"
        val storeId = storeNumber.split("-").getOrNull(0)?.toIntOrNull()
        val isFavourite = favourites.firstOrNull { it.storeId == storeId } != null

        // copy rebuilds the object through the primary constructor, so travelTimeFromUserLocation
        // goes back to null.
        return this.copy(
            isFavourite = isFavourite,
        )
    }

    // Each nullable value is preceded by a 0 or 1 flag, and each list or map by its size.
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else StoreAddress.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        MutableList(parcel.readInt()) {
            StoreFilter.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
            parcelableCreator<Day>().createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) null else parcelableCreator<Day>().createFromParcel(parcel),
        @Suppress("UNCHECKED_CAST")
        parcel.readInt().let { size ->
            LinkedHashMap<TravelType, String?>(size).apply {
                repeat(size) {
                    // valueOf throws if a written name is not a current TravelType constant, and
                    // readString()!! throws if a null key was written.
                    put(TravelType.valueOf(parcel.readString()!!), parcel.readString())
                }
            } as Map<TravelType, String>
        },
        OpenState.valueOf(parcel.readString()!!),
        MopState.valueOf(parcel.readString()!!)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // A null distance writes only the 0 flag, so the reader skips the float.
            distance.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeFloat(it)
                }
            }
            distanceMapCentre.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeFloat(it)
                }
            }
            // The boolean travels as 1 or 0 because the reader tests readInt() != 0.
            writeInt((if (isFavourite) 1 else 0))
            writeInt(id)
            writeString(name)
            writeString(storeNumber)
            writeString(phoneNumber)
            address.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // The address is written inline and read back with StoreAddress.CREATOR.
                    it.writeToParcel(parcel, flags)
                }
            }
            latitude.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeDouble(it)
                }
            }
            longitude.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeDouble(it)
                }
            }
            // The size must come before the items, because the reader sizes MutableList from it.
            writeInt(features.size)
            features.forEach { it.writeToParcel(parcel, flags) }
            hoursNext7Days.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { it.writeToParcel(parcel, flags) }
                }
            }
            today.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }

            // Keys are written by enum name, and values may be null strings.
            writeInt(travelTime.size)
            for ((key, value) in travelTime) {
                writeString(key.name)
                writeString(value)
            }
            // Both states are written by name and restored with valueOf.
            writeString(openState.name)
            writeString(mopState.name)
        }
    }

    // 0 means the parcel carries no file descriptors.
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<NearbyStore> {
        override fun createFromParcel(parcel: Parcel): NearbyStore = NearbyStore(parcel)

        override fun newArray(size: Int): Array<NearbyStore?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NearbyStore> = Creator()
    }
}
