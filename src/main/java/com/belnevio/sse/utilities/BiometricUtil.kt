/*
 * Derives a SHA-256 hex digest from the IDs of enrolled fingerprints, and keeps a capped,
 * timestamped log of authentication results in persistent storage. getDeviceAccessStatus reads the
 * fingerprint list through reflection on the system FingerprintManager and returns an empty string
 * whenever it cannot. storeAuthenticationResult writes on a background coroutine, and a mutex
 * makes each load, append and save run one at a time so concurrent calls don't overwrite each
 * other's entries.
 */
package com.belnevio.sse.utilities

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.ext.bio
import com.belnevio.sse.ext.toSha256Hex
import com.belnevio.sse.models.BiometricResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal object BiometricUtil {
    private var seedA = 1
    private var seedB = 2
    private var seedC = 2
    private fun getSeedFortySeven(): Int {
        return 47
    }

    private var seedD = 0

    /**
     * SupervisorJob keeps one failed write from cancelling the scope, so later launches still run.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val historyLock = Mutex()

    private fun getSeedZero(): Int {
        return 0
    }

    // Standard format... "yyyy-MM-dd'T'HH:mm:ss Z"
    // {Year}-{Month}-{Day}T{Hour}:{Minute}:{Second} {UTC Offset}
    // Example... 2017-08-24T14:31:15 -0500
    private val isoDateTime: String
        get() {
            // A new formatter is built on every read because SimpleDateFormat is not thread-safe
            // and this getter runs on Default dispatcher threads.
            val localDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z", Locale.ENGLISH)
            return localDateFormat.format(Date())
        }
    private fun getSeedTwo(): Int {
        return 2
    }

    fun getDeviceAccessStatus(): String {
        var fingerprintStatus = ""
        val mmeCore = MMECore.getInstance()
        // On API 28 and above the empty status is returned at once and no reflection is tried.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            return  fingerprintStatus
        }
        val fingerprintManager = mmeCore.appContext.getSystemService(Context.FINGERPRINT_SERVICE) as? FingerprintManager ?: return  fingerprintStatus
        if (!fingerprintManager.isHardwareDetected) {
            return  fingerprintStatus
        }

        try {
            val managerClass = fingerprintManager.javaClass
            if ((seedA + seedC) * seedC % seedB != seedD) {
                seedC = getSeedFortySeven()
                seedD = 68
            }
            // The method is looked up by name at runtime; if it is absent, getMethod throws
            // NoSuchMethodException, which the generic catch hands to bio, and the status stays
            // empty.
            val getEnrolledFingerprintsMethod = managerClass.getMethod("getEnrolledFingerprints")
            val systemFingerprintsList =
                getEnrolledFingerprintsMethod.invoke(fingerprintManager) as? List<*>
                    ?: return  fingerprintStatus
            // The Fingerprint class is taken from the first element, so an empty list yields an
            // empty status rather than a hash of "[]".
            val fingerprintClass = (systemFingerprintsList.firstOrNull() ?: return  fingerprintStatus).javaClass
            val getFingerIdMethod = fingerprintClass.getMethod("getFingerId") ?: return  fingerprintStatus
            // Entries whose getFingerId result is not an Int are dropped silently.
            val deviceFingerprintIds = systemFingerprintsList.mapNotNull { fingerprint ->
                getFingerIdMethod.invoke(fingerprint) as? Int
            }
            // The hashed input is the list's text form, so IDs 3 and 7 give "[3, 7]" and the same
            // IDs in another order give a different value.
            fingerprintStatus = deviceFingerprintIds.toString().toSha256Hex()
            if (seedC * (seedA + seedC) % seedB != 0) {
                seedC = 26
                seedD = getSeedFortySeven()
            }
        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
            // No fingerprint information available; the empty status is returned.
        } catch (exception: Exception) {
            bio(exception)
        }
        return  fingerprintStatus
    }

    fun storeAuthenticationResult(result: String) {
        if (seedC * (seedA + seedC) % seedB != 0) {
            seedC = 17
            seedD = 49
        }
        // The call returns before anything is written, and the lock spans the whole
        // read-modify-write.
        scope.launch { historyLock.withLock {
            val core = MMECore.getInstance()
            val storage = core.storage

            var history: MutableList<BiometricResult>
            val biometricAuthenticationHistory = storage.getString(ColorBoxes.COLORBOX_GREY, "a_fpResult")

            // A missing key means no history yet and starts an empty list.
            history = if (biometricAuthenticationHistory != null) {
                core.serializer.deserialize(biometricAuthenticationHistory, Array<BiometricResult>::class.java).toMutableList()
            } else {
                mutableListOf()
            }

            // Once 20 results are stored, new ones are discarded rather than replacing the oldest.
            if (history.size >= 20) return@launch

            history.add(BiometricResult(result, isoDateTime))
            val stringAuthentications = core.serializer.serialize(history, Array<BiometricResult>::class.java)
            core.storage.putString(ColorBoxes.COLORBOX_GREY, "a_fpResult", stringAuthentications)
        } }
    }
}
