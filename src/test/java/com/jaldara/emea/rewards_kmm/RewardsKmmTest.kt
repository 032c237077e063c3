/*
 * Checks that the rewards module's view models report the server's rewards once
 * RefreshUserRewardsUseCase has pulled them in. As in the other module tests, each test starts a
 * new graph and server with rewardsKmmModule and logs in first. tearDown stops Koin and then the
 * server. The view models are built only after the refresh, so awaitValue reports refreshed data.
 */
package com.jaldara.emea.rewards_kmm

import android.app.Application
import com.jaldara.emea.auth.data.AuthenticationRepository
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.rewards_kmm.di.rewardsKmmModule
import com.jaldara.emea.rewards_kmm.usecases.RefreshUserRewardsUseCase
import com.jaldara.emea.rewards_kmm.viewmodels.RewardsAndOffersViewModel
import com.jaldara.emea.rewards_kmm.viewmodels.RewardsViewModel
import com.jaldara.emea.testing.KmmTestGraph
import com.jaldara.emea.testing.KmmTestGraph.awaitValue
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RewardsKmmTest : KoinComponent {
    /**
     * Returned by KmmTestGraph.start and stopped after each test.
     */
    private lateinit var server: StandInServer

    @Before
    fun signIn() {
        server = KmmTestGraph.start(rewardsKmmModule)
        runBlocking { get<AuthenticationRepository>().login(KmmTestGraph.EMAIL, KmmTestGraph.PASSWORD) }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun rewardsStatusCountAndOffersComeFromTheServer() {
        // Runs the refresh to completion before any view model is built.
        runBlocking { get<RefreshUserRewardsUseCase>()(Unit) }
        val rewards = get<() -> RewardsViewModel>(KMMDiConstants.VM_REWARDS)()
        val offers = get<() -> RewardsAndOffersViewModel>(KMMDiConstants.VM_REWARDS_OFFERS)()

        val status = rewards.getUserRewardStatus().awaitValue()
        assertEquals(120f, status.pointsTotal)
        // one birthday coupon, and 120 stars are short of a 150-star free drink
        assertEquals(1 to status.currentLevel, rewards.getRewardsCount().awaitValue())
        // single() also asserts there is exactly one coupon.
        assertEquals("593", status.coupons.single().posCouponCode)
        // Offers come from the second view model, and only their titles are compared.
        assertEquals(listOf("Croissant gratis"), offers.getRewardsStatus().awaitValue().offers.map { it.offerDetails.title })
    }
}
