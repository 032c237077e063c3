/*
 * Holds the tenders of a payment request so it can be serialized with kotlinx.serialization and
 * passed as an Android Parcelable. Of its properties, only the access token can be changed, and it
 * is serialized under the name access_token.
 */
package com.jaldara.emea.order_kmm.data.vo

import android.os.Parcelable

import com.jaldara.emea.base_kmm.data.vo.AccertifyRiskDTO
import com.jaldara.emea.base_kmm.data.vo.BillingAddressDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeUrlDTO
import com.jaldara.emea.base_kmm.data.vo.HostedPaymentUrl

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class TendersDTO(
	val tenders: List<TenderDTO>,
	@SerialName("access_token")
	var accessToken:String? = null,
	val paymentProviderType:String?,
	val risk:AccertifyRiskDTO? = null)
	:Parcelable {
	/**
	 * Builds a request holding exactly one TenderDTO made from these fields. Because accessToken
	 * and risk stay null here, the token can only be set afterwards through its var.
	 */
	constructor(
		id:String?,
		amountToCharge: String,
		type: String,
		tokenType: String? = null,
		token: String? = null,
		paymentProviderType: String?,
		challenge: ChallengeUrlDTO?,
		hostedPayment: HostedPaymentUrl? = null,
		billingAddress: BillingAddressDTO?
	): this(
		tenders =  listOf(
			TenderDTO(
				id,
				amountToCharge,
				type,
				tokenType,
				token,
				challenge,
				hostedPayment,
				billingAddress
			)
		),
		paymentProviderType = paymentProviderType)

}
