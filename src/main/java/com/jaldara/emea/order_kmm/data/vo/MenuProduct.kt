/*
 * Realm-stored menu entry that turns its size, size translations and either one linked product or
 * a list of bean products into a ProductSizeWithBeans. toProductSize picks the path based on
 * whether product is set.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.realm.RealmEqual

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class MenuProduct : RealmObject, RealmEqual<MenuProduct> {

    @PrimaryKey
    var id: Long = MenuIdGenerator.menuProductId

    var size: String = ""
    var sizeTranslation: RealmList<MenuTranslationEntity> = realmListOf()
    var product: ProductEntity? = null
    var beans: RealmList<MenuBeanProduct> = realmListOf()

    fun toProductSize(): ProductSizeWithBeans {
        // A non-null product takes priority, and beans are then ignored entirely.
        return product?.let(::toSizeWithBeans) ?: toSizeWithBeans()
    }

    private fun toSizeWithBeans(productEntity: ProductEntity): ProductSizeWithBeans {
        return ProductSizeWithBeans(
            size = ProductSize(
                sizeCode = size,
                translation = sizeTranslation.toViewData("")
            ),
            beans = listOf(
                productEntity.toProductBean()
            )
        )
    }

    private fun toSizeWithBeans(): ProductSizeWithBeans {
        return ProductSizeWithBeans(
            size = ProductSize(
                sizeCode = size,
                translation = sizeTranslation.toViewData(beans.firstOrNull()?.product?.name.orEmpty())
            ),
            beans = beans.mapNotNull { bean ->
                bean.product?.toProductBean(
                    size = ProductSize(
                        sizeCode = bean.bean,
                        translation = bean.sizeTranslation.toViewData(bean.product?.name.orEmpty())
                    )
                )
            }
        )
    }

    /**
     * The id is left out of this list.
     */
    override fun compareValues(): List<Any?> {
        return listOf(
            size,
            sizeTranslation,
            product,
            beans
        )
    }
}
