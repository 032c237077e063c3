package temple.core.common.interfaces

/**
 * A form element whose value can be read and written, e.g. the text of an input field.
 */
interface IHasValue {
    var value: Any?
}
