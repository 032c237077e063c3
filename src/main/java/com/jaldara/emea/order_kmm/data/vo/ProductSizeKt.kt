/*
 * Replaces a null ProductSize with a default one that has an empty code and no translation.
 */
@file:JvmName("ProductSizeKt")

package com.jaldara.emea.order_kmm.data.vo

fun ProductSize?.orEmpty() = this ?: ProductSize()
