/*
 * Contract for in-memory app-lock state that also receives foreground and background callbacks, so
 * those transitions can change the lock, plus queries for passcode and fingerprint settings, PIN
 * confirmation and a lock-screen flag.
 */
package com.jaldara.emea.utils.security.applock

import android.content.Context
import com.jaldara.emea.utils.lifecycle.Backgroundable

interface AppLockHelper : Backgroundable {

    fun isAppLocked(): Boolean

    fun setAppLocked(isAppLocked: Boolean)

    fun unlock()

    fun lockNow(context: Context)

    fun requiresPasscode(context: Context): Boolean

    fun setIsOnLockScreen(isOnLockScreen: Boolean)

    fun isPasscodeEnabled(context: Context): Boolean

    fun confirmPin(context: Context, pin: String): Boolean

    fun isFingerprintEnabled(): Boolean

    fun setFingerprintEnabled(enable: Boolean)
}
