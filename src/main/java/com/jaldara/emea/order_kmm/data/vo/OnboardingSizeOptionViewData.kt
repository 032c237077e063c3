/*
 * View state for one size option: id, translation, shot and volume labels, and flags for default
 * and selected.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.data.vo.StringResource

data class OnboardingSizeOptionViewData(
    val id: String,
    val translation: TranslationDTO,
    val shotsLabel: StringResource,
    val volumeLabel: StringResource,
    val isDefault: Boolean,
    val selected: Boolean,
)
