/*
 * Converts between the shared User model and UserEntity, the Realm object that keeps a user
 * locally. toEntity copies a User into a new entity, and toCoreModel builds a User back from it.
 * Nullable birth values are stored as "" or as numbers, and toCoreModel turns them back into null.
 */
package com.jaldara.emea.profile_kmm.data.local

import com.jaldara.emea.base_kmm.common.coremodels.User
import com.jaldara.emea.base_kmm.utils.orZero
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Builds a new entity on every call, so id comes from IdGenerator.userEntityId and not from the
 * User; the User's own id goes into exId.
 */
fun User.toEntity(): UserEntity {
	return UserEntity().apply {
		exId = this@toEntity.id
		email = this@toEntity.email
		firstName = this@toEntity.firstName
		lastName = this@toEntity.lastName
		dni = this@toEntity.dni
		// This and profession are set to null whatever the User holds, and toCoreModel never reads
		// either of them back.
		userTokenVisaNet = null
		gender = this@toEntity.gender
		nationality = this@toEntity.nationality
		profession = null
		favoriteBeverage = this@toEntity.favoriteBeverage
		maritalStatus = this@toEntity.maritalStatus
		receiveStarbucksEmailCommunications = this@toEntity.receiveStarbucksEmailCommunications
		generalEmailCommunicationRequired = this@toEntity.generalEmailCommunicationRequired
		personalizedEmailCommunicationRequired = this@toEntity.personalizedEmailCommunicationRequired
		// A null birthDate is stored as "". toCoreModel maps an empty string to null, so both null
		// and "" come back as null.
		birthDate = this@toEntity.birthDate ?: ""
		// toCoreModel keeps only values above 0, so 0 and the field default -1 both come back as
		// null, while 15 stays 15.
		birthDay = this@toEntity.birthDay.orZero()
		birthMonth = this@toEntity.birthMonth.orZero()
		preferredLocale = this@toEntity.preferredLocale
		isPartner = this@toEntity.isPartner

	}
}

class UserEntity: RealmObject {
    /**
     * Realm uses id as the primary key, so each stored UserEntity needs its own value; it is set
     * when the object is constructed.
     */
    @PrimaryKey
    var id: Long = IdGenerator.userEntityId
    var exId = ""
    var email = ""
    var firstName = ""
    var lastName = ""
    var dni = ""
    var birthDate = ""
    var userTokenVisaNet: String? = null
    var gender: String? = null
    var nationality: String? = null
    var profession: String? = null
    var favoriteBeverage: String? = null
    var maritalStatus: String? = null
    /**
     * Defaults to true, unlike the two email flags below, but toEntity always overwrites it.
     */
    var receiveStarbucksEmailCommunications: Boolean = true
    var generalEmailCommunicationRequired: Boolean = false
    var personalizedEmailCommunicationRequired: Boolean = false
    var birthDay: Int = -1
    var birthMonth: Int =-1
    var preferredLocale: String? = null
    var isPartner: Boolean = false

    // The ninth User parameter is left at its default value.
    fun toCoreModel(): User {
        // phoneNumber is always "" because the entity has no field for it.
        return User (
            id = exId,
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
