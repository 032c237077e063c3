/*
 * Fixed set of purchase channel constants; UNKNOWN is declared first, so its ordinal is zero.
 */
package com.jaldara.emea.history_kmm.data.vo

enum class PurchaseChannel {
    UNKNOWN,
    MOP,
    POS_BARCODE_SCAN,
    POS_MANUAL_TYPED_SEARCH,
    POS_MSR_SWIPE,
    POS_NON_INTEGRATED
}
