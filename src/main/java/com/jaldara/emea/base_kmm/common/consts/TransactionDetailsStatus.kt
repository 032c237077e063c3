/*
 * Lists transaction statuses; fromValue parses a string by exact, case-sensitive enum name,
 * falling back to UNKNOWN.
 */
package com.jaldara.emea.base_kmm.common.consts

enum class TransactionDetailsStatus {
    UNKNOWN,
    SUCCESSFUL,
    FAILED,
    INCOMPLETE,
    REFUNDED,
    VOIDED;

    companion object {
        fun fromValue(value: String?): TransactionDetailsStatus {
            // Null or differently cased input such as "successful" yields UNKNOWN.
            return TransactionDetailsStatus.entries.find { it.name == value } ?: UNKNOWN
        }
    }
}
