/*
 * Signs a user in and then loads their account data into local repositories. Settings are
 * refreshed on a best-effort basis, then the credentials are authenticated and the account profile
 * is fetched. A profile whose sub-market does not match the configured country is logged out and
 * rejected with an alert. An accepted profile has its user, rewards, cards and payment methods
 * stored from that single fetch, the device is registered and tagged, and menus, card balances and
 * history are refreshed. Every step runs in sequence inside one suspend call, so an exception
 * after login reaches the caller with the user still authenticated.
 */
package com.jaldara.emea.account_kmm.usecases

import com.jaldara.emea.account_kmm.data.AccountRepository
import com.jaldara.emea.auth.data.AuthenticationRepository
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.UATagTracker
import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.common.usecases.UserLogOutUseCase
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository
import com.jaldara.emea.base_kmm.data.settings.AppSettingsRepository
import com.jaldara.emea.base_kmm.data.vo.StringResource
import com.jaldara.emea.base_kmm.data.vo.UADevice
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.telemetry.TelemetryEvents
import com.jaldara.emea.base_kmm.utils.errors.AlertException
import com.jaldara.emea.cards_kmm.data.CardsRepository
import com.jaldara.emea.history_kmm.usecases.FetchAndStoreAllUserHistoryUseCase
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.payment_kmm.data.PaymentRepository
import com.jaldara.emea.profile_kmm.data.ProfileRepository
import com.jaldara.emea.profile_kmm.data.remote.model.toCore
import com.jaldara.emea.rewards_kmm.data.RewardsRepository
import com.jaldara.emea.settings_kmm.data.DeviceRegistrationRepository
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository

class UserLogInUseCase(
    private val settingsRepository: AppSettingsRepository,
    private val authenticationRepository: AuthenticationRepository,
    private val accountRepository: AccountRepository,
    private val deviceRegistrationRepository: DeviceRegistrationRepository,
    private val preferencesRepository: PreferencesRepository,
    private val profileRepository: ProfileRepository,
    private val paymentRepository: PaymentRepository,
    private val rewardsRepository: RewardsRepository,
    private val cardsRepository: CardsRepository,
    private val orderRepository: OrderRepository,
    private val storesRepository: StoresRepository,
    private val userLogOutUseCase: UserLogOutUseCase,
    private val uaDevice: UADevice,
    private val uaTagTracker: UATagTracker,
    private val marketConfiguration: MarketConfiguration,
    private val fetchAndStoreAllUserHistoryUseCase: FetchAndStoreAllUserHistoryUseCase,
    private val telemetryClient: TelemetryClient
) : UseCase<UserLogInUseCase.Param, Unit> {

    /**
     * Steps run strictly in order, and later steps rely on the profile fetched once after
     * authentication.
     */
    override suspend fun invoke(param: Param) {
        // A failed settings fetch does not block the login
        runCatching {
            settingsRepository.fetchSettings()
        }

        // On failure, telemetry and logout sit inside their own runCatching, so an error in them
        // cannot replace the login exception; getOrThrow then rethrows that original exception.
        authenticationRepository.runCatching {
            login(param.email, param.password)
        }.onFailure {
            runCatching {
                telemetryClient.trackEvent(TelemetryEvents.AUTH, it.message.orEmpty())
                userLogOutUseCase(false)
            }
        }.getOrThrow()

        val profile = accountRepository.getProfile()

        // The comparison ignores case. For example, a missing subMarket becomes "" and is
        // accepted, "UK" against country "GB" passes through the special case, and "FR" against
        // "GB" is rejected.
        val subMarket = (profile.user?.subMarket ?: "").lowercase()
        val countryCode = marketConfiguration.countryCode.lowercase()
        if (subMarket.isEmpty()
            || subMarket == countryCode
            || countryCode == "gb" && subMarket == "uk"
        ) {
            storesRepository.triggerUpdates()
        } else {
            // The message arguments keep the original casing of both values, not the lowercased
            // ones.
            val msg = StringResource(
                "SignIn_WrongMarket_Error_Description",
                arguments = listOf(
                    profile.user?.subMarket ?: "",
                    marketConfiguration.countryCode
                )
            )
            telemetryClient.trackEvent(TelemetryEvents.SIGN_IN_MARKET)
            // The logout runs before the throw, so the caller receives the alert only after
            // sign-out has been attempted.
            userLogOutUseCase(false)
            throw AlertException(messageId = msg)
        }

        preferencesRepository.setUserId(param.email)

        profile.user?.let {
            profileRepository.storeUser(it.toCore())
        }

        profile.rewardsSummary?.toDomainModel()?.let {
            rewardsRepository.storeRewards(it)
        }

        // A null list becomes empty, so the store is still called with an empty list; a null user
        // or rewards summary instead skips its store call.
        profile.starbucksCards?.map {
            it.toDomainModel()
        }.orEmpty().let { cardsRepository.storeUserCards(it) }

        profile.paymentMethods?.map {
            it.toDomainModel()
        }.orEmpty().let { paymentRepository.storePaymentMethods(it) }

        // The tag is set only after registration returns without throwing.
        deviceRegistrationRepository.registerUserDevice(uaDevice.get()).also {
            uaTagTracker.setTag("user_login", "user_logout")
        }

        orderRepository.fetchUserMenus()

        cardsRepository.refreshAllCardsBalance()

        fetchAndStoreAllUserHistoryUseCase(Unit)
    }

    /**
     * Credentials passed to authentication; the email is also saved as the user id.
     */
    data class Param(
        val email: String,
        val password: String
    )

}
