/*
 * Wraps an Int cart product id so it can be serialized and parceled.
 */
package com.jaldara.emea.order_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
@Parcelize
value class CartProductId(
    val value: Int
): Parcelable
