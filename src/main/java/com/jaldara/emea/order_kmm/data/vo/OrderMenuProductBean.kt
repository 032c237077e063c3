package com.jaldara.emea.order_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Equality compares all three fields, not sku alone.
 */
@Parcelize
data class OrderMenuProductBean(

    /**
     * The size translation.
     */
    val sizeTranslation: TranslationDTO,

    /**
     * An internal id.
     */
    val productId: String,

    /**
     * The SKU for this bean.
     */
    val sku: String,

) : Parcelable
