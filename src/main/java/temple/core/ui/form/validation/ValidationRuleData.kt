package temple.core.ui.form.validation

import androidx.annotation.StringRes
import temple.core.ui.form.validation.rules.AbstractValidationRule

/**
 * A rule registered on a Validator with the message shown when it fails; param, when given, is
 * formatted into the message.
 */
data class ValidationRuleData(
    val rule: AbstractValidationRule,
    @StringRes val errorRes: Int,
    val param: String? = null
)
