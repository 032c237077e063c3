/*
 * Requires at least intent.minAllowedCount lowercase letters by counting characters in the single
 * range a..z through the base class.
 */
package temple.core.ui.form.validation.validationRules

import temple.core.ui.form.validation.ValidationIntent
import temple.core.ui.form.validation.ValidationResponse

class CountLowercaseValidationRule(intent: ValidationIntent.CountLowercaseValidationIntent) :
    BaseCharNumberValidationRule<ValidationIntent.CountLowercaseValidationIntent, ValidationResponse.CountLowercaseValidationResponse>(
        intent
    ) {

    /**
     * Only ASCII a to z count, so "éa" counts 1.
     */
    override val ranges: List<IntRange> = listOf('a'.code..'z'.code)

    /**
     * Read from the intent on each access; for example, "abC" with a minimum of 2 passes.
     */
    override val minCount: Int get() = intent.minAllowedCount

    override fun createResponse(error: Int?): ValidationResponse.CountLowercaseValidationResponse {
        return ValidationResponse.CountLowercaseValidationResponse(intent.fieldId, error)
    }
}
