/*
 * Shortcuts on Context and Fragment for toasts, copying to the clipboard, looking up colours and
 * resources by name, reading styled attributes, and logging Firebase Analytics events. The
 * Fragment versions go through the fragment's context and do nothing when that context is null.
 */
package com.jaldara.emea.utils.extensions

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.os.Bundle
import android.util.AttributeSet
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.jaldara.emea.base_kmm.data.vo.StringResource
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.utils.ResUtils

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Fragment.toast(message: String) {
    context?.toast(message)
}

fun Fragment.copyText(label: String, text: String) {
    // The safe cast leaves clipboard null when the fragment has no context, and then the copy is
    // skipped.
    val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    clipboard?.setPrimaryClip(ClipData.newPlainText(label, text))
}

fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.getColorStateListCompat(@ColorRes colorRes: Int): ColorStateList? =
    ContextCompat.getColorStateList(this, colorRes)

fun Context.getStringByName(name: String): String = ResUtils.getStringByName(this, name)

/**
 * The Android string the resource names, formatted with its arguments.
 */
@SuppressLint("DiscouragedApi")
fun Context.getStringByName(resource: StringResource): String =
    getString(resources.getIdentifier(resource.androidString, "string", packageName), *resource.arguments.toTypedArray())

/**
 * 0 when no drawable has that name.
 */
@SuppressLint("DiscouragedApi")
fun Context.getDrawableIdByName(name: String): Int =
    resources.getIdentifier(name, "drawable", packageName)

/**
 * Reads the styled attributes and recycles the array afterwards.
 */
inline fun Context.getAttributes(
    attrs: AttributeSet?,
    styleable: IntArray,
    block: TypedArray.(TypedArray) -> Unit
) {
    val typedArray = obtainStyledAttributes(attrs, styleable)
    try {
        // The array is passed both as receiver and as argument, so the block can use it either as
        // this or as it.
        typedArray.block(typedArray)
    } finally {
        // Calling recycle in finally releases the array even when the block throws. The array must
        // not be used after this call.
        typedArray.recycle()
    }
}

fun Context.sendAnalytics(event: AnalyticsEvent, bundle: Bundle) {
    // Logs the event under event.name with the bundle as its parameters. getInstance returns
    // Firebase's shared instance, so calling it for each event does not create a new logger.
    FirebaseAnalytics.getInstance(this).logEvent(event.name, bundle)
}
