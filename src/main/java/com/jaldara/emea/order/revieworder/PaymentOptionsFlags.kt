/*
 * Lists four display flags in parameter order, location first, Google Pay error last.
 */
package com.jaldara.emea.order.revieworder

private fun paymentOptionsFlags(
    showEnableLocation: Boolean,
    showAutoReload: Boolean,
    showTopUp: Boolean,
    showGooglePayError: Boolean
) = listOf(showEnableLocation, showAutoReload, showTopUp, showGooglePayError)
