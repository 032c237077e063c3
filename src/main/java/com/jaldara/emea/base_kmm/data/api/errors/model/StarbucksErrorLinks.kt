package com.jaldara.emea.base_kmm.data.api.errors.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can be passed in a Bundle; payment may be null.
 */
@Parcelize
data class StarbucksErrorLinks(
    val payment: String? = null
) : Parcelable
