/*
 * Builds device registration and action-report payloads from push device data, market settings and
 * a persisted device ID, and sends them through DeviceRegistrationApiService. getDeviceId persists
 * the constructor uuid on first use, so later payloads reuse the stored value. registerUserDevice
 * records the given device in localDevice, then for a non-null device builds a RegisterDeviceDTO.
 * checkRegisterUserDevice is the non-suspending entry point, launching registration on this
 * class's own scope.
 */
package com.jaldara.emea.settings_kmm.data

import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository
import com.jaldara.emea.base_kmm.data.vo.RegisterDeviceDTO
import com.jaldara.emea.base_kmm.data.vo.ReportDeviceActionDTO
import com.jaldara.emea.base_kmm.data.vo.UADeviceDTO
import com.jaldara.emea.base_kmm.utils.LanguageUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class DeviceRegistrationRepositoryImpl(
   private val deviceRegistrationApiService: DeviceRegistrationApiService,
   private val preferencesRepository: PreferencesRepository,
   private val uuid: String,
   private val appVersionCode: String,
   private val marketConfiguration: MarketConfiguration,
   private val applicationId: String,
   private val appVersionRelease: String,
   private val scope: CoroutineScope = CoroutineScope( SupervisorJob() + Dispatchers.Default)
) : DeviceRegistrationRepository {

   /**
    * Starts non-null, so checkRegisterUserDevice does nothing until registerUserDevice has stored
    * a null device.
    */
   private var localDevice: UADeviceDTO? = UADeviceDTO("", "", "", "", "")

   override suspend fun registerUserDevice(device: UADeviceDTO?) {
      // Assigned before the null check, so a null device is recorded too.
      localDevice = device
      device ?: return
      createRegisterDeviceVO(device).apply {
         registerUserDevice(this)
      }

   }

   private suspend fun registerUserDevice(device: RegisterDeviceDTO) {
      try {
         deviceRegistrationApiService.registerUserDevice(device)
         // Reached only when the API call returns normally; any exception skips it and leaves the
         // flag unchanged.
         preferencesRepository.setIsKeyAppRegistered( true)
      } catch (e: Exception) {
         // Registration failures are ignored
      }
   }

   private suspend fun createRegisterDeviceVO(uaDeviceVO: UADeviceDTO): RegisterDeviceDTO {
      // The same ID fills both id and hardwareDeviceid.
      val deviceId = getDeviceId(uuid)
      val userId = uaDeviceVO.userId
      val uaDeviceId = uaDeviceVO.uaDeviceId
      val uaChannelId = uaDeviceVO.uaChannelId
      val notificationToken = uaDeviceVO.notificationToken
      val uaInboxUserName = uaDeviceVO.uaInboxUserName
      val countryCode = marketConfiguration.countryCode
      val languageCode = LanguageUtils.getSelectedLocale().languageCode

      return RegisterDeviceDTO(
         id = deviceId,
         appVersion = appVersionRelease,
         hardwareDeviceid = deviceId,
         countryCode = countryCode,
         languageCode = languageCode,
         uaDeviceId = uaDeviceId,
         applicationId = applicationId,
         notificationToken = notificationToken,
         uaChannelId = uaChannelId,
         defaultUser = userId,
         uaInboxUserName = uaInboxUserName
      )
   }

   /**
    * The uuid argument is used only when preferences hold nothing. After the first save, calls
    * return the stored ID even if a different uuid is passed.
    */
   override suspend fun getDeviceId(uuid: String): String {
      val uuidDeviceId = preferencesRepository.UUID.orEmpty()
      if (uuidDeviceId.isNotEmpty()) {
         return uuidDeviceId
      }

      preferencesRepository.setUUID(uuid)
      return uuid
   }

   override suspend fun reportDeviceAction(action: String, cardNumber: String) {
      // Unlike registration, exceptions from the API call are not caught here and reach the
      // caller.
      val deviceId = getDeviceId(uuid)
      val reportDeviceActionDTO = ReportDeviceActionDTO(deviceId, action, cardNumber)
      deviceRegistrationApiService.reportUserDeviceAction(reportDeviceActionDTO)
   }

   override fun checkRegisterUserDevice(device: UADeviceDTO?) {

      if (localDevice == null) {
         // The caller gets no result. API failures are swallowed inside the private
         // registerUserDevice.
         scope.launch {
            registerUserDevice(device)
         }
      }
   }
}
