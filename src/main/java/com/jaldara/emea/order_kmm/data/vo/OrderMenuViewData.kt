/*
 * Describes one menu entry as a Parcelable tree node whose quantity, products and nested children
 * can change after construction.
 */
package com.jaldara.emea.order_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderMenuViewData(
    val id: MenuId,
    val seqNumber: Long,
    val menuType: MenuType,
    val name: TranslationDTO,
    val imageUrl: String?,
    var quantity: Int = 0,
    var products: List<OrderMenuProduct>?,
    var children: List<OrderMenuViewData>?
) : Parcelable
