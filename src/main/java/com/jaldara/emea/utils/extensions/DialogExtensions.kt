/*
 * Colours a dialog window's navigation bar from a colour resource; a null window is skipped.
 */
package com.jaldara.emea.utils.extensions

import android.app.Dialog
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Dialog.setNavigationBarColor(@ColorRes colorRes: Int) {
    window?.navigationBarColor = ContextCompat.getColor(context, colorRes)
}
