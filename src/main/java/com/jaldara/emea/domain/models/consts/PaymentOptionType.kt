/*
 * Lists the kinds of payment option an entry can represent.
 */
package com.jaldara.emea.domain.models.consts

enum class PaymentOptionType {
    PAYMENT_METHOD,
    ADD_PAYMENT_METHOD,
    SVC,
    GOOGLE_PAY,
    KNET,
    ;
}
