package com.jaldara.emea.base_kmm.data.vo

import kotlinx.serialization.Serializable

/** The sign-up request body (RegistrationData.toRequest). */
@Serializable
data class UserRegistrationDTO(
    val email: String? = null,
    val password: String? = null,
    val birthDay: Int? = null,
    val birthMonth: Int? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val secondLastName: String? = null,
    val address: String? = null,
    val addressLine2: String? = null,
    val city: String? = null,
    val country: String? = null,
    val postalCode: String? = null,
    val receiveStarbucksEmailCommunications: Boolean? = null,
    val receiveGeneralEmailCommunications: Boolean? = null,
    val receivePersonalizedEmailCommunications: Boolean? = null,
    val market: String? = null,
    val registrationSource: String? = null,
    val birthdate: String? = null,
    val createDigitalCard: Boolean? = null,
    val cardNumber: String? = null,
    val cardPinCode: String? = null,
    val favoriteStore: String? = null,
    val gender: String? = null,
    val language: String? = null,
    val securityAnswer: String? = null,
    val securityQuestion: String? = null,
    val accertifyReputation: AccertifyReputationDTO? = null,
    val mobileNumber: String? = null,
    val countrySubdivision: String? = null,
    val rut: String? = null,
    val deliveryInstruction: String? = null,
)
