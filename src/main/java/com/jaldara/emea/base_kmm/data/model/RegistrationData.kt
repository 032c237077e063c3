/*
 * Holds the data collected for a registration. Every field is optional, so the object can be
 * filled in step by step. The set methods never change the instance; each returns a copy with only
 * its arguments replaced.
 */
package com.jaldara.emea.base_kmm.data.model

/**
 * All fields default to null except termsApplied and usePhysicalCard, which default to false. An
 * empty RegistrationData() therefore still has both flags set to false.
 */
data class RegistrationData (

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
    val countryPosition: Int? = null,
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
    val mobileNumber: String? = null,

    val countrySubdivision: String? = null,

    val rut: String? = null,
    val termsApplied: Boolean = false,
    val usePhysicalCard: Boolean = false
) {

    /**
     * A null argument clears the stored value rather than keeping it, because copy assigns each
     * argument exactly as passed.
     */
    fun setCard(cardPinCode: String?, cardNumber: String?): RegistrationData {
        return copy(cardPinCode = cardPinCode, cardNumber = cardNumber)
    }

    /**
     * Callers must keep the returned copy; the receiver keeps its old createDigitalCard value.
     */
    fun setDigital(createDigitalCard: Boolean?): RegistrationData {
        return copy(createDigitalCard = createDigitalCard)
    }

    /**
     * Only birthDay and birthMonth change; the separate birthdate string is left untouched and can
     * drift out of step with them.
     */
    fun setBirthDate(birthDay: Int?, birthMonth: Int?): RegistrationData {
        return copy(birthDay = birthDay, birthMonth = birthMonth)
    }
}
