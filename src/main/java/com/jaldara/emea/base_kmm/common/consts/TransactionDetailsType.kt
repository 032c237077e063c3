/*
 * Lists transaction payment types, parsed from strings by exact enum name with UNKNOWN as
 * fallback.
 */
package com.jaldara.emea.base_kmm.common.consts

enum class TransactionDetailsType {
    UNKNOWN,
    CARD,
    KNET,
    WALLET;

    companion object {
        fun fromValue(value: String?): TransactionDetailsType {
            // "CARD" gives CARD, but "card" or null gives UNKNOWN.
            return TransactionDetailsType.entries.find { it.name == value } ?: UNKNOWN
        }
    }
}
