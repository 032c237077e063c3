package com.jaldara.emea.cards

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.common.usecases.FetchAndStoreUserCardsUseCase
import com.jaldara.emea.base_kmm.common.usecases.FetchPaymentMethodsUseCase
import com.jaldara.emea.cards_kmm.usecases.GetCardsOrderedByHighestBalanceUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog
import androidx.activity.result.contract.ActivityResultContract
import com.jaldara.emea.domain.models.account.AccountScreen
import com.jaldara.emea.domain.models.passcode.PasscodeAction
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.jaldara.emea.KmmTestHost
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.Environment
import com.jaldara.emea.base_kmm.common.usecases.GetIsUserLoggedInUseCase
import com.jaldara.emea.base_kmm.common.usecases.UserLogOutUseCase
import com.jaldara.emea.base_kmm.usecases.GetHasReloadedUseCase
import com.jaldara.emea.base_kmm.usecases.SetHasReloadedUseCase
import com.jaldara.emea.cards.di.cardsModule
import com.jaldara.emea.cards.scan.di.scanModule
import com.jaldara.emea.cards_kmm.di.cardsKmmModule
import com.jaldara.emea.common.usecases.ValidationUseCase
import com.jaldara.emea.features.profile.PaymentMethodsViewModel
import com.jaldara.emea.payment_kmm.di.paymentKmmModule
import com.jaldara.emea.paymentprovider.paymentProviderModule
import com.jaldara.emea.payments.addcard.creditcard.di.creditCardModule
import com.jaldara.emea.profile_kmm.di.profileKmmModule
import com.jaldara.emea.rewards_kmm.di.rewardsKmmModule
import com.jaldara.emea.rewards_kmm.usecases.GetRewardsCountUseCase
import com.jaldara.emea.rewards_kmm.usecases.RefreshUserRewardsUseCase
import com.jaldara.emea.settings_kmm.di.deviceRegistrationKmmModule
import com.jaldara.emea.ui.activities.BaseActivityViewModel
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.PermissionHelper
import com.jaldara.emea.utils.PermissionHelperImpl
import com.jaldara.emea.utils.security.applock.AppLockHelper
import com.jaldara.emea.utils.update.UpdateHandler
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import temple.core.ui.form.validation.ValidationFactory

/**
 * The card and payment screens' Koin graph as the app joins it: the data modules, then cardsModule,
 * scanModule, creditCardModule and paymentProviderModule, against the stand-in server for a signed-in
 * customer. [appBindings] holds what the app's own modules bind and are not in the build yet
 * (appModule, commonModule, profileModule: issue 3): the passcode lock is off, as for a customer who set none;
 * the market has its "Auto reload" tweak on (off by default), so the card screen offers auto-reload.
 */
object CardScreens {
    const val REGISTERED_CARD = "6001000000000017"

    /** The server and the Koin graph; then what the Application's start does for these screens (formatters). */
    fun start(): KmmTestHost = KmmTestHost(
        modules = arrayOf(
            cardsKmmModule, paymentKmmModule, profileKmmModule, rewardsKmmModule, deviceRegistrationKmmModule,
            appBindings, cardsModule, scanModule, creditCardModule, paymentProviderModule
        )
    ).also { FormatUtils.initFormatters(context) }

    private val appBindings = module {
        single<AppLockHelper> {
            object : AppLockHelper {
                override fun isAppLocked() = false
                override fun setAppLocked(isAppLocked: Boolean) = Unit
                override fun unlock() = Unit
                override fun lockNow(context: Context) = Unit
                override fun requiresPasscode(context: Context) = false
                override fun setIsOnLockScreen(isOnLockScreen: Boolean) = Unit
                override fun isPasscodeEnabled(context: Context) = false
                override fun confirmPin(context: Context, pin: String) = false
                override fun isFingerprintEnabled() = false
                override fun setFingerprintEnabled(enable: Boolean) = Unit
                override fun onAppForegrounded(context: Context) = Unit
                override fun onAppBackgrounded(context: Context) = Unit
            }
        }
        single<PermissionHelper> { PermissionHelperImpl() }
        single {
            MarketConfiguration(true, false, false, true, MutableStateFlow(true), true, false, false, MutableStateFlow(true),
                true, false, false, true, false, false, 250.0, "EUR", 150, listOf("es"), "ES", MutableStateFlow(false))
        }
        single<(Context) -> Unit>(named("FUNC_LAUNCH_WELCOME_ACTIVITY")) { { } }
        single<() -> Boolean>(named("GET_CAN_REQUEST_LOCATION_PERMISSION")) { { false } }
        single { Environment.TEST }
        single(KMMDiConstants.PLATFORM_UUID) { "device-1" }
        single(KMMDiConstants.APP_VERSION_CODE) { "35" }
        single(KMMDiConstants.APPLICATION_ID) { "com.jaldara.es" }
        single<UpdateHandler> { object : UpdateHandler { override suspend fun checkAppUpdate(onShouldUpdate: () -> Unit) = Unit } }
        factory<GetIsUserLoggedInUseCase> { object : GetIsUserLoggedInUseCase { override suspend fun invoke(param: Unit) = true } }
        factory<UserLogOutUseCase> { object : UserLogOutUseCase { override suspend fun invoke(param: Boolean) = Unit } }
        factory { ValidationUseCase(ValidationFactory()) }
        factory { GetRewardsCountUseCase(get(), get()) }
        factory { RefreshUserRewardsUseCase(get(), get()) }
        single(KMMDiConstants.RESULT_FLOW) { MutableStateFlow<Intent?>(null) }
        factory { GetHasReloadedUseCase(get()) }
        factory { SetHasReloadedUseCase(get()) }
        viewModel { BaseActivityViewModel(get(), get(), get(), get(), get()) }
        viewModel { PaymentMethodsViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
        factory<ActivityResultContract<PasscodeAction, Boolean>>(named("passcodeActivity")) { OtherScreen() }
        factory<ActivityResultContract<AccountScreen, Boolean>>(named("accountActivity")) { OtherScreen() }
    }

    /** The passcode and account screens (issue 7): the test answers their intent as the user would. */
    class OtherScreen<I> : ActivityResultContract<I, Boolean>() {
        override fun createIntent(context: Context, input: I) = Intent(OTHER_SCREEN).putExtra("input", input.toString())
        override fun parseResult(resultCode: Int, intent: Intent?) = resultCode == Activity.RESULT_OK
    }

    const val OTHER_SCREEN = "com.jaldara.emea.test.OTHER_SCREEN"

    /** The customer's cards as the app stores them after its sync (the Pay tab's list), in the app's order. */
    fun storedCards(host: KmmTestHost): List<Card> = runBlocking {
        host.koin.get<FetchAndStoreUserCardsUseCase>()(FetchAndStoreUserCardsUseCase.Params(refreshOnlyOutdated = false, updateBalance = false))
        host.koin.get<FetchPaymentMethodsUseCase>()(Unit)
        host.koin.get<GetCardsOrderedByHighestBalanceUseCase>()(Unit).first()
    }

    /** The visible views under [root] (a screen or a dialog's window) showing [text]. */
    fun viewsWithText(root: View, text: String): List<View> = when {
        root is TextView && root.text.toString() == text && root.isShown -> listOf(root)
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

    /** Answers the password confirmation the reload and auto-reload sheets ask for, as a customer who types it. */
    fun confirmPassword(activity: Activity) {
        waitFor("the password confirmation") { shadowOf(activity).peekNextStartedActivityForResult()?.intent?.action == OTHER_SCREEN }
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
    }

    val context: Context get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper until [done] holds (the server answers on other threads), 10 s at most. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }
}
