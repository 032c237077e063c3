/*
 * Classifies payment card numbers by issuer prefix and validates them. Each entry carries a
 * compiled prefix pattern plus allowed card and security code lengths. forCardNumber picks the
 * first entry whose pattern matches. validate then checks length, pattern and the Luhn checksum in
 * that order, so non-digit input is rejected before isLuhnValid could throw.
 */
package com.jaldara.emea.domain.models.consts

import android.text.TextUtils
import java.util.regex.Pattern

enum class CreditCardType(
    val id: String,
    mPatternString: String,
    private val mMinCardLength: Int,
    private val mMaxCardLength: Int,
    val minSecurityCodeLength: Int,
    val maxSecurityCodeLength: Int
) {
    VISA("visa", "^4\\d*", 16, 16, 3, 3),
    MASTERCARD("mastercard", "^(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[0-1]|2720)\\d*", 16, 16, 3, 3),
    DISCOVER("discover", "^(6011|65|64[4-9]|622)\\d*", 16, 16, 3, 3),
    AMEX("amex", "^3[47]\\d*", 15, 15, 4, 4),
    DINERS_CLUB("diners", "^(36|38|30[0-5])\\d*", 14, 14, 3, 3),
    JCB("jcb", "^35\\d*", 16, 16, 3, 3),
    MAESTRO(
        "maestro",
        "^(5018|5020|5038|6020|6304|6703|6759|676[1-3])\\d*",
        12,
        19,
        3,
        3
    ),
    UNIONPAY(
        "unionpay",
        "^62\\d*",
        16,
        19,
        3,
        3
    ),
    UNKNOWN("unknown", "\\d+", 12, 19, 3, 3),
    EMPTY("empty", "^$", 12, 19, 3, 3),
    POSTFINANCE("PostFinance Card", "", 20, 20, 3, 3);

    /**
     * Compiled once per entry when the enum is initialized, and shared by forCardNumber and
     * validate.
     */
    val pattern: Pattern = Pattern.compile(mPatternString)

    fun validate(cardNumber: String): Boolean {
        if (TextUtils.isEmpty(cardNumber)) {
            return false
        }
        val len = cardNumber.length
        return (len >= mMinCardLength && len <= mMaxCardLength)
                && pattern.matcher(cardNumber).matches()
                && isLuhnValid(cardNumber)
    }

    companion object {

        /**
         * Entries are tried in declaration order, so specific prefixes win over UNKNOWN's
         * any-digits pattern; a null, empty or non-digit number falls back to EMPTY.
         */
        fun forCardNumber(cardNumber: String?): CreditCardType {
            for (cardType in values()) {
                if (cardType.pattern.matcher(cardNumber ?: "").matches()) {
                    return cardType
                }
            }
            return EMPTY
        }

        /**
         * Case-sensitive exact id match; unrecognized ids return EMPTY rather than null.
         */
        fun forId(id: String): CreditCardType {
            for (cardType in values()) {
                if (cardType.id == id) {
                    return cardType
                }
            }
            return EMPTY
        }

        /**
         * Walks the digits right to left, doubling every second one; for "18", 8 stays, 1 becomes
         * 2, the sum is 10, so it is valid.
         */
        fun isLuhnValid(ccNumber: String): Boolean {
            var sum = 0
            var alternate = false
            for (i in ccNumber.length - 1 downTo 0) {
                // Throws on any non-digit character, such as a space or dash.
                var digit =
                    ccNumber.substring(i, i + 1).toIntOrNull() ?: throw IllegalArgumentException(
                        String.format(
                            "Not a digit: '%s'",
                            ccNumber[i]
                        )
                    )
                if (alternate) {
                    digit *= 2
                    if (digit > 9) {
                        // Same as subtracting 9: 7 doubles to 14, giving 4+1=5.
                        digit = digit % 10 + 1
                    }
                }
                alternate = !alternate
                sum += digit
            }
            return sum % 10 == 0
        }
    }
}
