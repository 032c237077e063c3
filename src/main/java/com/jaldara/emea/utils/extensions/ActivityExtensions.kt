package com.jaldara.emea.utils.extensions

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

private val Activity.insetsController: WindowInsetsControllerCompat
    get() = WindowInsetsControllerCompat(window, window.decorView)

/** Dark icons on a light status bar. */
fun Activity.setLightStatusBar() {
    insetsController.isAppearanceLightStatusBars = true
}

/** Light icons on a dark status bar. */
fun Activity.setDarkStatusBar() {
    insetsController.isAppearanceLightStatusBars = false
}

fun Activity.setLightNavigationBar() {
    insetsController.isAppearanceLightNavigationBars = true
}

/**
 * Back to the theme's look: content below the status bar, light icons.
 */
fun Activity.resetStatusBar() {
    WindowCompat.setDecorFitsSystemWindows(window, true)
    insetsController.isAppearanceLightStatusBars = false
}

/**
 * Content is laid out under a transparent status bar.
 */
fun Activity.drawBehindStatusBar() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
}

fun Activity.setStatusBarColor(@ColorRes colorRes: Int) {
    window.statusBarColor = ContextCompat.getColor(this, colorRes)
}

fun Activity.setNavigationBarColor(@ColorRes colorRes: Int) {
    window.navigationBarColor = ContextCompat.getColor(this, colorRes)
}

/**
 * Keeps the autofill service away from this screen's fields. A null activity does nothing.
 */
fun Activity?.disableAutofill() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        this?.window?.decorView?.importantForAutofill =
            View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }
}
