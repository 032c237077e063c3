/*
 * Maps each CreditCardType to the resources CreditCardHelper shows: the card image set by the
 * number watcher and the security-code name used in the CVV error messages. Neither when has an
 * else branch, so a new type must be mapped in both before the code compiles.
 */
@file:JvmName("CreditCardHelperKt")

package com.jaldara.emea.payments.addcard

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.jaldara.emea.domain.models.consts.CreditCardType
import com.jaldara.emea.payments.R

/**
 * Only VISA, MASTERCARD, DISCOVER, AMEX and POSTFINANCE get their own image; the other six types
 * share the unknown-card drawable.
 */
@DrawableRes
fun CreditCardType.getFrontResource(): Int {
    return when (this) {
        CreditCardType.VISA -> R.drawable.ic_payment_visa_card
        CreditCardType.MASTERCARD -> R.drawable.ic_master_card
        CreditCardType.DISCOVER -> R.drawable.icon_discover
        CreditCardType.AMEX -> R.drawable.icon_amex
        CreditCardType.DINERS_CLUB -> R.drawable.ic_unknown_credit_card_android
        CreditCardType.JCB -> R.drawable.ic_unknown_credit_card_android
        CreditCardType.MAESTRO -> R.drawable.ic_unknown_credit_card_android
        CreditCardType.UNIONPAY -> R.drawable.ic_unknown_credit_card_android
        CreditCardType.UNKNOWN -> R.drawable.ic_unknown_credit_card_android
        CreditCardType.EMPTY -> R.drawable.ic_unknown_credit_card_android
        CreditCardType.POSTFINANCE -> R.drawable.postfinance_logo
    }
}

/**
 * DISCOVER and AMEX use the CID label, MASTERCARD and MAESTRO the CVC label and UNIONPAY the CVN
 * label; the other six, including UNKNOWN and EMPTY, use CVV.
 */
@StringRes
fun CreditCardType.getSecurityCodeName(): Int {
    return when (this) {
        CreditCardType.VISA -> R.string.PaymentMethod_SecurityCode_CVV_Label
        CreditCardType.MASTERCARD -> R.string.PaymentMethod_SecurityCode_CVC_Label
        CreditCardType.DISCOVER -> R.string.PaymentMethod_SecurityCode_CID_Label
        CreditCardType.AMEX -> R.string.PaymentMethod_SecurityCode_CID_Label
        CreditCardType.DINERS_CLUB -> R.string.PaymentMethod_SecurityCode_CVV_Label
        CreditCardType.JCB -> R.string.PaymentMethod_SecurityCode_CVV_Label
        CreditCardType.MAESTRO -> R.string.PaymentMethod_SecurityCode_CVC_Label
        CreditCardType.UNIONPAY -> R.string.PaymentMethod_SecurityCode_CVN_Label
        CreditCardType.UNKNOWN -> R.string.PaymentMethod_SecurityCode_CVV_Label
        CreditCardType.EMPTY -> R.string.PaymentMethod_SecurityCode_CVV_Label
        CreditCardType.POSTFINANCE -> R.string.PaymentMethod_SecurityCode_CVV_Label
    }
}
