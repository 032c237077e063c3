/*
 * Lets kotlinx.serialization read and write Date fields as strings in DateConverter's UTC format,
 * sharing its formatter so both paths produce identical text.
 */
package com.jaldara.emea.domain.converters

import java.time.Instant
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlinx.serialization.LongAsStringSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, obj: Date) {
        val value = DateConverter.sdf.format(obj.toInstant())
        encoder.encodeString(value)
    }

    /**
     * Unlike DateConverter.fromTimestamp this has no fallback: a malformed string throws and fails
     * decoding of the whole object.
     */
    override fun deserialize(decoder: Decoder): Date {
        val value = Date.from(Instant.from(DateConverter.sdf.parse(decoder.decodeString())))
        return value
    }
}
