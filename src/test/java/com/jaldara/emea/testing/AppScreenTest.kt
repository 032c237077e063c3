package com.jaldara.emea.testing

import android.app.Activity
import android.content.Intent
import android.view.View
import com.jaldara.emea.R
import com.jaldara.emea.account.welcome.WelcomeHomeActivity
import com.jaldara.emea.account_kmm.usecases.UserLogInUseCase
import com.jaldara.emea.base_kmm.data.settings.AppSettingsRepository
import com.jaldara.emea.main.MainActivity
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
import standin.server.StandInServer

/**
 * A screen test on the app as the start command runs it: the manifest's Application (its Koin modules, its
 * start-up steps) on [AppHost]'s device, against the stand-in server (one per test class; the tests of a class
 * share its data). Screens are opened with the intents the app builds for them.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppScreenTest : KoinComponent {
    companion object {
        lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun device() {
            server = AppHost.prepare()
        }

        @AfterClass @JvmStatic
        fun off() = server.stop()
    }

    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun appStarts() {
        // the app's settings and user data live in Realms
        Assume.assumeFalse(KmmTestGraph.arm)
        AppHost.startProviders()
        // the app settings (the security SDK waits for them before it scores a sign-up; nothing but the
        // sign-in fetches them on a new install yet: see the report)
        call { get<AppSettingsRepository>().fetchSettings() }
    }

    @After
    fun appStops() {
        try {
            AppHost.close()
        } finally {
            stopKoin()
        }
    }

    /** Opens [intent]'s screen (created, started, resumed, shown). */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): T = AppHost.start(intent) as T

    /** The app from its launcher icon to the Home tab, as a signed-in customer meets it. */
    fun home(): Activity = AppHost.follow(AppHost.launcherIntent(), { it is MainActivity })

    /** Settings, as the home header's settings button opens it. */
    fun settings(): Activity = home().apply {
        findViewById<View>(com.jaldara.emea.home.R.id.settings_button).performClick()
        ScreenTestGraph.waitUntil("the settings") { findViewById<View>(R.id.fragment_settings_sign_out)?.isShown == true }
    }

    /** The welcome screen a signed-out customer reaches from the launcher icon. */
    fun welcome(): Activity = AppHost.follow(AppHost.launcherIntent(), { it is WelcomeHomeActivity })

    /** Opens the screen this one starts next, as the platform would. */
    fun <T : Activity> Activity.opened(): T {
        ScreenTestGraph.waitUntil("the next screen") { shadowOf(this).peekNextStartedActivity() != null }
        return open(shadowOf(this).nextStartedActivity)
    }

    private val lastTaps = mutableMapOf<View, Long>()

    /** Taps the view [id] (the app ignores a second tap on a view within half a second). */
    fun Activity.tap(id: Int) {
        val view = findViewById<View>(id)
        lastTaps[view]?.let { Thread.sleep((it + 600 - System.currentTimeMillis()).coerceAtLeast(0)) }
        view.performClick()
        lastTaps[view] = System.currentTimeMillis()
    }

    /** Taps [button] and opens the screen it starts. */
    fun <T : Activity> Activity.openFrom(button: Int): T {
        tap(button)
        return opened()
    }

    /** Hands [screen]'s result back to the one that started it for a result, as the platform does when it closes. */
    fun Activity.resultTo(caller: Activity) = shadowOf(caller).receiveResult(intent, shadowOf(this).resultCode, shadowOf(this).resultIntent)

    /** Signs in through the app's own sign-in use case (off the main thread, as a screen does). */
    fun signIn(email: String = KmmTestGraph.EMAIL, password: String = KmmTestGraph.PASSWORD) {
        val signIn = get<UserLogInUseCase>()
        val done = CompletableFuture<Unit>()
        thread { runCatching { runBlocking { signIn(UserLogInUseCase.Param(email, password)) } }.fold(done::complete, done::completeExceptionally) }
        ScreenTestGraph.waitUntil("the sign-in") { done.isDone }
        done.get()
    }

    /** Runs an app use case off the main thread and waits for it. */
    fun <T> call(block: suspend () -> T): T {
        val done = CompletableFuture<T>()
        thread { runCatching { runBlocking { block() } }.fold(done::complete, done::completeExceptionally) }
        ScreenTestGraph.waitUntil("the call") { done.isDone }
        return done.get()
    }
}
