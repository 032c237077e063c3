/*
 * Describes what to validate: each ValidationIntent subclass pairs a field value with an error Int
 * and, for most kinds, a FieldId and a numeric limit. The sealed hierarchy is what lets
 * ValidationFactory pick a rule by an exhaustive type check.
 */
package temple.core.ui.form.validation

/**
 * T is the type of the checked value: String for the text checks, Boolean for the checked-state
 * intent.
 */
sealed class ValidationIntent<T>(
    val field: T,
    val error: Int
) {
    class EnglishSymbolsValidationIntent(
        val fieldId: FieldId,
        field: String,
        error: Int
    ) :
        ValidationIntent<String>(field, error)

    /**
     * Unlike every other subclass, this one carries no FieldId, so only the email value and error
     * reach its rule.
     */
    class EmailValidationIntent(email: String, error: Int) :
        ValidationIntent<String>(email, error)

    class NonEmptyValidationIntent(
        val fieldId: FieldId,
        field: String,
        error: Int
    ) :
        ValidationIntent<String>(field, error)

    class CheckedValidationIntent(
        val fieldId: FieldId,
        field: Boolean,
        error: Int
    ) :
        ValidationIntent<Boolean>(field, error)

    /**
     * This and StringLengthValidationIntent have the same shape, a FieldId plus a length; which
     * comparison applies is decided by the rule each one is mapped to.
     */
    class MinimumLengthValidationIntent(
        val fieldId: FieldId,
        val length: Int,
        field: String,
        error: Int
    ) :
        ValidationIntent<String>(field, error)

    class StringLengthValidationIntent(
        val fieldId: FieldId,
        val length: Int,
        field: String,
        error: Int
    ) :
        ValidationIntent<String>(field, error)

    class CountNumberValidationIntent(
        val fieldId: FieldId,
        val minAllowedCount: Int,
        field: String,
        error: Int
    ) :
        ValidationIntent<String>(field, error)

    class CountUppercaseValidationIntent(
        val fieldId: FieldId,
        val minAllowedCount: Int,
        field: String,
        error: Int
    ) :
        ValidationIntent<String>(field, error)

    class CountLowercaseValidationIntent(
        val fieldId: FieldId,
        val minAllowedCount: Int,
        field: String,
        error: Int
    ) :
        ValidationIntent<String>(field, error)

    class CountSpecialCharValidationIntent(
        val fieldId: FieldId,
        val minAllowedCount: Int,
        field: String,
        error: Int
    ) :
        ValidationIntent<String>(field, error)

    class DisallowedCharsValidationIntent(
        val fieldId: FieldId,
        field: String,
        error: Int
    ) :
        ValidationIntent<String>(field, error)
}
