/*
 * Immutable user profile whose computed properties derive a display name, an optional birthday and
 * a partner-number state from the stored fields on each access.
 */
package com.jaldara.emea.base_kmm.common.coremodels

data class User(
    val id: String,
    val email: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val generalEmailCommunicationRequired: Boolean = false,
    val personalizedEmailCommunicationRequired: Boolean = false,
    val birthDay: Int? = null,
    val birthMonth: Int? = null,
    val subMarket: String? = null,
    val preferredLocale: String? = null,
    val isPartner: Boolean = false,
    val dni: String = "",
    val phoneNumber: String = "",
    val gender: String? = null,
    val nationality: String? = null,
    val favoriteBeverage: String? = null,
    val maritalStatus: String? = null,
    val receiveStarbucksEmailCommunications: Boolean = true,
    val birthDate: String? = null
) {
    /**
     * Always joins with one space, so default empty names produce " ", and a missing last name
     * leaves a trailing space.
     */
    val fullName: String get() = "$firstName $lastName"

    val birthday: UserBirthday?
        get() {
            // Both parts are required; birthDay 12 with a null birthMonth yields null.
            return if (birthDay == null || birthMonth == null) {
                null
            } else {
                UserBirthday(birthDay, birthMonth)
            }
        }

    val partnerNumberState: PartnerNumberState
        get() {
            // Derived only from isPartner, so this getter never returns DISABLED.
            return if (isPartner) PartnerNumberState.SET else PartnerNumberState.NOT_SET
        }

    enum class PartnerNumberState {
        SET,
        NOT_SET,
        DISABLED,
    }
}
