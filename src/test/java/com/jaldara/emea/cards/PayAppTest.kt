package com.jaldara.emea.cards

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaldara.emea.account.AccountActivity
import com.jaldara.emea.account_kmm.usecases.UserLogInUseCase
import com.jaldara.emea.base_kmm.common.usecases.FetchAndStoreUserCardsUseCase
import com.jaldara.emea.main.MainActivity
import com.jaldara.emea.testing.AppHost
import com.jaldara.emea.testing.KmmTestGraph
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assume
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer

/**
 * The card and payment screens as the app reaches them: the manifest's Application (its Koin modules) against the
 * stand-in server, the seed's customer signed in, the launcher activity followed to MainActivity ([main]); from there
 * the Pay tab ([payTab]) and settings' payment methods ([paymentMethods]). Each test's app gets a fresh server: the
 * Application reads its address when it is created, before @Before, so the next one starts when a test ends.
 */
@RunWith(RobolectricTestRunner::class)
abstract class PayAppTest : KoinComponent {
    companion object {
        lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun device() {
            server = AppHost.prepare()
        }

        @AfterClass @JvmStatic
        fun off() = server.stop()
    }

    val user get() = server.state.userByEmail(KmmTestGraph.EMAIL)!!
    lateinit var main: Activity
    val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startApp() {
        Assume.assumeFalse(KmmTestGraph.arm)
        AppHost.startProviders()
        val signIn = get<UserLogInUseCase>()
        val done = CompletableFuture<Unit>()
        thread { runCatching { runBlocking { signIn(UserLogInUseCase.Param(KmmTestGraph.EMAIL, KmmTestGraph.PASSWORD)) } }.fold(done::complete, done::completeExceptionally) }
        waitFor("the sign-in") { done.isDone }
        done.get()
        main = AppHost.follow(AppHost.launcherIntent()) { it is MainActivity }
    }

    @After
    fun closeApp() {
        try {
            AppHost.close()
        } finally {
            stopKoin()
            server.stop()
            server = AppHost.prepare()
        }
    }

    /** Opens the Pay tab; its scan-and-pay page's card list once it shows [cards] cards. */
    fun payTab(cards: Int = 1): RecyclerView {
        main.findViewById<BottomNavigationView>(com.jaldara.emea.R.id.bottomTabView).selectedItemId = com.jaldara.emea.R.id.cards
        waitFor("the Pay tab's cards") { main.findViewById<RecyclerView>(R.id.cards_recycler)?.let { rows(it).size == cards } == true }
        return main.findViewById(R.id.cards_recycler)
    }

    /** The card rows the list shows, laid out on a wide screen so that every card is there, in order. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080 * 4, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { list.getChildAdapterPosition(it) != RecyclerView.NO_POSITION }
            .sortedBy { list.getChildAdapterPosition(it) }
    }

    /** The Pay tab's row of the card numbered [number]. */
    fun row(number: String, cards: Int = 1): View = rows(payTab(cards)).single {
        it.findViewById<TextView>(R.id.barcode_number).text.toString().replace(" ", "") == number
    }

    /** The card screen the row's manage button opens (CardActivity, edit), once it shows the card's balance. */
    fun manage(number: String, cards: Int = 1): Activity {
        row(number, cards).findViewById<View>(R.id.manage_button).performClick()
        val screen = opened()
        waitFor("the card's balance") { screen.findViewById<TextView>(R.id.card_balance).text.isNotEmpty() }
        return screen
    }

    /** What the server holds now, in the app's store, as its card refresh (home, Pay tab) leaves it. */
    fun refreshCards() = runBlocking {
        get<FetchAndStoreUserCardsUseCase>()(FetchAndStoreUserCardsUseCase.Params(refreshOnlyOutdated = false, updateBalance = false))
    }

    /** Settings (the home tab's settings button), then its payment methods. */
    fun paymentMethods(): Activity {
        main.findViewById<View>(com.jaldara.emea.R.id.settings_button).performClick()
        waitFor("the settings") { main.findViewById<View>(com.jaldara.emea.R.id.fragment_settings_payment_btn)?.isShown == true }
        main.findViewById<View>(com.jaldara.emea.R.id.fragment_settings_payment_btn).performClick()
        return opened()
    }

    /** Starts the next activity of the app's that the app starts (Robolectric records it; the system's are passed), as the platform would. */
    fun opened(): Activity {
        var next: Intent? = null
        waitFor("a screen to open") {
            next = generateSequence { shadowOf(context).nextStartedActivity }
                .firstOrNull { it.component != null || context.packageManager.resolveActivity(it, 0) != null }
            next != null
        }
        return AppHost.start(next!!)
    }

    /** The customer leaves [screen] (back): it finishes, and the platform pauses, stops and destroys it. */
    fun leave(screen: Activity) {
        (screen as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        AppHost.controllers.single { it.get() === screen }.also { AppHost.controllers.remove(it) }.pause().stop().destroy()
    }

    /** Answers the password confirmation (AccountActivity) that [activity] asks for, as a customer who types it. */
    fun confirmPassword(activity: Activity) {
        waitFor("the password confirmation") {
            shadowOf(activity).peekNextStartedActivityForResult()?.intent?.component?.className == AccountActivity::class.java.name
        }
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
    }

    fun text(id: Int, vararg args: Any): String = context.getString(id, *args)

    /** The views under [root] (a screen or a dialog's window) showing [text], shown in the window's visible area. */
    fun viewsWithText(root: View, text: String): List<View> = when {
        root is TextView && root.text.toString() == text && root.isShown && root.getGlobalVisibleRect(Rect()) -> listOf(root)
        root is ViewGroup -> (0 until root.childCount).flatMap { viewsWithText(root.getChildAt(it), text) }
        else -> emptyList()
    }

    /** Taps the row or button showing [text], as the user would, in the screen or the dialog open over it. */
    fun tap(text: String, vararg roots: () -> View?) {
        waitFor("'$text' on screen") { roots.any { r -> r()?.let { viewsWithText(it, text).isNotEmpty() } == true } }
        var view: View? = roots.firstNotNullOf { r -> r()?.let { viewsWithText(it, text).firstOrNull() } }
        while (view != null && !view.isClickable) view = view.parent as? View
        checkNotNull(view) { "nothing clickable shows '$text'" }.performClick()
    }

    /** The window of the dialog shown last (bottom sheets, menus). */
    fun lastDialog(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    /** Runs the main looper, its clock moving on, until [done] holds (the server answers on other threads); 20 s at most. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }
}
