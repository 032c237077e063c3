/*
 * Decodes a flat, keyed record into an AddPaymentChallengePossibilityDTO and sorts its fields into
 * two optional parts: a required-action challenge and a payment method. The descriptor lists the
 * 23 element names in the same order as the INDEX constants, so each index returned while decoding
 * maps to one local variable. deserialize first gathers every field it meets into these locals and
 * only then builds the result. buildRequiredAction decides whether the challenge part exists.
 * serialize writes nothing, so this object only reads data.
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

@Suppress("SameParameterValue")
object AddPaymentChallengePossibilitySerializer : KSerializer<AddPaymentChallengePossibilityDTO> {

    /**
     * Each constant must equal the position of its element() call in the descriptor below; for
     * example, "isDefault" is the fifteenth element, so its index is 14. If the descriptor is
     * reordered or an element is inserted, these values have to shift with it, or fields land in
     * the wrong variable.
     */
    private const val INDEX_REQUIRED_ACTION = 0
    private const val INDEX_DEVICE_DATA_COLLECTION = 1
    private const val INDEX_CHALLENGE = 2
    private const val INDEX_INTENT = 3
    private const val INDEX_NICKNAME = 4
    private const val INDEX_PAYMENT_TYPE = 5
    private const val INDEX_FULL_NAME = 6
    private const val INDEX_ACCOUNT_NUMBER = 7
    private const val INDEX_CVN = 8
    private const val INDEX_BILLING_ADDRESS_ID = 9
    private const val INDEX_BANK_NAME = 10
    private const val INDEX_PAYMENT_METHOD_ID = 11
    private const val INDEX_CARD_LAST_4_DIGITS = 12
    private const val INDEX_CURRENCY_CODE = 13
    private const val INDEX_IS_DEFAULT = 14
    private const val INDEX_EXPIRATION_MONTH = 15
    private const val INDEX_EXPIRATION_YEAR = 16
    private const val INDEX_IS_TEMPORATY = 17
    private const val INDEX_ROUTING_NUMBER = 18
    private const val INDEX_SESSION = 19
    private const val INDEX_CURRENCY = 20
    private const val INDEX_BILLING_ADDRESS = 21
    private const val INDEX_PAYMENT_PROVIDER_TYPE = 22

    /**
     * The element names are the keys looked up in the input. Their order defines the indices that
     * decodeElementIndex returns.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("AddPaymentChallengePossibility") {
        element("requiredAction", String.serializer().descriptor)
        element("deviceDataCollection", DeviceDataCollectionDTO.serializer().descriptor)
        element("challenge", ChallengeDetailsDTO.serializer().descriptor)
        element("intent", SessionDTO.serializer().descriptor)
        element("nickname", String.serializer().descriptor)
        element("paymentType", String.serializer().descriptor)
        element("fullName", String.serializer().descriptor)
        element("accountNumber", String.serializer().descriptor)
        element("cvn", String.serializer().descriptor)
        element("billingAddressId", String.serializer().descriptor)
        element("bankName", String.serializer().descriptor)
        element("paymentMethodId", String.serializer().descriptor)
        element("cardLast4Digits", String.serializer().descriptor)
        element("currencyCode", String.serializer().descriptor)
        element("isDefault", Boolean.serializer().descriptor)
        element("expirationMonth", Int.serializer().descriptor)
        element("expirationYear", Int.serializer().descriptor)
        element("isTemporary", Boolean.serializer().descriptor)
        element("routingNumber", String.serializer().descriptor)
        element("session", SessionDTO.serializer().descriptor)
        element("currency", String.serializer().descriptor)
        element("billingAddress", AddressDTO.serializer().descriptor)
        element("paymentProviderType", String.serializer().descriptor)
    }

    // Serialization is not supported; nothing is written.
    override fun serialize(encoder: Encoder, value: AddPaymentChallengePossibilityDTO) {}

    /**
     * A field missing from the input keeps its starting value: null for strings and nested
     * objects, false for the two flags, and 0 for the expiry month and year.
     */
    override fun deserialize(decoder: Decoder): AddPaymentChallengePossibilityDTO {
        var requiredAction: String? = null
        var intent: SessionDTO? = null
        var deviceDataCollection: DeviceDataCollectionDTO? = null
        var challenge: ChallengeDetailsDTO? = null
        var nickname: String? = null
        var paymentType: String? = null
        var fullName: String? = null
        var accountNumber: String? = null
        var cvn: String? = null
        var billingAddressId: String? = null
        var bankName: String? = null
        var paymentMethodId: String? = null
        var cardLast4Digits: String? = null
        var currencyCode: String? = null
        var isDefault = false
        var expirationMonth = 0
        var expirationYear = 0
        var isTemporary = false
        var routingNumber: String? = null
        var session: SessionDTO? = null
        var currency: String? = null
        var billingAddress: AddressDTO? = null
        var paymentProviderType: String? = null

        // The loop has to run until DECODE_DONE before endStructure is called, so the decoder has
        // consumed the whole structure. An index that no branch matches falls into the empty else
        // branch and is skipped.
        decoder.beginStructure(descriptor).apply {
            loop@ while (true) {
                when (val i = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    // If the same key appears twice, the later value overwrites the earlier one,
                    // because each branch simply assigns its value.
                    INDEX_REQUIRED_ACTION -> requiredAction = decodeStringElement(descriptor, i)
                    // Nested objects are read with nullable serializers, so an explicit null in
                    // the input leaves the local variable null instead of failing.
                    INDEX_DEVICE_DATA_COLLECTION -> deviceDataCollection = decodeNullableSerializableElement(descriptor, i, DeviceDataCollectionDTO.serializer().nullable)
                    INDEX_CHALLENGE -> challenge = decodeNullableSerializableElement(descriptor, i, ChallengeDetailsDTO.serializer().nullable)
                    INDEX_INTENT -> intent = decodeNullableSerializableElement(descriptor, i, SessionDTO.serializer().nullable)
                    INDEX_NICKNAME -> nickname = decodeStringElement(descriptor, i)
                    INDEX_PAYMENT_TYPE -> paymentType = decodeStringElement(descriptor, i)
                    INDEX_FULL_NAME -> fullName = decodeStringElement(descriptor, i)
                    INDEX_ACCOUNT_NUMBER -> accountNumber = decodeStringElement(descriptor, i)
                    INDEX_CVN -> cvn = decodeStringElement(descriptor, i)
                    INDEX_BILLING_ADDRESS_ID -> billingAddressId = decodeStringElement(descriptor, i)
                    INDEX_BANK_NAME -> bankName = decodeStringElement(descriptor, i)
                    INDEX_PAYMENT_METHOD_ID -> paymentMethodId = decodeStringElement(descriptor, i)
                    INDEX_CARD_LAST_4_DIGITS -> cardLast4Digits = decodeStringElement(descriptor, i)
                    INDEX_CURRENCY_CODE -> currencyCode = decodeStringElement(descriptor, i)
                    INDEX_IS_DEFAULT -> isDefault = decodeBooleanElement(AutoReloadChallengePossibilitySerializer.descriptor, i)
                    INDEX_EXPIRATION_MONTH -> expirationMonth = decodeIntElement(AutoReloadChallengePossibilitySerializer.descriptor, i)
                    INDEX_EXPIRATION_YEAR -> expirationYear = decodeIntElement(AutoReloadChallengePossibilitySerializer.descriptor, i)
                    INDEX_IS_TEMPORATY -> isTemporary = decodeBooleanElement(AutoReloadChallengePossibilitySerializer.descriptor, i)
                    INDEX_ROUTING_NUMBER -> routingNumber = decodeStringElement(descriptor, i)
                    INDEX_SESSION -> session = decodeNullableSerializableElement(descriptor, i, SessionDTO.serializer().nullable)
                    INDEX_CURRENCY -> currency = decodeStringElement(descriptor, i)
                    INDEX_BILLING_ADDRESS -> billingAddress = decodeNullableSerializableElement(descriptor, i, AddressDTO.serializer().nullable)
                    INDEX_PAYMENT_PROVIDER_TYPE -> paymentProviderType = decodeStringElement(descriptor, i)
                    else -> {}
                }
            }
            endStructure(descriptor)
        }

        // Either part of the result can be null. If the input holds only a nickname, for example,
        // paymentMethodId stays null, no PaymentMethodDTO is built, and the nickname is dropped.
        // The challenge is likewise null when requiredAction is absent.
        return AddPaymentChallengePossibilityDTO(
            challenge = buildRequiredAction(requiredAction, deviceDataCollection, challenge, intent),
            paymentMethodVO = paymentMethodId?.takeIf { it.isNotEmpty() }?.let {
                PaymentMethodDTO(
                    nickname = nickname,
                    paymentType = paymentType,
                    fullName = fullName,
                    accountNumber = accountNumber,
                    cvn = cvn,
                    billingAddressId = billingAddressId,
                    bankName = bankName,
                    paymentMethodId = paymentMethodId,
                    cardLast4Digits = cardLast4Digits,
                    currencyCode = currencyCode,
                    isDefault = isDefault,
                    expirationMonth = expirationMonth,
                    expirationYear = expirationYear,
                    isTemporary = isTemporary,
                    routingNumber = routingNumber,
                    session = session,
                    currency = currency,
                    billingAddress = billingAddress,
                    paymentProviderType = paymentProviderType,
                )
            },
        )
    }

    /**
     * Returns null when requiredAction is null or "". In that case any decoded
     * deviceDataCollection, challenge or intent is discarded. Otherwise all four values are
     * wrapped unchanged in a RequiredActionDTO.
     */
    private fun buildRequiredAction(
        requiredAction: String?,
        deviceDataCollection: DeviceDataCollectionDTO?,
        challenge: ChallengeDetailsDTO?,
        intent: SessionDTO?
    ): RequiredActionDTO? {
        if (requiredAction.isNullOrEmpty()) return null

        return RequiredActionDTO(
            requiredAction = requiredAction,
            deviceDataCollection = deviceDataCollection,
            challenge = challenge,
            intent = intent,
        )
    }
}
