/*
 * Checks that the whole field matches Android's Patterns.EMAIL_ADDRESS. It is the only shown rule
 * whose response omits the field id.
 */
package temple.core.ui.form.validation.validationRules

import android.util.Patterns
import temple.core.ui.form.validation.ValidationIntent
import temple.core.ui.form.validation.ValidationResponse

class EmailValidationRule(intent: ValidationIntent.EmailValidationIntent) :
    ValidationRule<ValidationIntent.EmailValidationIntent, ValidationResponse.EmailValidationResponse, String>(
        intent
    ) {

    override fun isValid(field: String): Boolean {
        // matches() requires the entire string to fit the pattern, so an address with a leading or
        // trailing space fails.
        return Patterns.EMAIL_ADDRESS.matcher(field).matches()
    }

    override fun createResponse(error: Int?): ValidationResponse.EmailValidationResponse {
        return ValidationResponse.EmailValidationResponse(error)
    }
}
