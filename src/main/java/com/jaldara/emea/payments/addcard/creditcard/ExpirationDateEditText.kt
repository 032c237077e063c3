/*
 * Holds a card expiry date as text in the 7-character form "MM/YYYY", either typed or entered
 * through ExpirationDateDialog instead of the soft keyboard. useDialogForExpirationDateEntry
 * creates the dialog and sets the flag that the click and focus handlers check. When the flag is
 * set, gaining focus or a click hides the keyboard and shows the dialog. Losing focus or detaching
 * from the window dismisses it. The setters check their ranges and rebuild the text, keeping the
 * part they are not given. The getters slice the text back apart.
 */
package com.jaldara.emea.payments.addcard.creditcard

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.textfield.TextInputEditText
import com.jaldara.emea.utils.StringUtils
import java.util.Locale

class ExpirationDateEditText : TextInputEditText, View.OnClickListener {

    /**
     * Set only by useDialogForExpirationDateEntry; while it is null, onFocusChanged does nothing
     * beyond the superclass handling.
     */
    private var mExpirationDateDialog: ExpirationDateDialog? = null
    private var mUseExpirationDateDialog = false
    private var mClickListener: OnClickListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        inputType = InputType.TYPE_CLASS_NUMBER
        // Seven characters is exactly "MM/YYYY", the only length the getters parse.
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(7))
        // During construction the flag is still false, so keyboard and cursor start enabled.
        setShowKeyboardOnFocus(!mUseExpirationDateDialog)
        isCursorVisible =!mUseExpirationDateDialog
        // The view listens to its own clicks; the setOnClickListener override below stores outside
        // listeners rather than replacing this one.
        super.setOnClickListener(this)
    }

    fun useDialogForExpirationDateEntry(
        activity: Activity,
        useDialog: Boolean
    ) {
        // The dialog is created even when useDialog is false; the flag alone keeps it from being
        // shown.
        mExpirationDateDialog = ExpirationDateDialog.create(activity, this)
        mUseExpirationDateDialog = useDialog
        setShowKeyboardOnFocus(!mUseExpirationDateDialog)
        isCursorVisible = !mUseExpirationDateDialog
    }

    override fun setOnClickListener(l: OnClickListener?) {
        mClickListener = l
    }

    override fun onClick(v: View) {
        if (mUseExpirationDateDialog) {
            // The keyboard is hidden first so it and the dialog are not both on screen.
            closeSoftKeyboard()
            mExpirationDateDialog?.show()
        }
        // A listener passed to setOnClickListener still runs after the dialog handling.
        if (mClickListener != null) mClickListener?.onClick(v)
    }

    override fun onFocusChanged(
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // Without a dialog there is nothing to show or dismiss.
        mExpirationDateDialog ?: return
        if (focused && mUseExpirationDateDialog) {
            closeSoftKeyboard()
            mExpirationDateDialog?.show()
        } else if (mUseExpirationDateDialog) { // If not focused, close dialog
            mExpirationDateDialog?.dismiss()
        }
    }

    private fun closeSoftKeyboard() {
        val imm = context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        imm.hideSoftInputFromWindow(this.windowToken, 0)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //in case dialog visible
        mExpirationDateDialog?.dismiss()
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Setters
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun setExpirationYear(year: Int) {
        checkYearValid(year)
        // If the text is not 7 characters, the month reads as null and its slot is left blank;
        // "03/2027" with year 2030 becomes "03/2030".
        showExpirationDate(getMonth().toIntOrNull(), year)
    }

    fun setExpirationMonth(month: Int) {
        checkMonthValid(month)
        showExpirationDate(month, getYear().toIntOrNull())
    }

    fun setExpirationDate(
        month: Int,
        year: Int
    ) {
        checkMonthValid(month)
        checkYearValid(year)
        showExpirationDate(month, year)
    }

    private fun checkMonthValid(month: Int) {
        // A NumberFormatException is thrown, so a caller must catch it for input outside this
        // range.
        if (month > 12 || month < 1) throw NumberFormatException("Month must be lower than 13 and higher than 0")
    }

    private fun checkYearValid(year: Int) {
        if (year > 9999 || year < 1) throw NumberFormatException("Year must be lower than 10000 and higher than 0")
    }

    /**
     * A null argument keeps that part of the current text, or StringUtils.whitespace padding when
     * the text is empty. With an empty field, month 3 gives "03/" plus four padding characters.
     * Year 5 is written as "0005".
     */
    private fun showExpirationDate(month: Int?, year: Int?) {
        var month1 = getMonth()
        var year1 = getYear()
        month1 = if (month1.isEmpty()) StringUtils.whitespace(2) else month1
        month1 = when (month) {
            null -> month1
            else -> "%02d".format(Locale.US, month)
        }
        year1 = if (year1.isEmpty()) StringUtils.whitespace(4) else year1
        year1 = when (year) {
            null -> year1
            else -> "%04d".format(Locale.US, year)
        }
        setText("$month1/$year1")
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Getters
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun getMonth(): String {
        val expirationDate = string
        // Any other length, including partly typed input, yields "".
        return if (expirationDate.length == 7) expirationDate.substring(0, 2) else ""
    }

    fun getYear(): String {
        val expirationDate = string
        return if (expirationDate.length == 7) expirationDate.substring(3) else ""
    }

    /**
     * Null text reads as an empty string.
     */
    private val string: String
        get() = text?.toString() ?: ""

    private fun setShowKeyboardOnFocus(showKeyboardOnFocus: Boolean) {
        this.setShowSoftInputOnFocus(showKeyboardOnFocus)
    }


}
