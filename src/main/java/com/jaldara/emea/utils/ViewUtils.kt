package com.jaldara.emea.utils

import android.view.View

object ViewUtils {

    /**
     * Moves focus to the view the layout names as next from this one (down, then forward). A
     * null view, or one with no next view, keeps the focus where it is.
     */
    @JvmStatic
    fun focusNextView(view: View?) {
        val next = view?.focusSearch(View.FOCUS_DOWN) ?: view?.focusSearch(View.FOCUS_FORWARD)
        next?.requestFocus()
    }
}
