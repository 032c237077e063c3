/*
 * Runs at app start: it reads an optional campaign link from the launching intent, loads
 * translations, and then sends the user to the main, onboarding or welcome screen. onCreate parses
 * the intent data into destination. observeData then calls initLokalise, which registers the
 * LiveData observers at once if a translation bundle already exists, or later from a Lokalise
 * callback, or after any exception. Those observers react to the Play Services state, to
 * ProceedNavigation, which asks the view model for a route using destination, and to
 * mainNavigation, which starts the next activity. The companion's appBlocked flag is set by the
 * static detection callback and stops all navigation in navigateTo.
 */
package com.jaldara.emea.splash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import com.google.android.gms.common.GoogleApiAvailability
import com.guardsquare.dexguard.rasp.callback.DetectionReport
import com.lokalise.sdk.Lokalise
import com.lokalise.sdk.LokaliseCallback
import com.lokalise.sdk.LokaliseUpdateError
import com.jaldara.emea.R
import com.jaldara.emea.account.onboarding.OnboardingActivity
import com.jaldara.emea.account.welcome.WelcomeHomeActivity
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.telemetry.TelemetryEvents
import com.jaldara.emea.base_kmm.utils.LanguageUtils
import com.jaldara.emea.base_kmm.utils.extensions.safeLet
import com.jaldara.emea.main.MainActivity
import com.jaldara.emea.ui.activities.BaseActivity
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialog
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialogModel
import com.jaldara.emea.ui.dialogs.alertdialog.DialogGuest
import com.jaldara.emea.utils.extensions.setDarkStatusBar
import com.jaldara.emea.utils.extensions.setNavigationBarColor
import com.jaldara.emea.utils.extensions.setStatusBarColor

import java.util.Locale
import java.util.Properties

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class SplashActivity: BaseActivity(), DialogGuest {

    /**
     * Result of parsing the campaign link. None means no recognised link, and in that case no
     * campaign hit is sent.
     */
    sealed class CampaignDestination {
        object Home : CampaignDestination()
        data class Product(val id: String) : CampaignDestination()
        object None : CampaignDestination()
    }
    /**
     * Stays null when the launching intent has no data. It is passed to determineMainNavigation as
     * it is.
     */
    private var destination: CampaignDestination? = null
    /**
     * Only set when initLokalise has to wait for a translation update. It is kept so onDestroy can
     * unregister it.
     */
    private var lokaliseCallback: LokaliseCallback? = null

    companion object {
        /**
         * Starts as a no-op, so a detection reported before any onCreate still blocks the app but
         * shows no toast.
         */
        private var toastShower: (String) -> Unit = {}

        /**
         * No code here sets it back to false, so one detection keeps navigateTo returning early
         * for as long as the process lives.
         */
        var appBlocked = false

        fun setToastShower(callback: (String) -> Unit) {
            toastShower = callback
        }

        @JvmStatic
        fun myCallback(detectionReport: DetectionReport) {
            if (detectionReport.isRunningInEmulator) {
                toastShower.invoke("Emulator detected")
                appBlocked = true
            }
            if (detectionReport.isAppTampered) {
                toastShower.invoke("Tampering detected")
                appBlocked = true
            }
            if (detectionReport.isDeviceRooted) {
                toastShower.invoke("Rood detected")
                appBlocked = true
            }
            if (detectionReport.isRunningInVirtualEnvironment) {
                toastShower.invoke("Virtual environment detected")
                appBlocked = true
            }
            if (detectionReport.isFileTampered) {
                toastShower.invoke("Tapering detected")
                appBlocked = true
            }
            if (detectionReport.isApplicationHooked) {
                toastShower.invoke("Hook detected")
                appBlocked = true
            }
        }
    }

    override val viewModel: SplashViewModel by viewModel()
    private val telemetryClient: TelemetryClient by inject(KMMDiConstants.TELEMETRY_CLIENT)
    /**
     * The splash never asks for a passcode.
     */
    override val needPasscode: Boolean = false

    override fun observeData() {
        // Observers are not registered here. initLokalise decides when, so navigation waits for
        // the translation state.
        super.observeData()
        initLokalise()
    }

    private fun enableObservers () {
        // Installed needs no action. NotInstalled shows an alert whose result finishes the
        // activity in onDialogResult. UserResolvableError shows the Play Services resolution
        // dialog.
        viewModel.playServicesState.observe(this) { playServicesState ->
            when (playServicesState) {
                is GooglePlayServicesState.Installed -> {
                    // do nothing, services ready to use
                }
                is GooglePlayServicesState.NotInstalled -> showPlayServicesError(playServicesState.errorCode)
                is GooglePlayServicesState.UserResolvableError -> showPlayServicesDialog(playServicesState.errorCode)
            }
        }

        viewModel.actionState.observe(this) { action ->
            when (action) {
                is SplashActionState.ProceedNavigation -> {
                    goNextPage()
                }
                is SplashActionState.Logout -> {
                    // The logged-out state that follows is handled by onLogout below, which shows
                    // a dialog or moves on.
                    viewModel.logout(true)
                }
            }
        }

        viewModel.mainNavigation.observe(this) { navigation ->
            navigateTo(navigation)
        }
    }


    /**
     * When confirmation is needed the same navigation lambda runs only from the dialog's primary
     * button. Cancelling on a non-root task just closes the task, while on a root task it opens
     * the plain main screen.
     */
    private fun navigateToProductDeeplink(link: String, params: ArrayList<String> = arrayListOf(), requiresConfirmation: Boolean) {

        val navigationAction: () -> Unit = {

            if (!isTaskRoot) {
                finishAndRemoveTask()
            }

            goMainWithDeeplink(link, params)
        }

        if (!requiresConfirmation) {
            navigationAction.invoke()
        } else {

            showInterruptionDialog(
                onContinueClicked = {
                    navigationAction.invoke()
                },
                onCancelClicked = {

                    if (!isTaskRoot) {
                        finishAndRemoveTask()
                    } else {
                        goMain()
                    }

                }
            )

        }
    }


    /**
     * Sets the bar colours, installs the toast shower for detections, then parses any campaign
     * link carried by the intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDarkStatusBar()
        setStatusBarColor(com.jaldara.es.R.color.green700)
        setNavigationBarColor(com.jaldara.es.R.color.green700)

        // Each onCreate replaces the shower. It holds only the application context.
        val appContext = applicationContext
        setToastShower{
            Toast.makeText(appContext, it, Toast.LENGTH_LONG).show()
        }

        // Example: data with dl=/product?id=42 becomes Product("42"), and the full data URI string
        // is sent to hitCampaignUrl.
        intent?.data?.let {
            val destination = parseDeepLink(it)

            if (destination != CampaignDestination.None) {
                viewModel.hitCampaignUrl(it.toString())
            }

            this.destination = destination
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so a late Lokalise result cannot call
        // enableObservers on a destroyed activity.
        lokaliseCallback?.let { Lokalise.removeCallback(it) }
        lokaliseCallback = null
        super.onDestroy()
    }

    /**
     * Reads the dl query parameter. getQueryParameter throws on opaque URIs, and runCatching turns
     * that, like a missing parameter, into None.
     */
    private fun parseDeepLink(data: Uri): CampaignDestination {
        val deeplink = runCatching {
            data.getQueryParameter("dl")
        }.getOrNull() ?: return CampaignDestination.None

        val map = mutableMapOf<String, String>()

        val uri = Uri.parse(deeplink)

        // Parameters with a null value are skipped. For a repeated name getQueryParameter returns
        // the first value.
        uri.queryParameterNames.forEach {
            val parameter = uri.getQueryParameter(it) ?: return@forEach
            map[it] = parameter
        }

        // Only the part before '?' chooses the case. For example /home?x=1 gives Home, /product
        // with no id gives Home, and /cart gives None after being tracked.
        return when(deeplink.substringBefore("?")) {
            "/home" -> {
                CampaignDestination.Home
            }
            "/product" -> {
                val productId = map["id"]

                if (productId == null) {
                    CampaignDestination.Home
                } else {
                    CampaignDestination.Product(productId)
                }
            }
            else -> {
                telemetryClient.trackEvent(
                    TelemetryEvents.DEEPLINK_URL,
                    deeplink
                )

                Timber.e("Encountered unsupported campaign destination: $deeplink")
                CampaignDestination.None
            }
        }
    }

    override fun onDialogResult(result: DialogGuest.DialogResult, alertId: Int) {
        super.onDialogResult(result, alertId)

        // The play services alert closes the splash. The logged-out alert continues navigation
        // whatever button produced the result.
        when (alertId) {
            R.id.alert_id_play_services_error -> {
                finish()
            }
            R.id.alert_id_migrate_encryption_error -> { // logout action
                goNextPage()
            }
        }
    }

    /**
     * Left empty so the splash skips the base location check.
     */
    override fun checkLocationPermitted() {
        // No need to check
    }

    /**
     * Left empty so the splash skips the base force-update alert.
     */
    override fun showForceUpdateAlertDialog() {
        // No need to check
    }

    override fun onLogout() {
        onLoginStatusChanged()
    }

    private fun onLoginStatusChanged() {
        // A user who was logged in is told about the logout first, and goNextPage then runs from
        // the dialog result. Otherwise navigation continues at once.
        if (viewModel.wasUserLoggedIn) {
            showLoggedOutDialog()
        } else {
            goNextPage()
        }
    }

    private fun showPlayServicesError(errorCode: Int) {
        // The message is the Play Services error string for the code, and the alert's id routes
        // its result to finish in onDialogResult.
        val errorText = GoogleApiAvailability.getInstance().getErrorString(errorCode)
        val playerServicesErrorDialog = AlertDialog.newInstance(
            AlertDialogModel(
                R.id.alert_id_play_services_error,
                errorText,
                com.jaldara.es.R.string.SessionExpired_OK_Label
            )
        )
        playerServicesErrorDialog.show(supportFragmentManager)
    }

    private fun showPlayServicesDialog(googlePlayServicesCheck: Int) {
        // Request code 0. Both cancel and dismiss finish the splash, so it closes even after the
        // user resolves the problem. If no dialog is returned, nothing is shown.
        val dialog = GoogleApiAvailability.getInstance()
            .getErrorDialog(this, googlePlayServicesCheck, 0)
        dialog?.setOnCancelListener { finish() }
        dialog?.setOnDismissListener { finish() }
        dialog?.show()
    }

    override fun wrapLokaliseContext(base: Context): Context {
        // Returns the base context unwrapped.
        return base
    }

    private fun showLoggedOutDialog() {
        val loggedOutDialog = AlertDialog.newInstance(AlertDialogModel(
            R.id.alert_id_migrate_encryption_error,
            getString(R.string.ForceLogout_Description),
            com.jaldara.es.R.string.SessionExpired_OK_Label)
        )

        loggedOutDialog.show(supportFragmentManager)
    }

    private fun navigateTo(navigation: MainNavigation) {
        // While blocked, every navigation request is ignored and the splash stays on screen.
        if (appBlocked) return

        when (navigation) {
            is MainNavigation.NavigateToMainWithDeepLink -> {
                // Deep link navigations are tracked in telemetry before the screen changes.
                telemetryClient.trackEvent(TelemetryEvents.DEEPLINK_NAVIGATION, navigation.deepLink)
                goMainWithDeeplink(navigation.deepLink, navigation.params)
            }
            is MainNavigation.NavigateToMain -> goMain()
            is MainNavigation.NavigateToMopOnboarding -> goMopOnboarding()
            is MainNavigation.NavigateToWelcome -> goWelcome()
            is MainNavigation.NavigateToProductDeepLink -> {
                telemetryClient.trackEvent(TelemetryEvents.DEEPLINK_NAVIGATION, navigation.deepLink)
                navigateToProductDeeplink(navigation.deepLink, navigation.params, navigation.showInterruptionDialog)
            }
        }
    }

    /**
     * Passes the link and params as the deep_link and deep_link_params extras, then finishes so
     * Back does not return to the splash.
     */
    private fun goMainWithDeeplink(link: String, params: ArrayList<String> = arrayListOf()) {
        startActivity(Intent(this, MainActivity::class.java)
            .putExtra("deep_link", link)
            .putStringArrayListExtra("deep_link_params", params))
        finish()
    }

    private fun showInterruptionDialog(onContinueClicked: () -> Unit, onCancelClicked: () -> Unit) {
        val dialogInstance = AlertDialog.newInstance(
            AlertDialogModel(
                alertId = R.id.alert_id_product_deeplink_interruption,
                titleId = R.string.Order_ProductInterruptionAlert_Title,
                messageId = R.string.Order_ProductInterruptionAlert_Description,
                primaryButtonTextId = R.string.Order_ProductInterruptionAlert_CTA_Primary,
                secondaryButtonTextId = R.string.Order_ProductInterruptionAlert_CTA_Secondary
            )
        )
        dialogInstance.setOnPrimaryButtonClickListener { onContinueClicked.invoke() }
        dialogInstance.setOnSecondaryButtonClickListener { onCancelClicked.invoke() }
        dialogInstance.show(supportFragmentManager)
    }

    private fun goMainWithDeeplink(link: String) {
        startActivity(Intent(this, MainActivity::class.java).putExtra("deep_link", link))
    }

    /**
     * Each of these starts its screen and then finishes the splash, which keeps it out of the back
     * stack.
     */
    private fun goMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun goMopOnboarding() {
        startActivity(Intent(this, OnboardingActivity::class.java))
        finish()
    }

    private fun goWelcome() {
        startActivity(Intent(this, WelcomeHomeActivity::class.java))
        finish()
    }

    private fun goNextPage() {
        // Hands the launching intent, the package name and the parsed destination to the view
        // model. Its decision comes back through mainNavigation.
        safeLet(intent, application.packageName) { i, packageName ->
            viewModel.determineMainNavigation(i, packageName, destination)
        }
    }

    private fun initLokalise() {
        try {
            val properties = Properties()
            // The SDK token and project id come from a properties asset. A missing asset or key
            // throws, and the catch below continues without translations.
            assets.open("lokalise.properties").use { properties.load(it) }
            val sdkToken = properties.getProperty("sdkToken")
            val projectId = properties.getProperty("projectId")
            Lokalise.init(this, sdkToken, projectId)
            Lokalise.setPreRelease(false)
            Lokalise.updateTranslations()
            Lokalise.setLocale(
                locale = getLocaleForMarket().language,
                country = getLocaleForMarket().country
            )
            // A non-zero bundle id means translations are already present, so navigation can begin
            // without waiting.
            if (Lokalise.getCurrentBundleId() != 0L) {
                enableObservers()
            } else {
                // All three outcomes (updated, not needed, failed) enable the observers, so the
                // splash always moves on. A failure is also reported to telemetry.
                Lokalise.addCallback(object : LokaliseCallback {
                    override fun onUpdated(oldBundleId: Long, newBundleId: Long) {
                        Timber.d("Lokalise.onTranslationsUpdated")
                        enableObservers()
                    }

                    override fun onUpdateNotNeeded() {
                        Timber.d("Lokalise.onUpdateNotrNeeded")
                        enableObservers()
                    }

                    override fun onUpdateFailed(error: LokaliseUpdateError) {
                        Timber.d("Lokalise.onUpdateFailed")
                        telemetryClient.trackEvent(TelemetryEvents.LOKALISE_UPDATE)
                        enableObservers()
                    }
                }.also { lokaliseCallback = it })
            }
        } catch (e: Exception) {
           // Any failure during setup still enables the observers, so startup is not stuck on the
           // splash.
           enableObservers()
        }
    }
    private fun getLocaleForMarket(): Locale {
        // Builds the locale from the selected language tag. For example, es-ES gives language es
        // and country ES for Lokalise.setLocale.
        return Locale.forLanguageTag(LanguageUtils.getSelectedLocale().languageTag)
    }
}
