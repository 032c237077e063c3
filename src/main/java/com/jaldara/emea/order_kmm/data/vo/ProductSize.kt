/*
 * Parcelable size value whose defaults give an empty size code and no translation.
 */
package com.jaldara.emea.order_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductSize(
    val sizeCode: String = "",
    val translation: TranslationDTO? = null,
) : Parcelable
