package com.jaldara.emea.ui

import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialogModel

/**
 * Receives the alert a screen wants its host to show for an error.
 */
fun interface OnErrorListener {
    fun onError(alertDialogModel: AlertDialogModel)
}
