package com.jaldara.emea.testing

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.startup.AppInitializer
import com.google.android.gms.common.ConnectionResult
import com.jaldara.emea.features.stores.ShadowMapView
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import standin.keystore.AndroidKeyStoreProvider
import standin.server.StandInServer

/**
 * The device the app starts on under Robolectric, for the start command and the start tests (the Application
 * is the manifest's): the stand-in server, the device's AndroidKeyStore, Play services, the content providers
 * the manifest declares (Robolectric creates none), then the manifest's launcher activity, each activity it
 * starts followed to the next as the platform would.
 */
object AppHost {
    /**
     * Call before the Application is created (in @BeforeClass): the server sets jaldara.baseUrl. Play services are
     * there ([ShadowGoogleApiAvailability]), with the Maps SDK's factories ([ShadowMapView]: shadows of both are in
     * robolectric.properties, as every test's host).
     */
    fun prepare(): StandInServer {
        AndroidKeyStoreProvider.install()
        ShadowGoogleApiAvailability.availability = ConnectionResult.SUCCESS
        ShadowMapView.installFactories()
        return StandInServer().start()
    }

    /**
     * Creates the manifest's content providers, higher initOrder first, as the platform does at process start.
     * androidx.startup keeps what it started in a static: each test's app starts in a new process on a device.
     */
    fun startProviders() {
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
            }
    }

    /** What the launcher sends: the manifest's MAIN/LAUNCHER activity. */
    fun launcherIntent(): Intent = RuntimeEnvironment.getApplication().let { it.packageManager.getLaunchIntentForPackage(it.packageName)!! }

    val controllers = mutableListOf<ActivityController<out Activity>>()

    /** Starts [intent]'s activity (created, started, resumed, shown). */
    fun start(intent: Intent): Activity {
        val app = RuntimeEnvironment.getApplication()
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent)
        controllers += controller
        return controller.setup().get()
    }

    /**
     * Starts [intent]'s activity, then each activity started after it, until [done] holds for the one on top,
     * or (with no [done]) until the one on top has started nothing for [quietMs]; [reached] hears each one.
     */
    fun follow(intent: Intent, done: ((Activity) -> Boolean)? = null, quietMs: Long = 5_000, reached: (Activity) -> Unit = {}): Activity {
        var top = start(intent).also(reached)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var since = System.currentTimeMillis()
        val deadline = since + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = app.nextStartedActivity
            if (next != null && next.component == null && RuntimeEnvironment.getApplication().packageManager.resolveActivity(next, 0) == null) {
                println("Not followed (for the system, not the app): $next")
                continue
            }
            if (next != null) {
                top = start(next).also(reached)
                since = System.currentTimeMillis()
                continue
            }
            if (done?.invoke(top) == true) return top
            if (done == null && !top.isFinishing && System.currentTimeMillis() - since > quietMs) return top
            check(System.currentTimeMillis() < deadline) { "${top.javaClass.simpleName} started nothing more" }
            Thread.sleep(20)
        }
    }

    /** Saves [activity]'s window as a PNG (Robolectric's native graphics draw it). */
    fun screenshot(activity: Activity, file: File) {
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Closes the activities it started (the end of a test), and lets the process lifecycle see the app go to the
     * background (its ON_STOP comes after a delay): the next test's app comes to the foreground afresh, with an
     * empty key store.
     */
    fun close() {
        controllers.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        controllers.clear()
        runCatching { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) }
        // the next test's app starts on a fresh device (its Application is created before the test's @Before)
        AndroidKeyStoreProvider.install()
        // with no snackbar current, as a new process does: material's queue is static, and a snackbar queued behind
        // the last test's would wait for it, held only weakly, so a garbage collection could drop it
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null)
    }
}
