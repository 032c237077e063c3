/*
 * Tests the profile module's use cases and view models against a local server started by
 * KmmTestGraph.start with profileKmmModule. Before each test, the graph and server are started and
 * the KmmTestGraph account is logged in. After each test, Koin is stopped and then the server.
 * Assertions read both the locally stored user (GetUserUseCase, GetEmailPreferencesUseCase) and
 * the server's record for the same email, so each change must show up where the test expects it.
 */
package com.jaldara.emea.profile_kmm

import android.app.Application
import com.jaldara.emea.auth.data.AuthenticationRepository
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.common.usecases.GetUserUseCase
import com.jaldara.emea.profile_kmm.di.profileKmmModule
import com.jaldara.emea.profile_kmm.usecases.RefreshUserUseCase
import com.jaldara.emea.profile_kmm.viewmodels.AddressDialogViewModel
import com.jaldara.emea.base_kmm.data.domain.EmailPreferences
import com.jaldara.emea.profile_kmm.usecases.GetEmailPreferencesUseCase
import com.jaldara.emea.profile_kmm.viewmodels.EmailPreferencesState
import com.jaldara.emea.profile_kmm.viewmodels.EmailPreferencesViewModel
import com.jaldara.emea.profile_kmm.viewmodels.PartnerNumberDialogViewModel
import com.jaldara.emea.testing.KmmTestGraph
import com.jaldara.emea.testing.KmmTestGraph.awaitValue
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileKmmTest : KoinComponent {
    /**
     * Returned by KmmTestGraph.start. Tests read and change the server's user record through its
     * state.
     */
    private lateinit var server: StandInServer

    @Before
    fun signIn() {
        server = KmmTestGraph.start(profileKmmModule)
        // Logs in before each test, so later requests run as the account whose record the tests
        // inspect.
        runBlocking { get<AuthenticationRepository>().login(KmmTestGraph.EMAIL, KmmTestGraph.PASSWORD) }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun profileIsReadThenTheBirthdayUpdated() = runBlocking {
        get<RefreshUserUseCase>()(Unit)
        assertEquals("Ana", get<GetUserUseCase>()(Unit)?.firstName)
        // the user Realm lives in the app's files directory
        assertTrue(File(RuntimeEnvironment.getApplication().filesDir, "user.realm").isFile)

        val viewModel = get<() -> AddressDialogViewModel>(KMMDiConstants.VM_ADDRESS_DIALOG)()
        // join() waits for the update's coroutine, so the reads below see the new day.
        viewModel.updateUserBirthday(20, 6).join()

        assertEquals(20, get<GetUserUseCase>()(Unit)?.birthDay)
        // The server's JSON record has the same day, so the update was sent and not only stored
        // locally.
        assertEquals(20, server.state.userByEmail(KmmTestGraph.EMAIL)?.info?.get("birthDay")?.asInt)
    }

    @Test
    fun aKnownPartnerNumberIsSavedAndTheUserBecomesAPartner() {
        val viewModel = get<() -> PartnerNumberDialogViewModel>(KMMDiConstants.VM_ACCOUNT_PARTNER_NUMBER)()
        // The wait ends on the first non-null validation result, whether true or false. The
        // assertion then requires true for this number and organisation.
        val validated = viewModel.getPartnerNumberValidated().awaitValue({ viewModel.setPartnerNumber("100200", "ORG-1") }) { it != null }

        assertEquals(true, validated)
        // A successful validation also marks the stored user as a partner.
        assertEquals(true, runBlocking { get<GetUserUseCase>()(Unit) }?.isPartner)
    }

    @Test
    fun turningGeneralEmailsOnAsksForOptInConfirmation() {
        val viewModel = get<() -> EmailPreferencesViewModel>(KMMDiConstants.VM_EMAIL_PREFERENCES)()
        runBlocking { get<RefreshUserUseCase>()(Unit) }
        // The record is changed after the refresh, so the server has general emails off and the
        // update turns them on.
        server.state.userByEmail(KmmTestGraph.EMAIL)!!.info.addProperty("generalEmailCommunicationRequired", false)

        viewModel.updateEmailPreferences(EmailPreferences(generalEmailCommunicationRequired = true, preferredLocale = "es-ES"))

        // The result is NeedVerification, yet the stored preference is already on.
        assertEquals(EmailPreferencesState.NeedVerification, viewModel.getUserEmailPreferencesSaved().awaitValue())
        assertEquals(true, runBlocking { get<GetEmailPreferencesUseCase>()(Unit) }.generalEmailCommunicationRequired)
    }

    @Test
    fun turningEmailsOffNeedsNoConfirmationAndIsKept() {
        val viewModel = get<() -> EmailPreferencesViewModel>(KMMDiConstants.VM_EMAIL_PREFERENCES)()
        runBlocking { get<RefreshUserUseCase>()(Unit) }

        viewModel.updateEmailPreferences(EmailPreferences(generalEmailCommunicationRequired = false, preferredLocale = "es-ES"))

        // Turning general emails off ends in Success, with no verification step.
        assertEquals(EmailPreferencesState.Success, viewModel.getUserEmailPreferencesSaved().awaitValue())
        assertEquals(false, runBlocking { get<GetEmailPreferencesUseCase>()(Unit) }.generalEmailCommunicationRequired)
    }
}
