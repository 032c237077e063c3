/*
 * Models the user profile as decoded from JSON and converts it into the shared User core model
 * through toCore. The DTO accepts partial payloads, and toCore decides which gaps get a fallback
 * value and which stay null in the core model. exId becomes the core id, and the two email-consent
 * flags and the partner flag pass through orFalse.
 */
package com.jaldara.emea.profile_kmm.data.remote.model

import com.jaldara.emea.base_kmm.common.coremodels.User
import com.jaldara.emea.base_kmm.utils.orFalse
import kotlinx.serialization.Serializable

/**
 * Null text fields become empty strings through orEmpty, and dni is filled from documentId.
 * phoneNumber is always empty here, and the birth, culture and profile fields are passed through
 * unchanged.
 */
fun UserDTO.toCore() = User(
    id = exId.orEmpty(),
    email = email.orEmpty(),
    firstName = firstName.orEmpty(),
    lastName = lastName.orEmpty(),
    generalEmailCommunicationRequired = generalEmailCommunicationRequired.orFalse(),
    personalizedEmailCommunicationRequired = personalizedEmailCommunicationRequired.orFalse(),
    birthDay = birthDay,
    birthMonth = birthMonth,
    preferredLocale = preferredCulture,
    isPartner = partner.orFalse(),
    dni = documentId.orEmpty(),
    phoneNumber = "",
    gender = gender,
    nationality = nationality,
    favoriteBeverage = favoriteBeverage,
    maritalStatus = maritalStatus,
    receiveStarbucksEmailCommunications = receiveStarbucksEmailCommunications.orFalse(),
    birthDate = birthdate
)

/**
 * Every property has a default, so a missing key decodes without error. Most properties default to
 * null, but the three email-consent flags default to false. The birth date is kept both as the
 * birthdate string and as separate birthDay and birthMonth integers, and toCore copies all three.
 */
@Serializable
data class UserDTO(
    val firstName: String? = null,
    val lastName: String? = null,
    val exId: String? = null,
    val documentId: String? = null,
    val email: String? = null,
    val subMarket: String? = null,
    val partner: Boolean? = null,
    val nationality: String? = null,
    val profession : String? = null,
    val favoriteBeverage : String? = null,
    val maritalStatus: String? = null,
    val mobileNumber: String? = null,
    val gender: String? = null,
    val receiveStarbucksEmailCommunications: Boolean ?= false,
    val generalEmailCommunicationRequired: Boolean? = false,
    val personalizedEmailCommunicationRequired: Boolean? = false,
    val userTokenVisaNet: String? = null,
    val birthdate : String? = null,
    val birthDay : Int? = null,
    val birthMonth : Int? = null,
    val preferredCulture: String? = null
)
