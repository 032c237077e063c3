package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.extensions.StringPlatformExtensions
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.base_kmm.utils.realm.RealmEqual
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Index
import io.realm.kotlin.types.annotations.PrimaryKey

class ProductEntity : RealmObject, RealmEqual<ProductEntity> {
    @PrimaryKey
    var productId: String? = null
    /**
     * Indexed so that Realm queries on sku can use the index.
     */
    @Index
    var sku: String? = null
    var name: String = ""
    /**
     * Holds name after it is run through StringPlatformExtensions.normalize in fillIn.
     */
    var diacriticName: String = ""
    var groups: RealmList<ProductCustomisationGroupEntity> = realmListOf()
    var translations: RealmList<ProductTranslationEntity> = realmListOf()
    var dietaryLabels: RealmList<String> = realmListOf()
    var nutrition: ProductNutritionEntity? = null
    var imageUrl: String? = null
    var showAllergenDisclaimer: Boolean = false

    /**
     * Set by fillIn to the caller's updateTime and stays 0 until then.
     */
    var dateModified: Long = 0

    /**
     * Returns this so the call can be chained. Null DTO lists become empty lists and a null name
     * becomes "".
     */
    fun fillIn(
        product: ProductDTO,
        updateTime: Long,
        getCustomisation: (id: Int) -> ProductCustomisationEntity?,
        getGroup: (id: Int) -> ProductCustomisationGroupEntity?
    ): ProductEntity {
        productId = product.productId
        sku = product.sku
        name = product.name.orEmpty()
        diacriticName = StringPlatformExtensions.normalize(product.name.orEmpty())
        // A child that is a single customisation is wrapped in a group with one sub-group
        groups = (product.children?.mapNotNull { id: Int ->
            getGroup(id)
                ?: getCustomisation(id)
                    ?.let { option ->
                        ProductCustomisationGroupEntity().apply {
                            // The group lookup is tried before the customisation lookup. Ids found
                            // by neither are dropped by mapNotNull, so children [5, 9] where only
                            // 5 resolves give one group.
                            subGroups = realmListOf(
                                ProductCustomisationSubGroupEntity().apply {
                                    options = realmListOf(option)
                                }
                            )
                        }
                    }
        }.orEmpty()).toRealmList()

        translations = (product.translations?.map { it.toEntity() }.orEmpty()).toRealmList()
        dietaryLabels = product.dietaryLabels.orEmpty().toRealmList()
        nutrition = product.nutrition?.toEntity()
        imageUrl = product.imageUrl
        // A null flag is read as false.
        showAllergenDisclaimer = product.showAllergenDisclaimer.orFalse()

        dateModified = updateTime
        return this
    }

    /**
     * Lists every field, dateModified included, so two entities filled with different update times
     * compare as different.
     */
    override fun compareValues(): List<Any?> = listOf(
        productId,
        sku,
        name,
        diacriticName,
        groups,
        translations,
        dietaryLabels,
        nutrition,
        imageUrl,
        showAllergenDisclaimer,
        dateModified
    )

    /**
     * Allergens are joined with ", " inside the toViewData selector, so ["milk", "egg"] becomes
     * "milk, egg".
     */
    fun toProductBean(size: ProductSize = ProductSize()): ProductBean = ProductBean(
        id = ProductId(productId.orEmpty()),
        sku = sku.orEmpty(),
        bean = size,
        name = translations.toViewData(name),
        description = translations.toViewData("") { description },
        image = imageUrl.orEmpty(),
        productGroups = groups.map { it.toProductsGroup() },
        nutrition = nutrition?.toDomain(),
        dietaryLabels = dietaryLabels.toList(),
        allergens = translations.toViewData("") { allergens.joinToString(", ") },
        showAllergensDisclaimer = showAllergenDisclaimer.orFalse()
    )

    /**
     * Builds a product with one size, using the bean made from the default ProductSize. The default
     * size and bean codes are left empty, so the first size and bean are the defaults.
     */
    fun toDomain(): Product {
        val bean = toProductBean()
        val sizedBeans = listOf<ProductSizeWithBeans>(
            ProductSizeWithBeans(bean.bean, listOf(bean))
        )
        // outOfStock is always false for products built here.
        return Product(
            productNumber = productId.orEmpty(),
            sizes = sizedBeans,
            defaultSizeCode = "",
            defaultBeanCode = "",
            name = translations.toViewData(name),
            outOfStock = false
        )
    }
    companion object
}
