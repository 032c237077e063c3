/*
 * Shows alert dialogs described by AlertDialogModel, optionally attaching click listeners to the
 * primary and secondary buttons.
 */
package com.jaldara.emea.ui.dialogs.alertdialog

import android.view.View
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.api.errors.model.ApiError

interface DialogHost {
    fun showAlert(alertDialogModel: AlertDialogModel)
    fun showAlertWithListeners(alertDialogModel: AlertDialogModel, primaryButtonClickListener: View.OnClickListener, secondaryButtonClickListener: View.OnClickListener)
    fun showAlertWithPositiveListener(alertDialogModel: AlertDialogModel, primaryButtonClickListener: View.OnClickListener)
    /**
     * The title and button default to the same string resources that AlertDialogModel uses for its
     * generic error title and primary label.
     */
    fun showApiError(apiError: ApiError, httpStatus: Int, alertId: Int, titleId: Int = R.string.Errors_Default_Title,
                     primaryButtonTextId: Int = R.string.SessionExpired_OK_Label)
}
