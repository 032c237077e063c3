/*
 * Turns a Material TextInputLayout from an inflated binding into a password field with a show/hide
 * toggle icon, a warning icon and a panel of per-rule check indicators. Construction reads the
 * numerical and toggleEnabled XML attributes first, then inflates the layout and applies them, so
 * attribute state must exist before the binding does. After that, callers drive the view from
 * outside: they push text, errors and rule results in and register text callbacks. They can also
 * enable the length filter with its focus-driven hint panel, and call onDestroy to drop that focus
 * listener.
 */
package com.jaldara.emea.ui.widgets

import com.jaldara.emea.ui.setOnSingleClickListener
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputLayout
import com.jaldara.emea.R
import com.jaldara.emea.databinding.PasswordInputTextLayoutBinding
import com.jaldara.emea.ui.OnSingleClickListener.Companion.setOnSingleClickListener
import com.jaldara.emea.utils.extensions.clearErrorOnInput
import com.jaldara.emea.utils.extensions.disableCopy
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.extensions.showIf

/**
 * Custom view for handling password input with hide/show toggle functionality.
 * Supports numerical keyboard for PIN entry and includes password hint validation.
 */
class PasswordInputTextLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Starts true, so the first tap on the toggle icon switches to plain text; only
     * togglePasswordVisibility flips it.
     */
    private var _isPasswordHidden = true
    /**
     * Filled from XML in parseAttributes; when an attribute is absent, the field keeps a normal
     * keyboard and a visible toggle icon.
     */
    private var _isNumerical = false
    private var _isToggleEnabled = true

    /**
     * Assigned in init after attributes are parsed; touching inputLayout or anything that uses it
     * before then throws.
     */
    lateinit var binding: PasswordInputTextLayoutBinding

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        parseAttributes(attrs)

        binding = PasswordInputTextLayoutBinding.inflate(
            LayoutInflater.from(context), this, true
        )

        binding.passwordToggleIcon.setOnSingleClickListener {
            togglePasswordVisibility()
        }

        inputLayout.clearErrorOnInput()

        // Runs after inflation because it changes the inflated EditText's inputType.
        if (_isNumerical) {
            setIsNumericalPassword()
        }

        // Ties the toggle icon's visibility to the toggleEnabled attribute read earlier.
        binding.passwordToggleIcon.showIf { _isToggleEnabled }

    }

    private fun parseAttributes(attrs: AttributeSet?) {
        // The typed array is recycled right after the two booleans are read, and it must not be
        // read after that.
        context.obtainStyledAttributes(attrs, R.styleable.PasswordInputTextLayout).run {
            _isNumerical = getBoolean(R.styleable.PasswordInputTextLayout_numerical, false)
            _isToggleEnabled = getBoolean(R.styleable.PasswordInputTextLayout_toggleEnabled, true)
            recycle()
        }
    }

    val inputLayout: TextInputLayout
        get() = binding.inputPasswordLayout

    fun setTextInputTitle(title: String?) {
        inputLayout.hint = title
    }

    /**
     * Both accessors use !!, so they throw if the layout has no EditText; the getter yields an
     * empty string, not null, for empty input.
     */
    var text: String?
        get() = inputLayout.editText!!.text.toString()
        set(passwordText) {
            inputLayout.editText!!.setText(passwordText)
        }

    fun showError() = binding.passwordWarningIcon.show()

    fun setError(error: String?) {
        inputLayout.error = error
    }

    /**
     * Each call adds another watcher, so callbacks pile up; the lambda gets the whole current text
     * after every edit, for example "ab" and then "abc" when c is typed.
     */
    fun doOnTextChanged(onChanged: (String) -> Unit) {
        inputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                onChanged(text.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    fun hideError() = binding.passwordWarningIcon.hide()

    /**
     * Updates the visual state of password rule indicators
     * @param rule Which rule to update
     * @param isValid Whether the rule is currently satisfied
     */
    fun togglePasswordRule(rule: PasswordRule, isValid: Boolean) {
        // The when is an expression over the enum, so a new PasswordRule value will not compile
        // until it is mapped to an indicator view here.
        val view = when (rule) {
            PasswordRule.MIN_LENGTH -> binding.accountCreateInputPasswordCheckLength
            PasswordRule.COUNT_NUMBER -> binding.accountCreateInputPasswordCheckNumber
            PasswordRule.DISALLOWED_CHARS -> binding.accountCreateInputPasswordCheckNoDisallowed
            PasswordRule.LOWERCASE_NUMBER -> binding.accountCreateInputPasswordCheckLowerCase
            PasswordRule.SPECIAL_NUMBER -> binding.accountCreateInputPasswordCheckSpecial
            PasswordRule.UPPERCASE_NUMBER -> binding.accountCreateInputPasswordCheckCapital
            PasswordRule.ENGLISH_CHARS -> binding.accountCreateInputPasswordCheckEnglish
        }

        view.setRuleValid(isValid)
    }

    private fun TextView.setRuleValid(isValid: Boolean) {
        // The icon goes in the left slot; the zeros leave the top, right and bottom slots without
        // a drawable.
        this.setCompoundDrawablesWithIntrinsicBounds(
            if (isValid) R.drawable.ic_password_rule_valid
            else R.drawable.ic_password_rule_invalid,
            0, 0, 0
        )
    }

    /**
     * Limits the input length and shows the password hints while the input is focused
     */
    fun setPasswordFilterEnable() {
        inputLayout.editText?.apply {
            val maxLength = 25
            // Replaces any filters already set, including those from setTextFilters, with one
            // 25-character limit, so a 26th typed character is dropped; a later setTextFilters
            // call replaces this limit in turn.
            filters = arrayOf(InputFilter.LengthFilter(maxLength))
            // Replaces any earlier focus listener; onDestroy clears it again.
            setOnFocusChangeListener { _, hasFocus ->
                updatePasswordHintVisibility(hasFocus)
            }
        }
    }

    /**
     * Toggle between plain text and password masked input
     */
    private fun togglePasswordVisibility() {
        val editText = inputLayout.editText ?: return
        // The selection is saved because assigning a transformation method can move the cursor.
        val selectionStart = editText.selectionStart
        val selectionEnd = editText.selectionEnd

        _isPasswordHidden = !_isPasswordHidden

        // Null shows the raw characters, while the shared PasswordTransformationMethod instance
        // masks them.
        editText.transformationMethod =
            if (_isPasswordHidden) PasswordTransformationMethod.getInstance() else null

        editText.setSelection(selectionStart, selectionEnd)

        if (_isPasswordHidden.not()) {
            inputLayout.editText?.disableCopy()
        }

        // Picks the icon from the flag, so it must run after the flag flips.
        binding.passwordToggleIcon.setImageResource(
            if (_isPasswordHidden) R.drawable.ic_password_hide_dark_android
            else R.drawable.ic_show_password_off_android
        )
    }

    /**
     * Show password requirements hint when input is focused
     */
    private fun updatePasswordHintVisibility(hasFocus: Boolean) {
        binding.accountCreateInputPasswordCheckLayout.showIf { hasFocus }
    }

    /**
     * Configure input for numeric password entry
     */
    private fun setIsNumericalPassword() {
        // Replaces the whole inputType: the number class with the password variation gives a digit
        // keypad with masked input.
        inputLayout.editText?.inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
    }


    /**
     * Removes the focus listener from the input
     */
    fun onDestroy() {
        inputLayout.editText?.onFocusChangeListener = null
    }

    /**
     * A new array replaces the 25-character limit set by setPasswordFilterEnable.
     */
    fun setTextFilters(filters: Array<InputFilter>?) {
        inputLayout.editText?.setFilters(filters)
    }

    /**
     * Each value selects exactly one check indicator in togglePasswordRule.
     */
    enum class PasswordRule {
        MIN_LENGTH,
        COUNT_NUMBER,
        UPPERCASE_NUMBER,
        LOWERCASE_NUMBER,
        SPECIAL_NUMBER,
        DISALLOWED_CHARS,
        ENGLISH_CHARS
    }
}
