/*
 * Shows an alert dialog with a month picker and a year picker side by side. On OK it writes the
 * chosen month and year into the expiry field through setExpirationDate; cancel leaves the field
 * unchanged. Instances come from create, and show seeds both pickers from the field's current text
 * before opening.
 */
package com.jaldara.emea.payments.addcard.creditcard

import android.app.Activity
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import java.util.Calendar

/**
 * Month and year pickers for the expiry field: the chosen date is written into the field.
 */
class ExpirationDateDialog private constructor(
    activity: Activity,
    private val editText: ExpirationDateEditText
) {
    /**
     * Read once at construction, so the year range stays fixed for as long as this dialog object
     * exists.
     */
    private val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    private val monthPicker = NumberPicker(activity).apply { minValue = 1; maxValue = 12 }
    /**
     * With a current year Y, the picker offers Y through Y + 20.
     */
    private val yearPicker = NumberPicker(activity).apply { minValue = currentYear; maxValue = currentYear + 20 }

    private val dialog: AlertDialog = AlertDialog.Builder(activity)
        .setView(LinearLayout(activity).apply {
            gravity = Gravity.CENTER
            addView(monthPicker)
            addView(yearPicker)
        })
        .setPositiveButton(android.R.string.ok) { _, _ ->
            editText.setExpirationDate(monthPicker.value, yearPicker.value)
        }
        .setNegativeButton(android.R.string.cancel, null)
        .create()

    fun show() {
        // Returning early stops a second call from resetting the pickers while the user is using
        // them.
        if (dialog.isShowing) return
        // Opens on the date already in the field, else on the current month.
        monthPicker.value = editText.getMonth().toIntOrNull() ?: (Calendar.getInstance().get(Calendar.MONTH) + 1)
        // A stored year outside the picker range is clamped, e.g. Y - 3 shows as Y. A non-numeric
        // year falls back to the current year.
        yearPicker.value = editText.getYear().toIntOrNull()?.coerceIn(yearPicker.minValue, yearPicker.maxValue) ?: currentYear
        dialog.show()
    }

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

    companion object {
        fun create(activity: Activity, editText: ExpirationDateEditText) = ExpirationDateDialog(activity, editText)
    }
}
