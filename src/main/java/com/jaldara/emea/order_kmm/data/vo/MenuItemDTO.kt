/*
 * Converts a serialized menu item into a Realm-backed MenuEntity, replacing each missing field
 * with a default such as an empty string, false, -1 or an empty list. The size and bean maps are
 * flattened into lists of SizeItemEntity and BeanItemEntity. The caller supplies the menu type and
 * the list of root sequence numbers, and the item's position in that list becomes its root index.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.base_kmm.utils.extensions.StringPlatformExtensions
import com.jaldara.emea.base_kmm.utils.extensions.lowercaseKeys
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import kotlinx.serialization.Serializable

@Serializable
data class MenuItemDTO(
    val type: String? = null,
    val name: String? = null,
    val children: List<Long>? = null,
    val seqNumber: Long? = null,
    val translations: List<MenuTranslationDTO>? = null,
    val sku: String? = null,
    val productId: String? = null,
    val default: Boolean? = null,
    val sizes: Map<String, SizedMenuItemDTO>? = null,
    val defaultSize: String? = null,
    val defaultBean: String? = null,
    val sizeType: String? = null,
    val imageUrl: String? = null,
    val outOfStock: Boolean? = null,
) {
    fun toEntity(menuTypeVal: MenuType, rootEntities: List<Long>) = MenuEntity().apply {
        type = this@MenuItemDTO.type.orEmpty()
        name = this@MenuItemDTO.name.orEmpty()
        diacriticName = StringPlatformExtensions.normalize(this@MenuItemDTO.name.orEmpty())
        children = realmListOf()
        childrenItems = (this@MenuItemDTO.children ?: emptyList()).toRealmList()
        translations = (this@MenuItemDTO.translations?.map { it.toEntity() }
            ?: emptyList()
                ).toRealmList()
        // A missing sequence number becomes -1, and the same -1 is the value searched for in
        // rootEntities below.
        seqNumber = this@MenuItemDTO.seqNumber ?: -1
        sku = this@MenuItemDTO.sku
        default = this@MenuItemDTO.default.orFalse()
        // Size and bean keys are lowercased, as are defaultSize and defaultBean below, so both
        // sides use the same case.
        sizesItems = this@MenuItemDTO.sizes?.lowercaseKeys()?.map {
            SizeItemEntity().apply {
                size = it.key
                productId = it.value?.sizeProductId
                beans = (it.value?.beanProducts?.lowercaseKeys()?.map { entry ->
                    BeanItemEntity().apply {
                        bean = entry.key
                        productId = entry.value
                    }
                } ?: emptyList<BeanItemEntity>()).toRealmList()
            }
        }?.toRealmList()
            // Without sizes, fall back to a single size item carrying the product id
            ?: this@MenuItemDTO.productId?.let {
                // No size key is set on this single item, so it carries only the product id.
                realmListOf(SizeItemEntity().apply {
                    productId = it
                })
            }
            ?: realmListOf()
        sizes = realmListOf()
        defaultSize = this@MenuItemDTO.defaultSize.orEmpty().lowercase()
        defaultBean = this@MenuItemDTO.defaultBean.orEmpty().lowercase()
        sizeType = this@MenuItemDTO.sizeType
        menuType = menuTypeVal.toString()
        imageUrl = this@MenuItemDTO.imageUrl
        outOfStock = this@MenuItemDTO.outOfStock.orFalse()
        // indexOf gives the position or -1 when absent; with rootEntities [10, 42] and seqNumber
        // 42, root is 1, while seqNumber 7 gives -1.
        root = rootEntities.indexOf(this@MenuItemDTO.seqNumber ?: -1)
    }
}
