/*
 * Validates a Boolean field such as a checkbox. The field value is itself the result, so validate
 * yields a null error when it is true and the intent's error when it is false.
 */
package temple.core.ui.form.validation.validationRules

import temple.core.ui.form.validation.ValidationIntent
import temple.core.ui.form.validation.ValidationResponse

class CheckedValidationRule(intent: ValidationIntent.CheckedValidationIntent) :
    ValidationRule<ValidationIntent.CheckedValidationIntent, ValidationResponse.CheckedValidationResponse, Boolean>(intent) {

    override fun isValid(field: Boolean): Boolean {
        return field
    }

    override fun createResponse(error: Int?): ValidationResponse.CheckedValidationResponse {
        return ValidationResponse.CheckedValidationResponse(intent.fieldId, error)
    }
}
