/*
 * Runs the splash screen's start-up work. On creation it applies the analytics preference to the
 * Facebook SDK, then runs three checks in parallel on separate scopes: Firebase set-up with a
 * snapshot of login state, a Google Play services availability check, and a security provider
 * install. It posts ProceedNavigation only when all three report success. The screen then calls
 * determineMainNavigation to choose the first destination, which is delivered through
 * mainNavigation. Play services results are published on playServicesState so the screen can react
 * when that check fails.
 */
package com.jaldara.emea.splash

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.facebook.FacebookSdk
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.analytics.FirebaseAnalytics
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.usecases.GetIsUserLoggedInUseCase
import com.jaldara.emea.base_kmm.common.usecases.UserLogOutUseCase
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.usecases.HitUrlUseCase
import com.jaldara.emea.features.main.DeepLinksContract
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.usecases.IsMOPOnboardingRequiredUseCase
import com.jaldara.emea.settings.usecases.GetAnalyticsPreferencesUseCase
import com.jaldara.emea.ui.activities.BaseActivityViewModel
import com.jaldara.emea.utils.update.UpdateHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * The three scopes have default dispatchers, and callers can pass other scopes to change where
 * each start-up branch runs.
 */
class SplashViewModel(
    orderRepository: OrderRepository,
    private val getIsUserLoggedInUseCase: GetIsUserLoggedInUseCase,
    private val isMOPOnboardingRequiredUseCase: IsMOPOnboardingRequiredUseCase,
    private val getAnalyticsPreferencesUseCase: GetAnalyticsPreferencesUseCase,
    private val hitUrlUseCase: HitUrlUseCase,
    private val context: Context,
    private val firebaseScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
    private val googleServicesScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
    private val tlsScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
    analyticsHelper: AnalyticsHelper,
    isUserLoggedInUseCase: GetIsUserLoggedInUseCase,
    updateHandler: UpdateHandler,
    logOutUseCase: UserLogOutUseCase,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseActivityViewModel(
    isUserLoggedInUseCase,
    logOutUseCase,
    updateHandler,
    analyticsHelper,
    checkAppFeatureFlagConfigUseCase
) {

    private val _playServicesState = MutableLiveData<GooglePlayServicesState>()
    private val _actionState = MutableLiveData<SplashActionState>()
    private val _mainNavigation = MutableLiveData<MainNavigation>()

    internal val actionState: LiveData<SplashActionState> = _actionState
    internal val playServicesState: LiveData<GooglePlayServicesState> = _playServicesState
    val mainNavigation: LiveData<MainNavigation> = _mainNavigation

    /**
     * Holds the login state captured during start-up. It is false until the Firebase branch
     * finishes, and that branch writes it from an IO thread.
     */
    var wasUserLoggedIn = false
        private set

    init {
        launch {
            // A single preference value turns both automatic event logging and advertiser ID
            // collection on or off together.
            getAnalyticsPreferencesUseCase(Unit).let {
                FacebookSdk.setAutoLogAppEventsEnabled(it)
                FacebookSdk.setAdvertiserIDCollectionEnabled(it)
            }
        }

        launch {
            // The list order sets the result indexes: 0 is Firebase, 1 is Play services and 2 is
            // the TLS provider.
            val results = listOf(
                firebaseScope.async {
                    FirebaseAnalytics.getInstance(context)
                    wasUserLoggedIn = getIsUserLoggedInUseCase(Unit)
                    true
                },

                googleServicesScope.async {
                    // This branch runs on Main because checkGooglePlayServices assigns
                    // LiveData.value directly, and LiveData only accepts that on the main thread.
                    checkGooglePlayServices()
                },

                tlsScope.async {
                    checkTLSProvider()
                    true
                },
            ).awaitAll()
            // Branches 0 and 2 always yield true once they complete, so the outcome depends on
            // Play services. If that check does not return SUCCESS, no action state is posted
            // here.
            if(results[0] && results[1] && results[2]){
                _actionState.postValue(SplashActionState.ProceedNavigation)
            }
        }
    }

    fun determineMainNavigation(
        intent: Intent,
        packageName: String,
        destination: SplashActivity.CampaignDestination? = null
    ) {
        launch {
            val isUserLoggedIn = getIsUserLoggedInUseCase(Unit)
            val deeplink = getLink(intent, packageName)
            val params = intent.getStringArrayListExtra("deep_link_params")
            val isMOPOnboardingRequired = isMOPOnboardingRequiredUseCase(Unit)

            // The branches are checked in order. A logged-out user always goes to Welcome, even
            // when a campaign product or a deep link is present, and a product campaign takes
            // priority over a deep link.
            val navigation = when {
                !isUserLoggedIn ->
                    MainNavigation.NavigateToWelcome
                destination is SplashActivity.CampaignDestination.Product ->
                    MainNavigation.NavigateToProductDeepLink("product", arrayListOf(destination.id), requiresConfirmation
                    )
                // A missing params extra becomes an empty list, so the destination never receives
                // null.
                deeplink != null -> MainNavigation.NavigateToMainWithDeepLink(deeplink, params ?: arrayListOf())
                isMOPOnboardingRequired -> MainNavigation.NavigateToMopOnboarding
                else -> MainNavigation.NavigateToMain
            }
            _mainNavigation.postValue(navigation)
        }
    }

    /**
     * Extracts the deep link path from the intent, without the "packageName://" prefix.
     *
     * @param intent: The source activity's intent
     * @return the path if it matches a known deep link, otherwise null
     */
    private fun getLink(intent: Intent, packageName: String): String? {
        val segment = intent
            .getStringExtra("deep_link")?.replace("$packageName://", "")
        return segment?.takeIf { DeepLinksContract.values().map { it.link }.contains(segment) }
    }


    internal fun checkTLSProvider() {
        try {
            // The install runs asynchronously and its callbacks ignore the outcome. Any throwable
            // is caught, so this step never stops the start-up chain.
            ProviderInstaller.installIfNeededAsync(
                context,
                object : ProviderInstaller.ProviderInstallListener {
                    override fun onProviderInstalled() {}

                    override fun onProviderInstallFailed(p0: Int, p1: Intent?) {}
                })
        } catch (t: Throwable) {
            // Do nothing
        }
    }

    internal suspend fun checkGooglePlayServices() : Boolean {
        val availabilityCode =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        var isInstalled = false
        // A SUCCESS code gives Installed and returns true. A resolvable error code gives
        // UserResolvableError with that code and returns false. Any other code gives NotInstalled.
        val newState =
            if (availabilityCode == ConnectionResult.SUCCESS) {
                isInstalled = true
                GooglePlayServicesState.Installed
            } else if (GoogleApiAvailability.getInstance().isUserResolvableError(availabilityCode)) {
                GooglePlayServicesState.UserResolvableError(availabilityCode)
            } else {
                GooglePlayServicesState.NotInstalled(availabilityCode)
            }
        _playServicesState.value = newState
        return isInstalled
    }

    fun hitCampaignUrl(url: String) {
        // This is fire-and-forget: whatever hitUrlUseCase returns is discarded.
        launch { hitUrlUseCase(url) }
    }
}
