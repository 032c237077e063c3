/*
 * Runs two settings jobs end to end under Robolectric. Before each test, the server and Koin start
 * with the profile and device-registration modules, and the user signs in; after each test, both
 * are torn down. One test follows the address dialog view model's partner number state across two
 * settings fetches, changing the server's seeded market features between them. The other registers
 * a device, reports an action through the use case, and then reads the user's device record back
 * from the server's state.
 */
package com.jaldara.emea.settings_kmm

import android.app.Application
import com.jaldara.emea.auth.data.AuthenticationRepository
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.common.coremodels.User
import com.jaldara.emea.base_kmm.data.settings.AppSettingsRepository
import com.jaldara.emea.base_kmm.data.vo.UADeviceDTO
import com.jaldara.emea.profile_kmm.di.profileKmmModule
import com.jaldara.emea.profile_kmm.viewmodels.AddressDialogViewModel
import com.jaldara.emea.settings_kmm.data.DeviceRegistrationRepository
import com.jaldara.emea.settings_kmm.di.deviceRegistrationKmmModule
import com.jaldara.emea.settings_kmm.usecases.ReportDeviceActionUseCase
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
class SettingsKmmTest : KoinComponent {
    private lateinit var server: StandInServer

    @Before
    fun signIn() {
        // KmmTestGraph.start skips the test on Arm and adds the base and auth modules; the
        // returned server is kept so the tests can read its state and the teardown can stop it.
        server = KmmTestGraph.start(profileKmmModule, deviceRegistrationKmmModule)
        // Signing in first means the repositories below call the server as the seeded user.
        runBlocking { get<AuthenticationRepository>().login(KmmTestGraph.EMAIL, KmmTestGraph.PASSWORD) }
    }

    @After
    fun tearDown() {
        // Koin's global context must be stopped here, because each @Before starts a new one.
        stopKoin()
        server.stop()
    }

    @Test
    fun fetchedSettingsSwitchThePartnerNumberFeature() {
        // The view model is bound as a factory function under a qualifier; calling it builds one,
        // and only its partner number state is kept.
        val partnerState = get<() -> AddressDialogViewModel>(KMMDiConstants.VM_ADDRESS_DIALOG)().partnerNumberState

        runBlocking { get<AppSettingsRepository>().fetchSettings() }
        // With the settings as first seeded, the first non-null state is DISABLED.
        assertEquals(User.PartnerNumberState.DISABLED, partnerState.awaitValue { it != null })

        // Edits the server's seed in place, so the next fetch turns partnerDiscount on.
        server.state.seed.getAsJsonObject("marketSettings").getAsJsonObject("features").addProperty("partnerDiscount", true)
        runBlocking { get<AppSettingsRepository>().fetchSettings() }
        // A new observer gets the DISABLED value still held first, so the wait matches NOT_SET
        // itself.
        assertEquals(User.PartnerNumberState.NOT_SET, partnerState.awaitValue { it == User.PartnerNumberState.NOT_SET })
    }

    @Test
    fun theDeviceIsRegisteredAndItsActionsReported() = runBlocking {
        get<DeviceRegistrationRepository>().registerUserDevice(UADeviceDTO("ana", "ua-1", "channel-1", "push-token", "inbox-1"))
        get<ReportDeviceActionUseCase>()(ReportDeviceActionUseCase.Param("card_lost", "6001000000000017"))

        // !! fails if the user is unknown, and single() fails unless exactly one device was
        // registered.
        val device = server.state.userByEmail(KmmTestGraph.EMAIL)!!.devices.single()
        assertEquals("channel-1", device.get("uaChannelId").asString)
        assertEquals("card_lost", device.get("lastAction").asString)
    }
}
