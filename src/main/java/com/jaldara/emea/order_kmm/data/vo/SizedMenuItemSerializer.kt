/*
 * Decodes a SizedMenuItemDTO from a value that is either a bare string or an object of string
 * entries. A string becomes sizeProductId and leaves beanProducts null. An object's entries become
 * beanProducts and leave sizeProductId null. Encoding throws UnsupportedOperationException.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.mapSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SizedMenuItemSerializer : KSerializer<SizedMenuItemDTO> {
    /**
     * The map descriptor has string keys and nullable string values; its element descriptors
     * alternate key and value, so even indices describe keys and odd indices describe values.
     */
    override val descriptor: SerialDescriptor = mapSerialDescriptor(
        String.serializer().descriptor,
        String.serializer().nullable.descriptor
    )

    override fun serialize(encoder: Encoder, value: SizedMenuItemDTO) {
        throw UnsupportedOperationException()
    }

    override fun deserialize(decoder: Decoder): SizedMenuItemDTO {
        // Collects the object entries; it is only filled when the string read fails.
        val itemMap: MutableMap<String, String> = mutableMapOf()
        var path: String? = null

        // If the current value is not a string, the exception is swallowed and path stays null,
        // which selects the object branch below.
        runCatching {
            path = decoder.decodeString()
        }

        // The object form is read only when the value was not a string. Any failure while reading
        // entries is also swallowed; entries read before it are kept.
        if (path == null) runCatching {
            val localDecoder = decoder.beginStructure(descriptor)
            // Entries are read as alternating key and value string elements
            while (true) {
                val keyIndex = localDecoder.decodeElementIndex(descriptor)
                if (keyIndex == CompositeDecoder.DECODE_DONE) {
                    break
                }
                // The key is read with the element descriptor for its own index, so it is decoded
                // as a map key.
                val key = localDecoder.decodeStringElement(
                    descriptor = descriptor.getElementDescriptor(keyIndex),
                    index = keyIndex
                )

                // If the structure ends after a key and before its value, the loop stops and that
                // key is dropped.
                val valueIndex = localDecoder.decodeElementIndex(descriptor)
                if (valueIndex == CompositeDecoder.DECODE_DONE) {
                    break
                }
                val value = localDecoder.decodeStringElement(
                    descriptor = descriptor.getElementDescriptor(valueIndex),
                    index = valueIndex
                )

                // A repeated key overwrites the earlier value, so the last occurrence wins.
                itemMap[key] = value
            }
            localDecoder.endStructure(descriptor)
        }

        // An empty map becomes null, so an empty object yields a DTO with both fields null, while
        // "abc" yields sizeProductId "abc" and beanProducts null.
        return SizedMenuItemDTO(sizeProductId = path, beanProducts = itemMap.ifEmpty { null })
    }
}
