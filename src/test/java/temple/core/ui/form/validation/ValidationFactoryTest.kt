/*
 * Builds each sign-up rule through ValidationFactory.createRule from a ValidationIntent and checks
 * the error of a single validate call. A passing value gives null, and a failing one gives the
 * error number the intent carried. This shows which intents map to which checks.
 */
package temple.core.ui.form.validation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules as the sign-up form asks for them: a good value passes, a bad one fails with its message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ValidationFactoryTest {
    private val factory = ValidationFactory()
    /**
     * Gives null when the rule passes, otherwise the error number passed in the intent, so each
     * assertion can name the failing rule by its number.
     */
    private fun check(intent: ValidationIntent<*>) = factory.createRule(intent).validate().error

    @Test
    fun emailRulesPassAGoodAddressAndNameTheFailure() {
        assertNull(check(ValidationIntent.NonEmptyValidationIntent(FieldId.EMAIL, "ana@example.com", 1)))
        assertNull(check(ValidationIntent.EnglishSymbolsValidationIntent(FieldId.EMAIL, "ana@example.com", 2)))
        assertNull(check(ValidationIntent.EmailValidationIntent("ana@example.com", 3)))
        assertEquals(1, check(ValidationIntent.NonEmptyValidationIntent(FieldId.EMAIL, "", 1)))
        // An empty value fails the English-symbols rule as well as the non-empty rule.
        assertEquals(2, check(ValidationIntent.EnglishSymbolsValidationIntent(FieldId.EMAIL, "", 2)))
        // "ana@example" has no dot after the @, so the email rule fails with 3.
        assertEquals(3, check(ValidationIntent.EmailValidationIntent("ana@example", 3)))
    }

    @Test
    fun passwordRulesCountEachClassOfCharacter() {
        val good = "Secret1!"
        val rules = { password: String ->
            listOf(
                ValidationIntent.MinimumLengthValidationIntent(FieldId.PASSWORD, PASSWORD_MIN_LENGTH, password, 10),
                ValidationIntent.CountUppercaseValidationIntent(FieldId.PASSWORD, PASSWORD_UPPER_CASE_MIN_ALLOWED_NUM, password, 11),
                ValidationIntent.CountLowercaseValidationIntent(FieldId.PASSWORD, PASSWORD_LOWER_CASE_MIN_ALLOWED_NUM, password, 12),
                ValidationIntent.CountNumberValidationIntent(FieldId.PASSWORD, PASSWORD_INTEGER_MIN_ALLOWED_NUM, password, 13),
                ValidationIntent.CountSpecialCharValidationIntent(FieldId.PASSWORD, PASSWORD_SPECIAL_CHAR_MIN_ALLOWED_NUM, password, 14),
            ).mapNotNull { check(it) }
        }
        assertEquals(emptyList<Int>(), rules(good))
        // "short" is shorter than PASSWORD_MIN_LENGTH (10) and has no uppercase letter (11), digit
        // (13) or special character (14). Its lowercase letters meet rule 12, so 12 is missing
        // from the list.
        assertEquals(listOf(10, 11, 13, 14), rules("short"))
        // Only rule 14 fails, so a trailing space does not count as a special character.
        assertEquals(listOf(14), rules("Secret12 "))
        // The euro sign does count as a special character, so this password passes every rule.
        assertEquals(emptyList<Int>(), rules("Secret12€"))
    }

    @Test
    fun termsMustBeChecked() {
        assertNull(check(ValidationIntent.CheckedValidationIntent(FieldId.TERMS, true, 5)))
        // An unchecked box fails with the 5 that the intent carried.
        assertEquals(5, check(ValidationIntent.CheckedValidationIntent(FieldId.TERMS, false, 5)))
    }
}
