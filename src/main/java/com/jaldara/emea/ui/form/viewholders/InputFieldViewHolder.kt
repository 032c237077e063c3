/*
 * Binds a form text field to the EditText inside a TextInputLayout, taken either directly or from
 * a PasswordInputTextLayout. Every edit goes through one shared TextWatcher, which runs the base
 * class notification and then the optional change listener. The value property reads and writes
 * the field's text as a String. Showing an error changes the trailing icon, or hands off to the
 * password layout in password mode, and also swaps the background and shows a tagged error
 * TextView when the layout has one. onDestroyView detaches the watcher, and setOnChangeListener
 * attaches it again.
 */
package com.jaldara.emea.ui.form.viewholders

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputLayout
import com.jaldara.emea.R
import com.jaldara.emea.ui.form.TextWatcherAdapter
import com.jaldara.emea.ui.widgets.PasswordInputTextLayout
import com.jaldara.emea.utils.extensions.disableCopy
import com.jaldara.emea.utils.extensions.disableEmojis

import temple.core.common.interfaces.IChangeable

class InputFieldViewHolder : AbstractFormElementViewHolder {
    private val context: Context
    private val editText: EditText
    private val errorText: TextView?
    private val textWatcher: TextWatcher

    private var isPasswordInput: Boolean = false
    private var customPasswordInputTextLayout: PasswordInputTextLayout? = null
    private var onChangeListener: IChangeable.OnChangeListener? = null

    constructor(inputLayout: TextInputLayout, context: Context) : super(inputLayout) {
        this.context = context
        this.textWatcher = object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                notifyOnChangeListener()
                onChangeListener?.onChange(this@InputFieldViewHolder)
            }
        }

        // A layout without an EditText makes construction fail, so every instance has a field to
        // watch.
        val editText = inputLayout.editText
            ?: throw IllegalStateException("Item view doesn't contain an edit text")
        this.editText = editText
        this.editText.addTextChangedListener(textWatcher)
        this.editText.disableEmojis()
        // This is null when no child carries the error tag, and then the message text, red
        // background and visibility changes are all skipped.
        this.errorText =
            inputLayout.findViewWithTag(inputLayout.context.getString(R.string.tag_error_view))
    }

    /**
     * Runs the primary constructor on the wrapped layout first and then switches to password mode,
     * so error styling goes through the password layout; the non-null assertions rely on that
     * layout being set.
     */
    constructor(customPasswordInputTextLayout: PasswordInputTextLayout, context: Context) :
            this(customPasswordInputTextLayout.inputLayout, context) {
        this.customPasswordInputTextLayout = customPasswordInputTextLayout
        this.isPasswordInput = true
    }

    override fun onDestroyView() {
        editText.clearFocus()
        editText.removeTextChangedListener(textWatcher)
        onChangeListener = null
        super.onDestroyView()
    }

    /**
     * Null text reads as an empty string. Writing needs a String or null, with null clearing the
     * field, and setText fires the watcher, so writing a value also notifies listeners.
     */
    override var value: Any?
        get() = editText.text?.toString() ?: ""
        set(data) {
            editText.setText(data as String? ?: "")
        }

    override fun showError(messageResId: Int) {
        super.showError(messageResId)
        showErrorStyling()
        errorText?.text = context.getString(messageResId)
    }

    private fun showErrorStyling() {
        if (isPasswordInput) {
            customPasswordInputTextLayout!!.showError()
        } else {
            // Zero resource ids leave the left, top and bottom slots empty, so only the right slot
            // shows the warning icon.
            editText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_error_warning_android,
                0
            )
        }

        errorText?.let { errorTextView ->
            editText.background = ContextCompat.getDrawable(
                editText.context,
                R.drawable.text_background_red
            )
            errorTextView.visibility = View.VISIBLE
        }
    }

    override fun showError(messageResId: Int, messageParam: String) {
        super.showError(messageResId, messageParam)
        showErrorStyling()
        errorText?.text = context.getString(messageResId, messageParam)
    }

    override fun hideError() {
        super.hideError()

        if (isPasswordInput) {
            customPasswordInputTextLayout!!.hideError()
        } else {
            editText.setCompoundDrawables(null, null, null, null)
        }

        errorText?.let { errorTextView ->
            editText.background = ContextCompat.getDrawable(
                editText.context,
                R.drawable.inputfield_selector
            )
            errorTextView.visibility = View.GONE
        }
    }

    override fun setOnChangeListener(onChangeListener: IChangeable.OnChangeListener?) {
        this.onChangeListener = onChangeListener
        // Removing before adding keeps the watcher registered once, whether it is still attached
        // from the constructor or was detached in onDestroyView.
        editText.removeTextChangedListener(textWatcher)
        editText.addTextChangedListener(textWatcher)
    }

    fun disableCopy() = editText.disableCopy()

    override fun requestFocus() {
        editText.requestFocus()
    }
}
