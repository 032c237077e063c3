/*
 * Builds the bean dropdown from a list of beans, preselecting the one whose size code equals the
 * given default code.
 */
@file:JvmName("ProductBeanKt")

package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData.ProductOption.Dropdown
import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData.ProductOption.Dropdown.DropdownType.BEAN

fun List<ProductBean>.toBeanCustomisationViewData(defaultBeanCode: String): Dropdown {
  val options = map { bean -> bean.toProductDetailViewData() }

  // Falls back to the first bean when no code matches, and an empty list throws
  // IllegalStateException.
  val default = options.firstOrNull { it.id == defaultBeanCode } ?: options.firstOrNull() ?: error("default option null")
  return Dropdown(
      id = default.id,
      label = TranslationDTO("Bean"),
      defaultOption = default,
      selectedOption = default,
      options = options,
      type = BEAN
  )
}
