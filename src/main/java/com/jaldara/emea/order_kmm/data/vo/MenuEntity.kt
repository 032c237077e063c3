/*
 * Represents one Realm-stored menu node, either a category or a product, and turns its raw size
 * and bean items into linked products and view data. The in-memory sizesItems first get
 * translations from fillSizeTranslations, then fillWithProductDetails resolves them through the
 * caller's lookup functions into the persisted sizes list. toProduct and toViewDataProduct read
 * sizes, while toViewData walks children recursively and splits them into products and
 * subcategories. compareValues lists the fields that RealmEqual compares.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.extensions.safeLet
import com.jaldara.emea.base_kmm.utils.realm.RealmEqual
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PrimaryKey

class MenuEntity : RealmObject, RealmEqual<MenuEntity> {

    @PrimaryKey
    var id: Long = MenuIdGenerator.menuEntityId
    var type: String = ""
    var name: String = ""
    var diacriticName: String = ""
    var children: RealmList<MenuEntity> = realmListOf()
    @Ignore
    var childrenItems: RealmList<Long> = realmListOf()
    var translations: RealmList<MenuTranslationEntity> = realmListOf()
    var seqNumber: Long = -1
    @Ignore
    var sizesItems: RealmList<SizeItemEntity> = realmListOf()

    /**
     * Persisted result of fillWithProductDetails; each entry links a size to either one product or
     * a list of bean products.
     */
    var sizes: RealmList<MenuProduct> = realmListOf()

    var defaultSize: String = ""
    var defaultBean: String = ""
    var menuType: String = ""
    var root: Int = -1

    var imageUrl: String? = null
    var sku: String? = null

    var sizeType: String? = null

    var outOfStock: Boolean = false

    var default = false

    fun fillWithProductDetails(
        getProductEntityBySku: (String) -> ProductEntity?,
        getProductEntityByProductId: (String) -> ProductEntity?
    ) {
        // A sku that resolves to a product wins: sizes becomes a single entry with an empty size
        // and no translation, and sizesItems is not read at all.
        sku?.let { productSku ->
            val skuSizes = getProductEntityBySku(productSku)?.let { productEntity ->
                realmListOf(
                    MenuProduct().also {
                        it.size = ""
                        it.sizeTranslation = realmListOf()
                        it.product = productEntity
                    }
                )
            }
            if (skuSizes != null) {
                sizes = skuSizes
                return
            }
        }
        // Without a resolved sku, a size item with a productId becomes a sized entry, one with
        // beans becomes a 3D entry, and one with neither is dropped; sized entries whose product
        // lookup fails are dropped too.
        sizes = sizesItems.mapNotNull(
            {
                if (it.productId != null) {
                    createSizedBeverage(getProductEntityByProductId, it.productId!!, it)
                } else if (it.beans.isNotEmpty()) {
                    create3DBeverage(getProductEntityByProductId, it.beans, it)
                } else {
                    null
                }
            }
        ).toRealmList()
    }

    /**
     * Translations are copied into sizes by createSizedBeverage and create3DBeverage, so this must
     * run before fillWithProductDetails or the resolved sizes keep the earlier translations.
     */
    fun fillSizeTranslations(sizes: Map<String, SizeTranslationDTO>) {
        sizesItems.forEach { size ->
            if (size.productId != null) {
                // A missing key in the map yields an empty translation list rather than leaving
                // the old value.
                size.translation =
                    (sizes[size.size]?.translations?.map { it.toEntity() } ?: emptyList()).toRealmList()
            } else if (size.beans.isNotEmpty()) {
                size.translation =
                    (sizes[size.size]?.translations?.map { it.toEntity() } ?: emptyList()).toRealmList()

                // Beans are looked up by bean name in the same map that sizes use, so one map
                // serves both keys.
                size.beans.forEach { bean ->
                    bean.translation =
                        (sizes[bean.bean]?.translations?.map { it.toEntity() } ?: emptyList()).toRealmList()
                }
            }
        }
    }

    private fun createSizedBeverage(
        getProductEntityByProductId: (String) -> ProductEntity?,
        sizeProductId: String,
        sizeEntity: SizeItemEntity
    ): MenuProduct? {
        val product = getProductEntityByProductId(sizeProductId)
        if (product == null) return null
        return MenuProduct().also {
            it.size = sizeEntity.size
            it.sizeTranslation = sizeEntity.translation
            it.product = product
        }
    }

    /**
     * Always returns an entry, even when no bean resolves; such an entry has a null product and
     * empty beans and is later dropped by toViewDataProduct.
     */
    private fun create3DBeverage(
        getProductEntityByProductId: (String) -> ProductEntity?,
        beansProducts: List<BeanItemEntity>,
        sizeEntity: SizeItemEntity
    ): MenuProduct {
        return MenuProduct().also { product ->
            product.sizeTranslation = sizeEntity.translation
            product.size = sizeEntity.size
            product.product = null
            // Beans without a productId, or whose lookup returns null, are skipped.
            product.beans = beansProducts.mapNotNull {
                if (it.productId != null) {
                    getProductEntityByProductId(it.productId!!)?.let { productEntity ->
                        MenuBeanProduct().also { menuProduct ->
                            menuProduct.bean = it.bean
                            menuProduct.sizeTranslation = it.translation
                            menuProduct.product = productEntity
                        }
                    }
                } else {
                    null
                }
            }.toRealmList()
        }
    }

    /**
     * seqNumber is passed as text, so an unset node gives "-1".
     */
    fun toProduct(): Product {
        return Product(
            this.seqNumber.toString(),
            sizes.toSizeWithBeans(),
            this.defaultSize,
            this.defaultBean,
            this.translations.toViewData(name),
            outOfStock
        )
    }

    /**
     * Matches on the enum's toString form; an empty or unknown value falls back to MENU.
     */
    private val menuTypeT: MenuType
        get() = when (this.menuType) {
            MenuType.MENU.toString() -> MenuType.MENU
            MenuType.FAVORITES.toString() -> MenuType.FAVORITES
            MenuType.PREVIOUS.toString() -> MenuType.PREVIOUS
            MenuType.FEATURED.toString() -> MenuType.FEATURED
            MenuType.PROMO.toString() -> MenuType.PROMO
            else -> MenuType.MENU
        }

    /**
     * Children whose type is neither a product type nor CATEGORY appear in neither products nor
     * children, and they are not counted in quantity.
     */
    fun toViewData(): OrderMenuViewData {
        return OrderMenuViewData(
            id = MenuId(id),
            seqNumber = seqNumber,
            menuType = this.menuTypeT,
            name = translations.toViewData(name),
            imageUrl = imageUrl,
            quantity = children.counter(),
            products = children.filter {
                it.type in listOf("SIZED_BEVERAGE", "3D_BEVERAGE", "ITEM")
            }.map { it.toViewDataProduct() },
            children = children.filter {
                it.type in listOf("CATEGORY")
            }.map { it.toViewData() }
        )
    }

    /**
     * Counts product nodes at every depth, one level at a time, for example 2 ITEMs plus a
     * CATEGORY holding 3 SIZED_BEVERAGEs gives 2 + 3 = 5. Recursion ends when a level has no
     * categories, because the next list is then empty.
     */
    private fun List<MenuEntity>.counter(): Int {
        if (this.isEmpty()) return 0
        val currentLevelItems = this.filter {
            it.type in listOf("SIZED_BEVERAGE", "3D_BEVERAGE", "ITEM")
        }.count()

        val nextLevelCategories = this.filter {
            it.type in listOf("CATEGORY")
        }

        val nextLevel = nextLevelCategories.getChildren()
        return currentLevelItems + nextLevel.counter()
    }

    /**
     * Merges the children of all given nodes into one list, which forms the next level for
     * counter.
     */
    private fun List<MenuEntity>.getChildren() = this.map { it.children }.flatten()

    fun toViewDataProduct(): OrderMenuProduct {
        // For an ITEM, the name comes from the first size whose product has a sku, falling back to
        // this node's own translations.
        val names = if (this.type == "ITEM") {
            sizes.firstOrNull { it.product?.sku != null }?.product
                ?.let { product ->
                    product.translations.toViewData(product.name) ?: translations.toViewData(name)
                } ?: translations.toViewData(name)
        } else {
            translations.toViewData(name)
        }

        // If comes image for the full item use it if not: use item-size image -> bean image
        val image = imageUrl ?: (sizes.firstOrNull { it.size == defaultSize } ?: sizes.firstOrNull())?.let {
            it.product?.imageUrl
                ?: (it.beans.firstOrNull { bean -> bean.bean == defaultBean } ?: it.beans.firstOrNull())?.product?.imageUrl
        }

        return OrderMenuProduct(
            id = MenuId(id),
            null,
            name = names,
            imageUrl = image,
            outOfStock = outOfStock,
            sizes = sizes.mapNotNull { menuProduct ->
                if (menuProduct.product != null) { // Sized products
                    safeLet(
                        menuProduct.sizeTranslation.toViewData(""),
                        menuProduct.product?.productId,
                        menuProduct.product?.sku,
                        MenuEntityToViewDataProduct6_1
                    )
                } else if (menuProduct.beans.isNotEmpty()) { // For 3D beverages
                    OrderMenuProductSize(
                        sizeTranslation = menuProduct.sizeTranslation.toViewData(""),
                        beans = menuProduct.beans.mapNotNull { bean ->
                            safeLet(
                                bean.sizeTranslation.toViewData(""),
                                bean.product?.productId,
                                bean.product?.sku,
                                MenuEntityToViewDataProduct6_2_1
                            )
                        }
                    )
                } else {
                    // An entry with neither a product nor beans produces no size.
                    null
                }
            }
        )
    }

    /**
     * id, childrenItems and sizesItems are left out, so two nodes with different primary keys but
     * the same listed values give equal lists.
     */
    override fun compareValues() = listOf(
        type,
        name,
        diacriticName,
        children,
        translations,
        seqNumber,
        sku,
        default,
        sizes,
        defaultSize,
        defaultBean,
        sizeType,
        menuType,
        imageUrl,
        outOfStock,
        root
    )
}
