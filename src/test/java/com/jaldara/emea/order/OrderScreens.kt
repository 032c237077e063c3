package com.jaldara.emea.order

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.jaldara.emea.R
import androidx.fragment.app.Fragment
import com.jaldara.emea.account_kmm.usecases.UserLogInUseCase
import com.jaldara.emea.base_kmm.Environment
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.CardTransformationHelper
import com.jaldara.emea.base_kmm.common.maps.LocationService
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.features.main.MainHost
import com.jaldara.emea.features.stores.di.storesModule
import com.jaldara.emea.order.di.orderModule
import com.jaldara.emea.order.productdetail.presentation.ProductDetailActivity
import com.jaldara.emea.order.revieworder.ReviewOrderActivity
import com.jaldara.emea.order.revieworder.reviewOrderModule
import com.jaldara.emea.paymentprovider.paymentProviderModule
import com.jaldara.emea.payments.addcard.creditcard.di.creditCardModule
import com.jaldara.emea.testing.AppHost
import com.jaldara.emea.testing.KmmTestGraph
import com.jaldara.emea.testing.ScreenTestGraph
import com.jaldara.emea.ui.activities.BaseActivity
import com.jaldara.emea.utils.CardTransformationHelperImpl
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.ui.widgets.spinner.custom.SbxSpinner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import standin.server.StandInServer
import java.time.Duration

/**
 * The order screens' Koin graph as the app joins it: [ScreenTestGraph] (the data modules and the app's UI
 * modules) with orderModule, reviewOrderModule, storesModule, paymentProviderModule and creditCardModule, signed
 * in as the seed's customer, on a fresh stand-in server for each test. [orderAppBindings] holds what the app's
 * main/di modules bind for these screens, for a market that orders ahead with drink preferences (MOP onboarding).
 */
object OrderScreens {
    /** [before] sets up the customer's data on the server before the sign-in. */
    fun start(before: (StandInServer) -> Unit = {}): StandInServer = ScreenTestGraph.start(
        orderAppBindings, storesModule, paymentProviderModule, creditCardModule, orderModule, reviewOrderModule
    ).also {
        before(it)
        // signed in as the sign-in screen does it: profile, cards, payment methods, favourites, previous orders
        // and order preferences are stored with it
        runBlocking { GlobalContext.get().get<UserLogInUseCase>()(UserLogInUseCase.Param(KmmTestGraph.EMAIL, KmmTestGraph.PASSWORD)) }
        // as the Application's start does
        FormatUtils.initFormatters(RuntimeEnvironment.getApplication())
    }

    /** By Passeig de Gràcia 11, the seed's store open round the clock, so the tests don't hang on the time of day. */
    val BARCELONA = LatLngDTO(41.3895, 2.1670)
    const val STORE = "Passeig de Gràcia 11"

    private val orderAppBindings = module {
        single {
            MarketConfiguration(true, true, true, false, MutableStateFlow(true), true, false, false, MutableStateFlow(true),
                true, false, false, true, false, false, 250.0, "EUR", 150, listOf("es"), "ES", MutableStateFlow(false))
        }
        single<LocationService> {
            object : LocationService {
                override fun getLastUserLocationFlow() = flowOf<LatLngDTO?>(BARCELONA)
                override suspend fun getCurrentLocation(waitForGPS: Boolean) = Unit
            }
        }
        single { Environment.TEST }
        single(KMMDiConstants.GOOGLE_API_CLIENT_ID) { "jaldara-maps-client" }
        single(KMMDiConstants.GOOGLE_PAY) { "Google Pay" }
        single(KMMDiConstants.WEBVIEW_RETURN_URL) { "https://return.example/done" }
        single(KMMDiConstants.RESULT_FLOW) { MutableStateFlow<Intent?>(null) }
        single<CardTransformationHelper> { CardTransformationHelperImpl(androidContext()) }
    }
}

/** Runs the main looper, its clock moving on with real time, until [done] holds; the server answers on other threads (30 s at most). */
fun waitFor(what: String, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}

/** The visible view showing [text], in the top-most window that has one (a dialog before the screen under it). */
fun Activity.shown(text: String): View? {
    fun View.find(): View? = when {
        !isShown -> null
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find() }
        else -> null
    }
    return windows().firstNotNullOfOrNull { it.find() }
}

/** This screen's windows, the top-most (a dialog or a dropdown over it) first. */
fun Activity.windows(): List<View> = ScreenTestGraph.windowRoots(this).filter { root ->
    // a screen's or a dialog's decor view belongs to its window's context; a dropdown's to its anchor's
    val window = runCatching { ReflectionHelpers.getField<Window>(root, "mWindow") }.getOrNull()
    generateSequence(window?.context ?: root.context) { (it as? ContextWrapper)?.baseContext }.any { it === this }
}

/** Taps the row or button showing [text], as the customer does. */
fun Activity.tap(text: String) {
    waitFor("'$text'") { shown(text) != null }
    var view: View? = shown(text)
    while (view != null && !view.isClickable) view = view.parent as? View
    checkNotNull(view) { "nothing clickable shows '$text'" }.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Opens the dropdown [spinner] and picks [option] in its list, as the customer does. */
fun Activity.choose(spinner: View, option: String, stillThere: () -> Boolean = { true }) {
    val now = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, it, spinner.width / 2f, spinner.height / 2f, 0))
    }
    waitFor("'$option'") { shown(option) != null }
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

/** Picks [OrderScreens.STORE] in the store sheet and confirms it, as the customer does. */
fun Activity.pickStore() {
    tap(OrderScreens.STORE)
    waitFor("the store selected") { findViewById<RadioButton>(R.id.selection)?.isChecked == true }
    // The nearest open store is already selected, so the tap's own selection may land after the first confirm.
    waitFor("the store confirmed") {
        findViewById<TextView>(R.id.selectedStoreTitle)?.text == OrderScreens.STORE ||
            false.also { findViewById<View>(R.id.confirm_store).performClick(); Thread.sleep(100) }
    }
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

/**
 * The Order tab as MainActivity shows it (PlaceOrderTest starts MainActivity itself from the launcher; this host
 * lets each job start on its own server): the order container in the page and its store bar over it.
 */
class OrderTabActivity : BaseActivity(), MainHost {
    private lateinit var footer: FrameLayout
    private val page = View.generateViewId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        footer = FrameLayout(this)
        // The store bar's sheets lie over the page, at its bottom.
        setContentView(FrameLayout(this).apply {
            addView(FrameLayout(this@OrderTabActivity).apply { id = page }, -1, -1)
            addView(footer, -1, -1)
        })
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(page, OrderContainerFragment()).commitNow()
    }

    override fun setFooter(footer: View) {
        this.footer.removeAllViews()
        this.footer.addView(footer)
    }

    override fun removeFooter(footer: View?) {
        footer?.let { this.footer.removeView(it) }
    }

    override fun navigateToWithBackstack(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(page, fragment).addToBackStack(null).commit()
    }

    override fun goOrderTab() = Unit
    override fun goPayTab() = Unit
    override fun goScanOnly() = Unit
    override fun goStoresTab() = Unit
    override fun showPaymentMethods() = Unit
    override fun showOrderPreferences() = Unit
    override fun showEmailPreferences() = Unit
    override fun showPartnerNumberDialog() = Unit
    override fun showPersonalInfo() = Unit
}
