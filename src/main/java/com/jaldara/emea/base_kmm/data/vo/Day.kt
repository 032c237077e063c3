/*
 * Holds one day's opening status and times as an immutable value that can be serialized and passed
 * between Android components.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both annotations generate code: a kotlinx serializer, and Parcel write and read code with a
 * CREATOR.
 */
@Serializable
@Parcelize
data class Day(
    val open: Boolean,
    val open24hours: Boolean,
    val date: String?,
    val holidayCode: String?,
    val openTime: String?,
    val closeTime: String?,
    val localTime: String?,
    val openAsOfLocalTime: Boolean,
    val opensIn: String?,
    val closesIn: String?
): Parcelable
