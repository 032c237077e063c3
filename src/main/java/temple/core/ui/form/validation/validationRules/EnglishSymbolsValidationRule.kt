/*
 * Accepts a string only if every character is an ASCII letter, a digit, POSIX punctuation,
 * whitespace, an underscore, or a pound or euro sign.
 */
package temple.core.ui.form.validation.validationRules

import java.util.regex.Pattern
import temple.core.ui.form.validation.ValidationIntent
import temple.core.ui.form.validation.ValidationResponse

class EnglishSymbolsValidationRule(intent: ValidationIntent.EnglishSymbolsValidationIntent) :
    ValidationRule<ValidationIntent.EnglishSymbolsValidationIntent, ValidationResponse.EnglishSymbolsValidationResponse, String>(
        intent
    ) {

    override fun isValid(field: String): Boolean {
        return ENGLISH_REGEX.matcher(field).matches()
    }

    override fun createResponse(error: Int?): ValidationResponse.EnglishSymbolsValidationResponse {
        return ValidationResponse.EnglishSymbolsValidationResponse(intent.fieldId, error)
    }

    companion object {
        /**
         * The pattern is anchored at both ends and uses +, so an empty field fails. For example,
         * "Hello, world!" passes, but "héllo" fails on é. Inside the brackets, $ and @ are literal
         * characters, and the final escaped $ is the end anchor.
         */
        private val ENGLISH_REGEX: Pattern = Pattern.compile("^[a-zA-Z0-9$@$\\p{Punct}\\s_£€]+\$")
    }
}
