/*
 * Defines the closed set of results a validation rule can produce, one subclass per kind of check.
 * Each carries the error value that ValidationRule.validate passes in: null when the field passed,
 * and the intent's error otherwise. All but the email response also keep the FieldId of the
 * checked field, so a caller can tie a failure back to its input.
 */
package temple.core.ui.form.validation

sealed class ValidationResponse(val error: Int?) {

    class NonEmptyValidationResponse(val fieldId: FieldId, error: Int?) : ValidationResponse(error)

    class MinimumLengthValidationResponse(val fieldId: FieldId, error: Int?) : ValidationResponse(error)

    class StringLengthValidationResponse(val fieldId: FieldId, error: Int?) : ValidationResponse(error)

    /**
     * Carries no FieldId, so a failed email check cannot be matched to a field through this
     * response alone.
     */
    class EmailValidationResponse(error: Int?) : ValidationResponse(error)

    class CheckedValidationResponse(val fieldId: FieldId, error: Int?) : ValidationResponse(error)

    class DisallowedCharValidationResponse(val fieldId: FieldId, error: Int?) : ValidationResponse(error)

    class CountNumberValidationResponse(val fieldId: FieldId, error: Int?) : ValidationResponse(error)

    class CountUppercaseValidationResponse(val fieldId: FieldId, error: Int?) : ValidationResponse(error)

    class CountLowercaseValidationResponse(val fieldId: FieldId, error: Int?) : ValidationResponse(error)

    class CountSpecialCharValidationResponse(val fieldId: FieldId, error: Int?) : ValidationResponse(error)

    class EnglishSymbolsValidationResponse(val fieldId: FieldId, error: Int?) : ValidationResponse(error)
}
