/*
 * Keeps app-lock state in memory and reads passcode and fingerprint settings through
 * EncryptionHelper. The app starts locked, and onAppBackgrounded re-arms a first-foreground flag
 * that onAppForegrounded consumes. As a result, the app re-locks on the first return to the
 * foreground after each background transition, and only when a passcode is set. requiresPasscode
 * reports the lock state except while the lock screen is marked as showing.
 */
package com.jaldara.emea.utils.security.applock

import android.content.Context
import com.jaldara.emea.utils.security.encryption.EncryptionHelper

class AppLockHelperImpl(
        private val encryptionHelper: EncryptionHelper
        ) : AppLockHelper {

    /**
     * Starts locked, so a check made before any foreground callback demands the passcode.
     */
    private var isAppLocked: Boolean = true
    private var _isOnLockScreen = false
    private var _isFirstForeground = true

    override fun isAppLocked(): Boolean = isAppLocked

    override fun setAppLocked(isAppLocked: Boolean) {
        this.isAppLocked = isAppLocked
    }

    override fun unlock() {
        setAppLocked(false)
    }

    override fun lockNow(context: Context) {
        setAppLocked(isPasscodeEnabled(context))
    }

    override fun onAppForegrounded(context: Context) {
        // The flag is cleared after use. A second foreground call without a background call in
        // between therefore sets the lock to false.
        setAppLocked(isPasscodeEnabled(context) && _isFirstForeground)
        _isFirstForeground = false
    }

    override fun onAppBackgrounded(context: Context) {
        _isFirstForeground = true
    }

    /**
     * While the lock-screen flag is set, this returns false regardless of the lock state.
     */
    override fun requiresPasscode(context: Context): Boolean = if (_isOnLockScreen) false else isAppLocked()

    override fun setIsOnLockScreen(isOnLockScreen: Boolean) {
        _isOnLockScreen = isOnLockScreen
    }

    override fun isPasscodeEnabled(context: Context): Boolean {
        // An empty PIN validates only when no passcode is stored, so a failed check means a
        // passcode exists.
        return !confirmPin(context, "")
    }

    override fun isFingerprintEnabled(): Boolean {
        return encryptionHelper.isFingerprintEnabled()
    }

    override fun setFingerprintEnabled(enable: Boolean) {
        encryptionHelper.setFingerPrintEnabled(enable)
    }

    override fun confirmPin(context: Context, pin: String): Boolean {
        return encryptionHelper.validatePincode(pin)
    }
}
