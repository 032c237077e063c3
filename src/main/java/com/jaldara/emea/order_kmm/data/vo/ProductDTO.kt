/*
 * Holds one product record for kotlinx.serialization, with nested nutrition and translation
 * objects and a list of integers for children.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so the generated serializer fills any field
 * missing from the input with null instead of failing.
 */
@Serializable
data class ProductDTO (
    val children: List<Int>? = null,
    val dateModified: String? = null,
    val default: Boolean? = null,
    val defaultCount: Int? = null,
    val defaultChoice: Int? = null,
    val dietaryLabels: List<String>? = null,
    val firstAdd: Int? = null,
    val imageUrl: String? = null,
    val minCount: Int? = null,
    val maxCount: Int? = null,
    val name: String? = null,
    val noEntity: Int? = null,
    val nutrition: NutritionDTO? = null,
    val positiveEntity: Int? = null,
    val productId: String? = null,
    val sku: String? = null,
    val showAllergenDisclaimer: Boolean? = null,
    val seqNumber: Int? = null,
    val type: String? = null,
    val translations: List<ProductTranslationDTO>? = null
)
