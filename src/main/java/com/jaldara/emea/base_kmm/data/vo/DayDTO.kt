/*
 * Holds one day's opening-hours fields as decoded from serialized data or a Parcel, and maps them
 * into the domain Day.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcelable
import com.jaldara.emea.base_kmm.utils.orFalse
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding succeeds when input omits any key; flags fall back to
 * false and texts to null.
 */
@Serializable
@Parcelize
data class DayDTO(
    val open: Boolean? = false,
    val open24Hours: Boolean? = false,
    val date: String? = null,
    val holidayCode: String? = null,
    val openTime: String? = null,
    val closeTime: String? = null,
    val localTime: String? = null,
    val openAsOfLocalTime: Boolean? = false,
    val opensIn: String? = null,
    val closesIn: String? = null,
) : Parcelable {
    /**
     * Arguments are positional, so their order must match Day's constructor; only the three flags
     * pass through orFalse.
     */
    fun toDomainModel(): Day =
        Day(
            open.orFalse(),
            open24Hours.orFalse(),
            date,
            holidayCode,
            openTime,
            closeTime,
            localTime,
            openAsOfLocalTime.orFalse(),
            opensIn,
            closesIn,
        )
}
