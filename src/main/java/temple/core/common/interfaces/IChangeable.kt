package temple.core.common.interfaces

/**
 * A form element that reports changes of its value to one listener.
 */
interface IChangeable {
    fun setOnChangeListener(onChangeListener: OnChangeListener?)

    fun interface OnChangeListener {
        fun onChange(changeable: IChangeable)
    }
}
