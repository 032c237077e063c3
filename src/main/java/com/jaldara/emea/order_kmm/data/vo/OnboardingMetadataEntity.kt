package com.jaldara.emea.order_kmm.data.vo

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * The stored onboarding metadata: one row, so a new copy replaces the old one.
 */
class OnboardingMetadataEntity : RealmObject {
    @PrimaryKey
    var id: Int = 0
    var sizes: RealmList<OnboardingSizeEntity> = realmListOf()
    var beans: RealmList<OnboardingOptionEntity> = realmListOf()
    var milkChoices: RealmList<OnboardingOptionEntity> = realmListOf()

    /**
     * associate keys sizes by size and options by id. When two rows share a key, the later one
     * wins, so duplicates collapse to one entry.
     */
    fun toDomainModel(): OnboardingMetadataDTO = OnboardingMetadataDTO(
        sizes = sizes.associate { it.size to OnboardingSizeDTO(it.translations.map { t -> t.toDomain() }, it.sortOrder, it.default) },
        beans = beans.associate { it.id to it.toDomainModel() },
        milkChoices = milkChoices.associate { it.id to it.toDomainModel() },
    )

    private fun OnboardingOptionEntity.toDomainModel() =
        OnboardingOptionDTO(translations.map { it.toDomain() }, sortOrder, sku, default)
}
