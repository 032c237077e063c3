package com.jaldara.emea.profile_kmm.data.local

import com.jaldara.emea.base_kmm.common.coremodels.User
import com.jaldara.emea.base_kmm.utils.orZero

/**
 * Builds a fresh UserEntity from a User. The entity's own id is never assigned here.
 */
fun User.toEntity(): UserEntity {
	return UserEntity().apply {
		// The User's id is stored in exId, not in the entity's id.
		exId = this@toEntity.id
		email = this@toEntity.email
		firstName = this@toEntity.firstName
		lastName = this@toEntity.lastName
		dni = this@toEntity.dni
		// userTokenVisaNet and profession are never copied; both are always set to null.
		userTokenVisaNet = null
		gender = this@toEntity.gender
		nationality = this@toEntity.nationality
		profession = null
		favoriteBeverage = this@toEntity.favoriteBeverage
		maritalStatus = this@toEntity.maritalStatus
		receiveStarbucksEmailCommunications = this@toEntity.receiveStarbucksEmailCommunications
		generalEmailCommunicationRequired = this@toEntity.generalEmailCommunicationRequired
		personalizedEmailCommunicationRequired = this@toEntity.personalizedEmailCommunicationRequired
		// A null birthDate becomes an empty string, so the entity never holds null here.
		birthDate = this@toEntity.birthDate ?: ""
		birthDay = this@toEntity.birthDay.orZero()
		birthMonth = this@toEntity.birthMonth.orZero()
		preferredLocale = this@toEntity.preferredLocale
		isPartner = this@toEntity.isPartner

	}
}
