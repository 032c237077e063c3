/*
 * Keeps the UAirship instance handed over at takeoff and uses it to report device identifiers, set
 * or clear the named user, and configure push. onTakeOffReady must run first. Until then
 * getDeviceVO returns null and setAlias does nothing.
 */
package com.jaldara.emea.features.urbanairship

import com.jaldara.emea.base_kmm.common.usecases.TweaksInfoUseCase
import com.jaldara.emea.base_kmm.data.vo.UADeviceDTO
import com.urbanairship.UAirship
import com.urbanairship.messagecenter.MessageCenter
import timber.log.Timber

class AirshipHelperImpl(
    private val tweaksInfoUseCase: TweaksInfoUseCase
): AirshipHelper {

    /**
     * Null until onTakeOffReady stores the instance.
     */
    private var uAirship: UAirship? = null

    override fun getDeviceVO(): UADeviceDTO? {
        val airship = uAirship?: kotlin.run {
            Timber.d("Airship not initialized yet.")
            return null
        }
        // The channel ID fills three fields of the DTO, and the last field is the message center
        // inbox user ID.
        return UADeviceDTO(
            airship.contact.namedUserId,
            airship.channel.id,
            airship.channel.id,
            airship.channel.id,
            MessageCenter.shared().inbox.user.id
        )
    }

    override fun setAlias(alias: String?) {
        // A non-null alias identifies the contact, while null resets it. Both calls are skipped if
        // takeoff has not happened.
        if (alias != null) {
            uAirship?.contact?.identify(alias)
        } else {
            uAirship?.contact?.reset()
        }
    }

    override fun onTakeOffReady(uAirship: UAirship) {

        val applicationContext = UAirship.getApplicationContext()
        // Stored before push is configured, so the other methods see the instance from this point
        // on.
        this.uAirship = uAirship

        // Set the factory method for building notifications
        uAirship.pushManager.notificationProvider = RichPushNotificationFactory(
            applicationContext,
            UAirship.shared().airshipConfigOptions
        )
        uAirship.privacyManager.enable(4)

        // Enable user notifications
        uAirship.pushManager.userNotificationsEnabled = true
        // The channel ID sits inside a lambda, so it is read whenever the lambda is invoked rather
        // than fixed at takeoff.
        tweaksInfoUseCase("Airship Channel ID" to { uAirship.channel.id })
    }

    /**
     * Reads the shared message center rather than the stored instance.
     */
    override fun getUserMessagesCount(): Int { return MessageCenter.shared().inbox.count }

}
