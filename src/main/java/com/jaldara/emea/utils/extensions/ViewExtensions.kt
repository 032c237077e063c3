/*
 * Helpers for visibility, enabling, pixel sizes, layout callbacks and ripples on views, plus a way
 * to check compound buttons so that their listeners can tell the change came from code. check and
 * uncheck set a view tag, change the state, then clear the tag. shouldNotify reads that tag inside
 * the change listener that the isChecked assignment triggers.
 */
package com.jaldara.emea.utils.extensions

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.CompoundButton
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.tabs.TabLayout
import com.jaldara.emea.R
import kotlin.math.roundToInt

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // GONE gives up the view's layout space, unlike hideInvisible, which keeps it.
    visibility = View.GONE
}

/**
 * Java callers use the name showView, because the top-level show(View) would compile to the same
 * static signature as the View.show extension.
 */
@JvmName("showView")
fun show(view: View) = view.show()

@JvmName("hideView")
fun hide(view: View) = view.hide()

fun View.hideInvisible() {
    visibility = View.INVISIBLE
}

inline fun View.showIf(condition: () -> Boolean) {
    visibility = if (condition()) View.VISIBLE else View.GONE
}

inline fun View.showIfOrInvisible(condition: () -> Boolean) {
    visibility = if (condition()) View.VISIBLE else View.INVISIBLE
}

inline fun View.enableIf(condition: () -> Boolean) {
    isEnabled = condition()
}

fun View.disable() {
    isEnabled = false
}

/**
 * Tabs stay visible but ignore taps while the condition holds.
 */
inline fun TabLayout.disableClicksIf(condition: () -> Boolean) {
    // The condition is read once, so tabs added later keep their own clickable state.
    val clickable = !condition()
    for (index in 0 until tabCount) {
        getTabAt(index)?.view?.isClickable = clickable
    }
}

/** Density-independent pixels to pixels, with the system density. */
fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * JvmName keeps Int.dp apart from dp(Int) for Java, since both would compile to a static dp(int).
 */
@JvmName("intDp")
fun Int.dp(): Int = dp(this)

fun dp2px(value: Int): Int = dp(value)

fun View.setBackgroundColorRes(@ColorRes colorRes: Int) {
    setBackgroundColor(ContextCompat.getColor(context, colorRes))
}

/**
 * The id UI tests find the view by; it is the view's content description.
 */
fun View.setAccessibilityId(id: String?) {
    contentDescription = id
}

/**
 * Runs the action once, after the next layout pass.
 */
inline fun View.onGlobalLayout(crossinline action: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself before running the action, so a layout that the action
            // triggers does not run the action again.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            action()
        }
    })
}

inline fun View.addForegroundRippleIf(condition: () -> Boolean) {
    foreground = if (condition()) {
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        // The theme attribute resolves to a resource id, and the ripple drawable is loaded from
        // it. A false condition clears any foreground, including one set in the layout.
        ContextCompat.getDrawable(context, outValue.resourceId)
    } else {
        null
    }
}

fun NestedScrollView.scrollToView(view: View) {
    // Posting waits for pending layout so that view.top is current. view.top is measured from the
    // view's own parent.
    post { smoothScrollTo(0, view.top) }
}

/**
 * False while check/uncheck change the state without notification; listeners read it to skip
 * changes made in code.
 */
val CompoundButton.shouldNotify: Boolean
    get() = getTag(R.id.compound_button_should_notify) as? Boolean ?: true

fun CompoundButton.check(notify: Boolean) = setChecked(true, notify)

fun CompoundButton.uncheck(notify: Boolean) = setChecked(false, notify)

private fun CompoundButton.setChecked(checked: Boolean, notify: Boolean) {
    // The tag holds the notify flag only during the isChecked assignment, which runs the change
    // listener synchronously. Clearing it afterwards makes shouldNotify read true again.
    setTag(R.id.compound_button_should_notify, notify)
    isChecked = checked
    setTag(R.id.compound_button_should_notify, null)
}
