package com.jaldara.emea.splash

/**
 * State of Google Play services on the device
 */
internal sealed class GooglePlayServicesState {

    /**
     * Google Play services is installed and ready to go
     */
    object Installed : GooglePlayServicesState()

    /**
     * Either Google Play services is missing or an older version exists on the device
     * @property errorCode Google Play services error dialog code used to guide user to install/update Google Play services
     */
    class NotInstalled(val errorCode: Int) : GooglePlayServicesState()

    /**
     * Google Play services is present but not capable
     * @property errorCode Google Play services error dialog code to give the user a chance to recover
     */
    class UserResolvableError(val errorCode: Int) : GooglePlayServicesState()

}
