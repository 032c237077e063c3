/*
 * Callbacks that passcode fragments make on their activity to unlock, remove, set and confirm
 * pins. Each Boolean result passes on whether the pin was accepted.
 */
package com.jaldara.emea.settings.passcode

import com.jaldara.emea.ui.dialogs.alertdialog.DialogHost
import com.jaldara.emea.ui.fragments.Host
import com.jaldara.emea.utils.security.applock.AppLockHost

@Deprecated("Remove and use the [PasscodeViewModel] instead")
interface PasscodeHost : Host, DialogHost, AppLockHost {

    fun unlock(pin: String): Boolean

    fun unlockWithBiometrics()

    fun removeLock(pin: String): Boolean

    fun changePin(pin: String)

    fun confirmChangePin(pin: String): Boolean
}
