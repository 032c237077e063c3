/*
 * Hides or forcibly shows the on-screen keyboard through the system InputMethodManager. Both calls
 * return quietly on a null argument or when the service cannot be obtained.
 */
package com.jaldara.emea.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object KeyboardUtil {

    fun hideSoftKeyboard(activity: Activity?) {
        if (activity === null) return

        val inputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Hiding needs a window token, so nothing happens when no view in the activity has focus.
        activity.currentFocus?.let { focusView ->
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(
                    focusView.windowToken,
                    InputMethodManager.RESULT_UNCHANGED_SHOWN
                )
            }
        }
    }

    fun forceShowSoftKeyboard(context: Context?) {
        if (context === null) return
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // This toggles rather than only shows: the keyboard is shown if hidden and hidden if
        // already showing.
        inputMethodManager?.toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            InputMethodManager.HIDE_IMPLICIT_ONLY
        )
    }
}
