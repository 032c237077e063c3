/*
 * Passes only when the field's length equals intent.length exactly.
 */
package temple.core.ui.form.validation.validationRules

import temple.core.ui.form.validation.ValidationIntent
import temple.core.ui.form.validation.ValidationResponse

class StringLengthValidationRule(intent: ValidationIntent.StringLengthValidationIntent) :
    ValidationRule<ValidationIntent.StringLengthValidationIntent, ValidationResponse.StringLengthValidationResponse, String>(
        intent
    ) {

    override fun isValid(field: String): Boolean {
        // With a length of 6, fields of both 5 and 7 characters fail. Length counts UTF-16 chars.
        return field.length == intent.length
    }

    override fun createResponse(error: Int?): ValidationResponse.StringLengthValidationResponse {
        return ValidationResponse.StringLengthValidationResponse(intent.fieldId, error)
    }
}
