/*
 * Packs the scrollable flag, then the showTopUp flag, into a two-element Boolean array.
 */
package com.jaldara.emea.order.revieworder

private fun bottomSheetFlags(
    scrollable: Boolean,
    showTopUp: Boolean
) = arrayOf(scrollable, showTopUp)
