package temple.core.common.interfaces

/**
 * A form element that can take the input focus.
 */
interface Focusable {
    fun requestFocus()
}
