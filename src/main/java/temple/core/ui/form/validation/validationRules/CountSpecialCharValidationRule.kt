/*
 * Requires at least intent.minAllowedCount special characters, counted by the base class over
 * ASCII punctuation blocks plus the pound and euro signs.
 */
package temple.core.ui.form.validation.validationRules

import temple.core.ui.form.validation.ValidationIntent
import temple.core.ui.form.validation.ValidationResponse

class CountSpecialCharValidationRule(intent: ValidationIntent.CountSpecialCharValidationIntent) :
    BaseCharNumberValidationRule<ValidationIntent.CountSpecialCharValidationIntent, ValidationResponse.CountSpecialCharValidationResponse>(
        intent
    ) {

    /**
     * The four ASCII blocks are the printable symbols between and around the letters and digits;
     * single-element ranges add £ and €, so "a!b@£" counts 3 while spaces and letters count 0.
     */
    override val ranges: List<IntRange> = listOf(
        '!'.code..'/'.code,
        ':'.code..'@'.code,
        '['.code..'`'.code,
        '{'.code..'~'.code,
        '£'.code..'£'.code,
        '€'.code..'€'.code,
    )

    override val minCount: Int get() = intent.minAllowedCount

    override fun createResponse(error: Int?): ValidationResponse.CountSpecialCharValidationResponse {
        return ValidationResponse.CountSpecialCharValidationResponse(intent.fieldId, error)
    }
}
