package com.jaldara.emea

import com.jaldara.emea.auth.data.AuthenticationRepository
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.Tweaks
import com.jaldara.emea.base_kmm.common.CardTransformationHelper
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.common.UATagTracker
import com.jaldara.emea.base_kmm.common.maps.LocationService
import com.jaldara.emea.base_kmm.common.usecases.ClearCartDataUseCase
import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.base_kmm.data.settings.AppSettingsRepository
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.data.vo.PaymentMethod
import com.jaldara.emea.testing.KmmTestGraph
import com.jaldara.emea.testing.KmmTestGraph.awaitValue
import io.realm.kotlin.Realm
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.module

/**
 * The stores, cards and payment modules on KmmTestGraph (the data modules as the app joins them, against the
 * stand-in server), signed in as the seed's customer through the auth module. The maps client id and the
 * reload flag come from the app's modules (main/di, di/PreferencesModule); the test chooses the device's
 * location, the language, Google Pay's label, the web view's return URL, tweaks, the card list's display
 * helper and the basket clearing (order module); Airship tags are recorded in [tags].
 */
class KmmTestHost(vararg modules: Module) {
    val tags = mutableListOf<String>()
    val server = KmmTestGraph.start(appBindings(), *modules)
    val koin: Koin = GlobalContext.get()
    val user = server.state.userByEmail(KmmTestGraph.EMAIL)!!

    init {
        runBlocking {
            koin.get<AuthenticationRepository>().login(KmmTestGraph.EMAIL, KmmTestGraph.PASSWORD)
            koin.get<AppSettingsRepository>().fetchSettings()
        }
    }

    private fun appBindings() = module {
        single<LocationService> {
            object : LocationService {
                override fun getLastUserLocationFlow() = flowOf<LatLngDTO?>(MADRID)
                override suspend fun getCurrentLocation(waitForGPS: Boolean) = Unit
            }
        }
        single(KMMDiConstants.PLATFORM_LANGUAGE_CODES) { listOf("es", "en") }
        single(KMMDiConstants.GOOGLE_PAY) { "Google Pay" }
        single(KMMDiConstants.WEBVIEW_RETURN_URL) { "https://return.example/done" }
        single { Tweaks(false, false, "", false, false, 0, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null) }
        single<UATagTracker> {
            object : UATagTracker {
                override fun setTag(newTag: String) { tags += newTag }
                override fun setTag(newTag: String, replacementTagBase: String) { tags += newTag }
            }
        }
        single<CardTransformationHelper> {
            object : CardTransformationHelper {
                override fun transform(paymentMethods: List<PaymentMethod>) = paymentMethods.map {
                    PaymentMethodModel("**** ${it.cardLast4Digits}", it.paymentMethodId, it.paymentType, it.cardLast4Digits, it.fullName)
                }
            }
        }
        single<ClearCartDataUseCase> { object : ClearCartDataUseCase { override suspend fun invoke(param: Unit) = Unit } }
    }

    /** Closes the settings and token Realms and the named ones the test opened, then the server. Call before stopKoin(). */
    fun close(vararg realms: Qualifier) {
        (realms.toList() + KMMDiConstants.REALM_STARBUCKS + KMMDiConstants.REALM_AUTH).forEach { runCatching { koin.get<Realm>(it).close() } }
        server.stop()
    }

    /** A JSON POST straight to the stand-in server, as the outside SDKs' own clients send it. */
    fun post(path: String, json: String): String =
        (URL(server.baseUrl + path).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(json.toByteArray()) }
            inputStream.bufferedReader().readText()
        }

    /** Observes [live] from before [trigger] runs, as the screen does before the customer acts, until [predicate] holds. */
    fun <T> await(live: KotlinLiveData<T>, trigger: () -> Unit = {}, predicate: (T) -> Boolean = { true }): T =
        live.awaitValue(trigger, predicate)

    companion object {
        val MADRID = LatLngDTO(40.4168, -3.7038)
    }
}
