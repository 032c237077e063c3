/*
 * Starts the app from its manifest under Robolectric. AppHost prepares the local server once for
 * the whole class, and the content providers are started before each test. Each test follows the
 * launcher intent through the activities it starts, recording their classes in reached. The tests
 * check where new and signed-in users land, that deep links open the right tab or inbox message,
 * that every root-scope Koin definition resolves, and that missing Play Services closes the splash
 * screen. tearDown resets the shared state in a finally block.
 */
package com.jaldara.emea

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.google.android.gms.common.ConnectionResult
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaldara.emea.account.welcome.WelcomeHomeActivity
import com.jaldara.emea.account_kmm.usecases.UserLogInUseCase
import com.jaldara.emea.domain.models.inbox.InboxMessageSelectionModel
import com.jaldara.emea.inbox.InboxActivity
import com.jaldara.emea.main.MainActivity
import com.jaldara.emea.splash.SplashActivity
import com.jaldara.emea.testing.AppHost
import com.jaldara.emea.testing.KmmTestGraph
import com.jaldara.emea.testing.ScreenTestGraph
import com.jaldara.emea.testing.ShadowGoogleApiAvailability
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.stopKoin
import org.koin.core.error.NoBeanDefFoundException
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer

/** The app started from its manifest (Application, launcher activity) on the host the start command uses. */
@RunWith(RobolectricTestRunner::class)
class StartTest : KoinComponent {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun device() {
                // One server for the class, stopped in off() after the last test.
                server = AppHost.prepare()
        }

        @AfterClass @JvmStatic
        fun off() = server.stop()
    }

    /**
     * Activity classes in the order follow() reached them, compared whole by the landing tests.
     */
    private val reached = mutableListOf<Class<*>>()

    @Before
    fun setUp() {
        // the app's settings and user data live in Realms
        Assume.assumeFalse(KmmTestGraph.arm)
        AppHost.startProviders()
    }

    @After
    fun tearDown() {
        try {
            AppHost.close()
        } finally {
            // Reset in finally, so SERVICE_MISSING from one test cannot reach the next, even if
            // close throws.
            ShadowGoogleApiAvailability.availability = ConnectionResult.SUCCESS
            stopKoin()
        }
    }

    /**
     * Follows the intent until done accepts an activity, appending each activity's class on the
     * way.
     */
    private fun follow(intent: Intent, done: (Activity) -> Boolean) = AppHost.follow(intent, done) { reached += it.javaClass }

    /** Signs in through the app's own sign-in use case, against the stand-in server (off the main thread, as a screen does). */
    private fun signIn() {
        val signIn = get<UserLogInUseCase>()
        val done = CompletableFuture<Unit>()
        // The use case runs on its own thread; fold records its result or its exception in the
        // future.
        thread { runCatching { runBlocking { signIn(UserLogInUseCase.Param(KmmTestGraph.EMAIL, KmmTestGraph.PASSWORD)) } }.fold(done::complete, done::completeExceptionally) }
        ScreenTestGraph.waitUntil("the sign-in") { done.isDone }
        // get() rethrows any sign-in failure stored by the thread.
        done.get()
    }

    private val Activity.tabs get() = findViewById<BottomNavigationView>(R.id.bottomTabView)

    @Test
    fun aNewUserLandsOnTheWelcomeScreen() {
        val screen = follow(AppHost.launcherIntent()) { it is WelcomeHomeActivity }
        // Exactly these two activities, in this order.
        assertEquals(listOf(SplashActivity::class.java, WelcomeHomeActivity::class.java), reached)
        assertTrue(screen.window.decorView.isShown)
    }

    /** Each definition of the app's Koin graph (view-model factories called too) finds every binding it asks for. */
    @Test
    fun everyDefinitionOfTheAppsGraphResolves() {
        follow(AppHost.launcherIntent()) { it is WelcomeHomeActivity }
        val koin = getKoin()
        // Takes each distinct root-scope definition, resolves it and calls it too when it is a
        // Function0, so view-model factories make their own lookups. Only failures with a
        // NoBeanDefFoundException somewhere in their cause chain are listed; other errors are
        // ignored.
        val missing = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .filter { it.scopeQualifier == koin.scopeRegistry.rootScope.scopeQualifier }
            .mapNotNull { def ->
                runCatching { koin.get<Any?>(def.primaryType, def.qualifier).let { if (it is Function0<*>) it() } }.exceptionOrNull()
                    ?.let { e -> generateSequence(e) { it.cause }.firstOrNull { it is NoBeanDefFoundException } }
                    ?.let { "$def: ${it.message}" }
            }
        assertEquals(emptyList<String>(), missing)
    }

    @Test
    fun aSignedInUserLandsOnTheHomeTab() {
        signIn()
        val main = follow(AppHost.launcherIntent()) { it is MainActivity }
        assertEquals(listOf(SplashActivity::class.java, MainActivity::class.java), reached)
        // A signed-in user's MainActivity starts on the home tab.
        assertEquals(R.id.home, main.tabs.selectedItemId)
    }

    @Test
    fun aStoresLinkOpensTheStoresTab() {
        signIn()
        // as Airship's deep-link listener restarts the splash screen
        val main = follow(AppHost.launcherIntent().putExtra("deep_link", "stores")) { it is MainActivity }
        // Runs the main-looper work queued after MainActivity started, so the tab change from the
        // link has been applied.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.stores, main.tabs.selectedItemId)
    }

    @Test
    fun anInboxLinkOpensTheInboxAtItsMessage() {
        signIn()
        val link = AppHost.launcherIntent().putExtra("deep_link", "inbox")
            .putStringArrayListExtra("deep_link_params", arrayListOf("message-7", "2", "5"))
        val inbox = follow(link) { it is InboxActivity }
        assertEquals(listOf(SplashActivity::class.java, MainActivity::class.java, InboxActivity::class.java), reached)
        @Suppress("DEPRECATION")
        assertEquals(InboxMessageSelectionModel("message-7", 2, 5), inbox.intent.getParcelableExtra<InboxMessageSelectionModel>("key_selectedMessage"))
    }

    @Test
    fun withoutPlayServicesTheSplashScreenOffersThemAndCloses() {
        // The shadow reports Play Services as missing, so the splash screen shows Google's dialog.
        ShadowGoogleApiAvailability.availability = ConnectionResult.SERVICE_MISSING
        val splash = AppHost.start(AppHost.launcherIntent())
        ScreenTestGraph.waitUntil("Google's dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // Once the dialog is dismissed, the splash finishes without starting any other activity.
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
