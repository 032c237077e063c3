/*
 * Passes when the field has at least intent.length characters.
 */
package temple.core.ui.form.validation.validationRules

import temple.core.ui.form.validation.ValidationIntent
import temple.core.ui.form.validation.ValidationResponse

class MinimumLengthValidationRule(intent: ValidationIntent.MinimumLengthValidationIntent) :
    ValidationRule<ValidationIntent.MinimumLengthValidationIntent, ValidationResponse.MinimumLengthValidationResponse, String>(
        intent
    ) {

    override fun isValid(field: String): Boolean {
        // The comparison is inclusive: with a length of 8, an 8-character field passes and a
        // 7-character field fails. Length counts UTF-16 chars, not visible characters.
        return field.length >= intent.length
    }

    override fun createResponse(error: Int?): ValidationResponse.MinimumLengthValidationResponse {
        return ValidationResponse.MinimumLengthValidationResponse(intent.fieldId, error)
    }
}
