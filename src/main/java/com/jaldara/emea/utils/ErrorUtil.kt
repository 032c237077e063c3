/*
 * Chooses a user-facing message for an API failure. The HTTP status is checked first. If that
 * gives no message, the error code is looked up as a string resource named after it. Otherwise a
 * generic message is returned, with a retry variant when allowRetry is set.
 */
package com.jaldara.emea.utils

import android.content.Context
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.api.errors.model.ApiError

object ErrorUtil {

    fun getErrorMessageForError(
        context: Context,
        error: ApiError?,
        status: Int,
        allowRetry: Boolean
    ): String {
        val httpResultCodeMessage = checkHttpResultCode(context, error, status)

        if (httpResultCodeMessage != null) {
            return httpResultCodeMessage
        }
        // A null error returns the plain unknown title even when allowRetry is true. Only a
        // non-null error with no matching resource reaches the retry choice.
        error?.let {
            if (it.hasCode()) {
                val stringByName = getStringResourceByName(context, "Errors_ApiCode_${error.getCode()}")
                if (stringByName != null) {
                    return stringByName
                }
            }
        } ?: return context.getString(R.string.Errors_Unknown_Title)

        return if (allowRetry) {
            context.getString(R.string.Errors_Unknown_WithRetry_Title)
        } else {
            context.getString(R.string.Errors_Unknown_Title)
        }
    }

    private fun checkHttpResultCode(
        context: Context,
        error: ApiError?,
        status: Int
    ): String? {
        // Status 0 skips the HTTP mapping entirely.
        if (status == 0) {
            return null
        }

        return when (status) {
            401, 500, 596 -> context.getString(R.string.Errors_Unknown_Title)
            403 -> {
                // For 403 without an error code, the message comes from a resource named after the
                // status, which may be missing. In that case the result is null and the caller
                // falls through.
                if (error?.hasCode() != true) {
                    return getStringResourceByName(context, "Errors_HttpStatus_$status")
                } else {
                    null
                }
            }
            404 -> context.getString(R.string.Errors_Unknown_Title)
            else -> null
        }
    }

    private fun getStringResourceByName(context: Context, aString: String): String? {
        val packageName = context.packageName
        val resId = context.resources.getIdentifier(aString, "string", packageName)
        // getIdentifier returns 0 when no resource has that name, which this method maps to null.
        return if (resId > 0) {
            context.getString(resId)
        } else null
    }

}
