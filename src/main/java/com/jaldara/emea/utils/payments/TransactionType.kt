/*
 * Two transaction kinds, MOP and SVC, passed to the Google Pay request and confirmation calls.
 */
package com.jaldara.emea.utils.payments

enum class TransactionType {
    MOP, SVC
}
