package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable

import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.base_kmm.utils.orZero

import kotlinx.serialization.Serializable

@Serializable
data class StoreFeatureDTO(
    val code: String? = null,
    val name: String? = null,
    val iconResId: Int? = 0,
    val textResId: Int? = 0,
    val isFeature: Boolean? = true
) : Parcelable {

    fun toDomainModel() =
        StoreFilter(
            code ?: "",
            name ?: "",
            iconResId.orZero(),
            isFeature.orFalse()
        )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(this@StoreFeatureDTO.code)
            writeString(this@StoreFeatureDTO.name)
            // Each nullable field is written as a presence flag, 0 for null or 1 followed by the
            // value, so an iconResId of 42 writes 1 then 42.
            if (this@StoreFeatureDTO.iconResId == null) writeInt(0) else {
                writeInt(1)
                writeInt(this@StoreFeatureDTO.iconResId)
            }
            if (this@StoreFeatureDTO.textResId == null) writeInt(0) else {
                writeInt(1)
                writeInt(this@StoreFeatureDTO.textResId)
            }
            if (this@StoreFeatureDTO.isFeature == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (this@StoreFeatureDTO.isFeature) 1 else 0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreFeatureDTO> = Creator()
    }

    class Creator : Parcelable.Creator<StoreFeatureDTO> {
        override fun createFromParcel(parcel: Parcel): StoreFeatureDTO =
            parcel.run {
                // Reads in the exact order writeToParcel wrote, so changing one side shifts every
                // later field.
                StoreFeatureDTO(
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt() != 0
                )
            }

        override fun newArray(size: Int): Array<StoreFeatureDTO?> = arrayOfNulls(size)
    }
}
