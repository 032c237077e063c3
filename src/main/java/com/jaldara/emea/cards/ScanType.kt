/*
 * Lists three scan states: scan only, scan and pay, and no cards.
 */
package com.jaldara.emea.cards

enum class ScanType {
    SCAN_ONLY,
    SCAN_AND_PAY,
    NO_CARDS
}
