/*
 * Contract for the push SDK: device identifiers, named-user alias, setup at takeoff, and inbox
 * message count.
 */
package com.jaldara.emea.features.urbanairship

import com.jaldara.emea.base_kmm.data.vo.UADeviceDTO
import com.urbanairship.UAirship

interface AirshipHelper {
    fun getDeviceVO(): UADeviceDTO?
    fun setAlias(alias: String?)
    fun onTakeOffReady(uAirship: UAirship)
    fun getUserMessagesCount(): Int
}
