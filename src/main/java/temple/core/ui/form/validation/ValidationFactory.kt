/*
 * Turns a validation intent into the rule that checks it. ValidationFactory.createRule inspects
 * the intent's concrete subclass and constructs the matching rule, handing the intent itself to
 * the rule's constructor so the rule reads the field value, error and any limits from it. The
 * factory keeps no state, so calls are independent and their order doesn't matter.
 */
package temple.core.ui.form.validation

import temple.core.ui.form.validation.ValidationIntent.CheckedValidationIntent
import temple.core.ui.form.validation.ValidationIntent.CountLowercaseValidationIntent
import temple.core.ui.form.validation.ValidationIntent.CountNumberValidationIntent
import temple.core.ui.form.validation.ValidationIntent.CountSpecialCharValidationIntent
import temple.core.ui.form.validation.ValidationIntent.CountUppercaseValidationIntent
import temple.core.ui.form.validation.ValidationIntent.DisallowedCharsValidationIntent
import temple.core.ui.form.validation.ValidationIntent.EmailValidationIntent
import temple.core.ui.form.validation.ValidationIntent.EnglishSymbolsValidationIntent
import temple.core.ui.form.validation.ValidationIntent.MinimumLengthValidationIntent
import temple.core.ui.form.validation.ValidationIntent.NonEmptyValidationIntent
import temple.core.ui.form.validation.ValidationIntent.StringLengthValidationIntent
import temple.core.ui.form.validation.validationRules.CheckedValidationRule
import temple.core.ui.form.validation.validationRules.CountLowercaseValidationRule
import temple.core.ui.form.validation.validationRules.CountNumberValidationRule
import temple.core.ui.form.validation.validationRules.CountSpecialCharValidationRule
import temple.core.ui.form.validation.validationRules.CountUppercaseValidationRule
import temple.core.ui.form.validation.validationRules.DisallowedCharsValidationRule
import temple.core.ui.form.validation.validationRules.EmailValidationRule
import temple.core.ui.form.validation.validationRules.EnglishSymbolsValidationRule
import temple.core.ui.form.validation.validationRules.MinimumLengthValidationRule
import temple.core.ui.form.validation.validationRules.NonEmptyValidationRule
import temple.core.ui.form.validation.validationRules.StringLengthValidationRule
import temple.core.ui.form.validation.validationRules.ValidationRule

/**
 * Holds no fields; each createRule call builds a fresh rule object around the given intent.
 */
class ValidationFactory {
    /**
     * Because ValidationIntent is sealed and this when is used as an expression, the compiler
     * demands a branch for every subclass, so adding an intent type fails to build until a rule is
     * mapped here. The projected return type hides each rule's exact intent and response types, so
     * callers see only the general rule shape; for example, passing a CheckedValidationIntent
     * yields a CheckedValidationRule wrapping that same Boolean-valued intent.
     */
    fun createRule(intent: ValidationIntent<*>): ValidationRule<out ValidationIntent<*>, out ValidationResponse, *> =
        when (intent) {
            is EnglishSymbolsValidationIntent -> EnglishSymbolsValidationRule(intent)
            is EmailValidationIntent -> EmailValidationRule(intent)
            is NonEmptyValidationIntent -> NonEmptyValidationRule(intent)
            is CheckedValidationIntent -> CheckedValidationRule(intent)
            is MinimumLengthValidationIntent -> MinimumLengthValidationRule(intent)
            is StringLengthValidationIntent -> StringLengthValidationRule(intent)
            is CountNumberValidationIntent -> CountNumberValidationRule(intent)
            is CountUppercaseValidationIntent -> CountUppercaseValidationRule(intent)
            is CountLowercaseValidationIntent -> CountLowercaseValidationRule(intent)
            is CountSpecialCharValidationIntent -> CountSpecialCharValidationRule(intent)
            is DisallowedCharsValidationIntent -> DisallowedCharsValidationRule(intent)
        }
}
