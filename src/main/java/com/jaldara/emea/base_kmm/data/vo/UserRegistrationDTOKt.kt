/*
 * Builds a UserRegistrationDTO from RegistrationData by copying its registration fields across and
 * attaching the given reputation object. The JvmName sets the Java class that holds this extension
 * to UserRegistrationDTOKt. Java callers therefore invoke UserRegistrationDTOKt.toRequest(data,
 * reputation).
 */
@file:JvmName("UserRegistrationDTOKt")

package com.jaldara.emea.base_kmm.data.vo

import com.jaldara.emea.base_kmm.data.model.RegistrationData

/**
 * The receiver supplies every value except accertifyReputation, which comes from the argument.
 * Nothing is validated or converted here, so whatever the receiver holds passes into the request
 * unchanged.
 */
fun RegistrationData.toRequest(reputationVO: AccertifyReputationDTO): UserRegistrationDTO {
    return UserRegistrationDTO(
        email = this.email, 
        password = password, 
        birthDay = birthDay,
        birthMonth = birthMonth,
        firstName = firstName, 
        lastName = lastName,
        secondLastName = secondLastName, 
        address = address, 
        addressLine2 = addressLine2, 
        city = city,
        country = country, 
        postalCode = postalCode, 
        receiveStarbucksEmailCommunications = receiveStarbucksEmailCommunications, 
        receiveGeneralEmailCommunications = receiveGeneralEmailCommunications,
        receivePersonalizedEmailCommunications = receivePersonalizedEmailCommunications, 
        market = market, 
        registrationSource = registrationSource,
        birthdate = birthdate, 
        createDigitalCard = createDigitalCard, 
        cardNumber = cardNumber,
        cardPinCode = cardPinCode, 
        favoriteStore = favoriteStore, 
        gender = gender, 
        language = language,
        securityAnswer = securityAnswer, 
        securityQuestion = securityQuestion,
        accertifyReputation = reputationVO, 
        mobileNumber = mobileNumber,
        countrySubdivision = countrySubdivision, 
        rut = rut,
        deliveryInstruction = language
    )
}
