package com.jaldara.emea.order_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelling writes nested beans, so OrderMenuProductBean must stay Parcelable.
 */
@Parcelize
data class OrderMenuProductSize(

    /**
     * The size translation.
     */
    val sizeTranslation: TranslationDTO,

    /**
     * The beans for this product size.
     */
    val beans: List<OrderMenuProductBean>,

) : Parcelable
