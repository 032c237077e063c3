/*
 * Gives each subclassed screen one shared lifecycle. onCreate registers the passcode launcher,
 * subscribes to the view model's streams and creates a shake detector. onResume then either
 * launches the passcode screen or starts the shake detector and sets FLAG_SECURE. View-model state
 * drives the progress overlay, and onError maps each exception type to a toast or an alert dialog.
 * Alerts report back through onDialogResult, which handles the forced-logout and force-update ids
 * itself and forwards any other id to the active fragment. Dependencies come from Koin and are
 * resolved lazily on first access.
 */
package com.jaldara.emea.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.lokalise.sdk.LokaliseContextWrapper
import com.squareup.seismic.ShakeDetector
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.Tweaks
import com.jaldara.emea.base_kmm.common.AnalyticsLogger
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.api.errors.model.ApiError
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorLinks
import com.jaldara.emea.base_kmm.utils.errors.AlertException
import com.jaldara.emea.base_kmm.utils.errors.AuthException
import com.jaldara.emea.base_kmm.utils.errors.GeneralException
import com.jaldara.emea.base_kmm.utils.errors.MaxCartLimitReachedException
import com.jaldara.emea.base_kmm.utils.errors.NoNetworkException
import com.jaldara.emea.base_kmm.utils.errors.NoServerResponseException
import com.jaldara.emea.base_kmm.utils.errors.RealmDebugOnlyException
import com.jaldara.emea.base_kmm.utils.errors.RepositoryException
import com.jaldara.emea.base_kmm.utils.errors.TryAgainException
import com.jaldara.emea.common.util.startIntentActionViewCatching
import com.jaldara.emea.common.util.startIntentWithActionCatching
import com.jaldara.emea.domain.models.passcode.PasscodeAction
import com.jaldara.emea.ui.ActivityContractFactory
import com.jaldara.emea.ui.BackPressedListener
import com.jaldara.emea.ui.DefaultLoggedEventPresenter
import com.jaldara.emea.ui.LoggedEventPresenter
import com.jaldara.emea.ui.activities.callbacks.ErrorCallback
import com.jaldara.emea.ui.activities.callbacks.LogoutCallback
import com.jaldara.emea.ui.dialogs.ProgressDialog
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialog
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialogModel
import com.jaldara.emea.ui.dialogs.alertdialog.DialogGuest
import com.jaldara.emea.ui.dialogs.alertdialog.DialogHost
import com.jaldara.emea.ui.dialogs.errordetails.ErrorDetailsDialog
import com.jaldara.emea.utils.ErrorUtil
import com.jaldara.emea.utils.Permission
import com.jaldara.emea.utils.PermissionHelper
import com.jaldara.emea.utils.extensions.getStringByName
import com.jaldara.emea.utils.extensions.resetStatusBar
import com.jaldara.emea.utils.extensions.toast
import com.jaldara.emea.utils.security.applock.AppLockHelper
import com.jaldara.emea.utils.security.applock.AppLockHost
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import timber.log.Timber
import kotlin.LazyThreadSafetyMode

/**
 * Logged-event display is delegated to DefaultLoggedEventPresenter, which supplies the
 * displayEvents call used in onResume.
 */
abstract class BaseActivity : AppCompatActivity(), DialogHost, DialogGuest, AppLockHost, LogoutCallback, ErrorCallback, LoggedEventPresenter by DefaultLoggedEventPresenter {

    /**
     * Open so a subclass can override it with its own view-model type; observeData reads the
     * viewState, logoutStream, showSessionExpiredAlertStream and forceUpdateAppStream streams from
     * it.
     */
    open val viewModel: BaseActivityViewModel by viewModel()

    /**
     * SYNCHRONIZED lazy injection resolves each dependency once, even if first touched from
     * several threads.
     */
    protected val appLockHelper: AppLockHelper by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val permissionHelper: PermissionHelper by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Injected as a plain function under a qualifier; onLogout calls it with this activity as the
     * context.
     */
    private val welcomeActivityLauncher: (Context) -> Unit by inject(named("FUNC_LAUNCH_WELCOME_ACTIVITY"), LazyThreadSafetyMode.SYNCHRONIZED)
    private val analyticsLogger: AnalyticsLogger by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val tweaks: Tweaks by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Returns null by default, so onDialogResult drops unknown alert ids unless a subclass returns
     * a fragment that implements DialogGuest.
     */
    protected open fun getActiveFragment(): Fragment? {
        return null
    }

    /**
     * Negates the lock flag; onLogout sets that flag to false, after which this returns true.
     */
    override fun isAppUnlocked(): Boolean {
        return appLockHelper.isAppLocked().not()
    }

    override fun isPasscodeEnabled(): Boolean {
        return appLockHelper.isPasscodeEnabled(this)
    }

    override fun isFingerprintEnabled(): Boolean {
        return appLockHelper.isFingerprintEnabled()
    }

    override fun setFingerprintEnabled(enable: Boolean) {
        appLockHelper.setFingerprintEnabled(enable)
    }

    /**
     * Assigned in onCreate; the safe call in showPassCodeScreen makes an earlier launch a no-op.
     */
    private var passcodeLauncher: ActivityResultLauncher<PasscodeAction>? = null
    /**
     * A subclass sets this to false to skip the passcode check, so onResume always takes the
     * shake-detector and FLAG_SECURE branch.
     */
    protected open val needPasscode: Boolean = true

    /**
     * Resolved from Koin on every call rather than cached; only goPlayStore uses it to build the
     * store URIs.
     */
    private fun applicationId(): String {
        return get(named("APPLICATION_ID"))
    }

    protected open fun observeData() {
        // Each state emission both toggles the overlay and passes its error to onError; a null
        // error matches no branch there and does nothing.
        viewModel.viewState.observe { state ->
            showProgressOverlay(state.loading)
            onError(state.error.getValue())
        }
        viewModel.logoutStream.observe { onLogout() }
        // The dialog cannot be cancelled and carries alert_id_forced_logout, so any result it
        // reports reaches onDialogResult and calls viewModel.logout(true).
        viewModel.showSessionExpiredAlertStream.observe {
            val dialog = AlertDialog.newInstance(
                AlertDialogModel(
                    R.id.alert_id_forced_logout,
                    R.string.SessionExpired_Title,
                    R.string.SessionExpired_Description,
                    R.string.SessionExpired_OK_Label
                )
            )
            dialog.setCancelable(false)
            dialog.show(supportFragmentManager)
        }
        viewModel.forceUpdateAppStream.observe { showForceUpdateAlertDialog() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        resetStatusBar()

        // Registration has to happen before the activity is started, which is why it sits in
        // onCreate. The result callback is empty, so the return from the passcode screen is
        // handled only by the next onResume.
        passcodeLauncher = registerForActivityResult(ActivityContractFactory.passcodeActivityContract()) {}

        observeData()
        // This only builds the detector. It listens only from an onResume that needs no passcode
        // until the next onPause.
        setupShakeDetector()
    }

    override fun onResume() {
        super.onResume()
            // When a passcode is required, neither the shake detector nor FLAG_SECURE is applied
            // on this pass. They wait for a later onResume where requiresPasscode is false or
            // needPasscode is false.
            if (appLockHelper.requiresPasscode(this) && needPasscode) {
                showPassCodeScreen()
            } else {
                shakeDetector?.start(getSystemService(Activity.SENSOR_SERVICE) as SensorManager)
                disableScreenshots()
            }
        // When the Tweaks debug flag is on, each resume registers a callback that shows recently
        // logged analytics events over this activity.
        if (tweaks.debugAnalytics) {
            analyticsLogger.onRecentEventsLogged { events -> displayEvents(events, this) }
        }
    }

    override fun onPause() {
        super.onPause()
        unregisterShakeListener()
    }

    /**
     * Fragments get the first chance; the default back behaviour runs only when none of them
     * consumed the event.
     */
    override fun onBackPressed() {
        if (handleBackPressed().not()) {
            super.onBackPressed()
        }
    }

    override fun onDialogResult(result: DialogGuest.DialogResult, alertId: Int) {
        when (alertId) {
            // Logout happens for any result of this alert, not only the primary button.
            R.id.alert_id_forced_logout -> viewModel.logout(true)
            R.id.alert_id_force_update -> onForceUpdateWarningResult(result)
            else -> {
                (getActiveFragment() as? DialogGuest)?.onDialogResult(result, alertId)
            }
        }
    }

    open fun checkLocationPermitted() {
        // Resolved inside the method, so a new lazy delegate is created on each call.
        val canRequestLocationPermission: () -> Boolean by inject(named("GET_CAN_REQUEST_LOCATION_PERMISSION"), LazyThreadSafetyMode.SYNCHRONIZED)
        if (canRequestLocationPermission()) {
            // Fine location is requested only when neither fine nor coarse location is held;
            // holding either one skips the request.
            if (!permissionHelper.hasPermission(this, Permission.ACCESS_FINE_LOCATION)
                && !permissionHelper.hasPermission(this, Permission.ACCESS_COARSE_LOCATION)
            ) {
                permissionHelper.requestPermissions(this, arrayOf(Permission.ACCESS_FINE_LOCATION))
            }
        }
    }

    /**
     * If wrapping throws, the activity falls back to the unwrapped base context, so it still
     * starts, only without the wrapper.
     */
    override fun attachBaseContext(newBase: Context) {
        try {
            super.attachBaseContext(wrapLokaliseContext(newBase))
        } catch (e: Exception) {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * Open so a subclass can supply a different wrapper or none.
     */
    open fun wrapLokaliseContext(base: Context): Context = LokaliseContextWrapper.wrap(base)

    /**
     * A value of 0 for titleId or primaryButtonTextId means none, because takeIf maps 0 to null.
     * For example, showApiError(error, 500, 0) builds a model with no title. The message text
     * comes from ErrorUtil, which uses the error and the HTTP status.
     */
    override fun showApiError(apiError: ApiError, httpStatus: Int, alertId: Int, titleId: Int, primaryButtonTextId: Int) {
        val model = AlertDialogModel(
            titleId = titleId.takeIf { it != 0 },
            messageId = null,
            primaryButtonTextId = primaryButtonTextId.takeIf { it != 0 },
            secondaryButtonTextId = null,
            message = ErrorUtil.getErrorMessageForError(this, apiError, httpStatus, false),
            alertId = alertId
        )
        // An error with links gets a More info secondary button that opens the details dialog; the
        // primary listener adds no action.
        if (apiError.hasLinks()) {
            showAlertWithListeners(model.copy(secondaryButtonTextId = R.string.AlertDialog_MoreInfo), {}, {
                apiError.starbucksError?.links?.let { showErrorDetails(it) }
            })
        } else {
            showAlert(model)
        }
    }

    private fun showErrorDetails(links: StarbucksErrorLinks) {
        ErrorDetailsDialog.newInstance(links).show(supportFragmentManager, "ErrorDetailsDialog")
    }

    override fun showAlert(alertDialogModel: AlertDialogModel) {
        AlertDialog.newInstance(alertDialogModel).show(supportFragmentManager, true)
    }

    override fun showAlertWithPositiveListener(alertDialogModel: AlertDialogModel, primaryButtonClickListener: View.OnClickListener) {
        AlertDialog.newInstance(alertDialogModel)
            .also { it.setOnPrimaryButtonClickListener(primaryButtonClickListener) }
            .show(supportFragmentManager)
    }

    override fun showAlertWithListeners(alertDialogModel: AlertDialogModel, primaryButtonClickListener: View.OnClickListener, secondaryButtonClickListener: View.OnClickListener) {
        AlertDialog.newInstance(alertDialogModel)
            .also { it.setOnPrimaryButtonClickListener(primaryButtonClickListener) }
            .also { it.setOnSecondaryButtonClickListener(secondaryButtonClickListener) }
            .show(supportFragmentManager)
    }

    /**
     * Clears the lock flag before navigating, so isAppUnlocked reports true afterwards.
     */
    override fun onLogout() {
        appLockHelper.setAppLocked(false)

        welcomeActivityLauncher.invoke(this)
    }

    fun logout() {
        // Same call the forced-logout alert makes through onDialogResult.
        viewModel.logout(true)
    }

    /**
     * Created in setupShakeDetector, started in onResume and stopped in onPause; it stays null
     * before onCreate, and the safe calls allow for that.
     */
    private var shakeDetector: ShakeDetector? = null

    /**
     * The default only logs; a subclass overrides it to react to shakes.
     */
    protected open fun onShakeDetected() {
        Timber.d("onShakeDetected: ")
    }

    override fun onError(throwable: Throwable?) {
        // The first matching type check wins, which matters only if these exception types inherit
        // from one another. RealmDebugOnlyException, null and any unlisted type are ignored
        // without any message.
        when {
            throwable is RepositoryException -> showApiError(throwable)
            // GeneralException carries no API details, so it is shown as an empty ApiError with
            // status 500 under the 3ds loading-error id.
            throwable is GeneralException -> showApiError(ApiError(), 500, R.id.alert_id_3ds_loading_error)
            throwable is NoNetworkException -> showNoNetworkError()
            throwable is NoServerResponseException -> showNoServerResponseError()
            throwable is TryAgainException -> showTryAgainError(throwable)
            throwable is MaxCartLimitReachedException -> showCartLimitError(throwable)
            throwable is AlertException -> showAlertError(throwable)
            // The view model decides first; the API error appears only when checkShowLogOutAlert
            // returns false.
            throwable is AuthException -> if (!viewModel.checkShowLogOutAlert()) showApiError(throwable)
            throwable is RealmDebugOnlyException -> {}
            else -> {
            }
        }
    }

    protected open fun showNoNetworkError() {
        toast(getString(R.string.Errors_NoInternet_Title))
    }

    protected open fun showNoServerResponseError() {
        toast(getString(R.string.Errors_NoResponse_Title))
    }

    protected open fun showApiError(throwable: RepositoryException) {
        // Nothing is shown when the repository error carries no HTTP status.
        throwable.apiError.httpStatus?.let {
            showApiError(throwable.apiError, it, R.id.alert_id_general_api_error)
        }
    }

    /**
     * Unlike the repository variant, a missing status still produces an alert, built from an empty
     * ApiError and 500. When a status is present, the 0 title id means the dialog has no title.
     */
    protected open fun showApiError(throwable: AuthException) {
        val httpStatus = throwable.apiError.httpStatus
        if (httpStatus != null) {
            showApiError(throwable.apiError, httpStatus, 0, 0, R.string.SignUp_Error_OK_Label)
        } else {
            showApiError(ApiError(), 500, 0)
        }
    }

    /**
     * A dialog appears only when the wrapped cause is a RepositoryException with an HTTP status;
     * any other cause is dropped without a message.
     */
    protected open fun showTryAgainError(throwable: TryAgainException) {
        val repositoryException = (throwable.throwable as? RepositoryException)

        repositoryException?.apiError?.httpStatus?.let {
            showAlertWithPositiveListener(
                AlertDialogModel(
                    this,
                    repositoryException.apiError,
                    it,
                    R.id.alert_id_general_api_error,
                    R.string.Error_Button_Retry,
                    R.string.SessionExpired_OK_Label
                )
            ) {
                // The primary button re-runs the failed operation through the exception's own
                // tryAgain.
                throwable.tryAgain()
            }
        }
    }

    protected open fun showCartLimitError(throwable: MaxCartLimitReachedException) {
        AlertDialog.newInstance(
            AlertDialogModel(
                getString(R.string.Order_Error_AddToCart_MaxAmountItems_Title),
                R.string.Order_ReviewOrder_Error_OK_Label,
                R.id.alert_id_max_cart_items_error
            )
        )
            .show(supportFragmentManager)
    }

    /**
     * The literal message comes first; otherwise messageId is looked up as a string resource name,
     * and if both are null the model gets a null message. It reuses the cart-limit alert id, so
     * results from both dialogs reach onDialogResult under the same id.
     */
    protected open fun showAlertError(throwable: AlertException) {
        val message = throwable.message ?: throwable.messageId?.let { getStringByName(it) }
        AlertDialog.newInstance(
            AlertDialogModel(
                message,
                R.string.Order_ReviewOrder_Error_OK_Label,
                R.id.alert_id_max_cart_items_error
            )
        )
            .show(supportFragmentManager)
    }

    /**
     * Does nothing when no view has focus, because there is then no window token to pass.
     */
    fun hideKeyboard() {
        val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        currentFocus?.windowToken?.let {
            imm.hideSoftInputFromWindow(it, 0)
        }
    }

    protected fun setupShakeDetector() {
        shakeDetector = ShakeDetector {
            onShakeDetected()
        }
    }

    protected fun unregisterShakeListener() {
        shakeDetector?.stop()
    }

    private fun handleBackPressed(): Boolean {
        // Walks the fragments from the last added to the first, so the topmost listener answers
        // first. The walk stops at the first listener that returns true.
        for (fragment in supportFragmentManager.fragments.reversed()) {
            if (fragment is BackPressedListener) {
                if (fragment.onBackPressed()) {
                    return true
                }
            }
        }
        return false
    }

    private fun onForceUpdateWarningResult(result: DialogGuest.DialogResult) {
        // PRIMARY opens the store and closes this activity, and SECONDARY only closes it. Any
        // other result leaves the activity open, although the dialog cannot be cancelled.
        when (result) {
            DialogGuest.DialogResult.PRIMARY -> {
                goPlayStore()
                finish()
            }
            DialogGuest.DialogResult.SECONDARY -> finish()
            else -> { }
        }
    }

    protected open fun showForceUpdateAlertDialog() {
        AlertDialog.newInstance(
            AlertDialogModel(
                R.id.alert_id_force_update,
                R.string.ForceUpdate_Title,
                R.string.ForceUpdate_Description,
                R.string.ForceUpdate_CTA_Label
            )
        ).also { it.setCancelable(false) }
            .show(supportFragmentManager)
    }

    private fun goPlayStore() {
        val appId = applicationId().replace("", "")
        val uri = Uri.parse("market://details?id=$appId")
        // First tries the market: URI. NO_HISTORY keeps the store screen out of history, and
        // NEW_DOCUMENT with MULTIPLE_TASK open it in a separate task.
        val result = startIntentWithActionCatching(Intent.ACTION_VIEW) { intent ->
            intent.data = uri
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
        }
        // Fall back to the web store page when no market app can handle the intent
        if (result.exceptionOrNull() != null) {
            startIntentActionViewCatching(
                Uri.parse("http://play.google.com/store/apps/details?id=$appId")
            )
            finish()
        }
    }

    /**
     * Both branches are idempotent: the tag lookup prevents a second overlay from being added, and
     * removal happens only when one exists. commitNowAllowingStateLoss applies the change at once
     * and does not throw if state has already been saved.
     */
    private fun showProgressOverlay(showProgress: Boolean) {
        if (showProgress) {
            if (supportFragmentManager.findFragmentByTag(ProgressDialog.TAG) == null) {
                supportFragmentManager.beginTransaction()
                    .add(ProgressDialog(), ProgressDialog.TAG)
                    .commitNowAllowingStateLoss()
            }
        } else {
            supportFragmentManager.findFragmentByTag(ProgressDialog.TAG)?.let {
                supportFragmentManager.beginTransaction()
                    .remove(it)
                    .commitNowAllowingStateLoss()
            }
        }
    }

    /**
     * FLAG_SECURE blocks screenshots and hides the window in the recent-apps preview. Nothing in
     * this class clears it, so it stays set for the window once applied.
     */
    private fun disableScreenshots() {
        window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    private fun showPassCodeScreen() {
        passcodeLauncher?.launch(PasscodeAction.UNLOCK_APP)
    }

    /**
     * Binds observation to this activity as lifecycle owner, so callbacks stop when it is
     * destroyed and need no manual removal.
     */
    protected fun <T> LiveData<T>.observe(callback: (T) -> Unit) {
        this.observe(this@BaseActivity, Observer(callback))
    }

    /**
     * Same helper for the shared-module KotlinLiveData type, which also accepts this activity as
     * owner.
     */
    protected fun <T> KotlinLiveData<T>.observe(callback: (T) -> Unit) {
        this.observe(this@BaseActivity, Observer(callback))
    }
}
