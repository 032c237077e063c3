/*
 * Requires at least intent.minAllowedCount digits, counted through the base class over the single
 * range 0..9.
 */
package temple.core.ui.form.validation.validationRules

import temple.core.ui.form.validation.ValidationIntent
import temple.core.ui.form.validation.ValidationResponse

class CountNumberValidationRule(intent: ValidationIntent.CountNumberValidationIntent) :
    BaseCharNumberValidationRule<ValidationIntent.CountNumberValidationIntent, ValidationResponse.CountNumberValidationResponse>(
        intent
    ) {

    /**
     * Only ASCII digits count; for example, "a1b22" counts 3, which passes a minimum of 3 and
     * fails a minimum of 4.
     */
    override val ranges: List<IntRange> = listOf('0'.code..'9'.code)

    override val minCount: Int get() = intent.minAllowedCount

    override fun createResponse(error: Int?): ValidationResponse.CountNumberValidationResponse {
        return ValidationResponse.CountNumberValidationResponse(intent.fieldId, error)
    }
}
