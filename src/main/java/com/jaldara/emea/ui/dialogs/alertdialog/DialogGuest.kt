/*
 * Receives which dialog button was pressed, together with the alert id.
 */
package com.jaldara.emea.ui.dialogs.alertdialog

interface DialogGuest {
    enum class DialogResult {
        PRIMARY,
        SECONDARY
    }
    fun onDialogResult(result: DialogResult, alertId: Int)
}
