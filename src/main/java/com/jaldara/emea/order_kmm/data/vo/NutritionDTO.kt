/*
 * Carries nutrition values as nullable strings decoded with kotlinx.serialization and converts
 * them into a ProductNutritionEntity, turning each missing value into an empty string.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

/**
 * Every property has a null default, so a key absent from the input decodes as null instead of
 * failing.
 */
@Serializable
data class NutritionDTO(

	val energy1: String? = null,

	val energy2: String? = null,

	val fat: String? = null,

	val saturatedFat: String? = null,

	val carbohydrates: String? = null,

	val sugar: String? = null,

	val fibre: String? = null,

	val protein: String? = null,

	val salt: String? = null,

	val caffeine: String? = null,

	val servingSize: String? = null,

	val transFat: String? = null,

	val sodium: String? = null,

	val cholesterol: String? = null,

	val addedSugar: String? = null,
) {

	/**
	 * Creates a fresh entity on each call and fills all fifteen fields; for example, a null sugar
	 * is stored as "".
	 */
	fun toEntity() : ProductNutritionEntity {
		return ProductNutritionEntity().apply {
			// energy1 is stored as energyKJ and energy2 as energyKCal.
			this.energyKJ = energy1.orEmpty()
			this.energyKCal = energy2.orEmpty()
			// The label is required because inside apply a bare fat would resolve to the entity's
			// own property and copy it onto itself.
			this.fat = this@NutritionDTO.fat.orEmpty()
			this.saturatedFat = this@NutritionDTO.saturatedFat.orEmpty()
			this.carbohydrates = this@NutritionDTO.carbohydrates.orEmpty()
			this.sugar = this@NutritionDTO.sugar.orEmpty()
			this.fibre = this@NutritionDTO.fibre.orEmpty()
			this.protein = this@NutritionDTO.protein.orEmpty()
			this.salt = this@NutritionDTO.salt.orEmpty()
			this.caffeine = this@NutritionDTO.caffeine.orEmpty()
			this.servingSize = this@NutritionDTO.servingSize.orEmpty()
			this.transFat = this@NutritionDTO.transFat.orEmpty()
			this.sodium = this@NutritionDTO.sodium.orEmpty()
			this.cholesterol = this@NutritionDTO.cholesterol.orEmpty()
			this.addedSugar = this@NutritionDTO.addedSugar.orEmpty()
		}
	}

}
