/*
 * Turns one flat reload response object into a ReloadChallengePossibilityDTO that has two optional
 * parts: a required action and a card balance. deserialize reads each element into a local
 * variable by its index until the decoder reports DECODE_DONE. The two private builders then each
 * use one key field to decide whether their part exists at all. The INDEX constants must match the
 * element order in descriptor, because decodeElementIndex returns positions in that descriptor.
 */
package com.jaldara.emea.base_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.orZero
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ReloadChallengePossibilitySerializer :
    KSerializer<ReloadChallengePossibilityDTO> {


    /**
     * Each element name is the key looked for in the input, and its position is the index that
     * decodeElementIndex reports for it.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ReloadChallengePossibility") {
        element("requiredAction", String.serializer().descriptor)
        element("deviceDataCollection", DeviceDataCollectionDTO.serializer().descriptor)
        element("challenge", ChallengeDetailsDTO.serializer().descriptor)
        element("intent", SessionDTO.serializer().descriptor)
        element("cardId", String.serializer().descriptor)
        element("balance", Double.serializer().descriptor)
        element("balanceDate", String.serializer().descriptor)
        element("balanceCurrencyCode", String.serializer().descriptor)
        element("cardNumber", String.serializer().descriptor)
        element("redirectUrl", String.serializer().descriptor)
        element("doRedirect", Boolean.serializer().descriptor)
    }

    override fun deserialize(decoder: Decoder): ReloadChallengePossibilityDTO {
        // The structure opened here must stay open for the whole loop and is closed by
        // endStructure only after DECODE_DONE.
        val dec = decoder.beginStructure(descriptor)

        var requiredAction: String? = null
        var deviceDataCollection: DeviceDataCollectionDTO? = null
        var challenge: ChallengeDetailsDTO? = null
        var intent: SessionDTO? = null
        var cardId: String? = null
        var balance: Double? = null
        var balanceDate: String? = null
        var balanceCurrencyCode: String? = null
        var cardNumber: String? = null
        var redirectUrl: String? = null
        // Unlike the other fields, doRedirect starts as false rather than null, so a missing key
        // still reaches the card balance as false.
        var doRedirect: Boolean = false


        loop@ while (true) {
            // The when has no else branch, so an index that matches none of the constants is
            // skipped without assigning anything.
            when (val i = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                INDEX_REQUIRED_ACTION -> {
                    requiredAction = dec.decodeStringElement(descriptor, i)
                }
                INDEX_DEVICE_DATA_COLLECTION -> {
                    // The nested objects use nullable serializers, so an explicit null in the
                    // input leaves the variable null instead of failing the decode.
                    deviceDataCollection = dec.decodeNullableSerializableElement(descriptor, i,
                        DeviceDataCollectionDTO.serializer().nullable)
                }
                INDEX_CHALLENGE -> {
                    challenge = dec.decodeNullableSerializableElement(descriptor, i,
                        ChallengeDetailsDTO.serializer().nullable)
                }
                INDEX_INTENT -> {
                    intent = dec.decodeNullableSerializableElement(descriptor, i,
                        SessionDTO.serializer().nullable)
                }
                INDEX_CARD_ID -> {
                    cardId = dec.decodeStringElement(descriptor, i)
                }
                INDEX_BALANCE -> {
                    // balance stays null when its key is absent, and buildCardBalanceResponse
                    // passes it through orZero.
                    balance = dec.decodeDoubleElement(descriptor, i)
                }
                INDEX_BALANCE_DATE -> {
                    balanceDate = dec.decodeStringElement(descriptor, i)
                }
                INDEX_BALANCE_CURRENCY_CODE -> {
                    balanceCurrencyCode = dec.decodeStringElement(descriptor, i)
                }
                INDEX_CARD_NUMBER -> {
                    cardNumber = dec.decodeStringElement(descriptor, i)
                }
                INDEX_REDIRECT_URL -> {
                    redirectUrl = dec.decodeStringElement(descriptor, i)
                }
                INDEX_DO_REDIRECT -> {
                    doRedirect = dec.decodeBooleanElement(descriptor, i)
                }
            }

        }
        dec.endStructure(descriptor)


        // The two parts are built independently, so either one can be null; for example, input
        // with only requiredAction "3ds_challenge" gives a challenge and a null cardBalanceVO.
        return ReloadChallengePossibilityDTO(
            challenge = buildRequiredAction(requiredAction, deviceDataCollection, challenge, intent),
            cardBalanceVO = buildCardBalanceResponse(cardId,
                balance,
                balanceDate,
                balanceCurrencyCode,
                cardNumber,
                redirectUrl,
                doRedirect)
        )
    }

    override fun serialize(encoder: Encoder, value: ReloadChallengePossibilityDTO) {

    }

    private fun buildRequiredAction(
        requiredAction: String?,
        deviceDataCollection: DeviceDataCollectionDTO?,
        challenge: ChallengeDetailsDTO?,
        intent: SessionDTO?,
    ): RequiredActionDTO? {
        // An empty string counts as absent too, so requiredAction "" returns null and drops any
        // deviceDataCollection, challenge or intent that were decoded.
        return if (requiredAction.isNullOrEmpty()) {
            null
        } else {
            RequiredActionDTO(
                requiredAction = requiredAction,
                deviceDataCollection = deviceDataCollection,
                challenge = challenge,
                intent = intent,
            )
        }
    }

    private fun buildCardBalanceResponse(
        cardId: String?,
        balance: Double?,
        balanceDate: String?,
        balanceCurrencyCode: String?,
        cardNumber: String?,
        redirectUrl: String?,
        doRedirect: Boolean?,
    ): CardBalanceDTO? {
        // cardId alone decides whether a balance exists: cardId "" gives null, while cardId "123"
        // with no balanceDate gives balanceDate "". redirectUrl is the only field kept as null.
        return if (cardId.isNullOrEmpty()) {
            null
        } else {
            CardBalanceDTO(
                cardId = cardId,
                balance = balance.orZero(),
                balanceDate = balanceDate.orEmpty(),
                balanceCurrencyCode = balanceCurrencyCode.orEmpty(),
                cardNumber = cardNumber.orEmpty(),
                redirectUrl = redirectUrl,
                doRedirect = doRedirect,
            )
        }
    }

    /**
     * These indexes correspond with the order of elements defined in [descriptor]
     */
    private const val INDEX_REQUIRED_ACTION: Int = 0
    /**
     * Adding an element in the middle of descriptor shifts every later index, so these values must
     * be renumbered to match.
     */
    private const val INDEX_DEVICE_DATA_COLLECTION: Int = 1
    private const val INDEX_CHALLENGE: Int = 2
    private const val INDEX_INTENT: Int = 3
    private const val INDEX_CARD_ID: Int = 4
    private const val INDEX_BALANCE: Int = 5
    private const val INDEX_BALANCE_DATE: Int = 6
    private const val INDEX_BALANCE_CURRENCY_CODE: Int = 7
    private const val INDEX_CARD_NUMBER: Int = 8
    private const val INDEX_REDIRECT_URL: Int = 9
    private const val INDEX_DO_REDIRECT: Int = 10

}
