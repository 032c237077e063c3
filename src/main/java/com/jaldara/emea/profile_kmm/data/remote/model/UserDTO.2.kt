package com.jaldara.emea.profile_kmm.data.remote.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent JSON keys decode to null, or to false for the three email
 * flags, instead of failing; an explicit null still decodes as null.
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
