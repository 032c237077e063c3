/*
 * Pairs a milk option id with its translation and its default and selected flags.
 */
package com.jaldara.emea.order_kmm.data.vo

data class OnboardingMilkOptionViewData(
    val id: String,
    val translation: TranslationDTO,
    val isDefault: Boolean,
    val selected: Boolean,
)
