/*
 * Maps one catalogue product, made of sizes that each hold beans, into view data for cart rows,
 * cross-sell rows and the product detail screen, and into a preset order built from onboarding
 * preferences. The default size and bean are looked up by code, and the first entry is used when
 * the code does not match. The bean lookup by id searches every size in order. No method changes
 * any state, so they can be called in any order.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.Platform
import com.jaldara.emea.base_kmm.data.vo.StringResource
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData
import com.jaldara.emea.order_kmm.data.vo.viewdata.ProductBeanViewData
import com.jaldara.emea.order_kmm.data.vo.viewdata.ProductDetailViewData
import com.jaldara.emea.order_kmm.data.vo.viewdata.ProductSizeViewData
import kotlin.random.Random

data class Product(
    val productNumber: String,
    val sizes: List<ProductSizeWithBeans>,
    val defaultSizeCode: String,
    val defaultBeanCode: String,
    val name: TranslationDTO,
    val outOfStock: Boolean
) {
    /**
     * Checks sizes in list order and stops at the first bean whose id matches, so when a bean id
     * appears under two sizes the earlier size wins. Returns null when no size has a matching
     * bean.
     */
    val beanForProductId: (ProductId) -> ProductBean? = { id ->
        sizes.asSequence().mapNotNull { size -> size.beans.firstOrNull { bean -> bean.id == id } }.firstOrNull()
    }

    /**
     * Returns null only when sizes is empty.
     */
    private fun getDefaultSize(): ProductSizeWithBeans? {
        return sizes.firstOrNull { it.size.sizeCode == defaultSizeCode }
            ?: sizes.firstOrNull()
    }

    /**
     * Matches defaultBeanCode against each bean's inner sizeCode, falls back to the first bean,
     * and returns null only for a size with no beans.
     */
    private fun defaultBean(sizeWithBeans: ProductSizeWithBeans): ProductBean? {
        return sizeWithBeans.beans.firstOrNull { it.bean.sizeCode == defaultBeanCode }
            ?: sizeWithBeans.beans.firstOrNull()
    }

    /**
     * Nutrition and allergens come from the cart item when it has customisations, and from the
     * catalogue bean when it has none. A customised item with null nutrition therefore stays null,
     * because the bean fallback is filtered out by the takeIf.
     */
    fun toCartProduct(cartProduct: CartProduct): CartProductViewData = CartProductViewData(
        cartProductId = cartProduct.id,
        productId = cartProduct.productId,
        name = name,
        image = beanForProductId(cartProduct.productId)?.image.orEmpty(),
        sizes = sizes,
        discounts = cartProduct.discounts,
        customisations = cartProduct.customisations,
        nutrition = cartProduct.nutrition.takeIf { cartProduct.customisations.isEmpty().not() }
            ?: beanForProductId(cartProduct.productId)?.nutrition.takeIf {
                cartProduct.customisations.isEmpty()
            },
        allergens = cartProduct.allergens.takeIf { cartProduct.customisations.isEmpty().not() }
            ?: beanForProductId(cartProduct.productId)?.allergens?.translation.takeIf {
                // With no allergen text on either path the result is an empty string rather than
                // null.
                cartProduct.customisations.isEmpty()
            }.orEmpty(),
        status = cartProduct.status,
        price = cartProduct.price,
        stars = cartProduct.stars,
        nutritionAvailable = cartProduct.nutritionAvailable
    )

    /**
     * Throws a NullPointerException when crossSellProductId is null. The row gets a random
     * CartProductId, a null price or star count becomes zero, and nutritionAvailable is true
     * exactly when a nutrition value was passed in.
     */
    fun toCrossSellProduct(crossSellProduct: CrossSellProductDTO, nutrition: ProductNutrition?, allergens: String): CartProductViewData {
        return CartProductViewData(
            cartProductId = CartProductId(Random.nextInt()),
            productId = ProductId(crossSellProduct.crossSellProductId!!),
            name = name,
            image = beanForProductId(ProductId(crossSellProduct.crossSellProductId))?.image.orEmpty(),
            sizes = sizes,
            discounts = emptyList(),
            customisations = emptyList(),
            nutrition = nutrition,
            allergens = allergens,
            status = "",
            price = crossSellProduct.price.orZero(),
            stars = crossSellProduct.starsEarned.orZero(),
            nutritionAvailable = nutrition != null
        )
    }

    fun toProductDetailViewData(): ProductDetailViewData {
        // The same header instance is placed in the option list of every bean that needs one.
        val customisationHeader = CustomisationViewData.Header(
            Platform().UUID(),
            null,
            StringResource("Order_ProductDetails_Customizations_Title"),
            sizes.isNotEmpty()
        )
        // The size options are built once from all sizes, and that one object is shared by every
        // bean's option list.
        val beanCustomisations = sizes.takeUnless { it.isEmpty() }?.let { it.toSizeCustomisationViewData(defaultSizeCode) }
        val sizeViewData = sizes.map { size ->
            val beanViewData = size.beans.takeUnless { it.isEmpty() }?.let { it.toBeanCustomisationViewData(defaultBeanCode) }
            ProductSizeViewData(
                id = size.size.sizeCode,
                size = size.size,
                beans = size.beans.map { bean ->
                    val productCustomisations = toProductCustomisationViewData(bean.productGroups)
                    ProductBeanViewData(
                        id = bean.id,
                        bean = bean.bean,
                        name = bean.name,
                        description = bean.description,
                        image = bean.image,
                        productOptionsViewData = buildList {
                            beanCustomisations?.let { add(it) }
                            beanViewData?.let { add(it) }
                            addAll(productCustomisations)
                            // The header is shown only when there is something to choose from
                            if (productCustomisations.isNotEmpty() ||
                                beanCustomisations?.options?.size.orZero() > 1 || beanViewData?.options?.size.orZero() > 1
                            ) {
                                // Inserting at index 0 puts the header above options that were
                                // already added. When both option lists have at most one entry and
                                // the bean has no product customisations, no header is added.
                                add(0, customisationHeader)
                            }
                        },
                        nutrition = bean.nutrition,
                        allergens = bean.allergens,
                        showAllergensDisclaimer = bean.showAllergensDisclaimer
                    )
                }
            )
        }
        // Falls back to an empty ProductId when there are no sizes or the default size has no
        // beans.
        return ProductDetailViewData(
            id = getDefaultSize()?.let(::defaultBean)?.id ?: ProductId(""),
            sizes = sizeViewData,
            defaultSize = defaultSizeCode,
            defaultBean = defaultBeanCode,
        )
    }

    fun toCustomisedProduct(orderMetadata: OnboardingMetadataDTO?, orderPreferences: OrderPreferencesDTO?): CustomisedProduct? {
        // The sizes are compared case-insensitively, so "Tall" matches "tall". With null
        // preferences or drinkSize nothing matches and the method returns null.
        val size = sizes.firstOrNull { it.size.sizeCode.lowercase() == orderPreferences?.drinkSize?.lowercase() }
        return size?.let { sizeWithBeans ->
            val bean = defaultBean(sizeWithBeans)
            bean?.let { productBean ->
                CustomisedProduct(
                    id = productBean.id,
                    quantity = "1",
                    productOptions = buildList<CustomisedProductOption> {
                        addAll(
                            orderMetadata?.beans?.values?.mapNotNull { beanDTO ->
                                val customisation = productBean.findCustomisation(beanDTO.sku)
                                customisation?.let {
                                    CustomisedProductOption(
                                        sku = beanDTO.sku,
                                        quantity = (it.defaultValue + orderPreferences?.extraShots.orZero()).toString(),
                                        type = it.customisationCode
                                    )
                                }
                            }.orEmpty()
                        )
                        // Milk is added after the bean options as a single CHOICE option.
                        orderPreferences?.milk?.let {
                            add(CustomisedProductOption(sku = it, quantity = "1", type = CustomisationCodeDTO.CHOICE))
                        }
                    }
                )
            }
        }
    }
}
