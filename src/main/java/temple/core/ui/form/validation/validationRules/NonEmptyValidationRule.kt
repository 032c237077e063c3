/*
 * Passes any field with at least one character and fails only the empty string.
 */
package temple.core.ui.form.validation.validationRules

import temple.core.ui.form.validation.ValidationIntent
import temple.core.ui.form.validation.ValidationResponse

class NonEmptyValidationRule(intent: ValidationIntent.NonEmptyValidationIntent) :
    ValidationRule<ValidationIntent.NonEmptyValidationIntent, ValidationResponse.NonEmptyValidationResponse, String>(
        intent
    ) {

    override fun isValid(field: String): Boolean {
        // Whitespace counts as content, so a field holding only " " passes.
        return field.isNotEmpty()
    }

    override fun createResponse(error: Int?): ValidationResponse.NonEmptyValidationResponse {
        return ValidationResponse.NonEmptyValidationResponse(intent.fieldId, error)
    }
}
