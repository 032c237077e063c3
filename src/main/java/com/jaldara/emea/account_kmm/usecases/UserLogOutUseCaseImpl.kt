/*
 * Ends the user's session in a fixed order. It cancels any card balance refresh, logs out through
 * the authentication repository, optionally clears local order and cart data, and then records a
 * sign-out telemetry event and a tag. Each call finishes only after every step has completed,
 * because every step is a suspending call made in sequence.
 */
package com.jaldara.emea.account_kmm.usecases

import com.jaldara.emea.auth.data.AuthenticationRepository
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.UATagTracker
import com.jaldara.emea.base_kmm.common.usecases.UserLogOutUseCase
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.telemetry.TelemetryEvents
import com.jaldara.emea.cards_kmm.data.CardsRepository
import com.jaldara.emea.order_kmm.data.CartRepository
import com.jaldara.emea.order_kmm.data.OrderRepository

/**
 * Logs the user out, clearing order and cart data when the market supports mobile order and pay.
 */
class UserLogOutUseCaseImpl(
	private val marketConfiguration: MarketConfiguration,
	private val authenticationRepository: AuthenticationRepository,
	private val cardRepository: CardsRepository,
	private val uaTagTracker: UATagTracker,
	private val orderRepository: OrderRepository,
	private val cartRepository: CartRepository,
	private val telemetryClient: TelemetryClient
) : UserLogOutUseCase {

	override suspend fun invoke(param: Boolean) {
		// This runs before logout, so the refresh is cancelled while the session is still in
		// place.
		cardRepository.cancelRefreshAllCardsBalance()
		authenticationRepository.logout()

		// Both branches end with the same telemetry event and tag. Only the mobile order and pay
		// branch clears order and cart data first, after logout has returned.
		if (marketConfiguration.supportsMobileOrderAndPay) {
			orderRepository.clearData()
			cartRepository.clearCart()
			telemetryClient.trackEvent(TelemetryEvents.SIGN_OUT)
			uaTagTracker.setTag("user_logout", "user_login")
		} else {
			telemetryClient.trackEvent(TelemetryEvents.SIGN_OUT)
			uaTagTracker.setTag("user_logout", "user_login")
		}
	}

}
