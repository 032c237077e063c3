package com.jaldara.emea.testing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import com.jaldara.emea.account.di.accountModule
import com.jaldara.emea.account_kmm.di.accountKmmModule
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.data.vo.UADevice
import com.jaldara.emea.base_kmm.data.vo.UADeviceDTO
import com.jaldara.emea.cards_kmm.di.cardsKmmModule
import com.jaldara.emea.common.di.commonModule
import com.jaldara.emea.domain.models.passcode.PasscodeAction
import com.jaldara.emea.domain.repositories.SettingsRepository
import com.jaldara.emea.features.profile.di.profileModule
import com.jaldara.emea.features.settings.WebViewResult
import com.jaldara.emea.history_kmm.di.historyKmmModule
import com.jaldara.emea.inbox.di.inboxModule
import com.jaldara.emea.order_kmm.di.orderKmmModule
import com.jaldara.emea.payment_kmm.di.paymentKmmModule
import com.jaldara.emea.profile_kmm.di.profileKmmModule
import com.jaldara.emea.profile_kmm.viewmodels.EmailPreferencesViewModel
import com.jaldara.emea.rewards_kmm.di.rewardsKmmModule
import com.jaldara.emea.settings.DeletionViewModel
import com.jaldara.emea.settings.ReturnableCupDetailsViewModel
import com.jaldara.emea.settings.SettingsRepositoryImpl
import com.jaldara.emea.settings.SettingsViewModel
import com.jaldara.emea.settings.contracts.WebViewResultContract
import com.jaldara.emea.settings.di.analyticsModule
import com.jaldara.emea.settings.passcode.PasscodeActivityContract
import com.jaldara.emea.settings.passcode.PasscodeViewModel
import com.jaldara.emea.settings.usecases.GetInboxPreferencesUseCase
import com.jaldara.emea.settings.usecases.GetUserUnlockAttemptCountUseCase
import com.jaldara.emea.settings.usecases.ResetUserUnlockAttemptsCountUseCase
import com.jaldara.emea.settings.usecases.SaveInboxPreferencesUseCase
import com.jaldara.emea.settings.usecases.SetUnlockUserAttemptsCountUseCase
import com.jaldara.emea.settings.usecases.SetUserPassCodeUseCase
import com.jaldara.emea.settings.webview.WebViewModel
import com.jaldara.emea.settings_kmm.di.deviceRegistrationKmmModule
import com.jaldara.emea.stores_kmm.di.storesKmmModule
import com.jaldara.emea.ui.dialogs.di.dialogModule
import com.jaldara.emea.utils.PermissionHelper
import com.jaldara.emea.utils.PermissionHelperImpl
import com.jaldara.emea.utils.security.applock.AppLockHelper
import com.jaldara.emea.utils.security.applock.AppLockHelperImpl
import com.jaldara.emea.order_kmm.usecases.IsMOPOnboardingAvailableUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import com.jaldara.emea.rewards_kmm.viewmodels.RewardsViewModel
import com.rentefen.androidtweaks.MMAndroidTweaks
import com.jaldara.emea.settings.TweaksRepository
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import android.view.WindowManagerGlobal
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import standin.keystore.AndroidKeyStoreProvider
import standin.server.StandInServer
import com.jaldara.emea.utils.FormatUtils
import com.urbanairship.UAirship
import org.robolectric.RuntimeEnvironment
import java.time.Duration

/**
 * The screens as the app joins them: [KmmTestGraph]'s data modules and stand-ins, plus the app's UI
 * modules that compile. What the app's modules still outside the build bind for these screens
 * (di/AppModule, main/di/MainModule; settings/di/SettingsModule, which
 * also registers SettingsFragment: waits on features/main) is in [screensNotYetInBuild]; each binding
 * goes when its module compiles.
 */
object ScreenTestGraph {

    /** Starts the server and Koin, then what StarbucksApplication.onCreate does that the screens rely on. */
    fun start(vararg modules: Module): StandInServer {
        AndroidKeyStoreProvider.install()
        val server = KmmTestGraph.start(
            accountKmmModule, profileKmmModule, rewardsKmmModule, historyKmmModule, cardsKmmModule, storesKmmModule,
            paymentKmmModule, orderKmmModule, deviceRegistrationKmmModule,
            commonModule, accountModule, profileModule, inboxModule, analyticsModule, dialogModule,
            screensNotYetInBuild, *modules
        )
        val app = RuntimeEnvironment.getApplication()
        FormatUtils.initFormatters(app)
        UAirship.shared()
        // the process comes to the foreground: locked only if a passcode is set
        GlobalContext.get().get<AppLockHelper>().onAppForegrounded(app)
        return server
    }

    /**
     * Runs the main looper, its clock moving on with real time, until [done] holds (10 s at most);
     * network calls run on other threads.
     */
    fun waitUntil(what: String = "condition", done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** The first view in this tree that shows [text] ([onScreen]: shown, in the window's visible area). */
    fun View.findText(text: CharSequence, onScreen: Boolean = false): View? {
        if (this is android.widget.TextView && this.text.toString() == text.toString() && (!onScreen || isShown && getGlobalVisibleRect(Rect()))) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text, onScreen)?.let { return it }
        return null
    }

    /** The view showing [text] in the top-most window that has one (a dialog before the screen under it). */
    fun Activity.viewWithText(text: CharSequence): View? = windowRoots(this).firstNotNullOfOrNull { it.findText(text) }

    /** Waits until some window shows [text]. */
    fun Activity.waitForText(text: CharSequence) = waitUntil("\"$text\"") { viewWithText(text) != null }

    private val lastClicks = java.util.WeakHashMap<View?, Long>()

    /** Clicks the view showing [text], or the row holding it (dialogs included), once it is shown on screen. */
    fun Activity.click(text: CharSequence) {
        waitUntil("\"$text\" on screen") { windowRoots(this).any { it.findText(text, onScreen = true) != null } }
        var view: View? = windowRoots(this).firstNotNullOfOrNull { it.findText(text, onScreen = true) }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        // the app's buttons ignore a second tap within half a second
        lastClicks[view]?.let { Thread.sleep((it + 600 - System.currentTimeMillis()).coerceAtLeast(0)) }
        check(view?.performClick() == true) { "\"$text\" has no click listener" }
        lastClicks[view] = System.currentTimeMillis()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Swipes the screen up from its middle until it shows [text] on screen, as the customer scrolls to what lies below (the app bar folds first). */
    fun Activity.swipeTo(text: CharSequence) = waitUntil("\"$text\" swiped into view") {
        val root = window.decorView
        root.findText(text, onScreen = true) != null || false.also { root.swipeUp() }
    }

    /** A finger's swipe up from the middle of this window. */
    fun View.swipeUp() {
        val start = SystemClock.uptimeMillis()
        for (i in 0..10) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            dispatchTouchEvent(MotionEvent.obtain(start, start + i * 50L, action, width / 2f, height * (0.6f - i * 0.04f), 0))
        }
    }

    /** The root views of the windows on screen, the top-most (a dialog over [activity]) first. */
    fun windowRoots(activity: Activity): List<View> =
        ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").reversed()
            .ifEmpty { listOf(activity.window.decorView) }

    private val screensNotYetInBuild = module {
        // di/AppModule
        single<AppLockHelper> { AppLockHelperImpl(get()) }
        single<PermissionHelper> { PermissionHelperImpl() }
        single<UADevice> { object : UADevice { override fun get() = UADeviceDTO(null, "channel-1", "channel-1", "channel-1", "inbox-user") } }
        // rewards/di/RewardsModule (it also registers the rewards-and-offers screen, which waits on features/main)
        factory { get<() -> RewardsViewModel>(KMMDiConstants.VM_REWARDS).invoke() }
        // main/di/AndroidKmmModule
        single { MMAndroidTweaks.init(androidContext(), TweaksRepository.tweaks) }
        // main/di/MainModule (MainActivity itself is not in the build yet: named by its class name)
        factory(named("FUNC_LAUNCH_MAIN_ACTIVITY")) {
            { context: Context ->
                context.startActivity(Intent().setClassName(context, "com.jaldara.emea.main.MainActivity").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
        }
        factory(named("GET_CAN_REQUEST_LOCATION_PERMISSION")) { { true } }
        factory(named("SET_CAN_REQUEST_LOCATION_PERMISSION")) { { _: Boolean -> Unit } }
        // settings/di/SettingsModule
        factory(named("passcodeActivity")) { PasscodeActivityContract() as ActivityResultContract<PasscodeAction, Boolean?> }
        factory(named("webViewActivity")) { WebViewResultContract() as ActivityResultContract<Bundle, WebViewResult> }
        viewModel { SettingsViewModel(get(), get(), get(), get(), get(), get()) }
        factory { SaveInboxPreferencesUseCase(get()) }
        factory { GetInboxPreferencesUseCase(get()) }
        factory { IsMOPOnboardingAvailableUseCase(get()) }
        factory { get<() -> EmailPreferencesViewModel>(KMMDiConstants.VM_EMAIL_PREFERENCES).invoke() }
        viewModel { WebViewModel(get(), get()) }
        viewModel { PasscodeViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        factory { ResetUserUnlockAttemptsCountUseCase(get()) }
        factory { SetUnlockUserAttemptsCountUseCase(get()) }
        factory { SetUserPassCodeUseCase(get()) }
        factory { GetUserUnlockAttemptCountUseCase(get()) }
        single<SettingsRepository> { SettingsRepositoryImpl(androidApplication(), get()) }
        viewModel { DeletionViewModel(get(), get()) }
        viewModel { ReturnableCupDetailsViewModel(get(), get()) }
    }
}
