/*
 * Bundles the preset, its level and the total amount into one three-element array.
 */
package com.jaldara.emea.order.revieworder

private fun bottomSheetIntsAndTotal(
    preset: Int,
    presetLevel: Int,
    totalAmount: Double
) = arrayOf(preset, presetLevel, totalAmount)
