package com.jaldara.emea.profile_kmm.data.local

import com.jaldara.emea.base_kmm.common.coremodels.User
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class UserEntity: RealmObject {
    @PrimaryKey
    var id: Long = IdGenerator.getUserEntityId()
    var exId = ""
    var email = ""
    var firstName = ""
    var lastName = ""
    var dni = ""
    /**
     * An empty string means no birth date. toCoreModel passes it on as null, never as "".
     */
    var birthDate = ""
    var userTokenVisaNet: String? = null
    var gender: String? = null
    var nationality: String? = null
    var profession: String? = null
    var favoriteBeverage: String? = null
    var maritalStatus: String? = null
    var receiveStarbucksEmailCommunications: Boolean = true
    var generalEmailCommunicationRequired: Boolean = false
    var personalizedEmailCommunicationRequired: Boolean = false
    /**
     * -1 marks an unknown day or month. toCoreModel maps any value that is not above zero to null,
     * so 0 is treated as unknown too.
     */
    var birthDay: Int = -1
    var birthMonth: Int =-1
    var preferredLocale: String? = null
    var isPartner: Boolean = false

    // The ninth User parameter is left at its default value.
    fun toCoreModel(): User {
        // This entity stores no phone number, so phoneNumber is always an empty string.
        return User (
            exId = exId,
            email = email,
            firstName = firstName,
            lastName = lastName,
            generalEmailCommunicationRequired = generalEmailCommunicationRequired,
            personalizedEmailCommunicationRequired = personalizedEmailCommunicationRequired,
            birthDay = if (birthDay > 0) birthDay else null,
            birthMonth = if (birthMonth > 0) birthMonth else null,
            preferredLocale = preferredLocale,
            isPartner = isPartner,
            dni = dni,
            phoneNumber = "",
            gender = gender,
            nationality = nationality,
            favoriteBeverage = favoriteBeverage,
            maritalStatus = maritalStatus,
            receiveStarbucksEmailCommunications = receiveStarbucksEmailCommunications,
            birthDate = if (birthDate.isNotEmpty()) birthDate else null
        )
    }
}
