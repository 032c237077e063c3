/*
 * Decodes one flat object whose fields mix required-action data with submitted-order data into a
 * SubmitOrderChallengePossibilityDTO. deserialize reads each known field by its index into a local
 * variable. When the structure ends, buildRequiredAction and buildSubmitOrderResponse group those
 * values into the two nested DTOs, and each returns null unless its key fields are present. The
 * INDEX constants must match the order of the elements in descriptor. serialize writes nothing.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.data.vo.AutoReloadProfileDTO
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.data.vo.ChallengeDetailsDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataCollectionDTO
import com.jaldara.emea.base_kmm.data.vo.HostedPaymentDetailsDTO
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.base_kmm.data.vo.SessionDTO
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SubmitOrderChallengePossibilitySerializer : KSerializer<SubmitOrderChallengePossibilityDTO> {

    /**
     * Indices 0 to 8 hold the fields that buildRequiredAction groups into RequiredActionDTO.
     */
    private const val INDEX_REQUIRED_ACTION = 0
    private const val INDEX_DEVICE_DATA_COLLECTION = 1
    private const val INDEX_CHALLENGE = 2
    private const val INDEX_HOSTED_PAYMENT = 3
    private const val INDEX_INTENT = 4
    private const val INDEX_PAYMENT_METHOD_ID = 5
    private const val INDEX_AMOUNT = 6
    private const val INDEX_AUTO_RELOAD_PROFILE_VO = 7
    private const val INDEX_CARD = 8

    /**
     * Indices 9 to 12 hold the fields that buildSubmitOrderResponse groups into SubmitOrderDTO.
     */
    private const val INDEX_ORDER_TOKEN = 9
    private const val INDEX_STORE_NUMBER = 10
    private const val INDEX_SERVICE_TIME = 11
    private const val INDEX_DELIVERY_ID = 12

    /**
     * The decoder maps each field name to the position of its element call here, so reordering or
     * inserting an element shifts every INDEX constant after it. requiredAction is declared as
     * String because the input carries it as a plain string, and the DTO is assembled from it
     * later.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("SubmitOrderChallengePossibility") {
            element<String>("requiredAction", emptyList())
            element<DeviceDataCollectionDTO>("deviceDataCollection", emptyList())
            element<ChallengeDetailsDTO>("challenge", emptyList())
            element<HostedPaymentDetailsDTO>("hostedPayment", emptyList())
            element<SessionDTO>("intent", emptyList())
            element<String>("paymentMethodId", emptyList())
            element<Int>("amount", emptyList())
            element<AutoReloadProfileDTO>("autoReloadProfileVO", emptyList())
            element<Card>("card", emptyList())
            element<String>("orderToken", emptyList())
            element<Int>("storeNumber", emptyList())
            element<ServiceTimeDTO>("serviceTime", emptyList())
            element<String>("deliveryId", emptyList())
        }

    override fun serialize(encoder: Encoder, value: SubmitOrderChallengePossibilityDTO) {
    }

    override fun deserialize(decoder: Decoder): SubmitOrderChallengePossibilityDTO {
        // Every field starts as null, so a field missing from the input stays null, and decoding
        // does not fail on it.
        var requiredAction: String? = null
        var deviceDataCollection: DeviceDataCollectionDTO? = null
        var challenge: ChallengeDetailsDTO? = null
        var hostedPayment: HostedPaymentDetailsDTO? = null
        var intent: SessionDTO? = null
        var paymentMethodId: String? = null
        var amount: Int? = null
        var autoReloadProfileVO: AutoReloadProfileDTO? = null
        var card: Card? = null

        var orderToken: String? = null
        var storeNumber: Int? = null
        var serviceTime: ServiceTimeDTO? = null
        var deliveryId: String? = null

        // Decoding runs in a single pass, and fields may arrive in any order.
        val compositeDecoder = decoder.beginStructure(descriptor)
        while (true) {
            // A field that appears twice overwrites its earlier value. Indices outside the known
            // range fall to the empty else branch.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    // The nested DTOs are built only after all fields are read, because the
                    // decision to build each one depends on values that may come late in the
                    // input.
                    val result = SubmitOrderChallengePossibilityDTO(
                        requiredAction = buildRequiredAction(
                            requiredAction,
                            deviceDataCollection,
                            challenge,
                            hostedPayment,
                            intent,
                            paymentMethodId,
                            amount,
                            autoReloadProfileVO,
                            card
                        ),
                        submitOrderResponse = buildSubmitOrderResponse(
                            orderToken,
                            storeNumber,
                            serviceTime,
                            deliveryId
                        )
                    )
                    // endStructure runs after the result is built and before returning, which
                    // closes the object on the decoder.
                    compositeDecoder.endStructure(descriptor)
                    return result
                }
                // This and the other scalar fields use non-nullable element reads, while the
                // object fields go through nullable serializers.
                INDEX_REQUIRED_ACTION -> requiredAction = compositeDecoder.decodeStringElement(descriptor, index)
                INDEX_DEVICE_DATA_COLLECTION -> deviceDataCollection =
                    compositeDecoder.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = index,
                        deserializer = DeviceDataCollectionDTO.serializer().nullable
                    )
                INDEX_CHALLENGE -> challenge = compositeDecoder.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = index,
                    deserializer = ChallengeDetailsDTO.serializer().nullable
                )
                INDEX_HOSTED_PAYMENT -> hostedPayment =
                    compositeDecoder.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = index,
                        deserializer = HostedPaymentDetailsDTO.serializer().nullable
                    )
                INDEX_INTENT -> intent = compositeDecoder.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = index,
                    deserializer = SessionDTO.serializer().nullable
                )
                INDEX_PAYMENT_METHOD_ID -> paymentMethodId = compositeDecoder.decodeStringElement(descriptor, index)

                // amount and storeNumber are read as Int, so they must appear as integer values in
                // the input.
                INDEX_AMOUNT -> amount = compositeDecoder.decodeIntElement(descriptor, index)
                INDEX_AUTO_RELOAD_PROFILE_VO -> autoReloadProfileVO =
                    compositeDecoder.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = index,
                        deserializer = AutoReloadProfileDTO.serializer().nullable
                    )
                INDEX_CARD -> card = compositeDecoder.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = index,
                    deserializer = Card.serializer().nullable
                )

                INDEX_ORDER_TOKEN -> orderToken = compositeDecoder.decodeStringElement(descriptor, index)
                INDEX_STORE_NUMBER -> storeNumber = compositeDecoder.decodeIntElement(descriptor, index)
                INDEX_SERVICE_TIME -> serviceTime = compositeDecoder.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = index,
                    deserializer = ServiceTimeDTO.serializer().nullable
                )
                INDEX_DELIVERY_ID -> deliveryId = compositeDecoder.decodeStringElement(descriptor, index)
                else -> {}
            }
        }
    }

    /**
     * Wraps the required-action fields into one RequiredActionDTO, keyed on the requiredAction
     * string.
     */
    private fun buildRequiredAction(
        requiredAction: String?,
        deviceDataCollection: DeviceDataCollectionDTO?,
        challenge: ChallengeDetailsDTO?,
        hostedPayment: HostedPaymentDetailsDTO?,
        intent: SessionDTO?,
        paymentMethodId: String?,
        amount: Int?,
        autoReloadProfileVO: AutoReloadProfileDTO?,
        card: Card?
    ): RequiredActionDTO? {
        // A null or empty requiredAction drops every other field in this group. For example, an
        // input with "requiredAction": "" and a card object yields a null requiredAction.
        return if (requiredAction.isNullOrEmpty()) {
            null
        } else {
            RequiredActionDTO(
                requiredAction = requiredAction,
                deviceDataCollection = deviceDataCollection,
                challenge = challenge,
                hostedPayment = hostedPayment,
                intent = intent,
                paymentMethodId = paymentMethodId,
                amount = amount,
                autoReloadProfileVO = autoReloadProfileVO,
                card = card
            )
        }
    }

    /**
     * Wraps the order fields into one SubmitOrderDTO. serviceTime and deliveryId are optional
     * here.
     */
    private fun buildSubmitOrderResponse(
        orderToken: String?,
        storeNumber: Int?,
        serviceTime: ServiceTimeDTO?,
        deliveryId: String?
    ): SubmitOrderDTO? {
        // Both fields are needed. An input with orderToken "t1" but no storeNumber yields a null
        // submitOrderResponse, and so does storeNumber 5 with an empty orderToken.
        return if (orderToken.isNullOrEmpty() || storeNumber == null) {
            null
        } else {
            SubmitOrderDTO(
                orderToken = orderToken,
                storeNumber = storeNumber,
                serviceTime = serviceTime,
                deliveryId = deliveryId
            )
        }
    }
}
