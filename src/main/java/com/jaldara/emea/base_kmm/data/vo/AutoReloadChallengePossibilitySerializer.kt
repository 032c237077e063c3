/*
 * Reads one flat record of auto-reload challenge data and splits it into two optional parts: a
 * required-action object built from the first four elements, and an auto-reload profile built from
 * the remaining nineteen. The descriptor names the elements, and the index constants tie each
 * element's position to a branch in the decode loop. Each value goes into a local that starts with
 * a default, and only after the input ends are the locals handed to the two builders. Each builder
 * yields null when its key string is null or empty. Writing is a no-op, so this serializer works
 * for decoding only.
 */
package com.jaldara.emea.base_kmm.data.vo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure

/**
 * As an object this single instance is shared, but it keeps no mutable state: every decoded value
 * lives in locals of one deserialize call.
 */
object AutoReloadChallengePossibilitySerializer : KSerializer<AutoReloadChallengePossibilityDTO> {

    /**
     * Each constant must equal the position of the matching element in the descriptor below,
     * because decodeElementIndex reports positions. Reordering either list without the other sends
     * values into the wrong locals.
     */
    private const val INDEX_REQUIRED_ACTION: Int = 0
    private const val INDEX_DEVICE_DATA_COLLECTION: Int = 1
    private const val INDEX_CHALLENGE: Int = 2
    private const val INDEX_INTENT: Int = 3
    private const val INDEX_AUTO_RELOAD_ID: Int = 4
    private const val INDEX_CARD_ID: Int = 5
    private const val INDEX_AUTO_RELOAD_TYPE: Int = 6
    private const val INDEX_STATUS: Int = 7
    private const val INDEX_DAY: Int = 8
    private const val INDEX_TRIGGER_AMOUNT: Int = 9
    private const val INDEX_AMOUNT: Int = 10
    private const val INDEX_PAYMENT_METHOD_ID: Int = 11
    private const val INDEX_PAYMENT_TYPE: Int = 12
    private const val INDEX_FULL_NAME: Int = 13
    private const val INDEX_ACCOUNT_NUMBER: Int = 14
    private const val INDEX_CVN: Int = 15
    private const val INDEX_EXPIRATION_MONTH: Int = 16
    private const val INDEX_EXPIRATION_YEAR: Int = 17
    private const val INDEX_ACCEPT_TERMS: Int = 18
    private const val INDEX_SCHEME: Int = 19
    private const val INDEX_REDIRECT_URL: Int = 20
    private const val INDEX_DO_REDIRECT: Int = 21
    private const val INDEX_CURRENCY: Int = 22

    /**
     * Element order here sets the indices 0 to 22 that the constants above name. The element names
     * are the keys matched in the input, so renaming one changes which key is read.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("AutoReloadChallengePossibility") {
        element("requiredAction", String.serializer().descriptor)
        element("deviceDataCollection", DeviceDataCollectionDTO.serializer().descriptor)
        element("challenge", ChallengeDetailsDTO.serializer().descriptor)
        element("intent", SessionDTO.serializer().descriptor)
        element("autoReloadId", String.serializer().descriptor)
        element("cardId", String.serializer().descriptor)
        element("autoReloadType", String.serializer().descriptor)
        element("status", String.serializer().descriptor)
        element("day", Int.serializer().descriptor)
        element("triggerAmount", Double.serializer().descriptor)
        element("amount", Double.serializer().descriptor)
        element("paymentMethodId", String.serializer().descriptor)
        element("paymentType", String.serializer().descriptor)
        element("fullName", String.serializer().descriptor)
        element("accountNumber", String.serializer().descriptor)
        element("cvn", String.serializer().descriptor)
        element("expirationMonth", Int.serializer().descriptor)
        element("expirationYear", Int.serializer().descriptor)
        element("acceptTerms", Boolean.serializer().descriptor)
        element("scheme", String.serializer().descriptor)
        element("redirectUrl", String.serializer().descriptor)
        element("doRedirect", Boolean.serializer().descriptor)
        element("currency", String.serializer().descriptor)
    }

    /**
     * Reads elements in whatever order the input gives them and builds the result only once all
     * are read. A key that appears twice keeps its last value, since each branch simply overwrites
     * its local.
     */
    override fun deserialize(decoder: Decoder): AutoReloadChallengePossibilityDTO {
        // decodeStructure opens the structure before the block and ends it after the block
        // returns, so the loop must reach DECODE_DONE before the result is built.
        return decoder.decodeStructure(descriptor) {
            var requiredAction: String? = null
            var deviceDataCollection: DeviceDataCollectionDTO? = null
            var challenge: ChallengeDetailsDTO? = null
            var intent: SessionDTO? = null

            var autoReloadId: String? = null
            var cardId: String? = null
            var autoReloadType: String? = null
            var status: String? = null
            // Primitive fields start at defaults instead of null. For example, input with only
            // autoReloadId "a1" yields a profile with day 0, triggerAmount 0.0, amount 0.0 and
            // expiry month and year 0.
            var day: Int = 0
            var triggerAmount: Double = 0.0
            var amount: Double = 0.0
            var paymentMethodId: String? = null
            var paymentType: String? = null
            var fullName: String? = null
            var accountNumber: String? = null
            var cvn: String? = null
            var expirationMonth: Int = 0
            var expirationYear: Int = 0
            // A missing acceptTerms counts as true, while a missing doRedirect below counts as
            // false.
            var acceptTerms: Boolean = true
            var scheme: String? = null
            var redirectUrl: String? = null
            var doRedirect: Boolean = false
            var currency: String? = null

            // The loop runs until the decoder reports DECODE_DONE. Indices with no branch fall to
            // the empty else and are passed over without any value being decoded for them.
            parseTags@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@parseTags
                    // decodeStringElement returns a non-null String, so each string local stays
                    // null only when its key is absent from the input.
                    INDEX_REQUIRED_ACTION -> requiredAction = decodeStringElement(descriptor, index)
                    // The three nested objects are read with nullable deserializers, so an
                    // explicit null in the input leaves the local null, just as a missing key
                    // does.
                    INDEX_DEVICE_DATA_COLLECTION -> deviceDataCollection = decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = index,
                        deserializer = DeviceDataCollectionDTO.serializer().nullable
                    )
                    INDEX_CHALLENGE -> challenge = decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = index,
                        deserializer = ChallengeDetailsDTO.serializer().nullable
                    )
                    INDEX_INTENT -> intent = decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = index,
                        deserializer = SessionDTO.serializer().nullable
                    )
                    INDEX_AUTO_RELOAD_ID -> autoReloadId = decodeStringElement(descriptor, index)
                    INDEX_CARD_ID -> cardId = decodeStringElement(descriptor, index)
                    INDEX_AUTO_RELOAD_TYPE -> autoReloadType = decodeStringElement(descriptor, index)
                    INDEX_STATUS -> status = decodeStringElement(descriptor, index)
                    INDEX_DAY -> day = decodeIntElement(descriptor, index)
                    INDEX_TRIGGER_AMOUNT -> triggerAmount = decodeDoubleElement(descriptor, index)
                    INDEX_AMOUNT -> amount = decodeDoubleElement(descriptor, index)
                    INDEX_PAYMENT_METHOD_ID -> paymentMethodId = decodeStringElement(descriptor, index)
                    INDEX_PAYMENT_TYPE -> paymentType = decodeStringElement(descriptor, index)
                    INDEX_FULL_NAME -> fullName = decodeStringElement(descriptor, index)
                    INDEX_ACCOUNT_NUMBER -> accountNumber = decodeStringElement(descriptor, index)
                    INDEX_CVN -> cvn = decodeStringElement(descriptor, index)
                    INDEX_EXPIRATION_MONTH -> expirationMonth = decodeIntElement(descriptor, index)
                    INDEX_EXPIRATION_YEAR -> expirationYear = decodeIntElement(descriptor, index)
                    INDEX_ACCEPT_TERMS -> acceptTerms = decodeBooleanElement(descriptor, index)
                    INDEX_SCHEME -> scheme = decodeStringElement(descriptor, index)
                    INDEX_REDIRECT_URL -> redirectUrl = decodeStringElement(descriptor, index)
                    INDEX_DO_REDIRECT -> doRedirect = decodeBooleanElement(descriptor, index)
                    INDEX_CURRENCY -> currency = decodeStringElement(descriptor, index)
                    else -> { }
                }
            }

            // autoReloadProfileVO is null when autoReloadId is missing or empty, and every other profile
            // field decoded above is then discarded. A profile with an empty or missing cardId is
            // still built.
            return@decodeStructure AutoReloadChallengePossibilityDTO(
                challenge = buildRequiredAction(requiredAction, deviceDataCollection, challenge, intent),
                autoReloadProfileVO = if (autoReloadId.isNullOrEmpty()) null else AutoReloadProfileDTO(
                    autoReloadId = autoReloadId,
                    cardId = cardId,
                    autoReloadType = autoReloadType,
                    status = status,
                    day = day,
                    triggerAmount = triggerAmount,
                    amount = amount,
                    paymentMethodId = paymentMethodId,
                    paymentType = paymentType,
                    fullName = fullName,
                    accountNumber = accountNumber,
                    cvn = cvn,
                    expirationMonth = expirationMonth,
                    expirationYear = expirationYear,
                    acceptTerms = acceptTerms,
                    scheme = scheme,
                    redirectUrl = redirectUrl,
                    doRedirect = doRedirect,
                    currency = currency
                )
            )
        }
    }

    // Serialization is not supported; nothing is written
    override fun serialize(encoder: Encoder, value: AutoReloadChallengePossibilityDTO) {}

    /**
     * Returns null when requiredAction is null or empty, dropping any deviceDataCollection,
     * challenge or intent decoded alongside it. For example, requiredAction "" with a challenge
     * present gives a null challenge in the result. Otherwise the three nested values pass through
     * as they are, each possibly null.
     */
    private fun buildRequiredAction(
        requiredAction: String?,
        deviceDataCollection: DeviceDataCollectionDTO?,
        challenge: ChallengeDetailsDTO?,
        intent: SessionDTO?
    ): RequiredActionDTO? =
        if (requiredAction.isNullOrEmpty()) null
        else RequiredActionDTO(
            requiredAction = requiredAction,
            deviceDataCollection = deviceDataCollection,
            challenge = challenge,
            intent = intent
        )
}
