/*
 * Declares the lock status and the passcode and fingerprint settings a host exposes, with no
 * Context parameters.
 */
package com.jaldara.emea.utils.security.applock

interface AppLockHost {

    fun isAppUnlocked(): Boolean

    fun isPasscodeEnabled(): Boolean

    fun isFingerprintEnabled(): Boolean

    fun setFingerprintEnabled(enabled: Boolean)
}
