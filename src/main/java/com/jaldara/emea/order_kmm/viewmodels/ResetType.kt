/*
 * Two reset kinds, each forwarding its nullable size to the shared base property.
 */
package com.jaldara.emea.order_kmm.viewmodels

sealed class ResetType(val size: String?) {
    data class Size(private val _size: String?): ResetType(_size)
    data class Bean(private val _size: String?): ResetType(_size)
}
