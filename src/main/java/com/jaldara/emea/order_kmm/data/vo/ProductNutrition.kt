package com.jaldara.emea.order_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A product's nutrition values as shown; an unknown value is an empty string.
 */
@Serializable
@Parcelize
data class ProductNutrition(
    val energyKJ: String = "",
    val energyKCal: String = "",
    val servingSize: String = "",
    val fat: String = "",
    val saturatedFat: String = "",
    val transFat: String = "",
    val cholesterol: String = "",
    val sodium: String = "",
    val carbohydrates: String = "",
    val sugar: String = "",
    val fibre: String = "",
    val addedSugar: String = "",
    val protein: String = "",
    val salt: String = "",
    val caffeine: String = "",
) : Parcelable {

    fun toEntity(): ProductNutritionEntity = toNetworkModel().toEntity()

    /** energy1 carries the kilojoules and energy2 the kilocalories, as the server sends them. */
    fun toNetworkModel(): NutritionDTO = NutritionDTO(
        energy1 = energyKJ,
        energy2 = energyKCal,
        fat = fat,
        saturatedFat = saturatedFat,
        carbohydrates = carbohydrates,
        sugar = sugar,
        fibre = fibre,
        protein = protein,
        salt = salt,
        caffeine = caffeine,
        servingSize = servingSize,
        transFat = transFat,
        sodium = sodium,
        cholesterol = cholesterol,
        addedSugar = addedSugar,
    )
}
