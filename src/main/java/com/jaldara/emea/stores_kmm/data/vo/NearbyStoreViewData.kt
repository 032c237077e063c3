/*
 * Holds the view-side form of a nearby store, built from a NearbyStore by toViewData, which marks
 * it selected when its store number equals the given one. The class is Parcelable so it can pass
 * through Android bundles. writeToParcel and createFromParcel must handle the same fields in the
 * same order, since the parcel carries no field names. containsFeature answers filter queries from
 * both the feature list and today's hours.
 */
package com.jaldara.emea.stores_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import com.jaldara.emea.base_kmm.data.vo.Day
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.data.vo.NearbyStore
import com.jaldara.emea.base_kmm.data.vo.NearbyStore.MopState
import com.jaldara.emea.base_kmm.data.vo.NearbyStore.OpenState
import com.jaldara.emea.base_kmm.data.vo.StoreFilter
import com.jaldara.emea.base_kmm.utils.orZero

data class NearbyStoreViewData(
    val id: Int,
    val storeNumber: String,
    val selected: Boolean,
    val distance: Float?,
    val isFavourite: Boolean,
    val name: String,
    val latLng: LatLngDTO,
    val today: Day?,
    val openState: OpenState,
    val mopState: MopState,
    val features: List<StoreFilter>
) : Parcelable {

    val isOpenForOrdering: Boolean
        get() = mopState == MopState.OPEN

    /**
     * Codes OPEN_247 and OPEN_NOW first check today's hours and return true on a match. Otherwise,
     * and for every other code, it matches when any feature's first component equals the code.
     * With today null, those two codes fall through to the feature list.
     */
    fun containsFeature(code: String): Boolean {
        if (code == "OPEN_247") {
            if (today?.open24hours == true) return true
        }
        if (code == "OPEN_NOW") {
            if (today?.openAsOfLocalTime == true) return true
        }
        return features.any { feature -> feature.component1() == code }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(storeNumber)
        parcel.writeInt(if (selected) 1 else 0)
        // A flag int precedes the float so that null can be told apart from a real distance, and
        // createFromParcel reads the flag before deciding whether a float follows.
        if (distance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(distance)
        }
        parcel.writeInt(if (isFavourite) 1 else 0)
        parcel.writeString(name)
        parcel.writeParcelable(latLng, flags)
        parcel.writeParcelable(today, flags)
        // Enums travel by constant name, so valueOf on read throws if the name is not a constant
        // of the reading side's enum.
        parcel.writeString(openState.name)
        parcel.writeString(mopState.name)
        // The count tells createFromParcel how many feature entries to read back.
        parcel.writeInt(features.size)
        features.forEach {
            parcel.writeParcelable(it, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<NearbyStoreViewData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): NearbyStoreViewData {
            val id = parcel.readInt()
            val storeNumber = parcel.readString()!!
            val selected = parcel.readInt() != 0
            val distance = if (parcel.readInt() != 0) parcel.readFloat() else null
            val isFavourite = parcel.readInt() != 0
            val name = parcel.readString()!!
            val latLng = parcel.readParcelable<LatLngDTO>(NearbyStoreViewData::class.java.classLoader)!!
            val today = parcel.readParcelable<Day>(NearbyStoreViewData::class.java.classLoader)
            val openState = OpenState.valueOf(parcel.readString()!!)
            val mopState = MopState.valueOf(parcel.readString()!!)
            val featuresSize = parcel.readInt()
            val features = mutableListOf<StoreFilter?>()
            for (i in 0 until featuresSize) {
                features.add(
                    parcel.readParcelable(NearbyStoreViewData::class.java.classLoader)
                )
            }
            return NearbyStoreViewData(id, storeNumber, selected, distance, isFavourite, name, latLng, today, openState, mopState, features as List<StoreFilter>)
        }

        override fun newArray(size: Int): Array<NearbyStoreViewData?> {
            return arrayOfNulls(size)
        }
    }
}

fun NearbyStore.toViewData(selectedStoreNumber: String?): NearbyStoreViewData {
    return NearbyStoreViewData(
        id = id,
        storeNumber = storeNumber,
        selected = selectedStoreNumber == storeNumber,
        distance = distance,
        isFavourite = isFavourite,
        name = name,
        latLng = LatLngDTO(latitude.orZero(), longitude.orZero()),
        today = today,
        openState = openState,
        mopState = mopState,
        features = features
    )
}
