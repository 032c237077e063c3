package com.jaldara.emea.profile_kmm.data.remote.model

import com.jaldara.emea.base_kmm.common.coremodels.User
import com.jaldara.emea.base_kmm.utils.orFalse

/**
 * Null text fields become empty strings through orEmpty, and payrollId is filled from documentId.
 * temporalToken is always empty here, and the birth, culture and profile fields are passed through
 * unchanged.
 */
fun UserDTO.toCore() = User(
    exId = exId.orEmpty(),
    email = email.orEmpty(),
    firstName = firstName.orEmpty(),
    lastName = lastName.orEmpty(),
    isGeneralEmailCommunicationRequired = generalEmailCommunicationRequired.orFalse(),
    isPersonalizedEmailCommunicationRequired = personalizedEmailCommunicationRequired.orFalse(),
    dayOfBirth = birthDay,
    monthOfBirth = birthMonth,
    preferredCulture = preferredCulture,
    isPartner = partner.orFalse(),
    payrollId = documentId.orEmpty(),
    temporalToken = "",
    gender = gender,
    nationality = nationality,
    favoriteBeverage = favoriteBeverage,
    maritalStatus = maritalStatus,
    receiveStarbucksEmailCommunications = receiveStarbucksEmailCommunications.orFalse(),
    fullBirthday = birthdate
)
