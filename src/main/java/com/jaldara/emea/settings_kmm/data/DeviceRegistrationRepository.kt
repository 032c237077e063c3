/*
 * Declares device registration operations: registering a push device, resolving a persisted device
 * ID, reporting card actions, and a non-suspending registration check.
 */
package com.jaldara.emea.settings_kmm.data

import com.jaldara.emea.base_kmm.data.vo.UADeviceDTO

interface DeviceRegistrationRepository {
   suspend fun registerUserDevice(device: UADeviceDTO?)
   suspend fun getDeviceId(uuid: String): String
   suspend fun reportDeviceAction(action: String, cardNumber: String)
   fun checkRegisterUserDevice(device: UADeviceDTO?)
}
