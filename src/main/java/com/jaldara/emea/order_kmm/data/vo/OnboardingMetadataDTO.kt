/*
 * Turns onboarding metadata from a serializable DTO into two forms: Realm entities for storage,
 * and view data for the onboarding screens. toEntity copies the size, bean and milk maps into
 * entity objects, keeping only the TALL, GRANDE and VENTI sizes. toViewData builds the milk, size
 * and extra-shot sections in that order. Each option is selected when it matches the saved order
 * preference, or by its default flag when no preference is saved. The shots section also carries a
 * size taken from the size list built just before it, so those steps must stay in that order.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.data.vo.StringResource
import com.jaldara.emea.order_kmm.data.vo.OnboardingViewData.MOP.OnboardingMilkViewData
import com.jaldara.emea.order_kmm.data.vo.OnboardingViewData.MOP.OnboardingShotsViewData
import com.jaldara.emea.order_kmm.data.vo.OnboardingViewData.MOP.OnboardingSizeViewData
import io.realm.kotlin.ext.toRealmList
import kotlinx.serialization.Serializable

@Serializable
data class OnboardingMetadataDTO(
    val sizes: Map<String, OnboardingSizeDTO>,
    val beans: Map<String, OnboardingOptionDTO>,
    val milkChoices: Map<String, OnboardingOptionDTO>
) {

    fun toEntity(): OnboardingMetadataEntity {
        val metadata = OnboardingMetadataEntity()
        // Sizes are mapped first and filtered afterwards, so an entry with any other key never
        // reaches the stored entity.
        val frappiSizes = listOf("TALL", "GRANDE", "VENTI")
        metadata.sizes = sizes.map { sizeMap ->
            OnboardingSizeEntity().apply {
                this.size = sizeMap.key
                this.translations = sizeMap.value.translations.map { it.toEntity() }.toRealmList()
                this.sortOrder = sizeMap.value.sortOrder
                this.default = sizeMap.value.default
            }
        }.filter { it.size in frappiSizes }.toRealmList()

        // Beans and milk choices are copied without filtering. The map key becomes the entity id,
        // and the sku is stored in its own field.
        metadata.beans = beans.map {
            OnboardingOptionEntity().apply {
                this.id = it.key
                this.translations = it.value.translations.map { t -> t.toEntity() }.toRealmList()
                this.sortOrder = it.value.sortOrder
                this.sku = it.value.sku
                this.default = it.value.default
            }
        }.toRealmList()

        metadata.milkChoices = milkChoices.map {
            OnboardingOptionEntity().apply {
                this.id = it.key
                this.translations = it.value.translations.map { t -> t.toEntity() }.toRealmList()
                this.sortOrder = it.value.sortOrder
                this.sku = it.value.sku
                this.default = it.value.default
            }
        }.toRealmList()

        return metadata
    }

    fun toViewData(orderPreferences: OrderPreferencesDTO?): List<OnboardingViewData> {
        // sortedBy is stable, so the second sort moves default options to the front and keeps the
        // sortOrder ranking among the rest. For example, a non-default milk with sortOrder 1 and a
        // default milk with sortOrder 2 come out as 2, then 1. The view id and the preference
        // match use the sku, not the map key.
        val milks = milkChoices.entries
            .sortedBy { (_, option) -> option.sortOrder }
            .sortedBy { (_, option) -> !option.default }
            .map { entry ->
                OnboardingMilkOptionViewData(
                    id = entry.value.sku,
                    translation = entry.value.translations.toViewData(entry.key),
                    isDefault = entry.value.default,
                    selected = entry.value.sku == orderPreferences?.milk
                            || (orderPreferences?.milk == null && entry.value.default)
                )
            }
        val milkViewData = OnboardingMilkViewData(
            options = milks,
        )
        // Sizes are ranked by sortOrder only, so defaults are not moved to the front as they are
        // for milks. Selection compares the map key with the saved drinkSize.
        val sizes = sizes.entries.sortedBy { (_, size) -> size.sortOrder }.mapNotNull { entry ->
            val size = entry.key
            // Like toEntity, this mapping skips any key other than TALL, GRANDE or VENTI.
            val shots = when (size) {
                "TALL" -> StringResource("Onboarding_MOP_Tall_Shots_Label")
                "GRANDE" -> StringResource("Onboarding_MOP_Grande_Shots_Label")
                "VENTI" -> StringResource("Onboarding_MOP_Venti_Shots_Label")
                else -> return@mapNotNull null
            }
            val volume = when (size) {
                "TALL" -> StringResource("Onboarding_MOP_Tall_Volume_Label")
                "GRANDE" -> StringResource("Onboarding_MOP_Grande_Volume_Label")
                "VENTI" -> StringResource("Onboarding_MOP_Venti_Volume_Label")
                else -> return@mapNotNull null
            }
            OnboardingSizeOptionViewData(
                id = entry.key,
                translation = entry.value.translations.toViewData(entry.key),
                shotsLabel = shots,
                volumeLabel = volume,
                isDefault = entry.value.default,
                selected = entry.key == orderPreferences?.drinkSize
                        || (orderPreferences?.drinkSize == null && entry.value.default)
            )
        }
        val sizesViewData = OnboardingSizeViewData(
            options = sizes,
        )
        // The shot options are fixed and are not read from the metadata. A null or zero extraShots
        // selects the first option. A value outside 0 to 2 leaves no shot option selected.
        val shots = listOf(
            OnboardingShotOptionViewData(
                id = 0,
                label = StringResource("Onboarding_MOP_Shots_Nothing_Label"),
                image = "ic_onboarding_default_shot",
                isDefault = true,
                selected = (orderPreferences?.extraShots
                    ?: 0) == 0 || orderPreferences?.extraShots == null
            ),
            OnboardingShotOptionViewData(
                id = 1,
                label = StringResource("Onboarding_MOP_Shots_OneExtra_Label"),
                image = "ic_onboarding_single_shot",
                isDefault = false,
                selected = (orderPreferences?.extraShots
                    ?: 0) == 1
            ),
            OnboardingShotOptionViewData(
                id = 2,
                label = StringResource("Onboarding_MOP_Shots_TwoExtra_Label"),
                image = "ic_onboarding_double_shot",
                isDefault = false,
                selected = (orderPreferences?.extraShots
                    ?: 0) == 2
            )
        )
        // The size falls back in three steps: the first selected size, then the first default
        // size, then the first size. If no size key is TALL, GRANDE or VENTI, the list is empty
        // and first() throws NoSuchElementException.
        val shotsViewData = OnboardingShotsViewData(
            options = shots,
            selectedSize = sizes.firstOrNull { it.selected }
                ?: sizes.firstOrNull { it.isDefault } ?: sizes.first()
        )
        return listOf(milkViewData, sizesViewData, shotsViewData)
    }

}
