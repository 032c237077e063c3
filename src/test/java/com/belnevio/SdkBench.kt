package com.belnevio

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.api.InitStorageTask
import com.belnevio.sse.core.providers.CoreProvider
import com.belnevio.sse.ext.base64Encode
import com.belnevio.sse.models.ServerKeys
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.keystore.AndroidKeyStoreProvider
import standin.server.StandInServer
import standin.server.sdk.SdkRelay

/**
 * The SDK behind its server-keys check: the stand-in server with the SDK relay (holding the key
 * pair this test makes), and the SDK's storage as a successful initiate leaves it.
 */
class SdkBench(registered: Boolean = true) {
    val app: Application = RuntimeEnvironment.getApplication()
    val serverKeys: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    val relay = SdkRelay(serverKeys.private)
    val server = StandInServer().start().mount("relay/", relay::handle)
    val registerUrl = "${server.baseUrl}relay/register"
    val logUrl = "${server.baseUrl}relay/log"
    val core = start()

    init {
        // The root check asks the isolated service about Magisk; it answers in this process.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, IsolatedService::class.java),
            Robolectric.setupService(IsolatedService::class.java).onBind(Intent()),
        )
        val publicKey = serverKeys.public.encoded.base64Encode()
        val keys = ServerKeys(publicKey, publicKey, "")
        runBlocking {
            core.storage.initialize()
            coroutineScope { InitStorageTask(core.storage, APP_ID, GUID, MMECore.getInstance().serializer.serialize(keys, ServerKeys::class.java), keys).run(this) }
            core.isInitialized = true
            // Initiate ends by handling the server's answer to the registration.
            if (registered) core.api.handlePayload(relay.registrationReply(core.crypto.generateRsaKeyPair("SDK_RSA_KEYS").publicKey))
        }
    }

    fun stop() = server.stop()

    lateinit var coreProvider: CoreProvider

    /** The SDK's start as on the device: the key store, then the SDK's content provider. */
    private fun start(): com.belnevio.sse.core.IMMECore {
        AndroidKeyStoreProvider.install()
        coreProvider = Robolectric.setupContentProvider(CoreProvider::class.java)
        return MMECore.getInstance()
    }

    /** A callback's outcome; [await] runs the main looper until it comes (the SDK binds a service there). */
    class Outcome<T> {
        private val latch = java.util.concurrent.CountDownLatch(1)
        var result: T? = null
        var error: InMobileException? = null

        fun complete(value: T?, exception: InMobileException?) {
            result = value
            error = exception
            latch.countDown()
        }

        fun await(): Outcome<T> {
            val deadline = System.currentTimeMillis() + 12_000
            while (!latch.await(10, TimeUnit.MILLISECONDS)) {
                shadowOf(Looper.getMainLooper()).idle()
                check(System.currentTimeMillis() < deadline) { "no callback" }
            }
            return this
        }
    }

    companion object {
        const val APP_ID = "com.jaldara.es"
        const val GUID = "00000000-0000-0000-0000-000000000000"
        val LISTS = mapOf("root" to "1.0.1", "malware" to "1.0.1", "log_config" to "1.0.1")
    }
}
