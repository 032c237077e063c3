/*
 * Chooses an Encryptor at construction, installs it on both SecurePrefs instances and keeps
 * passcode and fingerprint settings in the user prefs. Initialization proceeds only when the
 * stored encryption version equals the current one. The encryptor must also decrypt any stored
 * confirmation value back to a known plaintext. Otherwise isInitialized stays false and a later
 * init call can retry. A completion callback receives true once an encryptor is installed.
 */
package com.jaldara.emea.utils.security.encryption

import android.content.Context
import android.text.TextUtils
import com.jaldara.emea.utils.security.SecurePrefs
import com.jaldara.emea.utils.security.encryption.encryptors.Encryptor
import com.jaldara.emea.utils.security.encryption.encryptors.EncryptorFactory
import timber.log.Timber

class EncryptionHelper(context: Context?,
                       private val userSecurePrefs: SecurePrefs,
                       private val appSecurePrefs: SecurePrefs) {

    /**
     * Becomes true only in init, after a valid encryptor is installed.
     */
    var isInitialized = false
        private set
    private var onEncrytionCompleted: ((Boolean) -> Unit)? = null
    private var _currentEncryptor: Encryptor? = null
        private set

    val encryptor: Encryptor?
        get() = _currentEncryptor

    /**
     * Registering after initialization fires the callback at once, while registering before lets
     * init call it on success. Only the latest callback is kept.
     */
    fun setOnEncrytionCompleted(onEncrytionCompleted: (Boolean) -> Unit) {
        this.onEncrytionCompleted = onEncrytionCompleted
        if (isInitialized) {
            onEncrytionCompleted.invoke(isInitialized)
        }
    }

    init {
        init(context)
    }

    fun init(context: Context?) {
        // Once initialization succeeds, further calls do nothing, so the encryptor is installed
        // once.
        if (isInitialized) return

        // A version mismatch leaves the helper uninitialized, with no encryptor set and the
        // callback not invoked.
        if(!isLatestEncryptionVersion())
            return

        // Throws NullPointerException if context is null when this point is reached.
        val encryptor = EncryptorFactory.getEncryptor(context!!)
        // A failed check leaves the prefs without this encryptor, so a later init call tries
        // again.
        if (isEncryptorValid(encryptor)) {
            setEncryptor(encryptor)
            isInitialized = true

            onEncrytionCompleted?.invoke(true)
        }
    }

    private fun isLatestEncryptionVersion(): Boolean {
        val version = encryptionVersion

        Timber.tag(TAG).d("current version: %s", version)

        return version == ENCRYPTION_VERSION
    }

    /**
     * Resolved in order: a stored version wins, then a non-empty confirmation value means version
     * 1, then a store with neither reports the current version. For example, a stored "2" yields
     * 2, which differs from 3, so init stops early.
     */
    private val encryptionVersion: Int
          get() {
        //If a version is stored, return it
        if (userSecurePrefs.contains(STORAGE_ENCRYPTION_VERSION_KEY) && userSecurePrefs.getString(
                STORAGE_ENCRYPTION_VERSION_KEY
            ).isNotEmpty()){
            // Throws NumberFormatException if the stored value is not an integer.
            return userSecurePrefs.getString(STORAGE_ENCRYPTION_VERSION_KEY).toInt()
        }
        else if (userSecurePrefs.contains(CONFIRM_KEY)
            && userSecurePrefs.getString(
                CONFIRM_KEY
            ).isNotEmpty()){

            //For older version, return encryption version as 1
            return 1
        }
        return ENCRYPTION_VERSION

    }

    private fun setEncryptor(encryptor: Encryptor?) {
        _currentEncryptor = encryptor
        userSecurePrefs.setEncryptor(encryptor)
        appSecurePrefs.setEncryptor(encryptor)
    }

    fun updatePincode(pincode: String) {
        userSecurePrefs.putString(KEY_PASSCODE, pincode)
    }

    /**
     * Both empty matches, both non-empty must be equal, and exactly one empty fails. For example,
     * an empty pin with a stored "1234" returns false.
     */
    fun validatePincode(pincode: String): Boolean {
        val storedPin = userSecurePrefs.getString(KEY_PASSCODE)
        Timber.d(TAG)
        return if (TextUtils.isEmpty(pincode) && TextUtils.isEmpty(storedPin)) {
            true
        } else if (!TextUtils.isEmpty(pincode) && !TextUtils.isEmpty(storedPin)) {
            pincode == storedPin
        } else false
    }

    /**
     * Seconds since the Unix epoch, as a decimal string.
     */
    fun getTimestamp(): String = (System.currentTimeMillis() / 1000).toString()

    /**
     * Only the exact string written by setFingerPrintEnabled(true) counts as enabled.
     */
    fun isFingerprintEnabled(): Boolean = userSecurePrefs.getString(KEY_FINGERPRINT) == "true"

    fun setFingerPrintEnabled(enabled: Boolean) {
        userSecurePrefs.putString(KEY_FINGERPRINT, enabled.toString())
    }

    private fun isEncryptorValid(encryptor: Encryptor?): Boolean {
        if (encryptor == null) {
            return false
        }

        // A store without a confirmation value has nothing to check against, so any non-null
        // encryptor is accepted.
        if (!userSecurePrefs.contains(CONFIRM_KEY)) {
            return true
        }

        // Reads the raw stored ciphertext and decrypts it with the candidate. A match with
        // CONFIRM_STRING shows the candidate can read existing data.
        val encrypted = userSecurePrefs.getEncryptedString(CONFIRM_KEY)
        val decrypted = encryptor.decrypt(encrypted)
        return CONFIRM_STRING == decrypted
    }

    companion object {
        private const val TAG = "EncryptionHelper"
        /**
         * Any other stored version blocks initialization.
         */
        private const val ENCRYPTION_VERSION = 3

        //Key used to store current version of the encryption used
        private const val STORAGE_ENCRYPTION_VERSION_KEY = "encryption_version"

        private const val CONFIRM_KEY = "ENC_CONFIRM"
        private const val KEY_PASSCODE = "key_passcode"
        private const val KEY_FINGERPRINT = "fingerprint_lock"
        private const val CONFIRM_STRING =
            "This is a longer sample to check that encryption and decryption works. Confirm this value!"
    }
}
