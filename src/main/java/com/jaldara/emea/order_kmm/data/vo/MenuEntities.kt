/*
 * Converts menu entities into view data and links parent entities to their children.
 */
package com.jaldara.emea.order_kmm.data.vo

fun List<MenuTranslationEntity>.toViewData(default: String): TranslationDTO {
    val result = mutableMapOf("default" to default)
    forEach {
        // Blank names are skipped; a repeated language keeps its last non-blank name.
        if (it.name.isNotBlank()) {
            result[it.language] = it.name
        }
    }
    return TranslationDTO(result)
}

internal fun List<MenuProduct>.toSizeWithBeans(): List<ProductSizeWithBeans> {
    return this.filter {
        it.product != null || it.beans.isNotEmpty()
    }.map {
        it.toProductSize()
    }
}

// Adds to each entity the entities whose seqNumber is listed in its childrenItems.
fun List<MenuEntity>.fillChildren(): List<MenuEntity> {
    return this.map {
        // Each number is matched to seqNumber by scanning the list; unmatched numbers are skipped,
        // and the first match wins.
        it.childrenItems.forEach { index ->
            this.find { child ->
                child.seqNumber == index.toLong()
            }?.let { child ->
                it.children.add(child)
            }
        }
        it
    }
}
