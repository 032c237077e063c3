package temple.core.ui.form.validation

/**
 * A form element that can show a validation error, with or without a message.
 */
interface IHasError {
    fun hasError(): Boolean

    fun showError()

    fun showError(error: String)

    fun showError(errorRes: Int)

    /**
     * The message resource is formatted with the parameter, e.g. the name of the field.
     */
    fun showError(errorRes: Int, param: String)

    fun hideError()
}
