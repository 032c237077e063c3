/*
 * Compile-time constants fixing the length limits for card numbers, PINs and passwords and the
 * minimum counts of each password character kind.
 */
package temple.core.ui.form.validation

/**
 * Card numbers are accepted with 16 up to 19 digits.
 */
const val CARD_NUMBER_MIN_LENGTH: Int = 16
const val CARD_NUMBER_MAX_LENGTH: Int = 19
const val SBX_CARD_PIN_MIN_LENGTH: Int = 8
const val PASSWORD_SPECIAL_CHAR_MIN_ALLOWED_NUM: Int = 1
const val PASSWORD_UPPER_CASE_MIN_ALLOWED_NUM: Int = 1
const val PASSWORD_LOWER_CASE_MIN_ALLOWED_NUM: Int = 1
const val PASSWORD_INTEGER_MIN_ALLOWED_NUM: Int = 1
const val PASSWORD_MIN_LENGTH: Int = 8
