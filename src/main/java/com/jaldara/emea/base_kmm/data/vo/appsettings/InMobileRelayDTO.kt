/*
 * Decodes nullable register and log URLs and copies them unchanged into an InMobileRelayEntity.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class InMobileRelayDTO(
	@SerialName("register")
	val registerUrl: String?,

	@SerialName("log")
	val logUrl: String?,
) {
	fun toEntity(): InMobileRelayEntity {
		return InMobileRelayEntity().apply {
			// The qualified this reads the DTO's fields, since inside apply the plain names refer
			// to the entity.
			registerUrl = this@InMobileRelayDTO.registerUrl
			logUrl = this@InMobileRelayDTO.logUrl
		}
	}
}
