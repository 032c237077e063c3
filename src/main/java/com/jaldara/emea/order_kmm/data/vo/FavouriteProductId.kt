package com.jaldara.emea.order_kmm.data.vo

import android.os.Parcelable
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Serialised as the bare string; Parcelable so it fits Android bundles.
 */
@Serializable
@Parcelize
@JvmInline
internal value class FavouriteProductId(val value: String) : Parcelable
