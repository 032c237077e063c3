package temple.core.ui.form.validation

import androidx.annotation.StringRes
import temple.core.common.interfaces.IHasValue
import temple.core.ui.form.validation.rules.AbstractValidationRule

/**
 * Validates a form: each element's rules run in the order they were added, and the first one that
 * fails decides the error the element shows. Elements whose rules all pass have their error hidden.
 */
class Validator {

    private val rules = mutableListOf<ValidationRuleData>()

    fun addValidationRule(rule: AbstractValidationRule, @StringRes errorRes: Int) {
        rules.add(ValidationRuleData(rule, errorRes))
    }

    fun addValidationRule(rule: AbstractValidationRule, param: String, @StringRes errorRes: Int) {
        rules.add(ValidationRuleData(rule, errorRes, param))
    }

    /**
     * Drops every rule on the element.
     */
    fun removeElement(target: IHasValue) {
        rules.removeAll { it.rule.target === target }
    }

    /**
     * Returns the failed rules, one per element at most; an empty list means the form is valid.
     */
    fun validate(): List<ValidationRuleData> {
        val failed = rules.groupBy { it.rule.target }.mapNotNull { (target, targetRules) ->
            val failure = targetRules.firstOrNull { !it.rule.isValid() }
            (target as? IHasError)?.let { element ->
                when {
                    failure == null -> element.hideError()
                    failure.param != null -> element.showError(failure.errorRes, failure.param)
                    else -> element.showError(failure.errorRes)
                }
            }
            failure
        }
        return failed
    }
}
