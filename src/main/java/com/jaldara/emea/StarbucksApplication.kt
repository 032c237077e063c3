/*
 * Bootstraps the app process: onCreate sets up dependency injection first, then logging, Firebase,
 * App Center, formatters, process-lifecycle observation, the app-lock backgroundable and
 * GlassboxConfig, and finally asks Airship for a takeoff callback. Once Airship is ready,
 * initUrbanAirship may register the device, sets segmentation tags, and installs deep-link, push
 * and in-app listeners, each of which may relaunch SplashActivity in a fresh task. The
 * isFromDeepLink flag is shared between the deep-link listener and the notification and in-app
 * callbacks, so a tap already handled as a deep link is not also routed to the inbox. Process
 * start and stop events fan out to the registered Backgroundable list, and resume updates a
 * week-of-year tag.
 */
package com.jaldara.emea

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.FirebaseApp
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.jaldara.emea.base_kmm.common.UATagTracker
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository
import com.jaldara.emea.base_kmm.utils.LanguageUtils
import com.jaldara.emea.base_kmm.utils.extensions.safeLet
import com.jaldara.emea.di.DependencyInjection
import com.jaldara.emea.features.main.DeepLinksContract
import com.jaldara.emea.features.urbanairship.AirshipHelper
import com.jaldara.emea.glassbox.GlassboxConfig
import com.jaldara.emea.settings_kmm.data.DeviceRegistrationRepository
import com.jaldara.emea.splash.SplashActivity
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.lifecycle.Backgroundable
import com.jaldara.emea.utils.security.applock.AppLockHelper
import com.urbanairship.UAirship
import com.urbanairship.actions.DeepLinkListener
import com.urbanairship.automation.InAppAutomation
import com.urbanairship.iam.InAppMessage
import com.urbanairship.iam.InAppMessageListener
import com.urbanairship.iam.ResolutionInfo
import com.urbanairship.messagecenter.MessageCenter
import com.urbanairship.push.NotificationActionButtonInfo
import com.urbanairship.push.NotificationInfo
import com.urbanairship.push.NotificationListener
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.Properties
import org.koin.android.ext.android.get
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class StarbucksApplication : Application(), LifecycleObserver {

    /**
     * Filled only by initAppLockHelper during onCreate; onStart and onStop walk it in insertion
     * order.
     */
    private val _backgroundables: MutableList<Backgroundable> = ArrayList()

    var canRequestPermission = true

    /**
     * Holds the rich push message id of the most recently posted notification. The in-app listener
     * reads it as the inbox message id and falls back to an empty string when it is null.
     */
    private var airshipMessageId: String? = null
    /**
     * Set to true by the deep-link listener. Cleared after every notification open and every
     * finished in-app message, whether or not the inbox was opened.
     */
    private var isFromDeepLink = false

    override fun onCreate() {
        super.onCreate()
        // Must run before the other steps, because initAppLockHelper, initUrbanAirship and
        // onResume all resolve objects from Koin.
        DependencyInjection.init(this)
        initializeLogs()
        initializeFirebase()
        initializeAppcenter()
        FormatUtils.initFormatters(this)
        // Observing the process lifecycle makes the annotated onStart, onStop and onResume fire
        // for the app as a whole, not for each activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        initAppLockHelper()
        initGlassbox()
        // The listeners below are installed only when Airship invokes this callback, so they are
        // absent until then.
        UAirship.shared(this::initUrbanAirship)
    }

    private fun initAppLockHelper() {
        val appLockHelper: AppLockHelper = KoinJavaComponent.get(AppLockHelper::class.java)
        _backgroundables.add(appLockHelper)
    }

    private fun initializeFirebase() {
        FirebaseApp.initializeApp(this)
    }

    private fun initializeAppcenter() {
        try {
            val prop = Properties()
            // The appSecret is read from a bundled asset, and use closes the stream even if
            // loading fails.
            this.assets.open("appcenter.properties").use { prop.load(it) }
            AppCenter.start(this, prop.getProperty("appSecret"),
                    Analytics::class.java, Crashes::class.java)
        } catch (e: Exception) {
            // Any failure, such as a missing asset, is only logged, and startup continues without
            // App Center.
            Log.e("Appcenter", "Not configured for market", e)
        }
    }

    private fun initializeLogs() {
        Timber.i("Initialized Timber logging for Starbucks.\nPackage ID: %s\nVersion: %s\nVersion code: %d\nFlavor: %s\nBuild type: %s",
                BuildConfig.APPLICATION_ID,
                BuildConfig.VERSION_NAME,
                BuildConfig.VERSION_CODE,
                BuildConfig.FLAVOR,
                BuildConfig.BUILD_TYPE)
    }

    private fun initUrbanAirship(airship: UAirship) {
        val airshipHelper = get<AirshipHelper>()
        airshipHelper.onTakeOffReady(airship)
        val isKeyAppRegistered = get<PreferencesRepository>().isKeyAppRegistered
        // Registration is attempted only while the preference still reports the device as
        // unregistered.
        if (!isKeyAppRegistered) {
            get<DeviceRegistrationRepository>().checkRegisterUserDevice(get<AirshipHelper>().getDeviceVO())
        }
        // The block receives the tracker and the selected locale through safeLet.
        get<UATagTracker>()?.safeLet(LanguageUtils.getSelectedLocale()) { tagTacker, locale ->

            tagTacker.setTag("country_${locale.countryCode}", "country_")
            // Each call passes the full tag and then its prefix. For example, a language code of
            // en gives language_en with the prefix language_.
            tagTacker.setTag("language_${locale.languageCode}", "language_")
            tagTacker.setTag("locale_${locale.locale}", "locale_")
            tagTacker.setTag("os_android_${Build.VERSION.RELEASE}", "os_android_")

            tagTacker.setTag("Msg_push_on", "Msg_push_")
            // Uses the single-argument form, which passes no prefix.
            tagTacker.setTag("Android")

            val pManager: PackageManager = this.packageManager

            try {

                val pInfo = pManager.getPackageInfo(this.packageName, 0)
                val calendar = Calendar.getInstance()
                calendar.time = java.util.Date(pInfo.firstInstallTime)

                // Calendar.MONTH is zero-based, hence the +1. For example, day 5 with month index
                // 2 gives 05_03_ followed by the four-digit year. The fixed en-US locale keeps the
                // digits ASCII.
                val installDate = String.format(Locale("en", "US"), "%02d_%02d_%04d", calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR))
                tagTacker.setTag("install_date_$installDate", "install_date_")
                tagTacker.setTag("app_version_${pInfo.versionName}", "app_version_")

            } catch (e: PackageManager.NameNotFoundException) {
                // Only the install-date and version tags are skipped here; the tags above are
                // already set.
                Timber.e("updateUATags: %s", e.message)
            }
        }
        airship.deepLinkListener = DeepLinkListener { deepLink ->
            isFromDeepLink = true
            // Clearing the task makes SplashActivity the new root and passes the raw deep link as
            // the deep_link extra. Returning true reports the link as handled.
            val deepLinkIntent = Intent(this@StarbucksApplication, SplashActivity::class.java)
            deepLinkIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            deepLinkIntent.putExtra("deep_link", deepLink)
            startActivity(deepLinkIntent)
            true
        }


        airship.pushManager.notificationListener = object : NotificationListener {
            override fun onNotificationPosted(notificationInfo: NotificationInfo) {
                airshipMessageId = notificationInfo.message.richPushMessageId
            }

            // Opens the inbox only when the deep-link listener has not already handled this tap.
            // The params are the message id (empty if null), "0", and the current inbox message
            // count; for example, a null id with 3 inbox messages gives ["", "0", "3"].
            override fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean {
                if (!isFromDeepLink) {
                    val messageIntent = Intent(this@StarbucksApplication, SplashActivity::class.java)
                    messageIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                    messageIntent.putExtra("deep_link", DeepLinksContract.INBOX.link)
                            .putStringArrayListExtra("deep_link_params", arrayListOf(notificationInfo.message.richPushMessageId
                                    ?: "", "0",
                                    MessageCenter.shared().inbox.messages.size.toString()))

                    startActivity(messageIntent)
                }
                // Reset on both branches, so the flag suppresses only one open.
                isFromDeepLink = false
                // Returns false, so the open is not reported as consumed by this listener.
                return false
            }

            // Action buttons and dismissals are ignored, and returning false reports the action as
            // not consumed.
            override fun onNotificationForegroundAction(
                    notificationInfo: NotificationInfo,
                    actionButtonInfo: NotificationActionButtonInfo
            ): Boolean {
                return false
            }

            override fun onNotificationBackgroundAction(
                    notificationInfo: NotificationInfo,
                    actionButtonInfo: NotificationActionButtonInfo
            ) {
            }

            override fun onNotificationDismissed(notificationInfo: NotificationInfo) {}

        }

        InAppAutomation.shared().inAppMessageManager.addListener(object : InAppMessageListener {
            override fun onMessageFinished(
                    scheduleId: String,
                    message: InAppMessage,
                    resolutionInfo: ResolutionInfo
            ) {
                // Only a click on the message body (resolution type message_click) routes to the
                // inbox. It uses the id saved from the last posted notification, not an id taken
                // from the in-app message.
                if (!isFromDeepLink && resolutionInfo.type == "message_click") {
                    val messageIntent = Intent(this@StarbucksApplication, SplashActivity::class.java)
                    messageIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    messageIntent.putExtra("deep_link", DeepLinksContract.INBOX.link)
                            .putStringArrayListExtra("deep_link_params", arrayListOf(airshipMessageId
                                    ?: "", "0",
                                    MessageCenter.shared().inbox.messages.size.toString()))

                    startActivity(messageIntent)
                }
                // Reset after every finished message, which mirrors the notification-open path.
                isFromDeepLink = false
            }

            override fun onMessageDisplayed(scheduleId: String, message: InAppMessage) {}

        })
    }

    private fun initGlassbox() {
        GlassboxConfig.init(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        Timber.d("onResume: ")
        val cal = Calendar.getInstance()
        cal.time = java.util.Date()
        // WEEK_OF_YEAR follows the default locale's calendar. For example, a resume in week 12
        // sets opened_last_date_12 under the prefix opened_last_date_.
        get<UATagTracker>().setTag("opened_last_date_${cal.get(Calendar.WEEK_OF_YEAR)}", "opened_last_date_")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        Timber.d("onStart: ")
        // Each registered Backgroundable is told that the whole app has come to the foreground.
        _backgroundables.forEach { it.onAppForegrounded(this) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        Timber.d("onStop: ")
        // Mirrors onStart when the last activity stops.
        _backgroundables.forEach { it.onAppBackgrounded(this) }
    }
}
