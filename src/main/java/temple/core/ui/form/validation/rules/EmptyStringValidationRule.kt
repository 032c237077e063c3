package temple.core.ui.form.validation.rules

import temple.core.common.interfaces.IHasValue

/**
 * Fails when the element's value is null, empty or only blanks.
 */
class EmptyStringValidationRule(target: IHasValue) : AbstractValidationRule(target) {
    override fun isValid(): Boolean = !target.value?.toString().isNullOrBlank()
}
