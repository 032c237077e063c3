package com.jaldara.emea.order

import android.Manifest
import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.graphics.Canvas
import android.view.View
import android.view.WindowManagerGlobal
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.features.stores.StoresScreens
import com.jaldara.emea.order.productdetail.presentation.ProductDetailActivity
import com.jaldara.emea.order.revieworder.ReviewOrderActivity
import com.jaldara.emea.testing.AppHost
import com.jaldara.emea.testing.AppScreenTest
import com.jaldara.emea.testing.ScreenTestGraph
import com.jaldara.emea.testing.ScreenTestGraph.findText
import com.jaldara.emea.testing.ScreenTestGraph.swipeUp
import com.jaldara.emea.ui.widgets.spinner.custom.SbxSpinner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The order screens' places: the customer is located by [BARCELONA] and orders from [STORE]. */
object OrderScreens {
    /** By Passeig de Gràcia 11, the seed's store open round the clock, so the tests don't hang on the time of day. */
    val BARCELONA = LatLngDTO(41.3895, 2.1670)
    const val STORE = "Passeig de Gràcia 11"
}

/**
 * MainActivity's Order tab as the customer opens it: the device located at [OrderScreens.BARCELONA] (Robolectric's
 * shadow LocationManager), signed in, the launcher followed to the Home tab, then the tab bar's Order item tapped.
 */
fun AppScreenTest.orderTab(): Activity {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    shadowOf(app.getSystemService(LocationManager::class.java))
        .simulateLocation(StoresScreens.location(OrderScreens.BARCELONA.latitude, OrderScreens.BARCELONA.longitude))
    signIn()
    return home().apply { findViewById<View>(R.id.order).performClick() }
}

/** Runs the main looper, its clock moving on with real time, until [done] holds; the server answers on other threads (30 s at most). */
fun waitFor(what: String, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // Robolectric draws no frames: each window draws one, so what moves as it draws (a pager's smooth scroll) goes on
        ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").forEach { it.draw(Canvas()) }
        if (done()) return
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}

/** The view showing [text] on screen (shown, in the window's visible area), in the top-most window that has one. */
fun Activity.shown(text: String): View? = windows().firstNotNullOfOrNull { it.findText(text, onScreen = true) }

/** This screen's windows, the top-most (a dialog or a dropdown over it) first. */
fun Activity.windows(): List<View> = ScreenTestGraph.windowRoots(this).filter { root ->
    // a screen's or a dialog's decor view belongs to its window's context; a dropdown's to its anchor's
    val window = runCatching { ReflectionHelpers.getField<Window>(root, "mWindow") }.getOrNull()
    generateSequence(window?.context ?: root.context) { (it as? ContextWrapper)?.baseContext }.any { it === this }
}

/** Waits until [text] shows on screen, swiping the screen up while it lies below, as the customer scrolls to it. */
fun Activity.scrollTo(text: String) = waitFor("'$text'") {
    val root = windows().first()
    // only what lies below the window's bottom: a page beside the shown one is reached by its tab, and a swipe would stop its paging
    val below = root.findText(text)?.takeIf { it.isShown }?.let { v -> IntArray(2).also(v::getLocationInWindow).let { (x, y) -> x in 0 until root.width && y + v.height > root.height } }
    shown(text) != null || false.also { if (below == true) root.swipeUp() }
}

/** Taps the row or button showing [text], as the customer does. */
fun Activity.tap(text: String) {
    scrollTo(text)
    var view: View? = shown(text)
    while (view != null && !view.isClickable) view = view.parent as? View
    checkNotNull(view) { "nothing clickable shows '$text'" }.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Opens the dropdown [spinner] and picks [option] in its list, as the customer does. The list may still be loading
 * when it first opens (an empty one doesn't open): each second the customer closes it and opens it again, and each
 * opening shows the spinner's current items.
 */
fun Activity.choose(spinner: View, option: String, stillThere: () -> Boolean = { true }) {
    var opened = 0L
    waitFor("'$option'") {
        // opened first: the spinner itself may show the option, as its pick
        (opened > 0 && shown(option) != null) || false.also {
            if (System.currentTimeMillis() - opened < 1_000) return@also
            ReflectionHelpers.getField<PopupWindow?>(spinner, "popupWindow")?.dismiss()
            val now = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, it, spinner.width / 2f, spinner.height / 2f, 0))
            }
            opened = System.currentTimeMillis()
        }
    }
    // The list under it may have redrawn while the dropdown opened, binding the spinner to another line
    if (!stillThere()) return ReflectionHelpers.getField<PopupWindow>(spinner, "popupWindow").dismiss()
    var view: View? = shown(option)
    while (view != null && !view.isClickable) view = view.parent as? View
    checkNotNull(view) { "nothing clickable shows '$option'" }.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Picks [option] in the dropdown labelled [label]. */
fun Activity.choose(label: String, option: String) {
    fun View.dropdown(): SbxSpinner<*>? = when {
        this is SbxSpinner<*> && findViewById<TextInputLayout>(R.id.spinner_input_layout)?.hint == label -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).dropdown() }
        else -> null
    }
    fun View.label() = findViewById<TextInputLayout>(R.id.spinner_input_layout)?.hint
    waitFor("the $label dropdown to take '$option'") {
        val dropdown = window.decorView.dropdown() ?: return@waitFor false
        var picked = false
        choose(dropdown, option) { (dropdown.label() == label).also { picked = it } }
        picked
    }
}

/** Adds one to the quantity picker labelled [label] and waits for the drink to take it. */
fun Activity.increment(label: String) {
    fun picker(): View? {
        var view: View? = shown(label)
        while (view != null && view.id != R.id.quantityPickerRoot) view = view.parent as? View
        return view
    }
    waitFor("'$label'") { picker() != null }
    val before = picker()!!.findViewById<TextView>(R.id.quantityPickerValueTextView).text.toString()
    picker()!!.findViewById<View>(R.id.quantityPickerIncrementImageView).performClick()
    waitFor("$label to change") { picker()?.findViewById<TextView>(R.id.quantityPickerValueTextView)?.text?.toString() != before }
}

/** Opens the store sheet from the store bar, picks [OrderScreens.STORE] in it and confirms it, as the customer does. */
fun Activity.pickStore() {
    tap(getString(R.string.Order_SelectedStore_NoSelectionPlaceholder_Label))
    val selected = { (shown(OrderScreens.STORE)?.parent as? View)?.findViewById<RadioButton>(R.id.selection)?.isChecked }
    waitFor("the store list") { selected() != null }
    // The nearest open store comes selected; tapping it again would select it anew after the confirm
    if (selected() == false) tap(OrderScreens.STORE)
    waitFor("the store selected") { selected() == true }
    tap(getString(R.string.Order_ConfirmStoreAlert_CTA_Primary_Label))
    waitFor("the store confirmed") { shown(OrderScreens.STORE)?.id == R.id.selectedStoreTitle }
}

/** The items in the basket, as the store bar counts them. */
val Activity.basketCount: String get() = findViewById<TextView>(R.id.cart_size).text.toString()

/** A screen this one opened for a result, built as the system builds it from the intent. */
class Opened<T : Activity>(val intent: Intent, val activity: T)

fun <T : Activity> Activity.opened(screen: Class<T>): Opened<T> {
    waitFor("${screen.simpleName} to open") { shadowOf(this).peekNextStartedActivityForResult()?.intent?.component?.className == screen.name }
    val intent = shadowOf(this).nextStartedActivityForResult.intent
    @Suppress("UNCHECKED_CAST")
    return Opened(intent, AppHost.start(intent) as T)
}

/** Waits until this screen shows [text]. */
fun Activity.sees(text: String) = scrollTo(text)

/** Hands [screen]'s result back to this screen, as the system does when it closes. */
fun Activity.returnFrom(screen: Opened<*>) {
    waitFor("${screen.activity.javaClass.simpleName} to close") { screen.activity.isFinishing }
    shadowOf(this).receiveResult(screen.intent, shadowOf(screen.activity).resultCode, Intent())
    shadowOf(Looper.getMainLooper()).idle()
}

/** Opens [product] from the menu category [category] (the Order tab, a store picked). */
fun Activity.openProduct(category: String, product: String): Opened<ProductDetailActivity> {
    tap(category)
    tap(product)
    return opened(ProductDetailActivity::class.java)
}

/** Adds the product on screen to the basket as it stands and waits for the store bar to count it. */
fun ProductDetailActivity.addToBasket() {
    val before = basketCount.toIntOrNull() ?: 0
    tap(getString(R.string.Order_ProductDetails_AddToOrder_Label))
    waitFor("the basket to count it") { basketCount == "${before + 1}" }
}

/** Opens the basket from the store bar of this screen. */
fun Activity.openBasket(): Opened<ReviewOrderActivity> {
    findViewById<View>(R.id.cart).performClick()
    return opened(ReviewOrderActivity::class.java)
}
