/*
 * Maps a serialized menu into a MenuWithSizes, converting items to entities linked to their
 * children and merging size and bean translations.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.extensions.filterNotNullValues
import kotlinx.serialization.Serializable

@Serializable
data class MenuDTO(
    val rootEntities: List<Long>? = null,
    val entities: List<MenuItemDTO>? = null,
    val sizes: Map<String, SizeTranslationDTO?>? = null,
    val beans: Map<String, SizeTranslationDTO?>? = null
) {
    fun toMenuEntity(
        type: MenuType
    ): MenuWithSizes {
        return MenuWithSizes(
            entities?.map {
                it.toEntity(type, rootEntities ?: listOf())
            }?.fillChildren() ?: listOf(),
            (sizes.orEmpty() + beans.orEmpty()).filterNotNullValues()
        )
    }
}
