package temple.core.ui.form.validation.validationRules

import temple.core.ui.form.validation.ValidationIntent
import temple.core.ui.form.validation.ValidationResponse

/**
 * Checks intent.field with isValid. validate returns a response whose error is null on success.
 */
abstract class ValidationRule<IN : ValidationIntent<V>, OUT : ValidationResponse, V>(val intent: IN) {

    abstract fun createResponse(error: Int?): OUT

    abstract fun isValid(field: V): Boolean

    fun validate(): OUT {
        // The error is required even when the field turns out valid
        val error: Int = intent.error!!
        return createResponse(if (this.isValid(intent.field)) null else error)
    }

}
