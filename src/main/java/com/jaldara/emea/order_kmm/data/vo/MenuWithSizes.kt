/*
 * Pairs menu entities with size translations looked up by string key.
 */
package com.jaldara.emea.order_kmm.data.vo

data class MenuWithSizes(
    val menu: List<MenuEntity>,
    val sizes: Map<String, SizeTranslationDTO>
)
