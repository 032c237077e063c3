package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * This class represents a collection of parameters for the report device action.
 *
 * @property deviceId the id of the device
 * @property actionCode the action code
 * @property starbucksCardNumber Starbucks card number
 */
@Serializable
@Parcelize
data class ReportDeviceActionDTO(
    val deviceId: String? = null,
    val actionCode: String? = null,
    val starbucksCardNumber: String? = null,
) : Parcelable
