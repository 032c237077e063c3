/*
 * Enumerates the form fields that validation intents tag with their input.
 */
package temple.core.ui.form.validation

enum class FieldId {
    EMAIL,
    PASSWORD,
    FIRST_NAME,
    LAST_NAME,
    TERMS,
    CARD_NUMBER,
    CARD_PIN,
    COUNTRY,
    EMAIL_LANGUAGE
}
