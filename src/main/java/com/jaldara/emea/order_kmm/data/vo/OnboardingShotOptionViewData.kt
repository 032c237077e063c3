/*
 * Carries a shot option's numeric id, label resource, image string, and default and selected
 * flags.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.data.vo.StringResource

data class OnboardingShotOptionViewData(
    val id: Int,
    val label: StringResource,
    val image: String,
    val isDefault: Boolean,
    val selected: Boolean,
)
