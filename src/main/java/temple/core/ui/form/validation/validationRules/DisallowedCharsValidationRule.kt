/*
 * Rejects any string that contains a control character, a space or DEL. It reuses the base class's
 * character counting, but it replaces the minimum-count test with a zero-count test.
 */
package temple.core.ui.form.validation.validationRules

import temple.core.ui.form.validation.ValidationIntent
import temple.core.ui.form.validation.ValidationResponse

class DisallowedCharsValidationRule(intent: ValidationIntent.DisallowedCharsValidationIntent) :
    BaseCharNumberValidationRule<ValidationIntent.DisallowedCharsValidationIntent, ValidationResponse.DisallowedCharValidationResponse>(
        intent
    ) {

    override val minCount: Int = 0

    // Control characters, space and DEL
    override val ranges: List<IntRange> = listOf(
        0..32,
        127..127,
    )

    /**
     * Overrides the base check, so a single match is enough to fail: "a b" fails because of the
     * space, while an empty string passes with 0 matches.
     */
    override fun isValid(field: String): Boolean {

        return countMatches(field) == 0
    }

    override fun createResponse(error: Int?): ValidationResponse.DisallowedCharValidationResponse {
        return ValidationResponse.DisallowedCharValidationResponse(intent.fieldId, error)
    }
}
