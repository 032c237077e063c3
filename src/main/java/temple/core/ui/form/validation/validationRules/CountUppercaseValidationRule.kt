/*
 * Requires at least intent.minAllowedCount uppercase letters, counted by the base class over the
 * single range A..Z.
 */
package temple.core.ui.form.validation.validationRules

import temple.core.ui.form.validation.ValidationIntent
import temple.core.ui.form.validation.ValidationResponse

class CountUppercaseValidationRule(intent: ValidationIntent.CountUppercaseValidationIntent) :
    BaseCharNumberValidationRule<ValidationIntent.CountUppercaseValidationIntent, ValidationResponse.CountUppercaseValidationResponse>(
        intent
    ) {

    /**
     * Only ASCII A to Z count; for example, "AbC" counts 2 and passes a minimum of 2.
     */
    override val ranges: List<IntRange> = listOf('A'.code..'Z'.code)

    override val minCount: Int get() = intent.minAllowedCount

    override fun createResponse(error: Int?): ValidationResponse.CountUppercaseValidationResponse {
        return ValidationResponse.CountUppercaseValidationResponse(intent.fieldId, error)
    }
}
