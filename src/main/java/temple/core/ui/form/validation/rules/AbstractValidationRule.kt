package temple.core.ui.form.validation.rules

import temple.core.common.interfaces.IHasValue

/**
 * A check of one form element's value.
 */
abstract class AbstractValidationRule(val target: IHasValue) {
    abstract fun isValid(): Boolean
}
