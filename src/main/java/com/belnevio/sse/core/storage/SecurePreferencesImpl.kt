/*
 * Stores key-value data in Android SharedPreferences, with one preference file per ColorBoxes
 * entry plus one unencrypted file. initialize must run first: it opens each box's file at the
 * box's index, has the core crypto service generate that box's AES key, and opens the plain file.
 * Encrypted reads and writes hash the caller's key to SHA-256 hex, encrypt the value with the box
 * key and store it Base64-encoded. Objects are Java-serialized with a SHA-256 prefix on top of
 * that. Sigfile entries pair a plain Base64 value with an encrypted hash of it, and destroy wipes
 * every file and deletes the box keys.
 */
package com.belnevio.sse.core.storage

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.base64Decode
import com.belnevio.sse.ext.base64Encode
import com.belnevio.sse.ext.bio
import com.belnevio.sse.ext.sha256
import com.belnevio.sse.ext.toSha256Encoded
import com.belnevio.sse.ext.toSha256Hex
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SecurePreferencesImpl : ISecureStorage {
    companion object {
        /**
         * putString encodes with this charset, and getString decodes with Charsets.UTF_8, so
         * stored text round-trips unchanged.
         */
        private val CHARSET = charset("UTF-8")
    }

    internal var securePreferenceStore = "wlwdefhfh-fwhfih2ih2-12912iudncd-wuedhbu3uhc-19081u8y33jn"
    private var defaultPreferenceStore = "2h0h2u2oufbhfhd20-f2ihf2hboh2bo=3fi9233i=29f9j2i=-2h3f2hi"

    internal var securePreferenceStoref = "h9f239bhu332fhug23obf=3fv3u32fh020ho-f2uh3bgu3bixbnguwii21"
    private var alternatePreferenceStore = "pmu3pu03pj2p2-vfv=cv-3p03-3ic2h2pn2-cj;mwwln1l1wnllncwe"

    /**
     * Copies defaultPreferenceStore into securePreferenceStore; restoreDefaultStore does the same
     * from alternatePreferenceStore into securePreferenceStoref.
     */
    fun restoreStoreName() {
        securePreferenceStore = defaultPreferenceStore
    }

    fun restoreDefaultStore() {
        securePreferenceStoref = alternatePreferenceStore
    }

    private lateinit var sharedPrefs: SharedPreferences
   
    /**
     * Filled by initialize, so that position i holds the file for the box whose index is i.
     */
    private val boxPreferences = mutableListOf<SharedPreferences>()

    @Volatile private var lock: Any = Any()
    @Volatile private var initialized: Boolean = false

    /**
     * Requires initialize to have run; before that the list is empty and indexing throws. The get
     * and put methods below catch that throw and fall back to their default.
     */
    override suspend fun getBox(colorBox: ColorBoxes): SharedPreferences {
        checkIntegrity()
        verifyState()
        return boxPreferences[colorBox.index]
    }

    override suspend fun clear(colorBox: ColorBoxes) {
        getBox(colorBox).edit().clear().apply()
    }

    /**
     * Clears every box file and the plain file, then deletes each box's AES key, all under the
     * same lock as initialize. Once the keys are gone, any remaining encrypted values could no
     * longer be decrypted.
     */
    override suspend fun destroy() {
        synchronized(lock) {
            initialized = false

            for (prefs in boxPreferences) {
                prefs.edit().clear().apply()
            }

            for (box in ColorBoxes.values()) {
                MMECore.getInstance().crypto.destroyKey(box.key)
            }

            // sharedPrefs is lateinit, so calling destroy before initialize throws here.
            sharedPrefs.edit().clear().apply()
        }
    }

    override fun initialize() {
        synchronized(lock) {
            if (!initialized) {
                val core = MMECore.getInstance()

                for (box in ColorBoxes.values()) {
                    // List.add(index, …) requires index to be no larger than the current size, so
                    // box indices must run 0, 1, 2… in ColorBoxes declaration order. For example,
                    // a box with index 2 coming first would throw.
                    boxPreferences.add(box.index, core.appContext.getSharedPreferences(box.uuid, Context.MODE_PRIVATE))
                    core.crypto.generateAesKey(box.key)
                }
               
                sharedPrefs = core.appContext.getSharedPreferences("1b765411-49d1-413b-b667-2950763a671a", Context.MODE_PRIVATE)
                initialized = true
            }
        }
    }
 
    fun isSupported() : Boolean {
        return true
    }
    
    fun isEnabled() : Boolean {
        return true
    }
    
    override fun preload() {
    }

    /**
     * A missing hashed key gives the default. A decode or decryption failure is passed to bio and
     * also yields the default, so callers can't tell a missing entry from a corrupt one.
     */
    override suspend fun getString(colorBox: ColorBoxes, key: String, default: String?): String? {
        return try {
            getBox(colorBox).getString(key.toSha256Hex(), null)?.let {
                String(MMECore.getInstance().crypto.decryptAes(colorBox.key, it.base64Decode()), Charsets.UTF_8)
            } ?: default
        } catch (ex: Exception) {
            ex.bio()
            default
        }
    }

    override suspend fun putString(colorBox: ColorBoxes, key: String, value: String) {
        try {
            MMECore.getInstance().crypto.encryptAes(colorBox.key, value.toByteArray(CHARSET))
                .let { encrypted ->
                    getBox(colorBox)
                        .edit()
                        .putString(key.toSha256Hex(), encrypted.base64Encode())
                        .apply()
                }
        } catch (ex: Exception) {
            ex.bio()
        }
    }

    override suspend fun getBytes(colorBox: ColorBoxes, key: String, default: ByteArray?): ByteArray? {
        return try {
            getBox(colorBox).getString(key.toSha256Hex(), null)?.let {
                // Falls back to the default when decryptAes yields null as well as when the key is
                // absent.
                MMECore.getInstance().crypto.decryptAes(colorBox.key, it.base64Decode()) ?: default
            } ?: default
        } catch (ex: Exception) {
            ex.bio()
            default
        }
    }

    override suspend fun putBytes(colorBox: ColorBoxes, key: String, value: ByteArray) {
        try {
            MMECore.getInstance().crypto.encryptAes(colorBox.key, value)
                .let { encrypted ->
                    getBox(colorBox)
                        .edit()
                        .putString(key.toSha256Hex(), encrypted.base64Encode())
                        .apply()
                }
        } catch (ex: Exception) {
            ex.bio()
        }
    }

    // Stored layout: 32-byte SHA-256 checksum followed by the serialized object
    override suspend fun <T> getObject(colorBox: ColorBoxes, key: String): T? {
        // Example: a 40-byte payload splits into a 32-byte checksum and an 8-byte object body.
        // Anything shorter than 32 bytes, or a body whose hash differs from the checksum, returns
        // null before deserializing.
        val checksumAndValue = getBytes(colorBox, key) ?: return null
        if (checksumAndValue.size < 32) return null
        val checksum = checksumAndValue.sliceArray(0..31)
        val value = checksumAndValue.sliceArray(32 until checksumAndValue.size)
        if (!checksum.contentEquals(value.sha256())) {
            return null
        }
        // Because T is erased, this as? T cannot check the real type here. A wrong type only shows
        // up where the caller uses the result.
        return withContext(Dispatchers.IO) {
            try {
                ObjectInputStream(ByteArrayInputStream(value)).use { it.readObject() }
            } catch (ex: Exception) {
                ex.bio()
                null
            }
        } as? T
    }

    /**
     * A null value is serialized too, so getObject can later return null for it. It does so after
     * the checksum check passes.
     */
    override suspend fun putObject(colorBox: ColorBoxes, key: String, value: Any?) {
        withContext(Dispatchers.IO) {
            ByteArrayOutputStream().use { bos ->
                ObjectOutputStream(bos).use { oos ->
                    try {
                        // If writeObject throws, the exception is swallowed and nothing is stored.
                        oos.writeObject(value)
                    } catch (ex: PackageManager.NameNotFoundException) {
                        // ignored
                        return@withContext
                    } catch (ex: Exception) {
                        ex.bio()
                        return@withContext
                    }
                    // write checksum as prefix
                    val val_bytes = bos.toByteArray()
                    // The 32-byte hash goes first, matching the slice getObject takes. putBytes
                    // then encrypts and Base64-encodes the combined bytes.
                    putBytes(colorBox, key, val_bytes.sha256() + val_bytes)
                }
            }
        }
    }

    /**
     * Checks only that the hashed key is present. It does not decrypt, so an entry that getString
     * would reject still counts as existing.
     */
    override suspend fun exists(colorBox: ColorBoxes, key: String): Boolean {
        return getBox(colorBox).contains(key.toSha256Hex())
    }

    override suspend fun remove(colorBox: ColorBoxes, key: String) {
        getBox(colorBox).edit().remove(key.toSha256Hex()).apply()
        verifyState()
    }

    /**
     * Unlike the box methods, these use the caller's key as is and store the value unencrypted in
     * the plain file.
     */
    override suspend fun getPlainText(key: String, default: String?): String? {
        return sharedPrefs.getString(key, default)
    }

    override suspend fun putPlainText(key: String, value: String) {
        sharedPrefs.edit().putString(key, value).apply()
    }

    override suspend fun removePlainText(key: String) {
        sharedPrefs.edit().remove(key).apply()
    }

    /**
     * Both derived keys come from a fixed prefix plus the caller's key. The control key is hashed
     * again to hex by getString. A missing half, or a control that differs from the hash of the
     * stored Base64 text, yields null. Otherwise the Base64 text is decoded as UTF-8.
     */
    override suspend fun getSigfile(key: String, default: String?): String? {
        val hashedKey = ("fa3ec31b-1426-4a83-b452-60df3ccb83cd$key").toSha256Hex()
        val hashedControl = ("68d8cd61-9609-4ec6-b8f7-9cfded8b47df$key").toSha256Encoded()

        val control = getString(ColorBoxes.COLORBOX_BLACK, hashedControl)
        val base64Encoded = getPlainText(hashedKey)

        if (control == null || base64Encoded == null)
            return null
        else if (control != base64Encoded.toSha256Encoded()) {
            return null
        }

        return String(base64Encoded.base64Decode(), Charsets.UTF_8)
    }

    override suspend fun putSigfile(key: String, value: String) {
        val hashedKey = ("fa3ec31b-1426-4a83-b452-60df3ccb83cd$key").toSha256Hex()
        val hashedControl = ("68d8cd61-9609-4ec6-b8f7-9cfded8b47df$key").toSha256Encoded()

        val base64Encoded = value.base64Encode()
        // putString swallows its own failures. If it fails, the plain half is still written but
        // getSigfile returns null for this key.
        putString(ColorBoxes.COLORBOX_BLACK, hashedControl, base64Encoded.toSha256Encoded())
        putPlainText(hashedKey, base64Encoded)
    }

    override suspend fun removeSigfile(key: String) {
        val hashedKey = ("fa3ec31b-1426-4a83-b452-60df3ccb83cd$key").toSha256Hex()
        val hashedControl = ("68d8cd61-9609-4ec6-b8f7-9cfded8b47df$key").toSha256Encoded()

        // Removes both halves so that no orphaned plain value or control hash remains.
        removePlainText(hashedKey)
        remove(ColorBoxes.COLORBOX_BLACK, hashedControl)
    }

    /**
     * Returns true with no checks; getBox calls it and ignores the result, as it does for
     * verifyState.
     */
    fun checkIntegrity(): Boolean {
        return true
    }

    fun verifyState(): Boolean {
        return true
    }

    fun verifyEnvironment(): Boolean {
        return true
    }

    // Posts a probe runnable to the main thread after a random delay of 100 to 4631 ms
    fun scheduleDelayedCrash() {
        val mainLooper = Handler(Looper.getMainLooper())
        // (0.1 * 1000).toLong() is 100, added to nextInt(4532), which returns 0..4531.
        mainLooper.postDelayed(DelayedCrashRunnable(), Random().nextInt(4532) + (0.1 * 1000).toLong())
    }

    // Posts a probe runnable to the main thread after a random delay of 42 to 1378 ms
    fun scheduleCrashCheck() {
        val mainLooper = Handler(Looper.getMainLooper())
        // nextInt(1337) returns 0..1336; adding 42 gives the stated range.
        mainLooper.postDelayed(CrashPostRunnable(), Random().nextInt(1337) + 42.toLong())
    }

    // Hands an exception with an empty stack trace to the thread's handler if the probe call throws
    private class DelayedCrashRunnable: Runnable {
        override fun run() {
            try {
                val text: String? = null
                text.equals(null)
            } catch (ex: Exception) {
                // The handler is called directly rather than the exception being thrown. If the
                // thread has no handler set, the safe call does nothing and run returns normally.
                val t = Thread.currentThread()
                val exception = Exception()
                exception.stackTrace = arrayOf()
                t.uncaughtExceptionHandler?.uncaughtException(t, exception)
            }
        }
    }

    // Hands an exception with an empty stack trace to the thread's handler if the probe call throws
    private class CrashPostRunnable: Runnable {
        override fun run() {
            try {
                val text: String? = null
                text.equals(null)
            } catch (ex: Exception) {
                // Same path as DelayedCrashRunnable: a fresh exception with an empty stack trace
                // goes to the current thread's handler, if one is set.
                val t = Thread.currentThread()
                val exception = Exception()
                exception.stackTrace = arrayOf()
                t.uncaughtExceptionHandler?.uncaughtException(t, exception)
            }
        }
    }
}
