package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.realm.RealmEqual
import io.realm.kotlin.types.EmbeddedRealmObject

/** The stored nutrition values of a product. */
class ProductNutritionEntity : EmbeddedRealmObject, RealmEqual<ProductNutritionEntity> {
    /**
     * Every value defaults to an empty string rather than null, so the domain model always gets a
     * non-null string.
     */
    var energyKJ: String = ""
    var energyKCal: String = ""
    var servingSize: String = ""
    var fat: String = ""
    var saturatedFat: String = ""
    var transFat: String = ""
    var cholesterol: String = ""
    var sodium: String = ""
    var carbohydrates: String = ""
    var sugar: String = ""
    var fibre: String = ""
    var addedSugar: String = ""
    var protein: String = ""
    var salt: String = ""
    var caffeine: String = ""

    /**
     * The fields are passed by position, so their order must match ProductNutrition's constructor;
     * swapping two of these strings would still compile.
     */
    fun toDomain(): ProductNutrition = ProductNutrition(
        energyKJ, energyKCal, servingSize, fat, saturatedFat, transFat, cholesterol, sodium,
        carbohydrates, sugar, fibre, addedSugar, protein, salt, caffeine,
    )

    override fun compareValues(): List<Any?> = listOf(
        energyKJ, energyKCal, servingSize, fat, saturatedFat, transFat, cholesterol, sodium,
        carbohydrates, sugar, fibre, addedSugar, protein, salt, caffeine,
    )
}
